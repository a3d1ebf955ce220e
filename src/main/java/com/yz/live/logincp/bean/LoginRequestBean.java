/*
 * Body of the login request, built by one of five constructors for different logins: username and
 * password, mobile and verification code, a third-party profile with union id, a login type with
 * token and defaultReg, or a token alone. Field initializers run before any constructor body, so
 * every instance carries the channel plus device and app details, and a constructor can overwrite
 * them afterwards. Fields that a constructor does not set stay null until a setter fills them.
 */
package com.yz.live.logincp.bean;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.yz.live.basicres.AppCache;

public class LoginRequestBean {

    public String username;
    public String password;
    public String mobile;
    public String validateCode;
    public String gender;
    public String type;
    public String nickname;
    public String imageUrl;
    public String unionId;
    public String defaultReg;
    /**
     * see {@link AppCache#getLoginChannel()}
     */
    public String channel = AppCache.getLoginChannel();
    public Integer loginType;
    public String oneClickLoginToken;
    public String systemName = "android";
    /**
     * SDK_INT is the API level, so this is a number as text, for example "33", not a release name.
     */
    public String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
    /**
     * Manufacturer and model are joined with a single space, giving "<manufacturer> <model>".
     */
    public String phoneModels = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();
    public String appVersion = AppCache.buildInfo;

    /**
     * Boxed Long, so it stays null unless a setter or the one-argument constructor, which uses 0,
     * fills it.
     */
    public Long inviteId;

    /**
     * A three-argument call picks this or the three-String constructor by its first argument's
     * type; a bare null as the first argument is ambiguous and does not compile.
     */
    public LoginRequestBean(Integer loginType, String oneClickLoginToken, String defaultReg) {
        this.loginType = loginType;
        this.oneClickLoginToken = oneClickLoginToken;
        this.defaultReg = defaultReg;
    }

    public String getDefaultReg() {
        return defaultReg;
    }

    public String getGender() {
        return this.gender;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Long getInviteId() {
        return inviteId;
    }

    public Integer getLoginType() {
        return this.loginType;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOneClickLoginToken() {
        return this.oneClickLoginToken;
    }

    public String getPassword() {
        return this.password;
    }

    public String getType() {
        return this.type;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public String getUsername() {
        return this.username;
    }

    public String getValidateCode() {
        return this.validateCode;
    }

    public void setDefaultReg(String defaultReg) {
        this.defaultReg = defaultReg;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviteId(Long inviteId) {
        this.inviteId = inviteId;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOneClickLoginToken(String oneClickLoginToken) {
        this.oneClickLoginToken = oneClickLoginToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    @Override
    public String toString() {
        // Lists every field except loginType and oneClickLoginToken.
        return "LoginRequestBean{username='" + this.username + "', password='" + this.password + "', gender='" + this.gender + "', type='" + this.type + "', nickname='" + this.nickname + "', imageUrl='" + this.imageUrl + "', mobile='" + this.mobile + "', validateCode='" + this.validateCode + "', systemName='" + this.systemName + "', systemVersion='" + this.systemVersion + "', phoneModels='" + this.phoneModels + "', appVersion='" + this.appVersion + "', defaultReg='" + this.defaultReg + "', channel='" + this.channel + "', unionId='" + this.unionId + "', inviteId='" + this.inviteId + "'}";
    }

    /**
     * unionId comes second in the argument list though it is assigned last; since all seven
     * parameters are Strings, swapping two arguments still compiles.
     */
    public LoginRequestBean(String username, String unionId, String nickname, String password, String gender, String type, String imageUrl) {
        this.username = username;
        this.nickname = nickname;
        this.password = password;
        this.gender = gender;
        this.type = type;
        this.imageUrl = imageUrl;
        this.unionId = unionId;
    }

    public LoginRequestBean(String username, String password, String type) {
        this.username = username;
        this.password = password;
        this.type = type;
    }

    /**
     * Unlike the three-String constructor, this fills mobile and validateCode and leaves username
     * and password null.
     */
    public LoginRequestBean(String mobile, String validateCode, String type, String defaultReg) {
        this.mobile = mobile;
        this.validateCode = validateCode;
        this.type = type;
        this.defaultReg = defaultReg;
    }

    /**
     * Runs after the field initializers and overwrites channel with a fixed value and systemName
     * with "Android", capitalised unlike the default "android"; it also sets loginType to 4,
     * inviteId to 0 and defaultReg to "Y", leaving type null.
     */
    public LoginRequestBean(String oneClickLoginToken) {
        this.channel = "quhaiAndroid";
        this.inviteId = 0L;
        this.loginType = 4;
        this.oneClickLoginToken = oneClickLoginToken;
        this.systemName = "Android";
        this.defaultReg = "Y";
    }
}
