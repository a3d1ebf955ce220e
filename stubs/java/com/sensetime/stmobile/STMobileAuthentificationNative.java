// Stand-in for SenseTime STMobile's STMobileAuthentificationNative (com.sensetime.stmobile), which
// Maven Central does not serve. There is no SenseTime licence server here: every licence is
// refused. No activation code is issued, and checking a code answers ST_E_INVALID_AUTH.
package com.sensetime.stmobile;

import android.content.Context;

public final class STMobileAuthentificationNative {
    private STMobileAuthentificationNative() {
    }

    public static int checkActiveCodeFromBuffer(Context context, String licenseBuffer, int licenseSize,
                                                String activationCode, int activationCodeSize) {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public static String generateActiveCodeFromBuffer(Context context, String licenseBuffer, int licenseSize) {
        return null;
    }

    public static String generateActiveCodeFromBufferOnline(Context context, String licenseBuffer, int licenseSize) {
        return null;
    }
}
