package com.yz.live.basicres.net.exception;

/**
 * Messages that ExceptionEngine and the error checkers attach to failures.
 */
public class YzError {
    public static final String DEFAULT_ERROR_MSG = "请求失败";
    public static final String HTTP_ERROR_MSG = "网络错误";
    public static final String PARSE_ERROR_MSG = "解析错误";
    public static final String NETWORK_ERROR_MSG = "网络连接失败";
    public static final String UNKNOWN_ERROR_MSG = "未知错误";
}
