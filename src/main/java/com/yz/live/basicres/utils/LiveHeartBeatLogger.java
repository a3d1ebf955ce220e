/*
 * Appends timestamped heartbeat log lines to a file in the app's external cache directory through
 * one shared static writer. openLogFile must succeed before writeUserLog or writeFormattedLog
 * write anything, and closeLog releases the writer. All four methods are synchronized on the
 * class, so lines from different threads don't interleave, and each line is flushed as soon as it
 * is written.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 心跳日志记录
 */
public final class LiveHeartBeatLogger {

    /**
     * SimpleDateFormat keeps mutable state; here it is used only inside the class-synchronized
     * write methods.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss.SSS]: ", Locale.getDefault());

    /**
     * A null writer means the log is closed. openLogFile sets it, and a successful closeLog clears
     * it.
     */
    public static Writer writer = null;

    /**
     * 写入带用户ID的日志
     *
     * @return true: 写入成功, false: 写入失败
     */
    public synchronized static boolean writeUserLog(String logText) {
        // When the log isn't open, nothing is written and false is returned.
        if (writer == null) {
            return false;
        }

        // For example, uid 42 and text "ok" give "用户ID:42:ok" after the timestamp prefix.
        String line = "用户ID:" + YzUserManager.getUid() + ":" + logText;
        boolean success = true;
        try {
            writer.write(timeFormat.format(new Date()));
            writer.write(line);
            writer.write("\r\n");
            writer.flush();
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    /**
     * 获取日志文件存在路径
     */
    public static String getLogFilePath() {
        // getExternalCacheDir returns null when external storage is unavailable, which makes
        // openLogFile fail.
        File logDir = Utils.getApp().getExternalCacheDir();
        if (logDir != null) {
            return logDir.getAbsolutePath() + File.separator + "yz_live_heartbeat.log";
        }
        return null;
    }

    /**
     * 打开日志文件，注意调用完之后必须调用{@link #closeLog()}
     *
     * @return true: 打开成功, false: 打开失败或已打开
     */
    public synchronized static boolean openLogFile() {
        // An already-open log also returns false, so callers can't tell this case from a failure.
        if (writer != null) {
            return false;
        }

        if (BaseApplication.getInstance() == null) {
            return false;
        }

        String path = getLogFilePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        boolean success = FileUtils.createOrExistsFile(path);
        if (!success) {
            return false;
        }

        File file = new File(path);
        try {
            // The length is in bytes, and integer division means truncation starts at 16 MiB. A
            // 15.9 MiB file gives 15 and is appended to, while a 16 MiB file gives 16 and is
            // overwritten.
            if (FileUtils.getFileLength(path) / 1024 / 1024 > 15) {//文件大于15M 则重新写入
                // Passing false to FileWriter truncates the file. Both branches use a
                // 2048-character buffer.
                writer = new BufferedWriter(new FileWriter(file, false), 2048);
            } else {
                writer = new BufferedWriter(new FileWriter(file, true), 2048);
            }
            return true;
        } catch (IOException e) {
            Log.w("YzTv", e);
            return false;
        }
    }

    /**
     * 写入结构化日志，需要在调用此函数前，先调用{@link #openLogFile()}
     *
     * @param format 日志的格式化描述
     * @param args   日志的格式化参数
     *
     * @return true: 写入成功, false: 写入失败
     */
    public final synchronized static boolean writeFormattedLog(String format, Object... args) {
        if (writer == null) {
            return false;
        }

        // A bad format string throws from here, outside the try, instead of returning false.
        String line = String.format(format, args);
        boolean success = true;
        try {
            writer.write(timeFormat.format(new Date()));
            writer.write(line);
            writer.write("\r\n");
            writer.flush();
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    /**
     * 关闭日志文件
     *
     * @return true: 关闭成功，false: 关闭失败
     */
    public final synchronized static boolean closeLog() {
        if (writer != null) {
            try {
                writer.close();
                // The writer is cleared only if close succeeds. After a failure it stays set, and
                // openLogFile keeps returning false.
                writer = null;
            } catch (IOException e) {
                return false;
            }
        }
        // Closing an already-closed log counts as success.
        return true;
    }
}
