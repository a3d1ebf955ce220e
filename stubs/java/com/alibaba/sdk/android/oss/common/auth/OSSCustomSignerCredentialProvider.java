// Stand-in for Aliyun OSS's OSSCustomSignerCredentialProvider (com.alibaba.sdk.android.oss), which
// Maven Central does not serve: signs the canonical text of each request.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCustomSignerCredentialProvider {
    public abstract String signContent(String content);
}
