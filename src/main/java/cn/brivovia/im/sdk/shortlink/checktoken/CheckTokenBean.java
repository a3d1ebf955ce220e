/*
 * Plain data holder for the check-token response, with a token string and a user id. Keep stops
 * code shrinking from renaming or removing the public fields, so name-based reflection can still
 * reach them.
 */
package cn.brivovia.im.sdk.shortlink.checktoken;

import androidx.annotation.Keep;

/**
 * recheck token 的响应数据类对象
 */

@Keep
public class CheckTokenBean {

    public String checkToken;
    public long userId;

    public String getCheckToken() {
        return checkToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setCheckToken(String checkToken) {
        this.checkToken = checkToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CheckTokenBean{" +
                "checkToken='" + checkToken + '\'' +
                ", userId=" + userId +
                '}';
    }
}
