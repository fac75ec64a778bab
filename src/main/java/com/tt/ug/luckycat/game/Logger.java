/*
 * Static logging helper that writes through android.util.Log under a level threshold. Each level
 * method logs only when logLevel is at or below that level's Log constant. printException and
 * failIfDebug throw when the threshold is DEBUG or lower, and logCallStack prints a short call
 * chain.
 */
package com.tt.ug.luckycat.game;

import android.util.Log;

/**
 * 输出log辅助类
 *
 */
public final class Logger {

    public static final String TAG = "pandent_view_sdk";
    /**
     * Starts at VERBOSE, so everything is printed and isDebug is true until setLevel raises it;
     * for example setLevel(Log.WARN) suppresses the verbose, debug and info calls.
     */
    static int logLevel = Log.VERBOSE;
    public static void setLevel(int level){
        logLevel = level;
    }

    private static int getLevel(){
        return logLevel;
    }

    /**
     * With the default VERBOSE level this returns true, so printException and failIfDebug throw
     * unless the level was set above DEBUG.
     */
    private static boolean isDebug() {
        return logLevel <= Log.DEBUG;
    }

    private static void verbose(String message){
        verbose(TAG, message);
    }

    private static void verbose(String tag, String message) {
        if (message == null){
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, message);
        }
    }

    private static void verbose(String tag, String message, Throwable t) {
        // The three-argument variants skip only when both message and throwable are null, so a
        // throwable with no message is still logged.
        if (message == null && t == null){
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, message, t);
        }
    }

    private static void debug(String message){
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        if (message == null){
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (message == null && t == null){
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message, t);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    private static void debug(Throwable t) {
        if (t == null){
            return;
        }

        debug(TAG, t.getMessage(), t);
    }

    private static void info(String message) {
        info(TAG, message);
    }

    private static void info(String tag, String message) {
        if (message == null){
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    private static void info(String tag, String message, Throwable t) {
        if (message == null && t == null){
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, message, t);
        }
    }

    private static void warn(String message) {
        warn(TAG, message);
    }

    private static void warn(String tag, String message) {
        if (message == null){
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    private static void warn(String tag, String message, Throwable t) {
        if (message == null && t == null){
            return;
        }

        if (logLevel <= Log.WARN) {
            Log.w(tag, message, t);
        }
    }

    private static void error(String message) {
        error(TAG, message);
    }

    private static void error(String tag, String message) {
        if (message == null){
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    private static void error(String tag, String message, Throwable t) {
        if (message == null && t == null){
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, message, t);
        }
    }

    /**
     * Throwing and catching an exception captures the current stack without needing a thread
     * reference. Frame 0 is logCallStack itself and is skipped, so max counts that frame: max=5
     * prints frames 1 to 4, one per line.
     */
    private static void logCallStack(String tag, int max) {
        try {
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] elems = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < Math.min(max, elems.length); i++) {
                if (i > 1){
                    sb.append("\n");
                }
                sb.append(simpleName(elems[i].getClassName())).append(".").append(elems[i].getMethodName());
            }
            Logger.verbose(tag, sb.toString());
        }
    }

    /**
     * 获取类名的简化表示，不包括packet
     */
    private static String simpleName(String className) {
        // For example "a.b.Foo" gives "Foo", and a name with no dot is returned as is.
        int index = className.lastIndexOf('.');
        if (index < 0)
            return className;
        return className.substring(index + 1);
    }

    /**
     * debug模式下才会抛出异常，终止程序，方便排查问题
     */
    private static void printException(Throwable t) {
        if (t == null) {
            return;
        }
        t.printStackTrace();

        // The stack trace is printed first, so it appears even when the debug-level rethrow then
        // ends the call.
        if (Logger.isDebug()) {
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", t);
        }
    }

    /**
     * debug模式下才会抛出异常，终止程序，方便排查问题
     */
    private static void failIfDebug(String message) {
        if (isDebug()) {
            throw new IllegalStateException(message);
        }
    }
}
