/*
 * Models the login stage with empty hooks: entering it schedules nothing, it handles no messages,
 * and nextStatus returns null, so no stage is named after it.
 */
package cn.brivovia.im.sdk.state.testlifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.state.lifecycle.StatusLifecycle;

public class TestLoginStatus extends StatusLifecycle{
    @Override
    public void reset() {

    }

    @Override
    public void enter(IMClient client) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public StatusLifecycle nextStatus() {
        return null;
    }

    @Override
    public void cleanup(IMClient client) {

    }

    @Override
    public void transferState(IMClient client, String event) {

    }
}
