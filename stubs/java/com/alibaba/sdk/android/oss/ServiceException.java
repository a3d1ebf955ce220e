// Stand-in for Aliyun OSS's ServiceException (com.alibaba.sdk.android.oss), which Maven Central
// does not serve: the server answered with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "ServiceException [StatusCode]: " + statusCode + " [Message]: " + getMessage();
    }
}
