/*
 * Scripts which lifecycle stage fails: currentFlow picks a scenario, and each scripted stage reads
 * its own slot (token 0, gate 1, server 2, certify 3). Stages call advanceFlow on failure, so runs
 * step through flows 1 to 4 and then the all-success flow.
 */
package cn.brivovia.im.sdk.state.testlifecycle;

import com.tencent.mars.xlog.Log;

public class TestFlow {

    public static int currentFlow = 1;

    public static boolean[] getFlowResults() {
        if (currentFlow == 1) {
            return tokenFailFlow();
        } else if (currentFlow == 2) {
            return gateFailFlow();
        } else if (currentFlow == 3) {
            return serverFailFlow();
        } else if (currentFlow == 4) {
            return certifyFailFlow();
        } else {
            Log.d("屠龙宝刀", "当前是 成功流程");
            // Reaching the success flow resets currentFlow to 1, so the next read starts the
            // token-failure scenario again.
            currentFlow = 1;
            return new boolean[]{true, true, true, true, true};
        }

    }

    public static boolean[] tokenFailFlow() {
        Log.d("屠龙宝刀", "当前是token 失败流程");
        return new boolean[]{false, true, true, true};
    }

    public static boolean[] gateFailFlow() {
        Log.d("屠龙宝刀", "当前是gate 失败流程");
        return new boolean[]{true, false, true, true};
    }

    public static boolean[] serverFailFlow() {
        Log.d("屠龙宝刀", "当前是服务连接 失败流程");
        return new boolean[]{true, true, false, true};
    }

    public static boolean[] certifyFailFlow() {
        Log.d("屠龙宝刀", "当前是认证 失败流程");
        return new boolean[]{true, true, true, false};
    }

    public static void advanceFlow() {
        currentFlow++;
    }
}
