// Stand-in for Aliyun OSS's ClientException (com.alibaba.sdk.android.oss), which Maven Central does
// not serve: the request did not reach the server (network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
