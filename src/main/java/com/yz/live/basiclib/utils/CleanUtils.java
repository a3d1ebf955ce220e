package com.yz.live.basiclib.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache directories (internal and external): their size for the settings screen, and
 * emptying them.
 */
public class CleanUtils {

    /**
     * The size of both caches, e.g. "12.30MB".
     */
    public static String getCacheSize() {
        Context context = Utils.getApp();
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static void cleanInternalCache() {
        deleteContents(Utils.getApp().getCacheDir());
    }

    public static void cleanExternalCache() {
        deleteContents(Utils.getApp().getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File directory) {
        File[] children = directory == null ? null : directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
