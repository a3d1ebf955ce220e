/*
 * Records live-room diagnostics to encrypted files under the app's external cache directory.
 * Callers use the singleton's logMessage, logMethodTrace or logHeartbeat, which only post a
 * message to the handler. One background HandlerThread then does every file operation in arrival
 * order, so writes from these entry points never overlap. Daily records go to a per-day folder of
 * numbered files that roll over by size. Heartbeats go to one file, which is overwritten once it
 * grows too large. Each written line is one timestamped record, DES-encrypted, Base64-encoded on
 * its own and ended with CRLF.
 */
package com.yz.live.basicres.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 描述：  直播间日志记录
 */
public final class LiveRoomLogger {

    /**
     * Parameters for encryptLine; the key and IV are passed as the bytes of these strings, so
     * changing either one means lines written earlier cannot be decrypted with the new values.
     */
    public final static String ENCRYPT_KEY = "YOUR_KEY";
    public final static String ENCRYPT_IV = "rf./3d1i";
    public final static String CIPHER_TRANSFORMATION = "DES/CBC/PKCS5Padding";
    //系统换行符
    public static final String LINE_BREAK = "\r\n";

    // 最大保存 最近7天的 日志
    private static final long MAX_TIMEMILLS = 1 * 24 * 60 * 60 * 1000 * 7L;

    //单个文件不能超过 15M
    private static final long MAX_FILE_SIZE = 15;

    /**
     * Message codes for the handler; each selects one branch of handleMessage, and a message with
     * any other code does nothing beyond the logDir lookup.
     */
    public static final int WHAT_CLEAN_EXPIRED = 11;

    public static final int WHAT_WRITE_LOG = 22;

    public static final int WHAT_HEARTBEAT = 33;
    /**
     * Header placed before the first record of every new numbered daily file; it is built once
     * when the class loads, from the device's build properties.
     */
    public static final String deviceInfo = "手机品牌：" + android.os.Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE +
            LINE_BREAK +
            "系统版本：" + "Android" + Build.VERSION.RELEASE +
            LINE_BREAK +
            "SDK版本：" + android.os.Build.VERSION.SDK_INT +
            LINE_BREAK +
            "HiLive版本：" + "1.0.0" +
            LINE_BREAK +
            "HiLive版本号：" + 21 +
            LINE_BREAK;


    /**
     * Bound to the background thread's looper and public, so other code can post
     * WHAT_CLEAN_EXPIRED to it directly to trigger cleanup.
     */
    public final Handler handler;

    public static LiveRoomLogger getInstance() {
        return Holder.getInstance();
    }

    private LiveRoomLogger() {
        // The thread is never quit here, so it stays alive alongside the singleton; since the
        // singleton is built once, only one such thread is started.
        HandlerThread thread = new HandlerThread(LiveRoomLogger.class.getSimpleName() + "-Thread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            // Cached after the first message; if the external cache is unavailable it stays empty
            // and is looked up again on the next message.
            public String logDir;
            // Unlike logDir, this path is recomputed on every heartbeat message.
            public String heartbeatPath;

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (TextUtils.isEmpty(logDir)) {
                    logDir = getLogDir();
                }

                // When no log directory can be resolved, cleanup and daily writes are silently
                // dropped, while heartbeats still use their own path.
                if (msg.what == WHAT_CLEAN_EXPIRED) {
                    if (!TextUtils.isEmpty(logDir)) {
                        cleanExpiredLogs(logDir);
                    }
                } else if (msg.what == WHAT_WRITE_LOG) {
                    if (!TextUtils.isEmpty(logDir)) {
                        // msg.obj is the String queued by logMessage or logMethodTrace.
                        writeDailyLog((String) msg.obj, logDir);
                    }
                } else if (msg.what == WHAT_HEARTBEAT) {
                    heartbeatPath = getHeartbeatPath();
                    if (!TextUtils.isEmpty(heartbeatPath)) {
                        writeHeartbeat((String) msg.obj, heartbeatPath);
                    }
                }
            }
        };
    }

    /**
     * logTimeFormat prefixes every record with the current time in brackets followed by a colon
     * and space; dateFormat names the day folders and parses those names back during cleanup.
     */
    public final static SimpleDateFormat logTimeFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss.SSS]: ", Locale.getDefault());

    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * 崩溃日志目录
     *
     * @return null/path
     */
    public static String getCrashDir() {
        // Only builds the path and does not create the folder; returns null when the external
        // cache directory is unavailable.
        File externalCacheDir = Utils.getApp().getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath() + File.separator + "crash";
        } else {
            return null;
        }
    }

    /**
     * 清理超过1周的日志
     */
    public static void cleanExpiredLogs(@NonNull String path) {
        deleteExpiredFiles(path);
    }

    /**
     * 写日志记录
     *
     * @param context 信息
     */
    public void logMessage(String context) {
        // Null or empty text is dropped before anything is queued.
        if (TextUtils.isEmpty(context)) {
            return;
        }
        // The logcat echo depends on the application reporting itself enabled; the queued file
        // write below happens either way.
        if (BaseApplication.isAppEnabled()) {
            Log.e("dev---》", "DebugLog-->" + context);
        }

        // Queued rather than written here, so the caller never blocks on disk I/O.
        Message message = handler.obtainMessage(WHAT_WRITE_LOG, context);
        handler.sendMessage(message);
    }

    public void logHeartbeat(String context) {
        if (TextUtils.isEmpty(context)) {
            return;
        }

        // Heartbeats skip the logcat echo and go to the single heartbeat file instead of the daily
        // folders.
        Message message = handler.obtainMessage(WHAT_HEARTBEAT, context);
        handler.sendMessage(message);
    }


    public static void writeHeartbeat(@NonNull String context, @NonNull String filePath) {
        // Goes through appendToFile, which replaces the whole file once it reaches the size limit.
        appendToFile(context, filePath);
    }

    /**
     * 记录方法相关的日志
     *
     * @param className   类名
     * @param methodName  方法名
     * @param description 方法描述
     */
    public void logMethodTrace(String className, String methodName, String description) {
        // All three parts are required, and if any is empty nothing is logged; the record reads
        // className:A->methodName:b->des:c.
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName) || TextUtils.isEmpty(description)) {
            return;
        }
        String content = "className:" + className + "->" + "methodName:" + methodName + "->" + "des:" + description;
        if (BaseApplication.isAppEnabled()) {
            Log.e("dev---》", "DebugLog-->" + content);
        }
        Message message = handler.obtainMessage(WHAT_WRITE_LOG, content);
        handler.sendMessage(message);
    }

    /**
     * 记录普通的Log输出信息
     *
     * @param context 传递信息保存
     * @param path    日志目录
     */
    public static void writeDailyLog(@NonNull String context, @NonNull String path) {
        writeDailyRollingLog(context, path);
    }

    /**
     * A null result makes the handler skip both cleanup and daily writes.
     */
    public static String getLogDir() {
        File externalCacheDir = Utils.getApp().getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath() + File.separator + "log";
        } else {
            return null;
        }
    }

    /**
     * The heartbeat file sits directly in the cache root, outside the log folder that cleanup
     * scans.
     */
    public static String getHeartbeatPath() {
        File externalCacheDir = Utils.getApp().getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath()
                    + File.separator +
                    "yz_live_heartbeat.log";
        } else {
            return null;
        }
    }


    /**
     * 删除过期的日志文件(对应的日期的文件夹)
     */
    public static void deleteExpiredFiles(@NonNull String dirPath) {
        // Returns when the folder cannot be created, including when a plain file already holds
        // that name.
        if (!FileUtils.createOrExistsDir(dirPath)) {
            return;
        }
        long nowMills = TimeUtils.getNowMills();
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                // Each entry's name is read as a yyyy-MM-dd date at midnight; MAX_TIMEMILLS is
                // 86,400,000 ms x 7 = 604,800,000 ms, so a folder whose date is more than seven
                // days before now is deleted.
                long fileMills = TimeUtils.string2Millis(f.getName(), dateFormat);
                if (f.exists() && (nowMills - fileMills) > MAX_TIMEMILLS) {
                    FileUtils.delete(f);
                }
            }
        }
    }

    /**
     * 往对应的天文件夹中，写入当天的日志,日志/天目录/文件名字格式(1/2/3/4....)
     *
     * @param content 内容
     * @param path    日志文件所在目录 log目录
     */
    public static void writeDailyRollingLog(@NonNull String content, @NonNull String path) {

        String tempPath;
        // Folder name comes from dateFormat, so all records of one local calendar day share a
        // folder.
        String dirName = TimeUtils.getNowString(dateFormat);
        String date_path = path + File.separator + dirName;
        if (!FileUtils.createOrExistsDir(date_path)) {
            return;
        }

        //文件名前缀，文件名公共部分
        String namePrefix = "yz-" + dirName + "-log-";

        /*
         * 判断两层 一层天目录下判断文件数量 二层循环每个文件,
         */
        File dir = new File(date_path);
        // max ends as the highest N among files named namePrefix + N + ".log"; 0 means none were
        // found.
        int max = 0;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {

                if (f.exists() && f.isFile()) {
                    String name = f.getName();
                    if (name.startsWith(namePrefix) && name.endsWith(".log")) {
                        String[] split = name.split("\\.");
                        // A matching name must contain exactly one dot; otherwise the method
                        // returns and this record is not written at all.
                        if (split.length != 2) {
                            return;
                        }
                        // Removing the prefix leaves N, and a non-numeric rest gives 0, which is
                        // ignored. Example: files ending -log-1.log and -log-3.log give max = 3.
                        int parseInt = FormatUtils.parseIntOrZero(split[0].replaceAll(namePrefix, ""));
                        if (parseInt > max) {
                            max = parseInt;
                        }
                    }
                }
            }
        }
        String msg = logTimeFormat.format(new Date()) + content;
        if (max > 0) { //目录下已有日志文件，继续写编号最大的文件；
            tempPath = date_path + File.separator + namePrefix + max + ".log";
            //判断文件大小
            long size = FileUtils.getFileLength(tempPath) / (1024 * 1024);
            // Size is counted in whole megabytes by integer division, so a 15.9 MB file gives 15
            // and is still appended to. Rolling to max + 1, with a deviceInfo header, starts once
            // the file reaches 16 MB.
            if (size > MAX_FILE_SIZE) {
                tempPath = date_path + File.separator + namePrefix + (max + 1) + ".log";
                msg = deviceInfo + msg;
            }
        } else {
            // The day's first record creates file number 1, headed by deviceInfo.
            tempPath = date_path + File.separator + namePrefix + 1 + ".log";
            msg = deviceInfo + msg;
        }
        if (FileUtils.createOrExistsFile(tempPath)) {
            // Header and record are encrypted together as a single line and appended to the chosen
            // file.
            FileIOUtils.writeFileFromString(tempPath, encryptLine(msg), true);
        }
    }

    @NonNull
    public static String encryptLine(@NonNull String msg) {
        // DES in CBC mode with PKCS5 padding over the message bytes in the platform default
        // charset, using the fixed key and IV bytes.
        byte[] encrypt = EncryptUtils.encryptDES(msg.getBytes(), ENCRYPT_KEY.getBytes(), CIPHER_TRANSFORMATION, ENCRYPT_IV.getBytes());
        // NO_WRAP keeps the Base64 text free of line breaks, so each record fills exactly one
        // CRLF-ended line and can be decoded line by line.
        String encryptMsg = new String(android.util.Base64.encode(encrypt, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
        return encryptMsg + LINE_BREAK;
    }

    public static void appendToFile(@NonNull String content, @NonNull String path) {
        if (FileUtils.createOrExistsFile(path)) {
            String msg = logTimeFormat.format(new Date()) + content;
            //不超过15M时追加，否则覆盖
            long fileSizeMb = FileUtils.getFileLength(path) / (1024 * 1024);
            // The append flag stays true while the whole-megabyte size is below 15; from 15 MB the
            // file is replaced by this one record. Example: 14.9 MB gives 14 and appends, while
            // 15.0 MB gives 15 and overwrites.
            FileIOUtils.writeFileFromString(path, encryptLine(msg), fileSizeMb < MAX_FILE_SIZE);
        }
    }


    /**
     * INSTANCE is created when Holder is first initialized, which the JVM does once, so
     * getInstance always returns the same logger.
     */
    public static class Holder {
        public static LiveRoomLogger INSTANCE = new LiveRoomLogger();

        public static LiveRoomLogger getInstance() {
            return INSTANCE;
        }
    }


}
