/*
 * Carries no data; receiving an instance is the whole signal.
 */
package com.yz.live.calrovex.event;

public class GuardianCloseEvent {
    //关闭守护界面
    public GuardianCloseEvent() {
    }
}
