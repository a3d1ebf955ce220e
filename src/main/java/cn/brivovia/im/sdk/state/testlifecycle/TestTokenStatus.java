/*
 * Simulates the token stage. It reads slot 0 of TestFlow's results 5000 ms after entry and calls
 * advance on true. On false it moves TestFlow to its next scenario and calls fail. Like
 * TokenStatus, it names the shared gate stage as its successor.
 */
package cn.brivovia.im.sdk.state.testlifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.state.lifecycle.StatusLifecycle;
import cn.brivovia.im.sdk.state.lifecycle.StatusPool;

import com.tencent.mars.xlog.Log;

public class TestTokenStatus extends StatusLifecycle {

    @Override
    public void reset() {

    }

    @Override
    public void enter(final IMClient client) {
        client.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // In flow 1 this slot is false, so the first run fails here and switches TestFlow
                // to the gate-failure scenario.
                if (TestFlow.getFlowResults()[0]) {
                    Log.d("屠龙宝刀", "token 成功");
                    advance(client);
                } else {
                    TestFlow.advanceFlow();
                    fail(client, "token 失败");
                }
            }
        }, 5000);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getGateStatus();
    }

    @Override
    public void cleanup(IMClient client) {

    }

    @Override
    public void transferState(IMClient client, String event) {

    }
}
