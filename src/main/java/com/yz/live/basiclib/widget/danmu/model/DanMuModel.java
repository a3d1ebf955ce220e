package com.yz.live.basiclib.widget.danmu.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.yz.live.basiclib.widget.danmu.view.OnDanMuTouchCallBackListener;

/**
 * One danmu as DanMuView draws it, from left to right: the background (and stroke) behind it all,
 * the head frame with the avatar in it, nickname above text, then the level, badge and
 * all-room-barrage images, the jump button and the tail; bling images mark both ends. Sizes are
 * pixels. x and laneIndex are DanMuView's placement.
 */
public class DanMuModel {
    public int displayType;
    public int priority;
    public boolean touchEnable;
    public OnDanMuTouchCallBackListener onDanMuTouchCallBackListener;

    public int rank;
    public int marginLeft;
    public int extraWidth;
    public Drawable background;
    public Drawable strokeDrawable;

    public Bitmap headFrameBitmap;
    public Bitmap avatarBitmap;
    public int avatarWidth;
    public int avatarHeight;
    public int avatarOffsetX;
    public int avatarOffsetY;

    public String nickname;
    public int nicknameColor;
    public int nicknameTextSize;
    public int nicknameMarginLeft;

    public String text;
    public int textColor;
    public int textSize;
    public int textMarginLeft;

    public Bitmap levelBitmap;
    public Bitmap badgeBitmap;
    public Bitmap tailBitmap;
    public Bitmap blingBitmap;
    public Bitmap blingEndBitmap;

    public Bitmap allBarrageBitmap;
    public int allBarrageWidth;
    public int allBarrageHeight;
    public int allBarrageMargin;

    public long jumpId;
    public String jumpText;
    public int jumpWidth;
    public int jumpHeight;
    public int jumpMargin;
    public int jumpTextSize;
    public Drawable jumpBackground;

    public float x;
    public int laneIndex;
    public int width;
    public int height;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void enableTouch(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setOnDanMuTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        this.onDanMuTouchCallBackListener = listener;
    }
}
