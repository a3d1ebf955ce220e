/*
 * Describes one backpack entry, with its counts, price, selection state, animation and audio
 * resource URLs and treasure-map data. It is Parcelable: writeToParcel and the Parcel constructor
 * walk the same 23 values in the same order, and CREATOR rebuilds instances from that stream.
 * currentCount, propType and the two effectSourceMp4 fields are not part of that stream, so a
 * parcelled copy gets them at their defaults. toGiftBean converts the entry into a GiftBean that
 * carries only the price, id and send count.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.entity.db.GiftBean;

public class BackpackBean implements Parcelable {
    /**
     * Candidate codes for goodsType; nothing in this class compares goodsType with them, so they
     * only matter to callers.
     */
    public static final int GOODS_TYPE_GIFT = 1;
    public static final int GOODS_TYPE_PROP = 2;
    public static final int GOODS_TYPE_ACTIVITY = 3;

    public String id;
    public int goodsId;
    //道具名称
    public String goodsName;
    //图片
    public String goodsImage;
    //总数量
    public int quantity;
    //是否有特效
    public int effectType;
    //类型
    public String type;
    /**
     * A long, so large prices do not overflow an int; no unit is fixed here.
     */
    public long giftPrice;
    //物品类型
    public int goodsType;

    /**
     * Parcelled as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
     */
    public boolean isSelected;
    //当前选中的数量
    public int currentCount;
    //选择的次数
    public int giftSendCount = 1;

    /* 礼物动画相关  */
    public String effectSourceUrl;           //礼物 普通动画 下载的地址
    public String attachSourceUrl;           //礼物 普通动画 素材的地址 (mp4)
    public String effectPurityUrl;           //礼物 纯净动画 下载的地址
    public String attachPurityUrl;           //礼物 纯净动画 素材的地址 (mp4)
    public String effectAudioUrl;            //礼物 音频 下载的地址
    public String attachAudioUrl;            //礼物 音频 素材的地址
    /**
     * Boxed so that null survives the parcel round trip through writeValue and readValue, which a
     * plain int could not carry.
     */
    public Integer batterNum;                //可能为空，所以不用基本数据类型

    public String effectSourceMp4IOS;           //礼物 ios 下载的地址
    public String effectSourceMp4Android;           //礼物 Android 下载的地址

    public int treasureMapStatus;    //藏宝图状态
    /**
     * Both coordinates are Strings, so any numeric use needs parsing by the caller.
     */
    public String treasureMapVerticalAxis;  //纵坐标
    public String treasureMapHorizontalAxis;   //横坐标
    public int treasureMapId;     //藏宝图 id
    public String desc;

    /**
     * 道具类型
     */
    public int propType;

    public int getPropType() {
        return propType;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public Integer getBatterNum() {
        return batterNum;
    }

    public void setBatterNum(Integer batterNum) {
        this.batterNum = batterNum;
    }

    public String getEffectSourceMp4IOS() {
        return effectSourceMp4IOS;
    }

    public void setEffectSourceMp4IOS(String effectSourceMp4IOS) {
        this.effectSourceMp4IOS = effectSourceMp4IOS;
    }

    public String getEffectSourceMp4Android() {
        return effectSourceMp4Android;
    }

    public void setEffectSourceMp4Android(String effectSourceMp4Android) {
        this.effectSourceMp4Android = effectSourceMp4Android;
    }

    public String getAttachAudioUrl() {
        return attachAudioUrl;
    }

    public void setAttachAudioUrl(String attachAudioUrl) {
        this.attachAudioUrl = attachAudioUrl;
    }

    public String getAttachPurityUrl() {
        return attachPurityUrl;
    }

    public void setAttachPurityUrl(String attachPurityUrl) {
        this.attachPurityUrl = attachPurityUrl;
    }

    public String getAttachSourceUrl() {
        return attachSourceUrl;
    }

    public void setAttachSourceUrl(String attachSourceUrl) {
        this.attachSourceUrl = attachSourceUrl;
    }

    public String getEffectAudioUrl() {
        return effectAudioUrl;
    }

    public void setEffectAudioUrl(String effectAudioUrl) {
        this.effectAudioUrl = effectAudioUrl;
    }

    public String getEffectPurityUrl() {
        return effectPurityUrl;
    }

    public void setEffectPurityUrl(String effectPurityUrl) {
        this.effectPurityUrl = effectPurityUrl;
    }

    public String getEffectSourceUrl() {
        return effectSourceUrl;
    }

    public void setEffectSourceUrl(String effectSourceUrl) {
        this.effectSourceUrl = effectSourceUrl;
    }

    public int getGiftSendCount() {
        return giftSendCount;
    }

    /**
     * Starts at 1 on a new instance, but the Parcel constructor overwrites it with the stored
     * value, and no lower bound is enforced.
     */
    public void setGiftSendCount(int giftSendCount) {
        this.giftSendCount = giftSendCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /**
     * There is no check against quantity, so a caller can set a count above the total held.
     */
    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    /**
     * Leaves every field at its Java default except giftSendCount, which starts at 1.
     */
    public BackpackBean() {
    }

    /**
     * Must mirror writeToParcel value for value: strings, ints, one long for giftPrice, a byte for
     * isSelected, and readValue for batterNum with Integer's class loader. A new field needs its
     * read and its write inserted at the same position on both sides, or every later value is
     * misread.
     */
    public BackpackBean(Parcel in) {
        id = in.readString();
        goodsId = in.readInt();
        goodsName = in.readString();
        goodsImage = in.readString();
        quantity = in.readInt();
        effectType = in.readInt();
        type = in.readString();
        giftPrice = in.readLong();
        goodsType = in.readInt();
        isSelected = in.readByte() != 0;
        giftSendCount = in.readInt();
        effectSourceUrl = in.readString();
        attachSourceUrl = in.readString();
        effectPurityUrl = in.readString();
        attachPurityUrl = in.readString();
        effectAudioUrl = in.readString();
        attachAudioUrl = in.readString();
        // readValue returns Object, so the cast to Integer relies on the matching writeValue
        // having written an Integer or null.
        batterNum = (Integer) in.readValue(Integer.class.getClassLoader());
        treasureMapStatus = in.readInt();
        treasureMapVerticalAxis = in.readString();
        treasureMapHorizontalAxis = in.readString();
        treasureMapId = in.readInt();
        desc = in.readString();
    }

    /**
     * Lets Android rebuild entries from a parcel; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<BackpackBean> CREATOR = new Creator<BackpackBean>() {
        @Override
        public BackpackBean createFromParcel(Parcel in) {
            return new BackpackBean(in);
        }

        @Override
        public BackpackBean[] newArray(int size) {
            return new BackpackBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getTreasureMapStatus() {
        return treasureMapStatus;
    }

    public void setTreasureMapStatus(int treasureMapStatus) {
        this.treasureMapStatus = treasureMapStatus;
    }

    public String getTreasureMapVerticalAxis() {
        return treasureMapVerticalAxis;
    }

    public void setTreasureMapVerticalAxis(String treasureMapVerticalAxis) {
        this.treasureMapVerticalAxis = treasureMapVerticalAxis;
    }

    public String getTreasureMapHorizontalAxis() {
        return treasureMapHorizontalAxis;
    }

    public void setTreasureMapHorizontalAxis(String treasureMapHorizontalAxis) {
        this.treasureMapHorizontalAxis = treasureMapHorizontalAxis;
    }

    public int getTreasureMapId() {
        return treasureMapId;
    }

    public void setTreasureMapId(int treasureMapId) {
        this.treasureMapId = treasureMapId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Zero flags that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsImage);
        dest.writeInt(quantity);
        dest.writeInt(effectType);
        dest.writeString(type);
        dest.writeLong(giftPrice);
        dest.writeInt(goodsType);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(giftSendCount);
        dest.writeString(effectSourceUrl);
        dest.writeString(attachSourceUrl);
        dest.writeString(effectPurityUrl);
        dest.writeString(attachPurityUrl);
        dest.writeString(effectAudioUrl);
        dest.writeString(attachAudioUrl);
        // writeValue records the value's type, so a null batterNum is written and read back as
        // null.
        dest.writeValue(batterNum);
        dest.writeInt(treasureMapStatus);
        dest.writeString(treasureMapVerticalAxis);
        dest.writeString(treasureMapHorizontalAxis);
        dest.writeInt(treasureMapId);
        dest.writeString(desc);
    }

    /**
     * Maps goodsId to the gift id and giftSendCount to the send size; all other GiftBean fields
     * stay as a new GiftBean leaves them. Example: goodsId 12, giftPrice 100 and giftSendCount 3
     * yield a GiftBean with id 12, price 100 and send size 3.
     */
    public GiftBean toGiftBean() {
        GiftBean giftBean = new GiftBean();
        giftBean.setGiftPrice(this.giftPrice);
        giftBean.setId(this.goodsId);
        giftBean.setTheSendGiftSize(this.giftSendCount);
        return giftBean;
    }

}
