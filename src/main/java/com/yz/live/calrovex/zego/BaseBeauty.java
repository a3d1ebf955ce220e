package com.yz.live.calrovex.zego;

/**
 * What the beauty settings can ask of the video filter that beautifies the published camera
 * picture: stickers, camera, and the face and filter strengths.
 */
public interface BaseBeauty {

    void changeSticker(String sticker);

    void enableSticker(boolean enable);

    void switchCamera();

    void switchMirror(boolean isNeedMirror);

    void switchLight(boolean isLightOn);

    void setmSetfps(int fps);

    boolean isFrontCamera();

    void setBeautyParam(int type, float val);

    void setCheekThin(float val);

    void setEnlargeEye(float val);

    void setBlurLevel(float val);

    void setRedLevel(float val);

    void setColorLevel(float val);

    void setFilterStrength(float strength);

    void setFilterStyle(String dirName);
}
