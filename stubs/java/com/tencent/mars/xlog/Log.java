// Stand-in for Tencent mars-xlog's Log facade (no registry serves it). Only the members the app calls:
// level constants, the v/d/i/w/e calls, which hand each line to the LogImp set by setLogImp (Xlog),
// the console switch, and flush/close of the appender.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg, Throwable tr);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    public static final int LEVEL_VERBOSE = Xlog.LEVEL_VERBOSE;
    public static final int LEVEL_DEBUG = Xlog.LEVEL_DEBUG;
    public static final int LEVEL_INFO = Xlog.LEVEL_INFO;
    public static final int LEVEL_WARNING = Xlog.LEVEL_WARNING;
    public static final int LEVEL_ERROR = Xlog.LEVEL_ERROR;
    public static final int LEVEL_FATAL = Xlog.LEVEL_FATAL;
    public static final int LEVEL_NONE = Xlog.LEVEL_NONE;

    static volatile boolean consoleLogOpen = true;
    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void appenderFlushSync(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) imp.appenderFlush(isSync);
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) imp.appenderClose();
    }

    public static void v(String tag, String msg) { log(LEVEL_VERBOSE, tag, msg, null); }

    public static void d(String tag, String msg) { log(LEVEL_DEBUG, tag, msg, null); }

    public static void i(String tag, String msg) { log(LEVEL_INFO, tag, msg, null); }

    public static void w(String tag, String msg) { log(LEVEL_WARNING, tag, msg, null); }

    public static void e(String tag, String msg) { log(LEVEL_ERROR, tag, msg, null); }

    public static void e(String tag, String msg, Throwable tr) { log(LEVEL_ERROR, tag, msg, tr); }

    private static void log(int level, String tag, String msg, Throwable tr) {
        LogImp imp = logImp;
        if (imp != null) imp.log(level, tag, msg, tr);
        else if (consoleLogOpen) android.util.Log.println(level + 2, String.valueOf(tag), String.valueOf(msg));
    }
}
