/*
 * Receives the channel type and registration id that Wrapper.notifyRegister forwards.
 */
package com.yz.live.pushwrapper.aciton;

public interface RegisterCallback {
    /**
     * 注册回调
     */
    void onRegister(String type, String regId);

}
