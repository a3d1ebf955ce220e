/*
 * Collects push-stream diagnostics. buildLogLine formats one pipe-separated record, and writeLog
 * appends it to a per-timestamp file in the external cache streamLog folder after pruning older
 * files. zipAndUpload zips that file and sends it through OssService. When OSS succeeds,
 * uploadToOss reports the object name and zip name to the backend through uploadActorStreamInfo2,
 * then deletes the zip and its log. The ts value ties the log, zip and kept file together, so
 * zipAndUpload finds the file only when given the same ts that writeLog used.
 */
package com.yz.live.calrovex.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 推流异常上报
 */
public final class LiveStreamLogger {
    public static final String TAG = "LiveStreamLogger";

    /**
     * 上报推流日志信息
     *
     * @param objectName oss路径、文件名
     * @param body       日志文件名
     */
    public static void uploadStreamInfo(String objectName, String body) {
        uploadActorStreamInfo2(objectName, body);
    }

    /**
     * 网络类型
     */
    public static int getNetworkType() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        // Report codes: 4G gives 1, 3G gives 2, 2G gives 3, WiFi gives 4, and any other type,
        // including none or unknown, stays -1.
        int ctype = -1;
        switch (type) {
            case NETWORK_2G:
                ctype = 3;
                break;
            case NETWORK_3G:
                ctype = 2;
                break;
            case NETWORK_4G:
                ctype = 1;
                break;
            case NETWORK_WIFI:
                ctype = 4;
                break;
            default:
                break;
        }
        return ctype;
    }

    /**
     * 日志目录
     *
     * @return .../Android/data/包名/cache/streamLog
     */
    public static String getLogDir() {
        // Null when the external cache dir is unavailable; writeLog and zipAndUpload check this
        // with TextUtils.isEmpty and then do nothing.
        File file = Utils.getApp().getExternalCacheDir();
        if (file != null) {
            return file.getAbsolutePath() + File.separator + "streamLog";
        }
        return null;
    }

    /**
     * 堆内存使用率
     */
    public static double getMemoryUsage() {
        double max = Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024);
        double total = Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024);
        double free = Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024);
        // The result is a fraction of the heap limit, not a percentage, and the MB conversions
        // cancel out; e.g. max 512, total 200 and free 50 give 150 / 512 ≈ 0.29.
        double used = total - free;
        double memoryUsage = used / max;
        return memoryUsage;
    }

    /**
     * 写入日志文件
     */
    public static void writeLog(long ts, String body) {
        String logDir = getLogDir();
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        //先删除过期日志
        deleteExpiredLogs(ts, logDir);
        // 写入到最新的日志中去
        if (FileUtils.createOrExistsDir(logDir)) {
            // One file per ts, e.g. ts 1700000000 gives streamLog/1700000000.log, so repeated
            // calls with the same ts append lines to the same file.
            String filePath = logDir + File.separator + ts + ".log";
            if (FileUtils.createOrExistsFile(filePath)) {
                //Append
                FileIOUtils.writeFileFromString(filePath, body, true);
            }
        }
    }

    /**
     * 日志内容格式
     */
    public static String buildLogLine(String eventId, double speed,
                                      double delay, int netType,
                                      double totalDelay, int cpu) {
        // 时间
        long ts = System.currentTimeMillis() / 1000;
        StringBuilder builder = new StringBuilder();
        // Field order: time in seconds, eventId, the getNetworkType code, speed, delay, the
        // netType argument, totalDelay, a literal 0, the heap usage fraction, the cpu argument,
        // then CRLF.
        builder.append(ts)
                .append("|").append(eventId)
                .append("|").append(getNetworkType())
                .append("|").append(speed)
                .append("|").append(delay)
                .append("|").append(netType)
                .append("|").append(totalDelay)
                .append("|").append(0) // cpu
                .append("|").append(getMemoryUsage())
                .append("|").append(cpu)
                .append("\r\n");
        return builder.toString();
    }

    /**
     * 删除过期日志
     */
    public static void deleteExpiredLogs(long ts, String path) {
        // Creates the directory if it is absent and then scans it; the file whose number equals ts
        // is always kept.
        if (FileUtils.createOrExistsDir(path)) {
            File files = new File(path);
            File[] listFiles = files.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return;
            }
            for (File file : listFiles) {
                if (file.exists()) {
                    String name = file.getName();
                    // Only ".log" is stripped before parsing, so 123.log gives 123, while other
                    // names keep their extension when passed to parseLongOrZero.
                    name = name.replaceAll("\\.log", "");
                    long num = FormatUtils.parseLongOrZero(name);
                    if (num == ts) {
                        continue;
                    }
                    boolean delete = false;
                    long duration = ts - num;
                    // The limit is 1,200,000 in the units of ts; e.g. with ts 5,000,000 a file
                    // named 3,000,000 (gap 2,000,000) is deleted and 4,500,000 is kept.
                    if (duration > 20 * 60 * 1000) {
                        // 20分钟
                        delete = true;
                    }
                    // Subdirectories are removed whatever their age.
                    if (file.isDirectory() || delete) {
                        FileUtils.delete(file);
                    }
                }
            }
        }
    }

    /**
     * 上传数据（任务的形式上传到后端）
     */
    public static void uploadActorStreamInfo2(String objectName, String content) {
        LogUtils.d(TAG, "objectName=" + objectName);
        // Sends objectName and content with the constant 2 as the third argument;
        // ErrorCheckerTransformer runs before the ToastObserver, whose onCatchNext only logs
        // success.
        ServiceFactory.createService(LiveApiService.class)
                .uploadActorStreamInfo(objectName, content, 2)
                .compose(new ErrorCheckerTransformer())
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse o) throws Exception {
                        LogUtils.d(TAG, "上传后端成功...");
                    }
                });
    }

    /**
     * 压缩并上传到OSS
     */
    public static void zipAndUpload(long ts) {
        String dir = getLogDir();
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        // This must match the name writeLog produced for the same ts; if the file is absent, the
        // method logs an error and uploads nothing.
        String logPath = dir + File.separator + ts + ".log";
        File logFile = new File(logPath);
        if (!logFile.exists()) {
            LogUtils.e("LiveStreamLogger", "文件不存在...");
            return;
        }

        // The zip sits beside the log with the same base name, e.g. 1700000000.zip, so uploadToOss
        // can later derive the log path from it.
        String zipPath = dir + File.separator + ts + ".zip";
        //压缩
        try {
            boolean success = ZipUtils.zipFile(logPath, zipPath);
            if (success) {
                // The upload runs only when zipping reports success; an IOException is only
                // printed.
                List<String> paths = new ArrayList<>();
                paths.add(zipPath);
                //上传
                uploadToOss(paths);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传到OSS
     */
    public static void uploadToOss(List<String> paths) {
        // Only onSuccess is handled, and only the first returned object is reported and deleted.
        OssService.getInstance().uploadFiles(paths, new OssService.Callback() {
            @Override
            public void onSuccess(List<OssService.ObjectBean> objectBeanList) {
                if (!objectBeanList.isEmpty()) {
                    //上传到OSS成功后调用后端上传
                    OssService.ObjectBean objectBean = objectBeanList.get(0);
                    String filePath = objectBean.getFilePath();
                    File file = new File(filePath);
                    // The backend receives the OSS object name plus the zip's bare file name, e.g.
                    // 1700000000.zip.
                    uploadStreamInfo(objectBean.getObjectName(), file.getName());
                    //删除文件
                    if (!TextUtils.isEmpty(filePath)) {
                        // Every "zip" in the path becomes "log", e.g. .../1700000000.zip becomes
                        // .../1700000000.log, so the source log is deleted along with the zip.
                        String log = filePath.replaceAll("zip", "log");
                        FileUtils.delete(filePath);
                        FileUtils.delete(log);
                    }
                }
            }
        });
    }
}
