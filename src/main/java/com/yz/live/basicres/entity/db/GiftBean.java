/*
 * Holds one gift's display, pricing, effect-resource and naming data on top of the fields
 * inherited from GiftExtraBean, and moves it between Android components as a Parcel. writeToParcel
 * and the Parcel constructor handle the same fields in the same fixed order, after the superclass
 * part, and CREATOR connects that constructor to the Parcelable machinery. getIncreaseEffectTime
 * combines the inherited giftCount and giftSendCount with a batch size to count how many batch
 * boundaries a send crosses. The remaining members are plain accessors and constructors.
 */
package com.yz.live.basicres.entity.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.entity.GiftExtraBean;

/**
 * Cloneable is declared here so that a clone call reaching Object.clone copies the object instead
 * of throwing CloneNotSupportedException.
 */
public class GiftBean extends GiftExtraBean implements Cloneable {

    /**
     * Written first after the superclass data when parceling, so it is also the first field the
     * Parcel constructor reads for this class.
     */
    public long id;
    public String giftImage;
    public int cornerMarkStyle;
    public String giftExplain;
    public String cornerMark;
    public int luckyGift;
    public int effectType;
    public String effectSourceUrl;
    public String attachSourceUrl;
    public String effectPurityUrl;
    public String effectAudioUrl;
    public int giftImg;
    public String giftName;
    public String attachAudioUrl;
    public String attachPurityUrl;
    public long giftPrice;
    /**
     * Boxed so it can hold null, which writeValue and readValue carry through parceling; the
     * no-argument getIncreaseEffectTime unboxes it, so a null here throws NullPointerException
     * there.
     */
    public Integer batterNum;
    public double luckyValue;
    public long categoryId;
    public long lastUpdateTime;
    public long sort;
    public int giftNamingFlag;
    public String giftNamingActorHeaderImageOriginal;
    public String giftNaming;
    public int showFlag;
    public int discountPrice;
    //静态mp4特效字段
    public String effectSourceMp4Android;
    public String effectSourceMp4IOS;

    /**
     * Leaves every field at its Java default, so the numbers are 0 and the strings and batterNum
     * are null.
     */
    public GiftBean() {
    }

    /**
     * Returns the superclass clone as an Object, so callers cast the result back to GiftBean.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAttachAudioUrl() {
        return attachAudioUrl;
    }

    public String getAttachPurityUrl() {
        return attachPurityUrl;
    }

    public String getAttachSourceUrl() {
        return attachSourceUrl;
    }

    public Integer getBatterNum() {
        return batterNum;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public int getCornerMarkStyle() {
        return cornerMarkStyle;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getEffectAudioUrl() {
        return effectAudioUrl;
    }

    public String getEffectPurityUrl() {
        return effectPurityUrl;
    }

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

    public String getGiftNaming() {
        return giftNaming;
    }

    public String getGiftNamingActorHeaderImageOriginal() {
        return giftNamingActorHeaderImageOriginal;
    }

    public int getGiftNamingFlag() {
        return giftNamingFlag;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public long getId() {
        return id;
    }

    /**
     * Counts how many multiples of batterNum the sent amount passes. With giftCount 0 the result
     * is giftSendCount / batterNum, e.g. 25 / 10 = 2. Otherwise it is the multiples up to
     * giftCount minus those up to giftCount - giftSendCount: giftCount 25, giftSendCount 12 and
     * batterNum 10 give 25/10 - 13/10 = 2 - 1 = 1. Integer division truncates, a null batterNum
     * throws NullPointerException on unboxing, and zero throws ArithmeticException.
     */
    public int getIncreaseEffectTime() {
        return giftCount == 0 ? giftSendCount / batterNum
                : giftCount / batterNum - (giftCount - giftSendCount) / batterNum;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLuckyGift() {
        return luckyGift;
    }

    public double getLuckyValue() {
        return luckyValue;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public long getSort() {
        return sort;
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

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setCornerMarkStyle(int cornerMarkStyle) {
        this.cornerMarkStyle = cornerMarkStyle;
    }

    public void setDiscountPrice(int discountPrice) {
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

    public void setGiftNaming(String giftNaming) {
        this.giftNaming = giftNaming;
    }

    public void setGiftNamingActorHeaderImageOriginal(String giftNamingActorHeaderImageOriginal) {
        this.giftNamingActorHeaderImageOriginal = giftNamingActorHeaderImageOriginal;
    }

    public void setGiftNamingFlag(int giftNamingFlag) {
        this.giftNamingFlag = giftNamingFlag;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLuckyGift(int luckyGift) {
        this.luckyGift = luckyGift;
    }

    public void setLuckyValue(double luckyValue) {
        this.luckyValue = luckyValue;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    /**
     * Returns 0 because none of the values written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass part must be written first, and each field after it must follow exactly the
     * order the Parcel constructor reads them in. Adding, removing or reordering a field here
     * without the same change there shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeString(this.giftImage);
        dest.writeInt(this.cornerMarkStyle);
        dest.writeString(this.giftExplain);
        dest.writeString(this.cornerMark);
        dest.writeInt(this.luckyGift);
        dest.writeInt(this.effectType);
        dest.writeString(this.effectSourceUrl);
        dest.writeString(this.attachSourceUrl);
        dest.writeString(this.effectPurityUrl);
        dest.writeString(this.effectAudioUrl);
        dest.writeInt(this.giftImg);
        dest.writeString(this.giftName);
        dest.writeString(this.attachAudioUrl);
        dest.writeString(this.attachPurityUrl);
        dest.writeLong(this.giftPrice);
        // writeValue stores a type tag with the value, so a null Integer can be written, which
        // writeInt could not do.
        dest.writeValue(this.batterNum);
        dest.writeDouble(this.luckyValue);
        dest.writeLong(this.categoryId);
        dest.writeLong(this.lastUpdateTime);
        dest.writeLong(this.sort);
        dest.writeInt(this.giftNamingFlag);
        dest.writeString(this.giftNamingActorHeaderImageOriginal);
        dest.writeString(this.giftNaming);
        dest.writeInt(this.showFlag);
        dest.writeInt(this.discountPrice);
        dest.writeString(this.effectSourceMp4Android);
        // These two mp4 fields are the last values in the parcel; a field added after them must
        // also be read after effectSourceMp4IOS in the Parcel constructor.
        dest.writeString(this.effectSourceMp4IOS);
    }

    /**
     * Rebuilds an instance in the order writeToParcel used, with the superclass data consumed
     * first by super(in).
     */
    public GiftBean(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.giftImage = in.readString();
        this.cornerMarkStyle = in.readInt();
        this.giftExplain = in.readString();
        this.cornerMark = in.readString();
        this.luckyGift = in.readInt();
        this.effectType = in.readInt();
        this.effectSourceUrl = in.readString();
        this.attachSourceUrl = in.readString();
        this.effectPurityUrl = in.readString();
        this.effectAudioUrl = in.readString();
        this.giftImg = in.readInt();
        this.giftName = in.readString();
        this.attachAudioUrl = in.readString();
        this.attachPurityUrl = in.readString();
        this.giftPrice = in.readLong();
        // Reads back the tagged value written by writeValue; the result is null when batterNum was
        // null at write time.
        this.batterNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.luckyValue = in.readDouble();
        this.categoryId = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.sort = in.readLong();
        this.giftNamingFlag = in.readInt();
        this.giftNamingActorHeaderImageOriginal = in.readString();
        this.giftNaming = in.readString();
        this.showFlag = in.readInt();
        this.discountPrice = in.readInt();
        this.effectSourceMp4Android = in.readString();
        this.effectSourceMp4IOS = in.readString();
    }

    /**
     * Android looks up this static CREATOR to turn Parcel data back into GiftBean objects, and
     * into arrays of them through newArray.
     */
    public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };

    /**
     * Uses the same formula as the no-argument getIncreaseEffectTime, but the primitive parameter
     * shadows the field, so a null batterNum field does not matter here. A zero argument still
     * throws ArithmeticException. Example: giftCount 0, giftSendCount 7 and batterNum 3 give 7 / 3
     * = 2.
     */
    public int getIncreaseEffectTime(int batterNum) {
        return giftCount == 0 ? giftSendCount / batterNum
                : giftCount / batterNum - (giftCount - giftSendCount) / batterNum;
    }

    /**
     * Sets every field declared in this class from its argument; inherited fields get only what
     * the superclass no-arg constructor gives them.
     */
    public GiftBean(long id, String giftImage, int cornerMarkStyle, String giftExplain,
            String cornerMark, int luckyGift, int effectType, String effectSourceUrl,
            String attachSourceUrl, String effectPurityUrl, String effectAudioUrl, int giftImg,
            String giftName, String attachAudioUrl, String attachPurityUrl, long giftPrice,
            Integer batterNum, double luckyValue, long categoryId, long lastUpdateTime, long sort,
            int giftNamingFlag, String giftNamingActorHeaderImageOriginal, String giftNaming,
            int showFlag, int discountPrice, String effectSourceMp4Android,
            String effectSourceMp4IOS) {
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
        this.luckyValue = luckyValue;
        this.categoryId = categoryId;
        this.lastUpdateTime = lastUpdateTime;
        this.sort = sort;
        this.giftNamingFlag = giftNamingFlag;
        this.giftNamingActorHeaderImageOriginal = giftNamingActorHeaderImageOriginal;
        this.giftNaming = giftNaming;
        this.showFlag = showFlag;
        this.discountPrice = discountPrice;
        this.effectSourceMp4Android = effectSourceMp4Android;
        this.effectSourceMp4IOS = effectSourceMp4IOS;
    }
}
