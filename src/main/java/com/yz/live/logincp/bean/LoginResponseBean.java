/*
 * Data of a login reply, received as the payload of BaseResponse from LoginApiService.doLogin:
 * token details, a nested user profile and one flag. Every field is public and also has a plain
 * getter and setter, so both routes read and write the same values. Numbers and flags are
 * primitives, so a value that is never set reads as 0 or false rather than null, while strings and
 * userInfo stay null.
 */
package com.yz.live.logincp.bean;

import com.yz.live.basicres.net.BaseResponse;

/**
 * Extends BaseResponse.ErrorResponse, so an instance also carries whatever members that type
 * declares.
 */
public class LoginResponseBean extends BaseResponse.ErrorResponse {

    /**
     * access_token
     */
    public String access_token;
    /**
     * token_type
     */
    public String token_type;
    /**
     * refresh_token
     */
    public String refresh_token;
    /**
     * expires_in
     */
    public long expires_in;
    /**
     * scope
     */
    public String scope;
    /**
     * iat
     */
    public long iat;
    /**
     * jti
     */
    public String jti;
    /**
     * userInfo
     */
    public UserInfoBean userInfo;
    /**
     * Declared after the documented fields and left out of toString; isYzIm is its getter.
     */
    public boolean yzIm;

    /**
     * Getters return the fields directly, with no defaults filled in.
     */
    public String getAccess_token() {
        return this.access_token;
    }

    /**
     * expires_in and iat are primitive longs, so a missing value and an actual 0 look the same to
     * callers.
     */
    public long getExpires_in() {
        return this.expires_in;
    }

    public long getIat() {
        return this.iat;
    }

    public String getJti() {
        return this.jti;
    }

    public String getRefresh_token() {
        return this.refresh_token;
    }

    public String getScope() {
        return this.scope;
    }

    public String getToken_type() {
        return this.token_type;
    }

    /**
     * Null unless userInfo was filled on parsing or through setUserInfo, so check it before
     * reading profile fields.
     */
    public UserInfoBean getUserInfo() {
        return this.userInfo;
    }

    public boolean isYzIm() {
        return this.yzIm;
    }

    /**
     * Setters store the value as given; none validates or trims it.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setIat(long iat) {
        this.iat = iat;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * The parameter name differs from the field, but it writes userInfo.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    public void setYzIm(boolean yzIm) {
        this.yzIm = yzIm;
    }

    @Override
    public String toString() {
        // Covers the token fields and embeds userInfo through its own toString, printing null when
        // it is absent; yzIm is not included.
        return "LoginResponseBean{access_token='" + this.access_token + "', token_type='" + this.token_type + "', refresh_token='" + this.refresh_token + "', expires_in=" + this.expires_in + ", scope='" + this.scope + "', iat=" + this.iat + ", jti='" + this.jti + "', userInfo=" + this.userInfo + '}';
    }

    /**
     * Static nested class, so it can be built without a LoginResponseBean instance; holds the user
     * profile part of the reply.
     */
    public static class UserInfoBean {
        /**
         * channel, systemName and systemVersion share names with fields that LoginRequestBean
         * sends.
         */
        public String channel;
        public String email;
        public String gender;
        /**
         * Primitive long, so an unset id reads as 0.
         */
        public long id;
        public String im;
        public String imToken;
        public String imageUrl;
        public String langKey;
        public String login;
        public String mobile;
        public String platform;
        /**
         * QQ
         */
        public String qqOpenId;
        /**
         * The spelling registeApp is kept as is, and its getter and setter follow it, so renaming
         * one means renaming all three.
         */
        public String registeApp;
        public String resetDate;
        public String systemName;
        public String systemVersion;
        public String type;
        public String userName;
        /**
         * 微博
         */
        public String wbOpenId;
        /**
         * 微信 open_id
         */
        public String wxOpenId;
        /**
         * 微信 union_id
         */
        public String wxUnionId;
        /**
         * activated and registerFlag are primitive booleans and read false when unset.
         */
        public boolean activated;
        public boolean registerFlag;

        public String getChannel() {
            return this.channel;
        }

        public String getEmail() {
            return this.email;
        }

        public String getGender() {
            return this.gender;
        }

        public long getId() {
            return this.id;
        }

        public String getIm() {
            return this.im;
        }

        public String getImToken() {
            return this.imToken;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getLangKey() {
            return this.langKey;
        }

        public String getLogin() {
            return this.login;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getPlatform() {
            return this.platform;
        }

        public String getQqOpenId() {
            return this.qqOpenId;
        }

        public String getRegisteApp() {
            return this.registeApp;
        }

        public String getResetDate() {
            return this.resetDate;
        }

        public String getSystemName() {
            return this.systemName;
        }

        public String getSystemVersion() {
            return this.systemVersion;
        }

        public String getType() {
            return this.type;
        }

        public String getUserName() {
            return this.userName;
        }

        public String getWbOpenId() {
            return this.wbOpenId;
        }

        public String getWxOpenId() {
            return this.wxOpenId;
        }

        public String getWxUnionId() {
            return this.wxUnionId;
        }

        /**
         * Boolean getters use the is prefix, so these are isActivated and isRegisterFlag rather
         * than get forms.
         */
        public boolean isActivated() {
            return this.activated;
        }

        public boolean isRegisterFlag() {
            return this.registerFlag;
        }

        /**
         * Setters come in alphabetical order of property name, with activated first, unlike the
         * field order.
         */
        public void setActivated(boolean activated) {
            this.activated = activated;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIm(String im) {
            this.im = im;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLangKey(String langKey) {
            this.langKey = langKey;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setQqOpenId(String qqOpenId) {
            this.qqOpenId = qqOpenId;
        }

        public void setRegisteApp(String registeApp) {
            this.registeApp = registeApp;
        }

        public void setRegisterFlag(boolean registerFlag) {
            this.registerFlag = registerFlag;
        }

        public void setResetDate(String resetDate) {
            this.resetDate = resetDate;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWbOpenId(String wbOpenId) {
            this.wbOpenId = wbOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public void setWxUnionId(String wxUnionId) {
            this.wxUnionId = wxUnionId;
        }

        @Override
        public String toString() {
            // Prints every profile field except registerFlag, in an order that differs from the
            // declarations; a null string shows as null inside the quotes.
            return "UserInfoBean{gender='" + this.gender + "', resetDate='" + this.resetDate + "', wxOpenId='" + this.wxOpenId + "', wbOpenId='" + this.wbOpenId + "', channel='" + this.channel + "', qqOpenId='" + this.qqOpenId + "', login='" + this.login + "', userName='" + this.userName + "', systemVersion='" + this.systemVersion + "', platform='" + this.platform + "', systemName='" + this.systemName + "', langKey='" + this.langKey + "', wxUnionId='" + this.wxUnionId + "', imageUrl='" + this.imageUrl + "', registeApp='" + this.registeApp + "', id=" + this.id + ", email='" + this.email + "', activated=" + this.activated + ", type='" + this.type + "', mobile='" + this.mobile + "', im='" + this.im + "', imToken='" + this.imToken + "'}";
        }
    }

}
