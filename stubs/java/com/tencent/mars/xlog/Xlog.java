// Stand-in for Tencent Mars xlog (not on Maven Central, native): writes plain text log files
// <logDir>/<prefix>_<yyyyMMdd>.xlog, starting a numbered file when one reaches the maximum size.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static String logDir;
    private static String namePrefix;
    private static boolean consoleLogOpen = true;
    private static long maxFileSize = Long.MAX_VALUE;
    private static File file;
    private static Writer writer;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    @Override
    public synchronized void log(int priority, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
        if (logDir == null) {
            return;
        }
        try {
            if (writer == null || file.length() >= maxFileSize) {
                openFile();
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - 2))) + "/" + tag + ": " + msg + "\n");
            writer.flush();
        } catch (IOException e) {
            android.util.Log.w("Xlog", "log file write failed", e);
        }
    }

    @Override
    public synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    private void openFile() throws IOException {
        appenderClose();
        File dir = new File(logDir);
        dir.mkdirs();
        String base = namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        file = new File(dir, base + ".xlog");
        for (int index = 1; file.length() >= maxFileSize; index++) {
            file = new File(dir, base + "_" + index + ".xlog");
        }
        writer = new FileWriter(file, true);
    }
}
