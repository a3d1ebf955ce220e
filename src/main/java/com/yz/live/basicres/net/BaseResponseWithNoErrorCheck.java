package com.yz.live.basicres.net;

/**
 * The server's reply envelope as Gson reads it: code (0 means success), msg, data and the checksum
 * that ChecksumInterceptor verifies. No error check is made on it.
 */
public class BaseResponseWithNoErrorCheck<T> {
    public int code;
    public String msg;
    public T data;
    public String checksum;
}
