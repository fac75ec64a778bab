package com.tt.ug.luckycat.game;

public final class TimeFormatter {

    /**
     * 将秒转换为格式化时分秒
     */
    private static String formatDuration(final long duration) {
        StringBuffer sb = new StringBuffer();
        // 满一个小时
        if (duration >= 3600L) {
            int value = (int) (duration / 3600L);
            sb.append(duration / 3600L < 10L ? "0" + value + ":" : value + ":");
        }
        int value1 = (int) ((duration % 3600L) / 60L);
        sb.append(value1 < 10 ? "0" + value1 + ":" : value1 + ":");
        int value3 = (int) ((duration % 3600L) % 60L);
        sb.append(value3 < 10 ? "0" + value3 : String.valueOf(value3));
        return sb.toString();
    }

    /**
     * Writes timeValue as the minutes and takes the seconds from duration, so the caller must pass
     * the minutes that match that duration.
     */
    private static void appendTime(long duration, int timeValue, StringBuffer sb) {
        sb.append(timeValue < 10 ? "0" + timeValue + ":" : timeValue + ":");
        int value3 = (int) ((duration % 3600L) % 60L);
        sb.append(value3 < 10 ? "0" + value3 : String.valueOf(value3));
    }
}
