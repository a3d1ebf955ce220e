// Stand-in for EasyProtector's EasyProtectorLib (com.lahm.library), which Maven Central does not
// serve. Tells an emulator from a device by the build properties that emulators set, and reports
// what it saw to the callback.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

public final class EasyProtectorLib {
    private EasyProtectorLib() {
    }

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        String info = "fingerprint=" + Build.FINGERPRINT + ", model=" + Build.MODEL + ", hardware="
                + Build.HARDWARE + ", product=" + Build.PRODUCT;
        String seen = info.toLowerCase();
        boolean emulator = seen.contains("generic") || seen.contains("emulator") || seen.contains("goldfish")
                || seen.contains("ranchu") || seen.contains("vbox") || seen.contains("sdk_gphone");
        if (callback != null) {
            callback.findEmulator(info);
        }
        return emulator;
    }
}
