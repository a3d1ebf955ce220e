package com.yz.live.calrovex.audio.evbero.im;

/**
 * Tells the provider how to leave the room. A failed heartbeat uses DELAY_DIALOG_FINISH.
 */
public enum LogoutPartyType {

    FINISH,//直接退出，不提示
    TOAST_FINISH,//显示toast后，直接退出
    DELAY_FINISH,
    DELAY_DIALOG_FINISH,//显示弹框退出
    DIALOG//仅显示弹框
}
