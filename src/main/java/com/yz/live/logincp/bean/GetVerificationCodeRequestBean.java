package com.yz.live.logincp.bean;

/**
 * Body of LoginApiService.getVerificationCode: the number to text and what the code is for
 * ("flogin" for login, "pwd" for a password reset).
 */
public class GetVerificationCodeRequestBean {

    public String mobile;
    public String type;

    public GetVerificationCodeRequestBean(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
