/*
 * Declares the operations the voice room screen exposes: RTMP container access, per-direction
 * participant surfaces and volume, channel entry, and error dialogs.
 */
package com.yz.live.calrovex.audio.evbero.mvp;

import android.view.View;
import android.view.ViewGroup;

import com.yz.live.basicres.BaseView;

public interface EvbeRoView extends BaseView {

    ViewGroup getRtmpContainer();

    View getRtmpOver();

    void addParticipantSurfaceView(int direction);

    void removeParticipantSurfaceView(int direction);

    void onEnterChannel(int uid);

    void changeVolumeLevel(int direction, int volume);

    void showErrorDialog(String errorMessage);
}
