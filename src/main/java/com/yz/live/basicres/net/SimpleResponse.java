package com.yz.live.basicres.net;

/**
 * A reply envelope whose data has no status of its own: only the top-level code decides success.
 */
public class SimpleResponse<T> {
    public int code;
    public String msg;
    public T data;
}
