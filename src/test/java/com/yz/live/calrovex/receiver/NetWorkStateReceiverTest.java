package com.yz.live.calrovex.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yz.live.basicres.BaseApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The network-state receiver, registered by the manifest, hears the system's connectivity change
 * and follows the network in use: wifi first, then mobile, then none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetWorkStateReceiverTest {

    @Test
    public void followsTheNetworkInUse() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(change);
        assertEquals(1, receivers.size());
        NetWorkStateReceiver receiver = (NetWorkStateReceiver) receivers.get(0);
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));

        connect(connectivity, true, true);
        app.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertEquals(0, receiver.networkType);

        connect(connectivity, false, true);
        app.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertEquals(1, receiver.networkType);

        connect(connectivity, false, false);
        app.sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertEquals(-1, receiver.networkType);
    }

    private static void connect(ShadowConnectivityManager connectivity, boolean wifi, boolean mobile) {
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
    }

    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
