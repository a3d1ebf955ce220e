package com.dalmelia.msg.attchment;

/**
 * im 自定义消息附件 礼物字段 key
 */
public class GiftAttachment {

    //礼物名称
    public static final String giftNameKey = "giftName";

    //礼物id
    public static final String giftIdKey = "giftId";

    //礼物图片地址
    public static final String giftImageKey = "giftImage";

    //礼物数量
    public static final String giftNumberKey = "giftNumber";

}
