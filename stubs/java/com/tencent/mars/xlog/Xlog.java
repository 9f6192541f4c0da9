// Stand-in for Tencent mars-xlog's Xlog (no registry serves it; the real one is a native appender).
// Only the members the app calls. open() starts a plain-text appender: one line per log call, kept in
// a cache and written to <logDir>/<namePrefix>_<yyyyMMdd>.xlog at a flush, when the cache is full, on
// a new day or when the log is closed; and to android.util.Log while the console log is open.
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
    /** The native appender's cache is 150 KB; lines wait here until they are written to the day's file. */
    private static final int CACHE_SIZE = 150 * 1024;
    private static final StringBuilder cache = new StringBuilder();
    private static String cacheDay;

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
            if (!day.equals(cacheDay)) writeCache();
            cacheDay = day;
            cache.append(line).append('\n');
            if (cache.length() >= CACHE_SIZE) writeCache();
        }
    }

    /** Appends the cached lines to the file of their day and empties the cache. */
    private static void writeCache() {
        if (cache.length() == 0 || logDir == null) return;
        try (FileWriter w = new FileWriter(new File(logDir, namePrefix + "_" + cacheDay + ".xlog"), true)) {
            w.write(cache.toString());
        } catch (IOException ignored) {
            // lines that cannot be written are dropped, as the native appender does
        }
        cache.setLength(0);
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            writeCache();
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            writeCache();
            logDir = null;
        }
    }
}
