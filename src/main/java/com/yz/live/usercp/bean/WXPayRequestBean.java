/*
 * The request body for getWXPayParams. It carries the user ID, the amount as a string, and the
 * package name of the running app.
 */
package com.yz.live.usercp.bean;

import com.blankj.utilcode.util.AppUtils;

public class WXPayRequestBean {

    public String userId;
    public String amount;
    /**
     * The field initializer runs on every construction, before the constructor body. It has no
     * setter, so each request carries the current app's package name.
     */
    public String packageName = AppUtils.getAppPackageName();

    public WXPayRequestBean(String userId, String amount) {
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
