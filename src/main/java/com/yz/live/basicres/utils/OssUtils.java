/*
 * Builds image and video processing variants of a stored-media URL by appending an x-oss-process
 * query string; nothing is fetched here, and each builder adds its own "?".
 */
package com.yz.live.basicres.utils;

public class OssUtils {

    public OssUtils() {
        // Throws so that this static-only class is never used as an instance.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 圆形剪裁，半径为r
     */
    public static String circleCropUrl(String url, int radius) {
        return url + "?x-oss-process=image/circle,r_" + radius;
    }

    /**
     * 切出r像素的圆角矩形。
     */
    public static String roundedCornersUrl(String url, int radius) {
        return url + "?x-oss-process=image/rounded-corners,r_" + radius;
    }

    /**
     * 等比缩放图片到指定宽度（1~4096），超出范围时返回原链接
     */
    public static String resizeUrl(String url, int width) {
        // Example: width 300 appends "?x-oss-process=image/resize,w_300", while 0 or 5000 returns
        // the URL unchanged.
        if (width < 1 || width > 4096) return url;
        return url + "?x-oss-process=image/resize,w_" + width ;
    }

    /**
     * 截取视频第一帧图片
     */
    public static String snapshotUrl(String url, int width) {
        return url + "?x-oss-process=video/snapshot,t_0,f_jpg,w_" + width + ",h_0,m_fast";
    }

    /**
     * 高斯模糊，r_50、s_50
     */
    public static String blurUrl(String url) {
        return url + "?x-oss-process=image/blur,r_50,s_50" ;
    }

    /**
     * URL 是否已包含模糊参数（oss image/blur）
     */
    public static boolean isBlurUrl(String url) {
        // Null-safe; it matches the query that blurUrl appends.
        return url != null && url.contains("?x-oss-process=image/blur");
    }
}
