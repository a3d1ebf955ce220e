/*
 * Detail data for one goods item: id, name, image, price, balance, period, fragment count, stock,
 * description, effect URLs, category and exchange centre link. Gson fills it, and several fields
 * take their values from JSON keys that differ from the field names, as mapped by @SerializedName.
 * The getters and setters only read and write those public fields. GoodsDetailView.onFetchSuccess
 * receives it.
 */
package com.yz.live.discovercp.bean;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.net.BaseResponse;

public class GoodsDetailPageBean extends BaseResponse.ErrorResponse {
    public int id;
    public String name;
    /**
     * Gson reads the JSON key detailImage into img. Renaming the field is harmless, but changing
     * the annotation string breaks the mapping.
     */
    @SerializedName("detailImage")
    public String img;
    /**
     * Price and balance are longs, so large amounts are not cut to int range.
     */
    public long price;
    public long balance;
    public String period;
    @SerializedName("giftFragmentsNum")
    public int fragmentsNum;
    /**
     * The stock count arrives under the key stock, not num.
     */
    @SerializedName("stock")
    public int num;
    /**
     * The description key fills tip.
     */
    @SerializedName("description")
    public String tip;
    /**
     * effectUrl fills svgUrl, which is separate from the two per-platform MP4 fields below.
     */
    @SerializedName("effectUrl")
    public String svgUrl;
    public String category;
    public String exchangeCenterUrl;
    public String effectAndroidMp4;
    public String effectIosMp4;

    public long getBalance() {
        return balance;
    }

    public String getCategory() {
        return category;
    }

    public String getEffectAndroidMp4() {
        return effectAndroidMp4;
    }

    public String getEffectIosMp4() {
        return effectIosMp4;
    }

    public String getExchangeCenterUrl() {
        return exchangeCenterUrl;
    }

    public int getFragmentsNum() {
        return fragmentsNum;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPeriod() {
        return period;
    }

    public long getPrice() {
        return price;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public String getTip() {
        return tip;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEffectAndroidMp4(String effectAndroidMp4) {
        this.effectAndroidMp4 = effectAndroidMp4;
    }

    public void setEffectIosMp4(String effectIosMp4) {
        this.effectIosMp4 = effectIosMp4;
    }

    public void setExchangeCenterUrl(String exchangeCenterUrl) {
        this.exchangeCenterUrl = exchangeCenterUrl;
    }

    public void setFragmentsNum(int fragmentsNum) {
        this.fragmentsNum = fragmentsNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
