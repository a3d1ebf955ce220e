/*
 * Simulates the server-connection stage. It reads slot 2 of TestFlow's current results 5000 ms
 * after entry and calls advance on true. On false it moves TestFlow to its next scenario before
 * calling fail. Its successor is the shared certify stage.
 */
package cn.brivovia.im.sdk.state.testlifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.state.lifecycle.StatusLifecycle;
import cn.brivovia.im.sdk.state.lifecycle.StatusPool;

import com.tencent.mars.xlog.Log;

public class TestServerStatus extends StatusLifecycle {

    @Override
    public void reset() {

    }

    @Override
    public void enter(final IMClient client) {
        // A new Runnable is posted on each entry, and with reset and cleanup empty the stage keeps
        // no state of its own between entries.
        client.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TestFlow.getFlowResults()[2]) {
                    Log.d("屠龙宝刀", "server 成功");
                    advance(client);
                } else {
                    TestFlow.advanceFlow();
                    fail(client, "server 失败");
                }
            }
        }, 5000);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getCertifyStatus();
    }

    @Override
    public void cleanup(IMClient client) {

    }

    @Override
    public void transferState(IMClient client, String event) {

    }
}
