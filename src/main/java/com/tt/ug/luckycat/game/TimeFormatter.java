/*
 * Formats a count of seconds as zero-padded clock text.
 */
package com.tt.ug.luckycat.game;

public final class TimeFormatter {

    /**
     * 将秒转换为格式化时分秒
     */
    private static String formatDuration(final long duration) {
        // Hours appear only from 3600 up. Example: 3725 gives "01:02:05" and 65 gives "01:05".
        StringBuffer sb = new StringBuffer();
        // 满一个小时
        if (duration >= 3600L) {
            int hours = (int) (duration / 3600L);
            sb.append(duration / 3600L < 10L ? "0" + hours + ":" : hours + ":");
        }
        int minutes = (int) ((duration % 3600L) / 60L);
        sb.append(minutes < 10 ? "0" + minutes + ":" : minutes + ":");
        int seconds = (int) ((duration % 3600L) % 60L);
        sb.append(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        return sb.toString();
    }

    /**
     * Writes timeValue padded to two digits, then the seconds part of duration. Example: 7 and 65
     * give "07:05".
     */
    private static void appendTime(long duration, int timeValue, StringBuffer sb) {
        sb.append(timeValue < 10 ? "0" + timeValue + ":" : timeValue + ":");
        int seconds = (int) ((duration % 3600L) % 60L);
        sb.append(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
    }
}
