// Stand-in for SenseTime STMobile's STMobileHumanActionNative (com.sensetime.stmobile), which
// Maven Central does not serve: face and body detection. The licence being refused, no instance is
// made and nothing is detected.
package com.sensetime.stmobile;

import android.content.res.AssetManager;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobileFaceInfo;

public class STMobileHumanActionNative {
    public int createInstanceFromAssetFile(String assetModelPath, int config, AssetManager assetManager) {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public int setParam(int type, float value) {
        return STCommon.ST_E_HANDLE;
    }

    /** Returns null: there is no detection without an instance. */
    public STHumanAction humanActionDetect(byte[] imageData, int imageFormat, long detectConfig, int rotate,
                                           int imageWidth, int imageHeight) {
        return null;
    }

    public float getFaceDistance(STMobileFaceInfo face, int rotate, int width, int height, float fov) {
        return 0;
    }

    public int reset() {
        return STCommon.ST_E_HANDLE;
    }

    public void destroyInstance() {
    }
}
