// Stand-in for Aliyun OSS's OSS interface (com.alibaba.sdk.android.oss), which Maven Central does
// not serve.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {
    void putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
