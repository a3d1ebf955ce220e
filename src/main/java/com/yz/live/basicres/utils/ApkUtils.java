/*
 * Maps a download URL to its local path through PathUtils, returning either a File or an existence
 * check, and can end the app process.
 */
package com.yz.live.basicres.utils;

import android.os.Process;

import com.blankj.utilcode.util.FileUtils;
import com.yz.live.basiclib.utils.PathUtils;

import java.io.File;

public class ApkUtils {
    public static File getApkFile(String url) {
        return new File(PathUtils.getDownloadFilePath(url));
    }

    public static boolean isApkExists(String url) {
        return FileUtils.isFileExists(PathUtils.getDownloadFilePath(url));
    }

    public static void killApp() {

        // 杀死app
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
