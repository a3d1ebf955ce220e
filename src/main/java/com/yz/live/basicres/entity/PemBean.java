/*
 * Holds a domain and its PEM data, which the getter returns decoded and decrypted.
 */
package com.yz.live.basicres.entity;

import android.text.TextUtils;

import cn.brivovia.im.sdk.util.EncryptUtils;

public class PemBean {
    public String domain;
    public String pemData;

    public String getDomain() {
        return domain;
    }

    /**
     * Null or empty data is returned unchanged. Otherwise the decoded value is decrypted and the
     * result is wrapped in a new String.
     */
    public String getPemData() {
        // pemData is stored encoded and encrypted
        return TextUtils.isEmpty(pemData) ? pemData : new String(EncryptUtils.decrypt(EncryptUtils.decode(pemData)));
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPemData(String pemData) {
        this.pemData = pemData;
    }
}
