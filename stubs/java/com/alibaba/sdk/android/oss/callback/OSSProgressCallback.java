// Stand-in for Aliyun OSS's OSSProgressCallback (com.alibaba.sdk.android.oss), which Maven Central
// does not serve: bytes sent so far of a request.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
