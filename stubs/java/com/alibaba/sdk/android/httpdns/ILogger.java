// Stand-in for Aliyun HTTPDNS's ILogger (com.alibaba.sdk.android.httpdns), which Maven Central does
// not serve: receives the service's log lines.
package com.alibaba.sdk.android.httpdns;

public interface ILogger {
    void log(String message);
}
