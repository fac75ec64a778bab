/*
 * Filters Android log output through one static threshold. Each level method writes only when
 * logLevel is at or below that level's Log constant, and returns early on a null message. The
 * threshold starts at Log.ERROR, so until setLogLevel lowers it, only error messages appear. The
 * same threshold drives isDebug, which makes handleThrowable and failIfDebug throw instead of
 * staying silent.
 */
package com.tt.ug.luckycat.game;

import android.util.Log;

public final class PolarisLog {
    public static final String TAG = "polaris";
    /**
     * Every method reads this value, so setLogLevel(Log.INFO) lets info, warn and error through
     * and drops debug and verbose.
     */
    static int logLevel;

    static {
        logLevel = Log.ERROR;
    }

    public static void setLogLevel(int logLevel) {
        PolarisLog.logLevel = logLevel;
    }

    private static int getLogLevel() {
        return PolarisLog.logLevel;
    }

    public static boolean isDebug() {
        // Log.VERBOSE is below Log.DEBUG, so a VERBOSE threshold also counts as debug.
        return PolarisLog.logLevel <= Log.DEBUG;
    }

    private static void logVerboseDefault(String message) {
        PolarisLog.verbose("polaris", message);
    }

    public static void verbose(String tag, String message) {
        if (message == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.VERBOSE) {
            Log.v(tag, message);
        }
    }

    private static void verboseWithThrowable(String tag, String message, Throwable t) {
        // The throwable variants skip only when both the message and the throwable are null, so a
        // throwable with no message still logs.
        if (message == null && t == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.VERBOSE) {
            Log.v(tag, message, t);
        }
    }

    public static void debug(String message) {
        PolarisLog.debugWithTag("polaris", message);
    }

    public static void debugWithTag(String tag, String message) {
        if (message == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable t) {
        if (message == null && t == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.DEBUG) {
            Log.d(tag, message, t);
        }
    }

    public static void debugThrowable(Throwable t) {
        // getMessage may be null here, but the throwable is non-null, so debugWithThrowable still
        // logs it.
        PolarisLog.debugWithThrowable("polaris", t.getMessage(), t);
    }

    private static void logInfoDefault(String message) {
        PolarisLog.info("polaris", message);
    }

    public static void info(String tag, String message) {
        if (message == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    private static void infoWithThrowable(String tag, String message, Throwable t) {
        if (message == null && t == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.INFO) {
            Log.i(tag, message, t);
        }
    }

    private static void logWarnDefault(String message) {
        PolarisLog.warn("polaris", message);
    }

    public static void warn(String tag, String message) {
        if (message == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    private static void warnWithThrowable(String tag, String message, Throwable t) {
        if (message == null && t == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.WARN) {
            Log.w(tag, message, t);
        }
    }

    public static void error(String message) {
        PolarisLog.errorWithTag("polaris", message);
    }

    public static void errorWithTag(String tag, String message) {
        if (message == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    private static void errorWithThrowable(String tag, String message, Throwable t) {
        if (message == null && t == null) {
            return;
        }
        if (PolarisLog.logLevel <= Log.ERROR) {
            Log.e(tag, message, t);
        }
    }

    private static void logCallerTrace(String tag, int depth) {
        try {
            // Throwing and catching captures the current stack without printing it.
            throw new Exception();
        }
        catch(Exception e) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            // Index 0 is logCallerTrace itself, so frames start at 1 and stop before depth. With
            // depth 3, frames 1 and 2 are emitted as ClassName.method on separate lines.
            for(int i = 1; i < Math.min(depth, stackTraceElements.length); ++i) {
                if(i > 1) {
                    sb.append("\n");
                }
                String className = stackTraceElements[i].getClassName();
                // Keeps only the part after the last character 46 in the class name, or the whole
                // name when there is none.
                int lastDot = className.lastIndexOf(46);
                if(lastDot < 0) {
                    sb.append(className);
                }
                else {
                    sb.append(className.substring(lastDot + 1));
                }

                sb.append(".");
                sb.append(stackTraceElements[i].getMethodName());
            }

            // The trace goes out at verbose level, so it shows only with a VERBOSE threshold.
            PolarisLog.verbose(tag, sb.toString());
        }
    }

    private static String getSimpleClassName(String name) {
        int lastDot = name.lastIndexOf(46);
        if(lastDot < 0) {
            return name;
        }

        return name.substring(lastDot + 1);
    }

    private static void handleThrowable(Throwable t) {
        if(t == null) {
            return;
        }

        t.printStackTrace();
        if(PolarisLog.isDebug()) {
            // With a debug threshold, the caller gets a RuntimeException wrapping the throwable
            // after its stack trace is printed.
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", t);
        }
    }

    private static void failIfDebug(String message) {
        if(PolarisLog.isDebug()) {
            throw new IllegalStateException(message);
        }
    }
}
