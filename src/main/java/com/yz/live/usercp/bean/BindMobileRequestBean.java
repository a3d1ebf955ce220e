package com.yz.live.usercp.bean;

public class BindMobileRequestBean {
    public long uid;
    public String mobile;
    public String validateCode;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
