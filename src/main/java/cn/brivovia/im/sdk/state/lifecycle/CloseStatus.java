/*
 * Terminal state that LoginStatus advances to on logout. Every callback does nothing, and
 * nextStatus returns null, so no stage follows it.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;

public class CloseStatus extends StatusLifecycle {
    @Override
    public StatusLifecycle nextStatus() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void cleanup(IMClient imClient) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void transferState( IMClient imClient, String state) {

    }

    @Override
    public void enter(IMClient imClient) {

    }
}
