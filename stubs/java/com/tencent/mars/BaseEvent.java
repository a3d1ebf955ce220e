// Stand-in for Tencent Mars (com.tencent.mars:mars-*, not on Maven Central): BaseEvent, only the
// network change receiver the app registers. A network change makes the stand-in long link dial
// again at once when it is down.
package com.tencent.mars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.sample.wrapper.service.MarsServiceNative;

public class BaseEvent {

    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MarsServiceNative.onNetworkChange();
        }
    }
}
