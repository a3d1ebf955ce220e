package com.yz.live.bytedance.library;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

/**
 * The device's turn, which the effect engine needs to find faces upright.
 */
public class OrientationSensor {

    /**
     * Read from the rotation of the default display.
     */
    public static BytedEffectConstants.Rotation getRotation() {
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_90;
            case Surface.ROTATION_180:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_180;
            case Surface.ROTATION_270:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_270;
            default:
                return BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0;
        }
    }
}
