/*
 * Abstract base for a push channel. Subclasses implement init, subscribe and setEnabled, and
 * report events through notifyRegister and notifyMsgArrived, which forward to whichever callbacks
 * were set. A callback that was never set is simply skipped. The setters return this, so they can
 * be chained after init, which also returns a Wrapper.
 */
package com.yz.live.pushwrapper.aciton;

import android.app.Application;

import com.yz.live.basicres.pushnotification.LiveNotificationBean;

public abstract class Wrapper {

    public RegisterCallback registerCallback;
    public MsgArrivedCallback msgArrivedCallback;

    public Wrapper setRegisterCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
        return this;
    }

    public void notifyRegister(String type, String registerToken) {
        // The field is read once into a local, so a reset to null between the check and the call
        // cannot throw.
        RegisterCallback registerCallback = this.registerCallback;
        if (registerCallback != null) {
            registerCallback.onRegister(type, registerToken);
        }
    }

    public Wrapper setMsgArrivedCallback(MsgArrivedCallback msgArrivedCallback) {
        this.msgArrivedCallback = msgArrivedCallback;
        return this;
    }

    public void notifyMsgArrived(LiveNotificationBean liveNotificationBean) {
        MsgArrivedCallback msgArrivedCallback = this.msgArrivedCallback;
        if (msgArrivedCallback != null) {
            msgArrivedCallback.onMsgArrived(liveNotificationBean);
        }
    }

    /**
     * 初始化
     */
    public abstract Wrapper init(Application applicationContext);

    public abstract void subscribe(int... bizType);


    public abstract void setEnabled(boolean enabled);
}
