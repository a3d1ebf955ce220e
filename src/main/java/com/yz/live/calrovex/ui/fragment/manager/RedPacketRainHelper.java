/*
 * Runs the red-packet rain overlay in the room view and claims a reward when a falling packet is
 * tapped. startRain sizes the packets to the room view's height, deferring with post until layout
 * gives a height, then starts the rain. A packet tap calls receiveRedPacketRain for the room, and
 * the requesting flag lets only one call run at a time. Code 0 shows the award dialog with the
 * data and code 1 with null, both stopping the rain; other codes only toast when isAppEnabled.
 * release disposes the request and drops the callback and the rain view.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RedPacketRainAwardBean;
import com.yz.live.calrovex.listener.BaseRoomCallback;
import com.yz.live.calrovex.ui.widget.RedPacketRain;
import com.yz.live.calrovex.ui.widget.RedPacketRainAwardDialog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class RedPacketRainHelper {

    public BaseRoomCallback roomCallback;
    public RedPacketRain redPacketRain;
    public Disposable requestDisposable;
    /**
     * Set before each request and cleared in both the success and error consumers; while it is
     * true, further taps are ignored.
     */
    public boolean requesting;

    public RedPacketRainHelper(@NonNull BaseRoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        redPacketRain = roomCallback.getView().findViewById(R.id.red_packet_rain);
        redPacketRain.setOnRedPacketClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRedPacketRain();
            }
        });
    }

    private void stopRain() {
        if (redPacketRain != null) {
            redPacketRain.stopRain();
        }
    }

    private void requestRedPacketRain() {
        if (requesting) return;
        requesting = true;
        requestDisposable = ServiceFactory.createService(LiveApiService.class).receiveRedPacketRain(roomCallback.getRoomId())
                .compose(new SchedulerTransformer())
                .subscribe(new Consumer<BaseResponse<RedPacketRainAwardBean>>() {
                    @Override
                    public void accept(BaseResponse<RedPacketRainAwardBean> response) throws Exception {
                        requesting = false;
                        if (response.code == 0) {
                            showAwardDialog(response.data);
                        } else if (response.code == 1) {
                            showAwardDialog(null);
                        } else {
                            if (BaseApplication.isAppEnabled()) {
                                ToastUtils.showShort(response.data.title);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only clears the flag; the rain keeps running and nothing is
                        // shown.
                        requesting = false;
                    }
                });
    }

    private void showAwardDialog(RedPacketRainAwardBean bean) {
        RedPacketRainAwardDialog.newInstance(bean)
                .showDialog(roomCallback.getChildFragmentManager());

        // Runs after the dialog is shown, for both code 0 and code 1.
        stopRain();
    }

    public void startRain(long duration) {
        int height = roomCallback.getView().getHeight();
        // Height is 0 before the first layout; the posted runnable reads it again after layout.
        if (height == 0) {
            // The view is not laid out yet, wait for its height
            roomCallback.getView().post(new Runnable() {
                @Override
                public void run() {
                    // release nulls roomCallback and redPacketRain together, so this check skips
                    // starting if release ran first.
                    if (roomCallback != null) {
                        redPacketRain.setupPackets(roomCallback.getView().getHeight());
                        redPacketRain.startRain(duration);
                    }
                }
            });
            return;
        }
        redPacketRain.setupPackets(height);
        redPacketRain.startRain(duration);
    }

    public void release() {
        if (requestDisposable != null) {
            // Disposing drops a pending result so its consumers never run after release; the
            // requesting flag is left as it was.
            requestDisposable.dispose();
            requestDisposable = null;
        }
        roomCallback = null;
        stopRain();
        redPacketRain = null;
    }


}
