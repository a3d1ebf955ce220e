// Stand-in for SenseTime STMobile's STStickerInputParams (com.sensetime.stmobile.model), which Maven
// Central does not serve: the device pose and touch state handed to the sticker engine.
package com.sensetime.stmobile.model;

public class STStickerInputParams {
    public final float[] cameraQuaternion;
    public final boolean isFrontCamera;
    public final int customEvent;

    public STStickerInputParams(float[] cameraQuaternion, boolean isFrontCamera, int customEvent) {
        this.cameraQuaternion = cameraQuaternion;
        this.isFrontCamera = isFrontCamera;
        this.customEvent = customEvent;
    }
}
