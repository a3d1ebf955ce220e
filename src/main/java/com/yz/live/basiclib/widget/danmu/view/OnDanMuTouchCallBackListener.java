package com.yz.live.basiclib.widget.danmu.view;

import com.yz.live.basiclib.widget.danmu.model.DanMuModel;

/**
 * Told when a touchable danmu is tapped.
 */
public interface OnDanMuTouchCallBackListener {
    void callBack(DanMuModel danMuModel);
}
