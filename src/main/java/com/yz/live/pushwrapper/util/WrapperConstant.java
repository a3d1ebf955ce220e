/*
 * String values shared by the parsers: the notification type codes and the key names for query
 * parameters and extras.
 */
package com.yz.live.pushwrapper.util;

public class WrapperConstant {

    /**
     * 类型 1表示直播，2表示文字聊
     */
    public static final String LIVE_TYPE = "1";

    public static final String CHAT_TYPE = "2";

    /**
     * ProcessHelper treats type "3" as a link notification that carries url and exp.
     */
    public static final String TYPE_3 = "3";

    public static final String TYPE_4 = "4";

    public static final String TYPE_6 = "6";

    public static final String ROOM_ID_KEY = "roomId";

    public static final String NICKNAME_KEY = "nickname";

    public static final String BIG_IMAGE_KEY = "bigImageOriginal";

    public static final String EXP_KEY = "exp";
}
