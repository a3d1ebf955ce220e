/*
 * Body of the forgotten-password request sent by LoginApiService.forgetPassword, holding the
 * mobile number, the new password and the verification code.
 */
package com.yz.live.logincp.bean;

public class ForgetPasswordRequestBean {

    public String mobile;
    public String newPassword;
    public String validateCode;

    /**
     * Fields are public, so the setters and direct writes change the same values.
     */
    public ForgetPasswordRequestBean(String mobile, String newPassword, String validateCode) {
        this.mobile = mobile;
        this.newPassword = newPassword;
        this.validateCode = validateCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
