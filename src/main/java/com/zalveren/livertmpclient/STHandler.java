/*
 * Shows activation tips: on message 104 it reads the active time from the attached display and
 * passes it to the caller-supplied IActiveTip.
 */
package com.zalveren.livertmpclient;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread;

public class STHandler extends Handler {
    CameraDisplayDoubleInputMultithread display;

    //定义一个接口，让使用侧来确定如何显示提示信息
    public void setActiveTip(IActiveTip activeTip) {
        this.activeTip = activeTip;
    }

    IActiveTip activeTip;

    @Override
    public void handleMessage(@NonNull Message msg) {
        // setDisplay must have been called before a 104 arrives. activeTip may be null, in which
        // case the time is read and discarded.
        if (msg.what == 104){
            long time = display.getActiveTime();
            if (activeTip != null){
                activeTip.showActiveTips(time);
            }
        }
    }
    public void setDisplay(CameraDisplayDoubleInputMultithread display){
        this.display = display;
    }
}
