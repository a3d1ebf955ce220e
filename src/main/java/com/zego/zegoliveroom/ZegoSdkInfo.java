/*
 * Holds constants for the SDK version string and the library name.
 */
package com.zego.zegoliveroom;

public final class ZegoSdkInfo {

    /** SDK 版本信息 */
    public static final String VERSION = "6.28.2.35774";
    /** 库名称 */
    public static final String LIBRARY_NAME = "ZegoLiveRoom";

}
