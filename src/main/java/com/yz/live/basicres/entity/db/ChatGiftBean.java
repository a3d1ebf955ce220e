/*
 * Holds the attributes of one chat gift: identity, name and price, corner mark, lucky-gift data,
 * and the URLs of its image, effect media and audio. It has no behaviour beyond storage: every
 * field is public and mirrored by a plain getter and setter, and the full constructor fills all 21
 * fields in declaration order. discountPrice is the one field whose accessors differ from its
 * type: it is an int, read back as an Integer and written through both an Integer and an int
 * setter.
 */
package com.yz.live.basicres.entity.db;

/**
 * 直播间聊天区礼物实体类
 */
public class ChatGiftBean{
    /**礼物id*/
    public long id;
    /**礼物图片*/
    public String giftImage;
    /**角标样式*/
    public int cornerMarkStyle;
    /**礼物说明*/
    public String giftExplain;
    /**角标*/
    public String cornerMark;
    /**幸运礼物类型*/
    public int luckyGift;
    /**礼物类型*/
    public int effectType;
    /**MP4效果地址*/
    public String effectSourceUrl;
    /**绘图特效地址*/
    public String attachSourceUrl;
    /**绘图指令地址*/
    public String effectPurityUrl;
    /**绘图音效地址*/
    public String effectAudioUrl;
    /**礼物图片id*/
    public int giftImg;
    /**礼物名称*/
    public String giftName;
    /**绘图特效对应的音频*/
    public String attachAudioUrl;
    /**绘图特效的信息*/
    public String attachPurityUrl;
    /**礼物的价格*/
    public long giftPrice;
    /**连击次数*/
    public Integer batterNum;
    /**折扣后礼物的价格*/
    public int discountPrice;
    /** 安卓的Mp4文件地址 */
    public String effectSourceMp4Android;
    /** ios的Mp4文件地址 */
    public String effectSourceMp4IOS;
    /**幸运礼物中奖倍数*/
    public double luckyValue;

    public String getAttachAudioUrl() {
        return attachAudioUrl;
    }

    public String getAttachPurityUrl() {
        return attachPurityUrl;
    }

    public String getAttachSourceUrl() {
        return attachSourceUrl;
    }


    /**
     * batterNum is boxed, so this returns null when no combo count was set; unbox the result with
     * care.
     */
    public Integer getBatterNum() {
        return batterNum;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public int getCornerMarkStyle() {
        return cornerMarkStyle;
    }

    /**
     * Boxes the int field, so the result is never null even though the return type allows it; an
     * unset price reads as 0.
     */
    public Integer getDiscountPrice() {
        return discountPrice;
    }

    public String getEffectAudioUrl() {
        return effectAudioUrl;
    }

    public String getEffectPurityUrl() {
        return effectPurityUrl;
    }

    /**
     * Per-platform MP4 URLs; effectSourceUrl is held independently and is not derived from either.
     */
    public String getEffectSourceMp4Android() {
        return effectSourceMp4Android;
    }

    public String getEffectSourceMp4IOS() {
        return effectSourceMp4IOS;
    }

    public String getEffectSourceUrl() {
        return effectSourceUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getGiftExplain() {
        return giftExplain;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public int getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * giftPrice is a long while discountPrice is an int, so comparing them widens the discount to
     * long.
     */
    public long getGiftPrice() {
        return giftPrice;
    }

    public long getId() {
        return id;
    }

    public int getLuckyGift() {
        return luckyGift;
    }

    /**
     * luckyValue is a double and stays 0.0 for a gift built without one.
     */
    public double getLuckyValue() {
        return luckyValue;
    }

    public void setAttachAudioUrl(String attachAudioUrl) {
        this.attachAudioUrl = attachAudioUrl;
    }

    public void setAttachPurityUrl(String attachPurityUrl) {
        this.attachPurityUrl = attachPurityUrl;
    }

    public void setAttachSourceUrl(String attachSourceUrl) {
        this.attachSourceUrl = attachSourceUrl;
    }


    public void setBatterNum(Integer batterNum) {
        this.batterNum = batterNum;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setCornerMarkStyle(int cornerMarkStyle) {
        this.cornerMarkStyle = cornerMarkStyle;
    }

    /**
     * Unboxes its argument, so setDiscountPrice(null) compiles, since only this overload accepts
     * null, and throws NullPointerException; a plain int argument such as setDiscountPrice(5)
     * picks the int overload below, because an exact primitive match is chosen before boxing.
     */
    public void setDiscountPrice(Integer discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEffectAudioUrl(String effectAudioUrl) {
        this.effectAudioUrl = effectAudioUrl;
    }

    public void setEffectPurityUrl(String effectPurityUrl) {
        this.effectPurityUrl = effectPurityUrl;
    }

    public void setEffectSourceMp4Android(String effectSourceMp4Android) {
        this.effectSourceMp4Android = effectSourceMp4Android;
    }

    public void setEffectSourceMp4IOS(String effectSourceMp4IOS) {
        this.effectSourceMp4IOS = effectSourceMp4IOS;
    }

    public void setEffectSourceUrl(String effectSourceUrl) {
        this.effectSourceUrl = effectSourceUrl;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setGiftExplain(String giftExplain) {
        this.giftExplain = giftExplain;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public void setGiftImg(int giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLuckyGift(int luckyGift) {
        this.luckyGift = luckyGift;
    }

    public void setLuckyValue(double luckyValue) {
        this.luckyValue = luckyValue;
    }

    /**
     * Leaves ids, prices and counts at 0, luckyValue at 0.0, and batterNum and all String fields
     * null.
     */
    public ChatGiftBean() {
    }

    /**
     * Parameters follow field declaration order; twelve of them are Strings, many adjacent, so
     * swapping two still compiles and silently stores a URL or name in the wrong field.
     */
    public ChatGiftBean(long id, String giftImage, int cornerMarkStyle, String giftExplain, String cornerMark, int luckyGift, int effectType, String effectSourceUrl, String attachSourceUrl, String effectPurityUrl, String effectAudioUrl, int giftImg, String giftName, String attachAudioUrl, String attachPurityUrl, long giftPrice, Integer batterNum, int discountPrice, String effectSourceMp4Android, String effectSourceMp4IOS, double luckyValue) {
        this.id = id;
        this.giftImage = giftImage;
        this.cornerMarkStyle = cornerMarkStyle;
        this.giftExplain = giftExplain;
        this.cornerMark = cornerMark;
        this.luckyGift = luckyGift;
        this.effectType = effectType;
        this.effectSourceUrl = effectSourceUrl;
        this.attachSourceUrl = attachSourceUrl;
        this.effectPurityUrl = effectPurityUrl;
        this.effectAudioUrl = effectAudioUrl;
        this.giftImg = giftImg;
        this.giftName = giftName;
        this.attachAudioUrl = attachAudioUrl;
        this.attachPurityUrl = attachPurityUrl;
        this.giftPrice = giftPrice;
        this.batterNum = batterNum;
        this.discountPrice = discountPrice;
        this.effectSourceMp4Android = effectSourceMp4Android;
        this.effectSourceMp4IOS = effectSourceMp4IOS;
        this.luckyValue = luckyValue;
    }

    /**
     * Chosen for int arguments; writes the field directly, matching the Integer overload except
     * that null cannot reach it.
     */
    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }
}
