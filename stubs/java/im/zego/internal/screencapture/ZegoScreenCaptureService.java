// Stand-in for the Zego SDK's ZegoScreenCaptureService (im.zego.internal.screencapture), which Maven
// Central does not serve: the service ZegoScreenCaptureManager binds while the screen is captured.
// Binding is all it offers.
package im.zego.internal.screencapture;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ZegoScreenCaptureService extends Service {
    public final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
