/*
 * Applies live beauty effects to camera video for a Zego video filter. Frames come in through an
 * input SurfaceTexture, run through SenseTime beautify, optional makeup, sticker and stream filter
 * passes as GL textures, and are drawn onto the client's output surface. allocateAndStart must run
 * first: it builds a handler thread that owns a pbuffer EGL context and a shared recordable
 * context. It then starts human action detection on a background thread and a separate thread for
 * sticker changes. dequeueInputBuffer rebuilds the output surface on the handler thread when the
 * frame size changes, and onFrameAvailable runs the effect chain for each frame. The effect
 * setters only change shared fields, which the frame path reads, and stopAndDeAllocate tears it
 * all down on the handler thread.
 */
package com.yz.live.calrovex.zego.videofilter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.orhanobut.hawk.Hawk;
import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileAnimalNative;
import com.sensetime.stmobile.STMobileAvatarNative;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileMakeupNative;
import com.sensetime.stmobile.STMobileObjectTrackNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.STMobileStreamFilterNative;
import com.sensetime.stmobile.model.STAnimalFace;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STStickerInputParams;
import com.yz.live.basicres.AppConstants;
import com.yz.live.calrovex.ui.fragment.st_view.AnchorBeautyType;
import com.yz.live.calrovex.ui.fragment.st_view.GsonUtil;
import com.yz.live.calrovex.zego.BaseBeauty;
import com.zego.zegoavkit2.screencapture.ve_gl.EglBase;
import com.zego.zegoavkit2.screencapture.ve_gl.EglBase14;
import com.zego.zegoavkit2.screencapture.ve_gl.GlRectDrawer;
import com.zego.zegoavkit2.screencapture.ve_gl.GlUtil;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import sensetime.senseme.com.effects.display.STGLRender;
import sensetime.senseme.com.effects.utils.Accelerometer;
import sensetime.senseme.com.effects.utils.Constants;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.utils.LogUtils;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * Acts as both the Zego filter and the frame listener for its own input SurfaceTexture, and takes
 * beauty, filter, sticker and makeup commands through BaseBeauty.
 */
public class VideoFilterSurfaceTextureST  extends ZegoVideoFilter implements SurfaceTexture.OnFrameAvailableListener, BaseBeauty{
    public static final String TAG = "sensetime美颜->";

    /**
     * Runs on mChangeStickerManagerThread and handles only the change, remove-one and remove-all
     * sticker codes. It exists only after allocateAndStart has called initHandlerManager.
     */
    public Handler mChangeStickerManagerHandler;  //切换贴纸的handler
    public HandlerThread mChangeStickerManagerThread;
    public ZegoVideoFilter.Client mClient = null;
    public HandlerThread mThread = null;
    /**
     * Volatile because the sticker thread reads it while stopAndDeAllocate may set it to null, so
     * readers copy it to a local before use.
     */
    public volatile Handler mHandler = null;
    /**
     * Pbuffer context that owns the input OES texture. mEglContext is created sharing with it, so
     * textures can move between the two.
     */
    public EglBase mDummyContext = null;
    // All access to mEglContext is done on the handler thread.
    public EglBase mEglContext = null;
    /**
     * adjustViewPort sets all four sizes to the same value, so input and output always match once
     * an output surface exists.
     */
    public int mInputWidth = 0;
    public int mInputHeight = 0;
    public int mOutputWidth = 0;
    public int mOutputHeight = 0;
    public SurfaceTexture mInputSurfaceTexture = null;
    /**
     * release treats 0 as "no texture" and deleteCameraPreviewTexture treats -1 that way; each
     * resets it to its own marker.
     */
    public int mInputTextureId = 0;
    /**
     * OES texture in mEglContext that the input SurfaceTexture is attached to on the first frame.
     * 0 means not attached, and onFrameAvailable then creates and attaches a new one.
     */
    public int mCopyTextureId = 0;
    public Surface mOutputSurface = null;
    public boolean mIsEgl14 = false;
    public GlRectDrawer mDrawer = null;
    public float[] transformationMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    /**
     * Codes for mChangeStickerManagerHandler, whose handleMessage acts on 1003, 1004 and 1005 and
     * ignores any other code.
     */
    public static final int MESSAGE_ADD_SUB_MODEL = 1001;
    public static final int MESSAGE_REMOVE_SUB_MODEL = 1002;
    public static final int MESSAGE_NEED_CHANGE_STICKER = 1003;
    public static final int MESSAGE_NEED_REMOVE_STICKER = 1004;
    public static final int MESSAGE_NEED_REMOVEALL_STICKERS = 1005;
    public static final int MESSAGE_NEED_ADD_STICKER = 1006;

    /**
     * Each of these one-element arrays is created lazily in onFrameAvailable at the input size.
     * deleteInternalTextures nulls them so that they are rebuilt after a size change.
     */
    public int [] mBeautifyTextureId;   //美颜后的纹理
    public int [] mFilterTextureOutId;  //滤镜后的纹理
    public int [] mTextureOutId;  //这个是用来做贴纸使用的纹理
    public STGLRender mGLRender;
    public int [] mMakeupTextureId;

    /**
     * Passed as the create flags when the human action handle is built in initHumanAction.
     */
    public int mHumanActionCreateConfig;

    /**
     * Several of these are replaced by fresh instances in allocateAndStart, so state set on a
     * previous instance does not carry over.
     */
    public STMobileStickerNative mStStickerNative = new STMobileStickerNative();
    public STBeautifyNative mStBeautifyNative = new STBeautifyNative();
    public STMobileHumanActionNative mSTHumanActionNative = new STMobileHumanActionNative();
    /**
     * Receives the beautify pass's human action output; it is not read again in this class.
     */
    public STHumanAction mHumanActionBeautyOutput = new STHumanAction();
    public STMobileAnimalNative mStAnimalNative = new STMobileAnimalNative();
    public STMobileStreamFilterNative mSTMobileStreamFilterNative = new STMobileStreamFilterNative();
    public STMobileFaceAttributeNative mSTFaceAttributeNative = new STMobileFaceAttributeNative();
    public STMobileObjectTrackNative mSTMobileObjectTrackNative = new STMobileObjectTrackNative();
    public STMobileAvatarNative mSTMobileAvatarNative = new STMobileAvatarNative();
    public STMobileMakeupNative mSTMobileMakeupNative = new STMobileMakeupNative();
    /**
     * Indexed by the position getBeautyIndex finds in Constants.BEAUTY_TYPES, so it needs at least as many
     * entries as that table.
     */
    public float[] mBeautifyParams = new float[]{
            0.36f,0.74f,0.3f,0.13f,0.11f,0.1f,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0};  //美颜参数

    /**
     * When true, onFrameAvailable draws the preprocessed frame with no effects, even if beautify
     * is enabled.
     */
    public boolean mShowOriginal = false;

    public boolean mNeedBeautify = false;
    public boolean mNeedFaceAttribute = false;  //检测属性
    public boolean mNeedSticker = false;
    public boolean mNeedFilter = false;
    public boolean mNeedSave = false;
    public boolean mNeedObject = false;
    public boolean mCreateObjectTrackSucceeded = false;
    public boolean mNeedMakeup = false;

    /**
     * mFilterStrength and mFilterStyle hold requested values set from any thread. The mCurrent
     * pair holds what was last sent to the native filter, and onFrameAvailable pushes differences
     * on the GL thread.
     */
    public float mFilterStrength;  //filter strength
    public float mCurrentFilterStrength;
    public String mCurrentFilterStyle;   //当前使用的滤镜style名称
    public String mFilterStyle;

    public String mCurrentSticker;  // 当前使用的sticker名称
    /**
     * Keyed by the index the native sticker instance returned. initSticker rekeys it when a new
     * instance re-adds the packages.
     */
    public TreeMap<Integer, String> mCurrentStickerMaps = new TreeMap<>();  //存放当前使用的贴纸<index,Path>

    /**
     * These arrays are indexed by makeup type and sized 10, so setMakeupForType and
     * setStrengthForType accept types 0 to 9 only; any other type throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] mMakeupPackageId = new int[10];
    public String[] mCurrentMakeup = new String[10];
    public float[] mMakeupStrength = new float[10];
    public float mMakeUpStrength = 0.7f;

    public STAnimalFace[] mAnimalFace; //动物检测结果
    public STHumanAction humanAction;
    public STHumanAction rotatedHumanAction;

    /**
     * Set while setOutputSurface rebuilds GL state and after stop, so onFrameAvailable drops
     * frames instead of using released resources.
     */
    public boolean mIsPaused = false;
    /**
     * Bitmask passed to human action detection. setHumanActionDetectConfig rebuilds it from the
     * sticker, makeup and beautify instances.
     */
    public long mDetectConfig = 0;
    /**
     * Set only after the native handle has been created on the background thread, and guarded by
     * mHumanActionHandleLock. Until then frames are drawn without effects.
     */
    public boolean mIsCreateHumanActionHandleSucceeded = false;
    public Object mHumanActionHandleLock = new Object();

    /**
     * RGBA copy of the current frame, width*height*4 bytes. preProcess fills it and detection
     * reads it, so it must match mInputWidth and mInputHeight.
     */
    public ByteBuffer mRGBABuffer;
    public Accelerometer mAccelerometer;
    public AnchorBeautyType beautyTypeBefore;

    public boolean isNeedMirror = true;   //渲染镜像
    public int animalFaceLlength = 0;
    public boolean mNeedAvatar = true;
    public boolean mNeedAvatarExpression = false;
    public boolean mNeedDistance = false;
    public float mFaceDistance = 0;
    public boolean dectetStarted = false;
    public Object mLock = new Object();
    public float[] avatarExpression = new float[54];

    /**
     * humanActionDetect appends its results here under mLock and notifies one waiter.
     */
    public Queue<STHumanAction> queue = new LinkedBlockingQueue<STHumanAction>();



    public int mParamType;
    public ExecutorService mDetectThreadPool = Executors.newFixedThreadPool(1);
    public int[] mVideoEncoderTexture;
    public Context mContext;   //上下文


    /**
     *   构造函数 ，传入上下文，license验证，model拷贝
     * @param context   上下文
     */
    public VideoFilterSurfaceTextureST(Context context) {
        //  获取上下文
        mContext = context;

        //  先验证license,再处理特效相关
        STLicenseUtils.checkLicense(mContext,AppConstants.CACHED_VALUE_T5);

        //  拷贝模型
        FileUtils.copyModelFiles(mContext);

        //  加速器
        mAccelerometer = new Accelerometer(mContext.getApplicationContext());
    }

    /**
     * Needs the GL context current. Setting input equal to output makes the render vertex buffer
     * map the frame one to one.
     */
    private void adjustViewPort(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
        mInputWidth = width;
        mInputHeight = height;

        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        mGLRender.calculateVertexBuffer(mOutputWidth, mOutputHeight, mInputWidth, mInputHeight);
    }

    /**
     * After this call the id is -1 whether or not a texture existed.
     */
    private void deleteCameraPreviewTexture() {
        if (mInputTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mInputTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        mInputTextureId = -1;
    }

    /**
     * Deletes only the beautify, sticker and filter textures; the makeup and encoder texture
     * arrays are left alone.
     */
    private void deleteInternalTextures() {
        if (mBeautifyTextureId != null) {
            GLES20.glDeleteTextures(1, mBeautifyTextureId, 0);
            mBeautifyTextureId  = null;
        }

        if (mTextureOutId != null) {
            GLES20.glDeleteTextures(1, mTextureOutId, 0);
            mTextureOutId  = null;
        }

        if (mFilterTextureOutId != null) {
            GLES20.glDeleteTextures(1, mFilterTextureOutId, 0);
            mFilterTextureOutId  = null;
        }
    }

    /**
     * Returns -1 when type is not in Constants.BEAUTY_TYPES.
     */
    private int getBeautyIndex(int type) {
        for (int i = 0;i < Constants.BEAUTY_TYPES.length;i ++) {
            if (type == Constants.BEAUTY_TYPES[i])
                return i;
        }
        return -1;
    }

    /**
     * Supplies a default settings object when nothing was loaded, so the init methods never see
     * null.
     */
    private AnchorBeautyType getBeautyTypeBefore() {
        if (beautyTypeBefore == null) {
            beautyTypeBefore = new AnchorBeautyType();
        }
        return beautyTypeBefore;
    }

    /**
     * Reads the front camera's sensor orientation in degrees through the deprecated Camera API.
     */
    @SuppressWarnings("deprecation")
    private int getCameraOrientation() {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        return info.orientation;
    }

    /**
     * Queries the camera info twice per call, and onFrameAvailable calls it twice per processed
     * frame. Whatever the branches compute, the returned value is 2, and that value is used as the
     * rotation for detection, beautify, makeup and stickers.
     */
    private int getCurrentOrientation() {
        int dir = Accelerometer.getDirection();
        int orientation = 0;
        if (getCameraOrientation() == 90 || getCameraOrientation() == 270)
        {
            orientation = dir;
            orientation = orientation - 1;
        } else {
            orientation = 2;
            orientation = (dir + orientation) % 4;
        }
        // 计算结果未被使用，始终返回固定方向
        orientation = 2;

        return orientation;
    }

    /**
     * Turns the accelerometer direction one quarter step: direction 3 gives 0 and direction 0
     * gives 1.
     */
    private int getForeGroundStickerOrientation() {
        int dir = Accelerometer.getDirection();

        return (dir+1) % 4;
    }

    /**
     * Remaps a 0-3 orientation for the device rotation in degrees. At 0 it subtracts one step (1
     * becomes 0), at 180 it adds one (3 becomes 0), and at 90 it is unchanged. At 270, odd values
     * swap 1 and 3 through xor 2 while 0 and 2 stay. Any other angle gives 0.
     */
    private int getHumanActionDetectDir(int deviceDir, int orientation) {
        int hackDir = orientation;
        switch (deviceDir) {
            case 0:
                hackDir = (hackDir + 3) %4;
                break;
            case 90:
                break;
            case 180:
                hackDir = (hackDir + 1) %4;
                break;
            case 270:
                if((hackDir & 1)==1)
                    hackDir=hackDir^2;
                break;
            default:
                hackDir = 0;
                break;
        }
        return hackDir;
    }

    /**
     * 人脸和手势检测
     * @param imageData 未使用，检测数据取自 mRGBABuffer
     */
    private void humanActionDetect(final byte[] imageData) {
        dectetStarted = true;
        long humanDetectStartTime = System.currentTimeMillis();
        // With 90 passed as the device angle, the accelerometer direction is used unchanged.
        int changeconfig = getHumanActionDetectDir(90, Accelerometer.getDirection());
        // Reads mRGBABuffer, so this must run after preProcess has filled it for the current frame
        // size.
        humanAction = mSTHumanActionNative.humanActionDetect(mRGBABuffer.array(), 6, mDetectConfig, changeconfig,mInputWidth,mInputHeight);

        LogUtils.log(TAG,"human action cost time: %d", System.currentTimeMillis() - humanDetectStartTime);

        if (mNeedAvatarExpression && humanAction.getFaceInfos() != null) {
            // Uses only the first face's info for the avatar expression, written into the 54-slot
            // avatarExpression array.
            mSTMobileAvatarNative.avatarExpressionDetect(changeconfig, mInputWidth, mInputHeight, humanAction.getFaceInfos()[0], avatarExpression);
        }

        if (mNeedDistance ) {
            if(humanAction != null && humanAction.faceCount > 0) {
                long startTime = System.currentTimeMillis();
                // Measures the first face only; mFaceDistance drops to 0 when no face is found, so
                // callers see 0 rather than a stale value.
                mFaceDistance = mSTHumanActionNative.getFaceDistance(humanAction.faces[0],changeconfig, mInputWidth,mInputHeight,90.0f);
                LogUtils.log(TAG, "human action face distance cost time: %d", System.currentTimeMillis() - startTime);
            } else {
                mFaceDistance = 0;
            }
        }

        if(humanAction != null && humanAction.faceCount >0 ) {
            LogUtils.debug(TAG,"humanActionDetect faceActionScoreCount: "+humanAction.faces[0].faceActionScoreCount,new Object[0]);
            if (humanAction.faces[0].faceActionScore!= null) {
                for (int i = 0; i < humanAction.faces[0].faceActionScore.length; i++) {
                    LogUtils.debug(TAG, "humanActionDetect faceAction ret: index: " + i + ",  score: " + humanAction.faces[0].faceActionScore[i], new Object[0]);
                }
            }
        }

        // The result is queued under mLock so a thread waiting on mLock wakes after the item is
        // present. The queue is unbounded.
        synchronized (mLock) {
            queue.add(humanAction);
            mLock.notify();
        }

    }

    /**
     * Replays the saved type/value pairs onto the new native instance only when createInstance
     * returns 0. mBeautifyParams is not updated, so setBeautyParam still compares later calls
     * against that array's defaults.
     */
    private void initBeauty() {
        int ret = mStBeautifyNative.createInstance();
        LogUtils.log(TAG,"the result is for initBeautify " + ret, new Object[0]);
        if (ret == 0) {
            HashMap<Integer, Float> value = getBeautyTypeBefore().getBeautyArray();
            Set set = value.keySet();
            for (Object s : set) {
                int type = Integer.valueOf((int)s);
                float val = value.get(type);
                mStBeautifyNative.setParam(type, val);
            }
        }
    }

    /**
     * Takes style and strength from the saved settings and sets mCurrentFilterStrength equal to
     * mFilterStrength, so the frame path sees no strength change until a setter changes it.
     */
    private void initFilter() {
        int ret = mSTMobileStreamFilterNative.createInstance();
        LogUtils.log(TAG,"filter create instance result %d", ret);

        mCurrentFilterStyle = getBeautyTypeBefore().getFilterMode();
        mFilterStrength = getBeautyTypeBefore().getFilterValue();

        mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
        mCurrentFilterStrength = mFilterStrength;
        mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
    }

    /**
     * Sticker package loads run on this looper thread, apart from the GL handler thread that draws
     * frames.
     */
    private void initHandlerManager() {
        mChangeStickerManagerThread = new HandlerThread("ChangeStickerManagerThread");
        mChangeStickerManagerThread.start();
        mChangeStickerManagerHandler = new Handler(mChangeStickerManagerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int ret;
                switch (msg.what) {
                    case MESSAGE_NEED_CHANGE_STICKER:{
                        // 切贴纸
                        String packagePath = (String)msg.obj;
                        mCurrentSticker = packagePath;

                        ret = mStStickerNative.changeSticker(mCurrentSticker);
                        LogUtils.log(TAG,"change sticker result: %d", ret);
                        // Records which inputs the new sticker needs.
                        mParamType = mStStickerNative.getNeededInputParams();
                        // Recomputed because the new sticker may trigger on different actions than
                        // the old one.
                        setHumanActionDetectConfig();

                        // Copied once into a local so a concurrent stopAndDeAllocate setting the
                        // field to null cannot cause a null dereference between the check and the
                        // send.
                        final Handler handler = mHandler;
                        if (handler != null) {
                            final Message setSupportedFrame1Msg = handler.obtainMessage(104);
                            handler.sendMessage(setSupportedFrame1Msg);
                        }
                    }
                    break;

                    case MESSAGE_NEED_REMOVE_STICKER: {
                        // 删除一个贴纸
                        int subModelIndex = (Integer) msg.obj;
                        ret = mStStickerNative.removeSticker(subModelIndex);
                        // The map entry is removed only when native removal returned 0, so the map
                        // keeps matching what the instance holds.
                        if (mCurrentStickerMaps != null && ret == 0) {
                            mCurrentStickerMaps.remove(subModelIndex);
                        }
                        setHumanActionDetectConfig();

                    }
                    break;

                    case MESSAGE_NEED_REMOVEALL_STICKERS: {
                        // 删除所有贴纸
                        mStStickerNative.removeAllStickers();
                        if (mCurrentStickerMaps != null) {
                            mCurrentStickerMaps.clear();
                        }
                        setHumanActionDetectConfig();
                    }
                    break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Creates the handle on a new thread while holding mHumanActionHandleLock. stopAndDeAllocate
     * takes the same lock before destroying it, so destruction cannot overlap creation.
     */
    private void initHumanAction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mHumanActionHandleLock) {
                    int result = mSTHumanActionNative.createInstanceFromAssetFile(FileUtils.getActionModelName(), mHumanActionCreateConfig, mContext.getAssets());
                    LogUtils.log(TAG,"the result for createInstance for human_action is %d", result);
                    if (result == 0) {
                        mIsCreateHumanActionHandleSucceeded = true;

                        mSTHumanActionNative.setParam(2,0.35f);

                        LogUtils.log(TAG,"add face extra model result: %d", result);

                        LogUtils.log(TAG,"add eyeball contour model result: %d", result);
                    }
                }
            }
        }).start();
    }

    /**
     * The instance must exist before setMakeupForType is called. Only slots with a package id
     * above 0 are reapplied, so on a first start, with all-zero arrays, nothing is replayed.
     */
    private void initMakeup() {
        int ret = mSTMobileMakeupNative.createInstance();

        LogUtils.log(TAG,"makeup create instance result %d", ret);

        for (int i = 0; i < 10; i++) {
            if (mMakeupPackageId[i] > 0) {
                setMakeupForType(i, mCurrentMakeup[i]);
                setStrengthForType(i, mMakeupStrength[i]);
            }
        }

        setHumanActionDetectConfig();
    }

    private void initObjectTrack() {
        mSTMobileObjectTrackNative.createInstance();
    }

    /**
     * Runs on the GL handler thread inside allocateAndStart, after mHandler has been assigned, so
     * the sends to mHandler below have a target.
     */
    private void initSticker() {
        int ret = mStStickerNative.createInstance(mContext);
        Log.e(TAG, "initSticker: " + ret );
        // Without multi-sticker entries, the single current sticker path is loaded instead.
        if (mNeedSticker && mCurrentStickerMaps.size() == 0) {
            mStStickerNative.changeSticker(mCurrentSticker);
        }
        if (mNeedSticker && mCurrentStickerMaps != null) {

            TreeMap<Integer, String> TMap = new TreeMap<Integer, String>();
            for (Integer key : mCurrentStickerMaps.keySet()) {
                String filePath = mCurrentStickerMaps.get(key);
                // The new instance returns new indexes, so entries are rekeyed. For example, with
                // map {3: a} and addSticker returning 1, the map becomes {1: a}, and a 106 message
                // with arg1 3 and arg2 1 reports the mapping.
                int index = mStStickerNative.addSticker(filePath);
                TMap.put(index, filePath);

                final android.os.Message setSupportedFrame1Msg = mHandler.obtainMessage(106);
                setSupportedFrame1Msg.arg1 = key;
                setSupportedFrame1Msg.arg2 = index;
                mHandler.sendMessage(setSupportedFrame1Msg);

            }

            // The map is rebuilt from TMap after the loop because changing it while iterating its
            // keySet would throw ConcurrentModificationException.
            mCurrentStickerMaps.clear();
            for (Integer key : TMap.keySet()) {
                mCurrentStickerMaps.put(key, TMap.get(key));
            }

        }

        setHumanActionDetectConfig();

        LogUtils.log(TAG,"the result for createInstance for human_action is %d", ret);
    }

    /**
     * Must run on the GL handler thread and only once per start, because it dereferences the input
     * SurfaceTexture and both EGL contexts and then nulls them. The dummy context is made current
     * first for its own textures and native resources. mEglContext follows for the drawer and copy
     * texture, and the output surface goes last.
     */
    private void release() {
        mInputSurfaceTexture.release();
        mInputSurfaceTexture = null;
        mDummyContext.makeCurrent();
        // After this sets the id to 0, deleteTextures passes 0, which glDeleteTextures ignores,
        // and sets the id to -1.
        if (mInputTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {mInputTextureId}, 0);
            mInputTextureId = 0;
        }
        mSTHumanActionNative.reset();
        mStBeautifyNative.destroyBeautify();
        mStStickerNative.destroyInstance();
        mSTMobileStreamFilterNative.destroyInstance();
        mCurrentFilterStrength = 0;   //当前滤镜strength
        mFilterStrength = 0;   //滤镜strength
        mCurrentFilterStyle = null;   //当前使用的滤镜名称
        mFilterStyle = null;
        if (mRGBABuffer != null) {
            ((Buffer) mRGBABuffer).clear();
        }
        mRGBABuffer = null;
        deleteTextures();
        mGLRender.destroyFrameBuffers();
        mDummyContext.release();
        mDummyContext = null;

        // The drawer and copy texture belong to mEglContext, so they are freed only when it has a
        // surface it can be made current on.
        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();

            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[] {mCopyTextureId}, 0);
                mCopyTextureId = 0;
            }
        }
        mEglContext.release();
        mEglContext = null;
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
    }

    /**
     * Starts from 0 each time, so triggers of removed stickers or makeup drop out; for sticker
     * mask A and beautify mask B the result is A|B. It is called from both the sticker thread and
     * the GL thread.
     */
    private void setHumanActionDetectConfig() {
        mDetectConfig = 0;
        if (mStStickerNative != null) {
            mDetectConfig |= mStStickerNative.getTriggerAction();
        }
        if (mSTMobileMakeupNative != null) {
            mDetectConfig |= mSTMobileMakeupNative.getTriggerAction();
        }
        if (mStBeautifyNative != null) {
            mDetectConfig |= mStBeautifyNative.getDetectConfig();
        }
    }

    /**
     * Runs on the GL handler thread with frames paused. It tears down the old surface and
     * size-dependent GL state and rebuilds them at the new width and height.
     */
    private void setOutputSurface(SurfaceTexture surfaceTexture, int width, int height) {
        mIsPaused = true;
        if (mEglContext.hasSurface()){
            mEglContext.makeCurrent();

            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[] {mCopyTextureId}, 0);
                mCopyTextureId = 0;
                // The SurfaceTexture is detached along with its texture; mCopyTextureId is now 0,
                // so the next frame attaches it to a new texture.
                mInputSurfaceTexture.detachFromGLContext();
            }
            mEglContext.swapBuffers();
            mEglContext.releaseSurface();
            mEglContext.detachCurrent();
        }
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
        // setDefaultBufferSize exists only from API 15 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }

        mOutputSurface = new Surface(surfaceTexture);
        mOutputWidth = width;
        mOutputHeight = height;
        mEglContext.createSurface(mOutputSurface);
        mEglContext.makeCurrent();
        // The render's framebuffers, programs, RGBA buffer and effect textures are all sized to
        // the old frame, so they are dropped here and rebuilt at the new size by init and
        // onFrameAvailable.
        mGLRender.destroyFrameBuffers();
        mGLRender.destroyPrograms();
        if (mRGBABuffer != null) {
            ((Buffer) mRGBABuffer).clear();
        }
        mRGBABuffer = null;

        deleteInternalTextures();
        mGLRender.adjustTextureBuffer(2, true, true);

        // Must come before init so the render is built with the new, equal input and output sizes.
        adjustViewPort(width, height);
        mGLRender.init(mInputWidth, mInputHeight);

        // Detached so onFrameAvailable can make the context current again.
        mEglContext.detachCurrent();
        mIsPaused = false;
    }




    /**
     * Callers block only until the GL contexts and input SurfaceTexture exist. Beautify, sticker,
     * filter and makeup setup then continue on the handler thread, and human action setup runs on
     * its own thread, so effects start once those finish.
     */
    @Override
    public void allocateAndStart(Client client) {
        if(mGLRender != null){
            mGLRender.destroyFrameBuffers();
        }
        mGLRender = new STGLRender();
        mStBeautifyNative = new STBeautifyNative();
        mSTHumanActionNative = new STMobileHumanActionNative();
        mStStickerNative = new STMobileStickerNative();
        mHumanActionBeautyOutput = new STHumanAction();
        mSTMobileStreamFilterNative = new STMobileStreamFilterNative();
        mSTMobileObjectTrackNative = new STMobileObjectTrackNative();
        mSTFaceAttributeNative = new STMobileFaceAttributeNative();
        mHumanActionCreateConfig = 131568;
        mClient = client;
        mThread = new HandlerThread("video-filter");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        mInputWidth = 0;
        mInputHeight = 0;
        // Saved settings come from Hawk as JSON under "beauty_params". If nothing is loaded,
        // getBeautyTypeBefore later supplies defaults.
        beautyTypeBefore = GsonUtil.fromJson3(Hawk.get("beauty_params", ""), AnchorBeautyType.class);

        final CountDownLatch barrier = new CountDownLatch(1);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A pbuffer surface is made current so a texture can be generated without any
                // window. On failure the surface is released and the exception is rethrown on the
                // handler thread.
                mDummyContext = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER);
                try {
                    mDummyContext.createDummyPbufferSurface();
                    mDummyContext.makeCurrent();
                } catch (RuntimeException e) {
                    mDummyContext.releaseSurface();
                    throw e;
                }

                mInputTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
                mInputSurfaceTexture.setOnFrameAvailableListener(VideoFilterSurfaceTextureST.this);

                // Detached so it can later be attached to mCopyTextureId inside mEglContext, where
                // frames are drawn.
                mInputSurfaceTexture.detachFromGLContext();

                mGLRender.adjustTextureBuffer(2, true, true);

                // Shares with the dummy context, so textures created in either can be used in the
                // other.
                mEglContext = EglBase.create(mDummyContext.getEglBaseContext(), EglBase.CONFIG_RECORDABLE);
                mIsEgl14 = EglBase14.isEGL14Supported();

                // Counted down before the effect init calls, which keeps the caller from waiting
                // on them.
                barrier.countDown();
                initBeauty();
                initSticker();
                initFilter();
                initMakeup();
                enableBeautify(true);
            }
        });
        try {
            // An interrupt only logs and continues, so the method can return before GL setup has
            // finished.
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mIsPaused = false;
        mAccelerometer.start();

        initHumanAction();
        initObjectTrack();
        initHandlerManager();
    }

    @Override
    public int supportBufferType() {
        return 8;
    }

    /**
     * Accepts only rows packed at 4 bytes per pixel: width 720 needs strides 2880. On a size
     * change it first asks the client for a buffer and then rebuilds the output synchronously. It
     * must not be called on mHandler's thread, which would wait on its own queue forever.
     */
    @Override
    public int dequeueInputBuffer(final int width, final int height, int strides) {
        if (strides != width * 4) {
            return -1;
        }

        if (mInputWidth != width || mInputHeight != height) {
            if (mClient.dequeueInputBuffer(width, height, strides) < 0) {
                return -1;
            }

            mInputWidth = width;
            mInputHeight = height;

            final SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
            final CountDownLatch barrier = new CountDownLatch(1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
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
        return 0;
    }

    /**
     * Frames arrive through the SurfaceTexture from getSurfaceTexture, not through buffers.
     */
    @Override
    public ByteBuffer getInputBuffer(int index) {
        return null;
    }

    @Override
    public void queueInputBuffer(int index, int width, int height, int strides, long timestamp) {
        // do nothing
    }

    /**
     * Pending change requests are dropped first, so when requests pile up only the latest path is
     * loaded.
     */
    @Override
    public void changeSticker(String sticker) {
        mChangeStickerManagerHandler.removeMessages(MESSAGE_NEED_CHANGE_STICKER);
        Message message = mChangeStickerManagerHandler.obtainMessage(MESSAGE_NEED_CHANGE_STICKER);
        message.obj = sticker;
        mChangeStickerManagerHandler.sendMessage(message);
    }

    public void deleteTextures() {
        deleteCameraPreviewTexture();
        deleteInternalTextures();
    }

    /**
     * The detection mask is recomputed only on disable; enabling keeps the mask from the last
     * recompute.
     */
    @Override
    public void enableSticker(boolean enable) {
        mNeedSticker = enable;
        if (!enable) {
            setHumanActionDetectConfig();
        }
    }

    public void enableBeautify(boolean enable) {
        mNeedBeautify = enable;
        setHumanActionDetectConfig();
    }

    public void enableFilter(boolean enable) {
        mNeedFilter = enable;
    }

    /**
     * Params set directly on this instance bypass the mBeautifyParams cache used by
     * setBeautyParam.
     */
    public STBeautifyNative getBeautifyController() {
        return mStBeautifyNative;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mInputSurfaceTexture;
    }

    /**
     * Runs the per-frame chain: preprocess, then detection, beautify, makeup, sticker and filter.
     * Each stage replaces currentTexture only when it returns 0, so a failing stage passes the
     * previous texture on; for example, a failed sticker pass sends the beautified texture to the
     * filter.
     */
    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // Checked before touching the context, since setOutputSurface may be rebuilding it.
        if (mIsPaused) {
            return;
        }

        mEglContext.makeCurrent();
        if (mDrawer == null) {
            mDrawer = new GlRectDrawer();
        }

        // The first frame after a start or an output change attaches the input SurfaceTexture
        // here.
        if (mCopyTextureId == 0) {
            mCopyTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            surfaceTexture.attachToGLContext(mCopyTextureId);
        }

        if (mInputSurfaceTexture == null || mIsPaused) {
            return;
        }

        mInputSurfaceTexture.updateTexImage();

        final long timestamp = surfaceTexture.getTimestamp();

        // Sized from the current input size; for 720x1280 this is 3,686,400 bytes.
        if (mRGBABuffer == null) {
            mRGBABuffer = ByteBuffer.allocate(mInputHeight * mInputWidth * 4);
        }

        //美颜输出纹理
        if (mBeautifyTextureId == null) {
            mBeautifyTextureId = new int[1];
            sensetime.senseme.com.effects.glutils.GlUtil.initEffectTexture(mInputWidth,mInputHeight,mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
        }

        //贴纸输出纹理
        if (mTextureOutId == null) {
            mTextureOutId = new int[1];

            sensetime.senseme.com.effects.glutils.GlUtil.initEffectTexture(mInputWidth,mInputHeight, mTextureOutId, GLES20.GL_TEXTURE_2D);
        }

        if (mVideoEncoderTexture == null) {
            mVideoEncoderTexture = new int[1];
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        ((Buffer) mRGBABuffer).rewind();

        // Its result is the source texture for every effect and for the plain draw, and it takes
        // mRGBABuffer, which detection reads next.
        int processTexture = mGLRender.preProcess(mCopyTextureId, mRGBABuffer);

        int currentTexture = processTexture;

        if (mShowOriginal || !mNeedBeautify) {
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            mGLRender.onDrawFrame(processTexture);
            if (mIsEgl14) {
                ((EglBase14)mEglContext).swapBuffers(timestamp);
            } else {
                mEglContext.swapBuffers();
            }
        } else {
            if ( mNeedBeautify) {
                // Until the background handle creation succeeds, frames take the plain draw below.
                if (mIsCreateHumanActionHandleSucceeded) {
                    // 检测当前视频帧
                    STHumanAction humanAction = mSTHumanActionNative.humanActionDetect(mRGBABuffer.array(), 6, mDetectConfig, getCurrentOrientation(),mInputWidth,mInputHeight);
                    int orientation = getCurrentOrientation();
                    // 美颜
                    int result = mStBeautifyNative.processTexture(processTexture, mInputWidth, mInputHeight, orientation, humanAction, mBeautifyTextureId[0], mHumanActionBeautyOutput);
                    if (result == 0) {
                        currentTexture = mBeautifyTextureId[0];

                        if (mNeedMakeup) {

                            System.currentTimeMillis();
                            if (mSTMobileMakeupNative.processTexture(currentTexture, humanAction, orientation, mInputWidth, mInputHeight,
                                    mMakeupTextureId[0]) == 0) {
                                currentTexture = mMakeupTextureId[0];
                            }
                        }

                        if (mNeedSticker) {
                            STStickerInputParams inputParams = new STStickerInputParams(new float[]{0.0f, 0.0f, 0.0f, 1.0f}, true, 0);
                            long stickerStart = System.currentTimeMillis();
                            // Draws the foreground at the accelerometer-based orientation, while
                            // the rest of the sticker uses the fixed one.
                            result = mStStickerNative.processTextureBoth(currentTexture, humanAction, orientation, getForeGroundStickerOrientation(), mInputWidth, mInputHeight,
                                    false, inputParams, mAnimalFace, animalFaceLlength, mTextureOutId[0]);
                            LogUtils.log(TAG,"processTexture result: %d", result);
                            LogUtils.log(TAG,"sticker cost time: %d", System.currentTimeMillis() - stickerStart);
                            if (result == 0) {
                                currentTexture = mTextureOutId[0];
                            }
                        }
                        //滤镜更新
                        if (mNeedFilter && !Objects.equals(mCurrentFilterStyle, mFilterStyle)) {
                            mCurrentFilterStyle = mFilterStyle;
                            mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
                        }
                        // Strength changes are pushed even while the filter is disabled, so a
                        // later enable starts with the current value.
                        if (mCurrentFilterStrength != mFilterStrength) {
                            mCurrentFilterStrength = mFilterStrength;
                            mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
                        }

                        //滤镜处理输出纹理
                        if (mFilterTextureOutId == null) {
                            mFilterTextureOutId = new int[1];
                            sensetime.senseme.com.effects.glutils.GlUtil.initEffectTexture(mInputWidth, mInputHeight, mFilterTextureOutId, GLES20.GL_TEXTURE_2D);
                        }

                        if (mNeedFilter) {
                            if (!Objects.equals(mCurrentFilterStyle, mFilterStyle)) {
                                mCurrentFilterStyle = mFilterStyle;
                                mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
                            }
                            if (mCurrentFilterStrength != mFilterStrength) {
                                mCurrentFilterStrength = mFilterStrength;
                                mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
                            }
                            result = mSTMobileStreamFilterNative.processTexture(currentTexture, mInputWidth, mInputHeight, mFilterTextureOutId[0]);
                            if (result == 0) {
                                currentTexture = mFilterTextureOutId[0];
                            }
                        }

                        // On EGL 1.4 the camera frame's timestamp is passed with the swap.
                        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                        mGLRender.onDrawFrame(currentTexture);
                        if (mIsEgl14) {
                            ((EglBase14) mEglContext).swapBuffers(timestamp);
                        } else {
                            mEglContext.swapBuffers();
                        }
                    }
                } else {
                    GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                    mGLRender.onDrawFrame(processTexture);
                    if (mIsEgl14) {
                        ((EglBase14)mEglContext).swapBuffers(timestamp);
                    } else {
                        mEglContext.swapBuffers();
                    }
                }
            }
        }
        // Released so setOutputSurface and release can make the contexts current on this thread
        // later.
        mEglContext.detachCurrent();
    }

    @Override
    public void onProcessCallback(int textureId, int width, int height, long timestamp) {
        // do nothing
    }

    /**
     * Must not be called on mHandler's thread, because it waits for release to run there.
     * HandlerThread.quit drops any sticker messages still pending. The human action handle is
     * destroyed under its lock, so it cannot race the creating thread.
     */
    @Override
    public void stopAndDeAllocate() {
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                release();
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Set to null before the threads quit so the sticker thread stops posting to the GL
        // handler.
        mHandler = null;
        mChangeStickerManagerThread.quit();
        mThread.quit();
        mThread = null;
        mClient.destroy();
        mClient = null;
        synchronized (mHumanActionHandleLock) {
            mIsCreateHumanActionHandleSucceeded = false;
            mSTHumanActionNative.destroyInstance();
        }
        mSTFaceAttributeNative.destroyInstance();
        mSTMobileObjectTrackNative.destroyInstance();
        mIsPaused = true;
        if (mAccelerometer != null) {
            mAccelerometer.stop();
        }
    }


    @Override
    public void switchCamera() {

    }

    /**
     * Only stores the flag.
     */
    @Override
    public void switchMirror(boolean isNeedMirror) {
        this.isNeedMirror = isNeedMirror;
    }

    @Override
    public void switchLight(boolean isLightOn) {
        // do nothing
    }

    @Override
    public void setmSetfps(int fps) {

    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    /**
     * Types missing from Constants.BEAUTY_TYPES are ignored. A value equal to the cached one is not sent, and
     * this includes the initial defaults.
     */
    @Override
    public void setBeautyParam(int type, float val) {
        int index = getBeautyIndex(type);
        if (index == -1) {
            return;
        }
        if (mBeautifyParams[index] != val) {
            mStBeautifyNative.setParam(Constants.BEAUTY_TYPES[index], val);
            mBeautifyParams[index] = val;
        }
    }

    /**
     * Each setter forwards a fixed type code to setBeautyParam, which drops codes missing from
     * Constants.BEAUTY_TYPES.
     */
    @Override
    public void setCheekThin(float val) {
        setBeautyParam(6, val);
    }

    @Override
    public void setEnlargeEye(float val) {
        setBeautyParam(5, val);
    }

    @Override
    public void setBlurLevel(float val) {
        setBeautyParam(3, val);
    }

    @Override
    public void setRedLevel(float val) {
        setBeautyParam(1, val);
    }

    @Override
    public void setColorLevel(float val) {
        setBeautyParam(4, val);
    }

    /**
     * Only stored; the next processed frame sends it to the native filter.
     */
    @Override
    public void setFilterStrength(float strength) {
        this.mFilterStrength = strength;
    }

    /**
     * Enables the filter only for a non-empty name with a value above 0; ("x", 0) stores the style
     * but disables it.
     */
    public void setFilterStyle(String dirName, float defaultValue) {
        this.mFilterStyle = dirName;
        mFilterStrength = defaultValue;
        enableFilter(!TextUtils.isEmpty(dirName) && defaultValue > 0);
    }

    /**
     * An empty name disables the filter but keeps the previous mFilterStyle, so a later
     * enableFilter(true) reuses that style.
     */
    @Override
    public void setFilterStyle(String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            enableFilter(false);
            return;
        }
        this.mFilterStyle = dirName;
        enableFilter(true);
    }

    /**
     * A package id above 0 means success. On failure the id is overwritten with a value of 0 or
     * less while the old path stays, so initMakeup skips that slot.
     */
    public void setMakeupForType(int type, String packagePath) {
        mMakeupPackageId[type] = mSTMobileMakeupNative.setMakeupForType(type, packagePath);
        if (mMakeupPackageId[type] > 0) {
            mCurrentMakeup[type] = packagePath;
        }
        setHumanActionDetectConfig();
    }

    /**
     * Highlight, type 4, and hair dye, type 9, are scaled before sending, but the unscaled value
     * is stored. For example, 1.0 for type 9 sends 0.22 and stores 1.0, so a replay in initMakeup
     * sends 0.22 again rather than 0.0484.
     */
    public void setStrengthForType(int type, float strength) {

        if (type == 4) {
            mSTMobileMakeupNative.setStrengthForType(type, strength*MAKEUP_HIGHLIGHT_STRENGTH_RATIO);
        } else if (type == 9){
            mSTMobileMakeupNative.setStrengthForType(type,strength*MAKEUP_HAIRDYE_STRENGTH_RATIO);
        } else {
            mSTMobileMakeupNative.setStrengthForType(type, strength);
        }
        mMakeupStrength[type] = strength;
    }

    public static final float MAKEUP_HIGHLIGHT_STRENGTH_RATIO = 0.7f;
    public static final float MAKEUP_HAIRDYE_STRENGTH_RATIO = 0.22f;
}
