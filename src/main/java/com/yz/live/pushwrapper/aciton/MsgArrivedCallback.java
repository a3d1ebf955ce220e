/*
 * Receives the live-room bean that Wrapper.notifyMsgArrived forwards when a push arrives.
 */
package com.yz.live.pushwrapper.aciton;

import com.yz.live.basicres.pushnotification.LiveNotificationBean;

public interface MsgArrivedCallback {
    void onMsgArrived(LiveNotificationBean liveNotificationBean);
}
