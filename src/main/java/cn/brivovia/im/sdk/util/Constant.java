package cn.brivovia.im.sdk.util;

import sollelio.ErrorCode;

/**
 * 常量以及公共接口
 */
public class Constant {

    /**
     * 线上环境
     */
    public static boolean production;

    /**
     * 渠道
     */
    public static String channel;

    /**
     * 分配服务器地址
     */
    public static String allocatorUrl;

    /**
     * oss 地址
     */
    public static String ossUrl;

    /**
     * Call before getAllocatorUrl or getOssUrl; until then both return null and production stays
     * false. The system properties im.allocatorUrl and im.ossUrl, when set, point both elsewhere
     * (e.g. at a server on this machine).
     */
    public static void setEnvironment(boolean _production) {
        production = _production;
        allocatorUrl = System.getProperty("im.allocatorUrl", production ? "https://allocater.example" : "https://test-allocater.example");
        ossUrl = System.getProperty("im.ossUrl", production ? "https://imoss.example" : "https://test-oss.example");
    }

    public static String getOssUrl() {
        return ossUrl;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * 分配服务器地址
     * @return
     */
    public static String getAllocatorUrl() {
        return allocatorUrl;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static boolean isSuccessCode(int code) {
        // For codes that arrive as plain ints: compares with SUCCESS's protobuf number.
        return code == ErrorCode.ErrCode.SUCCESS.getNumber();
    }

    public static boolean isSuccess(ErrorCode.ErrCode errCode) {
        return errCode == ErrorCode.ErrCode.SUCCESS;
    }
}
