package cn.brivovia.im.sdk.login;

/**
 * IM 登录结果回调
 */
public interface LoginCallback {

    /**
     * @param uid 登录成功的 IM uid
     */
    void loginSuccess(long uid);

    /**
     * @param msg 失败原因
     */
    void loginFail(String msg);
}
