/*
 * Builds absolute path strings for the app's files from Utils.getApp(). It prefers app-specific
 * external storage and falls back to internal storage or the public Downloads folder. The methods
 * only compose strings and do not create the subdirectories they append, so callers must create
 * them before writing. getDcimAppDir is the only method that can return null;
 * getExternalDownloadsDir can as well, but getDownloadFilePath replaces a null or empty result.
 */
package com.yz.live.basiclib.utils;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class PathUtils {

    /**
     * 应用的目录名
     */
    public static final String APP_DIR_NAME = "YzTv";

    /**
     * log日志目录名称
     */
    public static final String ZEGO_LOG_DIR_NAME = "yz_zego_logs";

    /**
     * 压缩文件目录名称
     */
    public static final String COMPRESS_DIR_NAME = "yz_compress";

    /**
     * 下载文件目录名称
     */
    public static final String DOWNLOAD_DIR_NAME = "yz_download";
    /**
     * SO文件目录的名称
     */
    public static final String SO_FILE_DIR_NAME = "yz_so_file";

    /**
     * 获取下载APK的文件路径（带文件名称）
     *
     * @param version APK的版本，例如：1.0.8
     * @return 文件路径（带文件名称）
     */
    public static String getDownloadFilePath(String version) {
        String externalDownloadsDir = getExternalDownloadsDir();
        // TextUtils.isEmpty covers both a null result and an empty one.
        if (TextUtils.isEmpty(externalDownloadsDir)) {
            // 获取失败时，默认为公共的目录
            externalDownloadsDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        // Version "1.0.8" gives <downloads dir>/yz_download/yequ_1.0.8.apk.
        return externalDownloadsDir + File.separator + getDownloadApkRelativePath(version);
    }

    /**
     * 获取APK的文件名称和相对路径（Downloads后面）
     *
     * @param version APK的版本，不允许为空
     * @return 相对路径
     */
    public static String getDownloadApkRelativePath(String version) {
        // String.format with %s writes a null version as "null", giving "yequ_null.apk".
        return DOWNLOAD_DIR_NAME + File.separator + String.format("yequ_%s.apk", version);
    }

    /**
     * 获取压缩文件目录
     *
     * @return Android/data/<包名>/cache/yz_compress
     */
    public static String getCompressDir() {
        return getExternalCachePath() + File.separator + COMPRESS_DIR_NAME;
    }

    /**
     * 获取 Documents 目录。
     * 不同机型上的目录路径不一致，建议使用 Environment 获取对应的系统目录。
     * 例如：其中 Meizu MX4 上的目录路径为：Android/data/com.xx.xx/files/Documents
     *
     * @return 外部目录不可用时返回内部 files 目录
     */
    public static String getDocumentsDir() {
        File filesDir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when external storage is unavailable. Falling back to
        // the internal files directory keeps the result non-null.
        if (filesDir == null) {
            filesDir = Utils.getApp().getFilesDir();
        }
        return filesDir.getAbsolutePath();
    }

    /**
     * 外置的SDCard上的Download目录，Android/data/<包名>/files/Download
     *
     * @return absolute path, may be null.
     */
    @Nullable
    public static String getExternalDownloadsDir() {
        // Returns null when external storage is unavailable, in which case getDownloadFilePath
        // uses the public Downloads directory instead.
        File filesDir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (filesDir != null) {
            return filesDir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 保存so下载文件的路径
     *
     * @return Android/data/<包名>/cache/yz_so_file
     */
    public static String getSoFileDir() {
        return getExternalCachePath() + File.separator + SO_FILE_DIR_NAME;
    }


    /**
     * 获取 SDK 内部的日志文件路径
     */
    public static String getZegoLogDir() {
        // The log directory sits under whichever directory getDocumentsDir chose, external or
        // internal.
        return getDocumentsDir() + File.separator + ZEGO_LOG_DIR_NAME;
    }

    /**
     * 外置的SDCard上的缓存目录，不可用时为内部缓存目录
     *
     * @return absolute path
     */

    public static String getExternalCachePath() {
        File cacheDir = Utils.getApp().getExternalCacheDir();
        // Falls back to the internal cache when no external cache directory is available.
        // getCompressDir and getSoFileDir inherit this choice.
        if (cacheDir == null) {
            cacheDir = Utils.getApp().getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * @return DCIM 下的应用目录，Android Q 及以上返回 null
     */
    public static String getDcimAppDir() {
        // From Android Q on this returns null, so callers must check the result. Before Q it is
        // the app folder under the public DCIM directory.
        if (QCompatUtils.isAndroidQOrLater()) {
            return null;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath()
                + File.separator
                + APP_DIR_NAME;
    }

}
