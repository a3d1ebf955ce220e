package com.yz.live.basicres.entity;

import com.blankj.utilcode.util.AppUtils;

public class AlipayRequestBean {
    /**
     * Set once at construction from AppUtils.getAppPackageName(). Unlike userId and amount, it has no setter.
     */
    public String packageName = AppUtils.getAppPackageName();
    public String userId;
    public String amount;

    public AlipayRequestBean(String userId, String amount) {
        this.userId = userId;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
