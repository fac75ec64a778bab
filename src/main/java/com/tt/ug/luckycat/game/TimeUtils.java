/*
 * Formats timestamps with a caller-given pattern and formats second counts as clock-style
 * durations. Hours appear only for durations of an hour or more, and every field below 10 gets a
 * leading zero.
 */
package com.tt.ug.luckycat.game;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(long timeMs, String pattern) {
        // A new formatter is built per call, since SimpleDateFormat is not thread-safe; it uses
        // the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date(timeMs));
    }

    private static String formatDuration(long durationSec) {
        StringBuffer durationTime = new StringBuffer();
        long time = durationSec;
        // Durations under an hour print as MM:SS, for example 125 gives "02:05"; 3725 gives
        // "01:02:05", and 360000 gives "100:00:00" with no padding limit.
        if (time >= 60 * 60) {
            int hour = (int) (time / 3600);
            if (time / 3600 < 10) {
                durationTime.append("0" + hour + ":");
            } else {
                durationTime.append(hour + ":");
            }
        }
        int minute = (int) (time % 3600 / 60);
        appendMinutesSeconds(time, minute, durationTime);
        return durationTime.toString();
    }

    private static void appendMinutesSeconds(long time, int minute, StringBuffer durationTime) {
        if (minute < 10) {
            durationTime.append("0" + minute + ":");
        } else {
            durationTime.append(minute + ":");
        }
        // The seconds come straight from time, so minute must be the value derived from the same
        // time, as formatDuration does.
        int second = (int) (time % 3600 % 60);
        if (second < 10) {
            durationTime.append("0" + second);
        } else {
            durationTime.append(second);
        }
    }

}
