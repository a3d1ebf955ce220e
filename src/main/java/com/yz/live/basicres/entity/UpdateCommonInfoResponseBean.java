/*
 * Holds a user profile reply next to the fields from BaseResponse.ErrorResponse: IM id and token,
 * personal details, levels, coin totals and balances, and watch times. Every method is a plain
 * getter or setter, so no value is derived, converted or checked. Unset fields keep Java defaults:
 * null for strings, 0 for numbers and false for liveStatus.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UpdateCommonInfoResponseBean extends BaseResponse.ErrorResponse {

    public String utype;
    public String nickName;
    public String constellation;
    public String city;
    public String sign;
    public String headerImageOriginal;
    public String bigImageOriginal;
    /**
     * imToken and imId are plain strings held as received; nothing here refreshes or validates
     * them.
     */
    public String imToken;
    public String imId;
    /**
     * birth is a string here and in UpdateCommonInfoRequestBean, so neither bean parses a date.
     */
    public String birth;
    /**
     * height and weight are ints here, while UpdateCommonInfoRequestBean holds them as strings, so
     * values moving between the two beans need converting.
     */
    public int height;
    public int weight;
    public String gender;
    public boolean liveStatus;
    /**
     * Its accessors are getwLevel() and setwLevel(), with a lower-case w after get and set.
     */
    public String wLevel;

    /**
     * id is a long, matching the id in UpdateCommonInfoRequestBean.
     */
    public long id;
    /**
     * actorLevel is a string, like wLevel, so neither level is compared numerically in this class.
     */
    public String actorLevel;
    /**
     * The coin totals and balances are separate longs; no method checks that a balance stays
     * within its total or derives one from another.
     */
    public long totalReceiveCoins;
    public long receiveCoinBalance;
    public long totalChargeCoins;
    public long chargeCoinBalance;
    /**
     * Both watch-time fields are longs with no unit fixed here, and nothing keeps watchTimeInWeek
     * at or below totalWatchTime.
     */
    public long totalWatchTime;
    public long watchTimeInWeek;
    public String authAccess;
    /**
     * consumeCoins is not subtracted from either balance anywhere in this class.
     */
    public long consumeCoins;
    /**
     * registerTime is kept as a string and never parsed.
     */
    public String registerTime;


    public String getActorLevel() {
        return actorLevel;
    }

    public String getAuthAccess() {
        return authAccess;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public String getBirth() {
        return birth;
    }

    public long getChargeCoinBalance() {
        return chargeCoinBalance;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public long getConsumeCoins() {
        return consumeCoins;
    }

    public String getGender() {
        return gender;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getNickName() {
        return nickName;
    }

    public long getReceiveCoinBalance() {
        return receiveCoinBalance;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSign() {
        return sign;
    }

    public long getTotalChargeCoins() {
        return totalChargeCoins;
    }

    public long getTotalReceiveCoins() {
        return totalReceiveCoins;
    }

    public long getTotalWatchTime() {
        return totalWatchTime;
    }

    public String getUtype() {
        return utype;
    }

    public long getWatchTimeInWeek() {
        return watchTimeInWeek;
    }

    public int getWeight() {
        return weight;
    }

    public String getwLevel() {
        return wLevel;
    }

    /**
     * liveStatus is read through isLiveStatus(), the usual form for a boolean getter.
     */
    public boolean isLiveStatus() {
        return liveStatus;
    }

    public void setActorLevel(String actorLevel) {
        this.actorLevel = actorLevel;
    }

    public void setAuthAccess(String authAccess) {
        this.authAccess = authAccess;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setChargeCoinBalance(long chargeCoinBalance) {
        this.chargeCoinBalance = chargeCoinBalance;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setConsumeCoins(long consumeCoins) {
        this.consumeCoins = consumeCoins;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setLiveStatus(boolean liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveCoinBalance(long receiveCoinBalance) {
        this.receiveCoinBalance = receiveCoinBalance;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotalChargeCoins(long totalChargeCoins) {
        this.totalChargeCoins = totalChargeCoins;
    }

    public void setTotalReceiveCoins(long totalReceiveCoins) {
        this.totalReceiveCoins = totalReceiveCoins;
    }

    public void setTotalWatchTime(long totalWatchTime) {
        this.totalWatchTime = totalWatchTime;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setWatchTimeInWeek(long watchTimeInWeek) {
        this.watchTimeInWeek = watchTimeInWeek;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setwLevel(String wLevel) {
        this.wLevel = wLevel;
    }
}
