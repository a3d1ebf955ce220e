/*
 * Service names written into the message envelope; the fields are public and static but not final.
 */
package com.dalmelia.msg.avchat.constant;

public class Constants {
    //通话服务名
    public static String callSceneService = "call_scene";

    //游戏服务名
    public static String gameSceneService = "game_scene";
}
