/*
 * A video filter that takes camera frames through an external-OES SurfaceTexture, runs them
 * through the effect SDK on a private GL thread, and draws the result into a Surface built on the
 * client's SurfaceTexture. allocateAndStart builds the thread, two EGL contexts and the input
 * texture, and blocks until they exist. dequeueInputBuffer rebinds the output surface on each size
 * change. onFrameAvailable then copies, processes and swaps each frame. Beauty settings come
 * either from values stored in Hawk or, when none are stored, from a server request. Both paths
 * are applied once the effect helper reports it is initialized. stopAndDeAllocate tears everything
 * down on the same thread before quitting it.
 */
package com.yz.live.calrovex.zego.videofilter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BeautyBean;
import com.yz.live.basicres.event.ByteDanceResourceCopyCompletedEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.core.v4.EffectHelper;
import com.yz.live.bytedance.core.v4.effect.EffectInterface;
import com.yz.live.bytedance.core.v4.effect.EffectManager;
import com.yz.live.bytedance.library.OrientationSensor;
import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectBackup;
import com.yz.live.bytedance.presenter.ItemGetPresenter;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.bytedance.utils.AppUtils;
import com.zego.zegoavkit2.screencapture.ve_gl.EglBase;
import com.zego.zegoavkit2.screencapture.ve_gl.EglBase14;
import com.zego.zegoavkit2.screencapture.ve_gl.GlRectDrawer;
import com.zego.zegoavkit2.screencapture.ve_gl.GlUtil;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基于SurfaceTexture的video filter，使用特效SDK处理视频帧
 */
public class VideoFilterSurfaceTextureDemo3 extends ZegoVideoFilter
        implements SurfaceTexture.OnFrameAvailableListener, EffectInterface.OnEffectListener {
    public Context mContext;
    public Client mClient = null;
    public HandlerThread mThread = null;
    /**
     * Volatile because it is read from caller threads (doTask, onEffectInitialized, the event
     * handler) and set to null by stopAndDeAllocate; a null handler makes those callers drop their
     * work.
     */
    public volatile Handler mHandler = null;

    /**
     * Off-screen context that owns the input OES texture; mEglContext shares its objects so the
     * texture can be used there.
     */
    public EglBase mDummyContext = null;
    public EglBase mEglContext = null;
    //帧原始宽高
    public int mInputWidth = 0;
    public int mInputHeight = 0;
    //帧输出的宽高，这里都赋值成inputWidth, inputHeight
    public int mOutputWidth = 0;
    public int mOutputHeight = 0;

    public SurfaceTexture mInputSurfaceTexture = null;
    public int mInputTextureId = 0;
    /**
     * Zero means no texture is attached to the input SurfaceTexture yet; onFrameAvailable creates
     * and attaches one lazily, and setOutputSurface and release reset it to zero.
     */
    public int mCopyTextureId = 0;
    public Surface mOutputSurface = null;
    public boolean mIsEgl14 = false;

    public GlRectDrawer mDrawer = null;
    public float[] transformationMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Set on the GL thread at the start of stopAndDeAllocate so frame callbacks still queued after
     * teardown return without touching released GL objects.
     */
    public volatile boolean mIsPaused = false;

    public EffectHelper mEffectHelper;

    /**
     * Holds the SDK's output texture for the last frame; -1 means processing returned no texture,
     * and drawing is then skipped.
     */
    public volatile int mDstTexture = -1;

    /**
     * 获取美颜
     */
    private void getBeauty() {
        // The request result is handled on the GL thread through doTask, so it is dropped if the
        // filter has already stopped.
        ServiceFactory.createService(CommonApiService.class).getBeauty(YzUserManager.getUid(), 0)
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<BeautyBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCatchNext(BeautyBean beautyBean) {
                        doTask(() -> {
                        if (beautyBean != null && mEffectHelper != null) {
                            List<BeautyBean.BeautyItem> beautyList = beautyBean.getBeautyList();
                            if (beautyList != null && beautyList.size() > 0) {
                                ItemGetPresenter presenter = new ItemGetPresenter();
                                List<String> nodeList = new ArrayList<>();
                                for (int i = 0; i < beautyList.size(); i++) {
                                    BeautyBean.BeautyItem beautyItem = beautyList.get(i);
                                    // Several items can share one node path, so the list keeps
                                    // each path once while every item's value is still applied.
                                    if (!nodeList.contains(beautyItem.getNode())) {
                                        nodeList.add(beautyItem.getNode());
                                    }
                                    ComposerNode node = presenter.getComposerNode(beautyItem);
                                    node.setValue(beautyItem.getValue());
                                    mEffectHelper.updateComposeNode(node, true);
                                }
                                final String[] nodeArrays = nodeList.toArray(new String[nodeList.size()]);
                                mEffectHelper.setComposeNodes(nodeArrays);
                            }
                            mEffectHelper.setFilter(TextUtils.isEmpty(beautyBean.getFilterPath())
                                    ? "" : beautyBean.getFilterPath());
                            // A progress of 0 or below falls back to 0.5, so an unset value never
                            // turns the filter fully off.
                            mEffectHelper.updateFilterIntensity(
                                    beautyBean.getFilterProgress() > 0.0F ? beautyBean.getFilterProgress() : 0.5F);
                        }
                        });
                    }
                });
    }

    /**
     * Runs on the GL thread after the SDK reports it is initialized. The server is asked only when
     * all three stored values are missing. Otherwise the stored state is applied, with a built-in
     * set of composer nodes used when only the node list is missing.
     */
    private void initBeauty() {
        mEffectHelper.setEffectOn(true);
        String[] composers = Hawk.get("key_composer_nodes");
        EffectBackup effectBackup = Hawk.get("key_effect_backup");
        String nodesStr = Hawk.get("key_nodes", "");
        if (composers == null && effectBackup == null && TextUtils.isEmpty(nodesStr)) {
            getBeauty();
        } else {
            if (composers == null) {
                composers = new String[]{
                        "beauty_Android_live",
                        "reshape_live",
                        "beauty_4Items",
                };
            }
            final String[] nodes = composers;
            mEffectHelper.setComposeNodes(nodes);
            if (effectBackup != null) {
                String sticker = effectBackup.getSticker();
                sticker = TextUtils.isEmpty(sticker) ? "" : sticker;
                mEffectHelper.setSticker(sticker);
                String filter = effectBackup.getFilterPath();
                filter = TextUtils.isEmpty(filter) ? "" : filter;
                mEffectHelper.setFilter(filter);
                Float intensity = effectBackup.getFilterIntensity();
                // A missing stored intensity defaults to 0.5, the same fallback used for server
                // settings.
                intensity = intensity == null ? 0.5F
                        : intensity;
                mEffectHelper.updateFilterIntensity(intensity);
            }
            if (!TextUtils.isEmpty(nodesStr)) {
                // The stored JSON is a list of nodes with their values; each is pushed into the
                // helper individually after the node set is in place.
                List<ComposerNode> tempList = new Gson().fromJson(nodesStr,
                        new TypeToken<List<ComposerNode>>() {
                        }.getType());
                for (ComposerNode node : tempList) {
                    mEffectHelper.updateComposeNode(node, true);
                }
            }
        }
    }

    public VideoFilterSurfaceTextureDemo3(Context context) {
        this.mContext = context;
    }

    @Override
    public int supportBufferType() {
        // Tells the Zego SDK which buffer mode this filter uses; in this mode frames arrive
        // through getSurfaceTexture rather than through input buffers.
        return 8;
    }

    @Override
    public void allocateAndStart(ZegoVideoFilter.Client client) {
        // Registration is guarded because the filter can be started again after a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mEffectHelper = new EffectHelper(mContext, EffectManager.EffectType.PREVIEW);
        mEffectHelper.setOnEffectListener(this);

        mClient = client;
        mThread = new HandlerThread("video-filter");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        mInputWidth = 0;
        mInputHeight = 0;

        // The caller blocks until the GL thread has built the contexts and textures, so
        // getSurfaceTexture returns a usable texture right after this method returns. An interrupt
        // only prints the trace and continues without waiting.
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //特效功能初始化
                if (ResUnZipPresenter.getInstance().isUnzipped()) {
                    // If resources are not unpacked yet, initialization is deferred to
                    // onReceiveResourceDownloadedEvent.
                    initEffectHelper();
                }
                //创建egl的 dummy context，用于后面创建真正的egl context
                mDummyContext = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER);
                try {
                    // 创建pbufferSurface，是因为在makeCurrent时需要传入surface，pbufferSurface是一种离屏surface，不进行显示
                    mDummyContext.createDummyPbufferSurface();
                    mDummyContext.makeCurrent();
                } catch (RuntimeException e) {
                    //创建 dummy pbuffer surface失败，就释放前面创建的surface
                    mDummyContext.releaseSurface();
                    // The exception is rethrown on the GL thread, so the latch is never counted
                    // down and the caller stays blocked.
                    throw e;
                }
                mInputTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
                mInputSurfaceTexture.setOnFrameAvailableListener(VideoFilterSurfaceTextureDemo3.this);
                //因为在onFrameAvailable时需要重新绑定GL context，所以这里要先detach
                mInputSurfaceTexture.detachFromGLContext();
                //创建egl的 context，share context为上面创建的 dummy context
                mEglContext = EglBase.create(mDummyContext.getEglBaseContext(), EglBase.CONFIG_RECORDABLE);
                //判断当前是否支持 EGL14
                mIsEgl14 = EglBase14.isEGL14Supported();
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mIsPaused = false;
    }

    @Override
    public void stopAndDeAllocate() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // All GL teardown runs on the GL thread, where the contexts were created, and the caller
        // waits for it before the thread is quit.
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsPaused = true;
                EffectHelper effectHelper = mEffectHelper;
                if (effectHelper != null) {
                    // The SDK destroy needs a current context; one exists only after
                    // dequeueInputBuffer has attached an output surface.
                    if (mEglContext.hasSurface()) {
                        mEglContext.makeCurrent();
                    }
                    effectHelper.setOnEffectListener(null);
                    effectHelper.destroy();
                    mEffectHelper = null;
                }
                release();
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared only after the latch, so every task queued earlier has already run; later doTask
        // calls are ignored.
        mHandler = null;
        mThread.quit();
        mThread = null;
        mClient.destroy();
        mClient = null;
        mIsPaused = true;
    }

    @Override
    public ByteBuffer getInputBuffer(int i) {
        return null;
    }

    // width: 帧的宽
    // height: 帧的高
    // stride: 一行的byte数
    @Override
    public int dequeueInputBuffer(int width, int height, int stride) {
        // Only tightly packed 4-byte pixels are accepted, e.g. width 720 needs stride 2880; any
        // other layout is rejected with -1.
        if (stride != width * 4) {
            return -1;
        }
        //如果帧的宽高有变化，重新设置输出surface
        if (mInputWidth != width || mInputHeight != height) {
            // The client is asked first, and a failure leaves the stored size unchanged so the
            // next call retries.
            if (mClient.dequeueInputBuffer(width, height, stride) < 0) {
                return -1;
            }
            mInputWidth = width;
            mInputHeight = height;

            //获取client的 surface texture
            final SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
            final CountDownLatch barrier = new CountDownLatch(1);
            //在GL线程上设置输出surface
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Output size is set to the input size, so the processed frame keeps the
                    // camera dimensions.
                    setOutputSurface(surfaceTexture, width, height);
                    barrier.countDown();
                }
            });
            try {
                barrier.await();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A size that has not changed needs no work; 0 reports success.
        return 0;
    }

    @Override
    public void queueInputBuffer(int index, int width, int height, int stride, long timestamp_ns) {
    }

    @Override
    public void onProcessCallback(int textureId, int width, int height, long timestamp_ns) {
    }

    /**
     * Posts work to the GL thread; the work is silently dropped before start or after stop.
     */
    public void doTask(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public EffectHelper getEffectHelper() {
        return mEffectHelper;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    @Override
    public void onEffectInitialized() {
        if (mHandler != null) {
            // Beauty setup is posted rather than run inline, so it executes on the GL thread
            // whatever thread reported initialization.
            mHandler.post(this::initBeauty);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mIsPaused) {
            // 在调用stopAndDeAllocate()返回后，可能还有些事件没有处理完，这里需要判断一下，如果为true，直接return
            return;
        }
        //绑定当前egl context
        mEglContext.makeCurrent();
        if (mDrawer == null) {
            //创建opengl纹理绘制对象
            mDrawer = new GlRectDrawer();
        }
        // The copy texture is recreated after every output surface change, because
        // setOutputSurface deletes it together with the old surface.
        if (mCopyTextureId == 0) {
            // 该texture用于接收 surface texture 的内容
            mCopyTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            surfaceTexture.attachToGLContext(mCopyTextureId);
        }
        //更新surface texture，内部会将surface texture的内容会copy到调用 attachToGLContext 时传进去的 texture里
        surfaceTexture.updateTexImage();
        long timestamp = surfaceTexture.getTimestamp();
        //清空背景
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The sensor rotation tells the SDK how the frame is oriented; a fixed-orientation app
        // always passes zero rotation.
        BytedEffectConstants.Rotation sensorRotation = OrientationSensor.getRotation();
        //方向固定时不做旋转
        BytedEffectConstants.Rotation rotation = AppUtils.isFixedOrientation(mContext)
                ? BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0 : sensorRotation;

        //在这里使用SDK的接口处理收到的原视频帧，处理完返回一个OpenGL 2D纹理
        mDstTexture = mEffectHelper.processTexture(mCopyTextureId,
                BytedEffectConstants.TextureFormat.Texture_Oes,
                mOutputWidth,
                mOutputHeight,
                0,
                false,
                rotation,
                timestamp);
        // When processing fails, nothing is drawn but the buffer is still swapped, so the client
        // still gets a frame.
        if (mDstTexture != -1) {
            mEffectHelper.drawFrame(mDstTexture,
                    BytedEffectConstants.TextureFormat.Texure2D,
                    mOutputWidth,
                    mOutputHeight,
                    180,
                    true,
                    false);
        }

        //交换前后帧
        if (mIsEgl14) {
            ((EglBase14) mEglContext).swapBuffers(timestamp);
        } else {
            mEglContext.swapBuffers();
        }

        //将egl context从当前线程中解绑，以便下一次 onFrameAvailable 回调时绑定egl context并操作GL
        mEglContext.detachCurrent();
    }

    /**
     * Runs on the GL thread. Objects tied to the old window surface are freed before it is
     * released, and onFrameAvailable recreates them lazily. Detaching the input SurfaceTexture
     * lets the next frame attach it to a fresh copy texture.
     */
    private void setOutputSurface(SurfaceTexture outputSurface, int width, int height) {
        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
                mInputSurfaceTexture.detachFromGLContext();
            }
            mEglContext.releaseSurface();
        }
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            //大于等android4.0.3才支持，设置surface缓冲区的大小，主要是为了使surface和当前surface texture
            //的宽高一致
            outputSurface.setDefaultBufferSize(width, height);
        }
        mOutputSurface = new Surface(outputSurface);
        mOutputWidth = width;
        mOutputHeight = height;
        // The EGL context renders into the new surface from the next frame on, and the SDK is told
        // the new size.
        mEglContext.createSurface(mOutputSurface);
        mEffectHelper.onSurfaceChanged(width, height);
    }

    /**
     * Called either at start or when the resource-copy event arrives, in both cases only once
     * resources are unpacked.
     */
    private void initEffectHelper() {
        mEffectHelper.init();
        mEffectHelper.recoverStatus();
    }

    /**
     * Each GL object is deleted while the context that owns it is current. The input texture
     * belongs to the dummy context. The copy texture and drawer belong to mEglContext and exist
     * only if an output surface was attached.
     */
    private void release() {
        //刚创建egl context时创建了这个 dummy context，这里要释放掉
        mDummyContext.makeCurrent();
        if (mInputTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = 0;
        }
        mDummyContext.release();
        mDummyContext = null;

        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
                mInputSurfaceTexture.detachFromGLContext();
            }
        }
        mEglContext.release();
        mEglContext = null;

        mInputSurfaceTexture.release();
        mInputSurfaceTexture = null;

        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
    }


    /**
     * Covers the case where resources finish copying after allocateAndStart, which skipped
     * initialization because nothing was unpacked yet.
     */
    @Subscribe
    public void onReceiveResourceDownloadedEvent(ByteDanceResourceCopyCompletedEvent event) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ResUnZipPresenter.getInstance().isUnzipped()) {
                        initEffectHelper();
                    }
                }
            });
        }
    }


}
