// Stand-in for SenseTime STMobile's STMobileAvatarNative (com.sensetime.stmobile), which Maven
// Central does not serve: avatar expressions. The licence being refused, nothing is detected.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STMobileFaceInfo;

public class STMobileAvatarNative {
    public int avatarExpressionDetect(int rotation, int width, int height, STMobileFaceInfo faceInfo, float[] expressionOut) {
        return STCommon.ST_E_HANDLE;
    }
}
