package com.yz.live.basiclib.utils;

import android.webkit.MimeTypeMap;

/**
 * A file's MIME type from its extension, and whether it is an image or a video.
 */
public class MediaUtils {

    /**
     * Null when the name has no extension or the extension is unknown.
     */
    public static String getMimeType(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        String extension = fileName.substring(dot + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static boolean isImageFile(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("image/");
    }

    public static boolean isVideoFile(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("video/");
    }
}
