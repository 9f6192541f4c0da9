// Stand-in for Tencent mars-xlog's Xlog (no registry serves it; the real one is a native appender).
// Only the members the app calls. open() starts a plain-text appender: one line per log call, in
// <logDir>/<namePrefix>_<yyyyMMdd>.xlog, and to android.util.Log while the console log is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private static int level = LEVEL_NONE;
    private static File logDir;
    private static String namePrefix = "xlog";
    private static long maxAliveMillis = 10L * 24 * 3600 * 1000;

    /** isLoadLib, cacheDir and pubKey belong to the native appender (library load, mmap cache, encryption). */
    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String namePrefix, String pubKey) {
        Xlog.level = level;
        Xlog.logDir = new File(logDir);
        Xlog.logDir.mkdirs();
        Xlog.namePrefix = namePrefix;
    }

    public void setMaxAliveTime(long logInstancePtr, long aliveSeconds) {
        synchronized (Xlog.class) {
            maxAliveMillis = aliveSeconds * 1000;
            File[] files = logDir == null ? null : logDir.listFiles();
            if (files == null) return;
            long now = System.currentTimeMillis();
            for (File f : files) {
                if (f.getName().endsWith(".xlog") && now - f.lastModified() > maxAliveMillis) f.delete();
            }
        }
    }

    /** Files are split per day; the size cap of the native appender is not applied here. */
    public void setMaxFileSize(long logInstancePtr, long maxSize) {
    }

    @Override
    public void log(int lvl, String tag, String msg, Throwable tr) {
        if (Log.consoleLogOpen) {
            if (tr == null) android.util.Log.println(lvl + 2, String.valueOf(tag), String.valueOf(msg));
            else android.util.Log.println(lvl + 2, String.valueOf(tag), msg + '\n' + android.util.Log.getStackTraceString(tr));
        }
        synchronized (Xlog.class) {
            if (logDir == null || lvl < level) return;
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            StringBuilder line = new StringBuilder()
                    .append('[').append(LEVEL_NAMES[Math.min(lvl, LEVEL_FATAL)]).append("][").append(time)
                    .append("][").append(Thread.currentThread().getName()).append("][").append(tag).append("] ")
                    .append(msg);
            if (tr != null) {
                StringWriter sw = new StringWriter();
                tr.printStackTrace(new PrintWriter(sw));
                line.append('\n').append(sw);
            }
            try (FileWriter w = new FileWriter(new File(logDir, namePrefix + "_" + day + ".xlog"), true)) {
                w.write(line.append('\n').toString());
            } catch (IOException ignored) {
                // a log line that cannot be written is dropped, as the native appender does
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // every line is written through at once
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            logDir = null;
        }
    }
}
