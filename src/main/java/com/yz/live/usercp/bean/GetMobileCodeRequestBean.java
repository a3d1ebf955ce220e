package com.yz.live.usercp.bean;

public class GetMobileCodeRequestBean {
    public String mobile;
    public String type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
