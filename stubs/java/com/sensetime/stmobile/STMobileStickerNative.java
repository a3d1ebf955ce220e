// Stand-in for SenseTime STMobile's STMobileStickerNative (com.sensetime.stmobile), which Maven
// Central does not serve: the sticker engine. The licence being refused, no instance is made, no
// sticker is loaded and nothing is processed.
package com.sensetime.stmobile;

import android.content.Context;
import com.sensetime.stmobile.model.STAnimalFace;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STStickerInputParams;

public class STMobileStickerNative {
    public int createInstance(Context context) {
        return STCommon.ST_E_INVALID_AUTH;
    }

    public int changeSticker(String path) {
        return STCommon.ST_E_HANDLE;
    }

    public int addSticker(String path) {
        return STCommon.ST_E_HANDLE;
    }

    public int removeSticker(int packageId) {
        return STCommon.ST_E_HANDLE;
    }

    public void removeAllStickers() {
    }

    public int getNeededInputParams() {
        return 0;
    }

    public long getTriggerAction() {
        return 0;
    }

    public int processTextureBoth(int textureIn, STHumanAction humanAction, int rotate, int frontStickerRotate,
                                  int width, int height, boolean needsMirroring, STStickerInputParams inputEvent,
                                  STAnimalFace[] animalFaces, int animalFaceCount, int textureOut) {
        return STCommon.ST_E_HANDLE;
    }

    public void destroyInstance() {
    }
}
