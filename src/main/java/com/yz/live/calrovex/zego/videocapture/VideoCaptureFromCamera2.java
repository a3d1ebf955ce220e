package com.yz.live.calrovex.zego.videocapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.yz.live.basicres.event.ByteDanceResourceCopyCompletedEvent;
import com.yz.live.bytedance.core.v4.EffectHelper;
import com.yz.live.bytedance.core.v4.effect.EffectManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera as the SDK's external capture device while the effects are on: the beauty, filter and
 * sticker settings go to its EffectHelper on the capture thread (doTask), and the stickers the
 * anchor places on the picture are kept here by id with their place on it.
 */
public class VideoCaptureFromCamera2 extends ZegoVideoCaptureDevice {

    public final Context context;
    public Client client;
    public HandlerThread thread;
    public Handler handler;
    public EffectHelper effectHelper;
    public boolean frontCam = true;
    public boolean torchOn;
    public boolean previewing;
    public boolean capturing;
    public View view;
    public final Map<String, Bitmap> bitmaps = new HashMap<>();
    public final Map<String, Rect> bitmapPositions = new HashMap<>();

    public VideoCaptureFromCamera2(Context context) {
        this.context = context;
    }

    @Override
    public void allocateAndStart(Client client) {
        this.client = client;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        effectHelper = new EffectHelper(context, EffectManager.EffectType.PREVIEW);
        thread = new HandlerThread("video-capture");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Until the effect resources are unzipped, onReceiveResourceDownloadedEvent does this later.
        if (ResUnZipPresenter.getInstance().isUnzipped()) {
            handler.post(this::initEffectHelper);
        }
    }

    private void initEffectHelper() {
        EffectHelper helper = effectHelper;
        if (helper == null) {
            return;
        }
        helper.init();
        helper.recoverStatus();
    }

    @Override
    public void stopAndDeAllocate() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (effectHelper != null) {
            final EffectHelper helper = effectHelper;
            effectHelper = null;
            if (handler != null) {
                // Destroyed on the capture thread, after any pending init there.
                handler.post(helper::destroy);
            } else {
                helper.destroy();
            }
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
        if (client != null) {
            client.destroy();
            client = null;
        }
    }

    @Override
    public int startPreview() {
        previewing = true;
        return 0;
    }

    @Override
    public int stopPreview() {
        previewing = false;
        return 0;
    }

    @Override
    public int startCapture() {
        capturing = true;
        return 0;
    }

    @Override
    public int stopCapture() {
        capturing = false;
        return 0;
    }

    @Override
    public int setFrontCam(int frontCam) {
        this.frontCam = frontCam == 1;
        return 0;
    }

    @Override
    public int setView(View view) {
        this.view = view;
        return 0;
    }

    @Override
    public int enableTorch(boolean enable) {
        torchOn = enable;
        return 0;
    }

    /**
     * The task is dropped once the capture has stopped.
     */
    public void doTask(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public EffectHelper getEffectHelper() {
        return effectHelper;
    }

    public void setBitmap(String id, Bitmap bitmap) {
        bitmaps.put(id, bitmap);
    }

    public void changeBitmapPos(String id, Rect bounds) {
        bitmapPositions.put(id, new Rect(bounds));
    }

    public void deleteBitmap(String id) {
        bitmaps.remove(id);
        bitmapPositions.remove(id);
    }

    public boolean containsBitmap(String id) {
        return bitmaps.containsKey(id);
    }

    @Subscribe
    public void onReceiveResourceDownloadedEvent(ByteDanceResourceCopyCompletedEvent event) {
        doTask(() -> {
            if (effectHelper != null && ResUnZipPresenter.getInstance().isUnzipped()) {
                initEffectHelper();
            }
        });
    }
}
