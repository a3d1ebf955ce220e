package com.yz.live.calrovex.ui.stEffect;

/**
 * Receives the beauty panel's slider and filter choices; STBeautySettingDialog implements it to
 * apply each change.
 */
public interface SenceBeautyCallBack {
    public void setBeautyParam(int index, float value);

    public void setFilterStrength(float strength);

    public void setFilterStyle(String modelPath, String filterName);
}
