package com.yz.live.calrovex.zego;

import android.content.Context;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.ZegoConfigBean;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videofilter.YzVideoFilterFactory;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * The one ZegoLiveRoom of the app. The SDK is initialised with the app id and sign of the kind of
 * room being entered (1 video live, 3 voice and party rooms), and again only when that kind
 * changes; the stream settings are kept here between screens.
 */
public class ZegoApiManager {

    /** The SDK's main publish channel. */
    public static final int PUBLISH_CHANNEL_MAIN = 0;

    public static ZegoApiManager sInstance;

    public final ZegoLiveRoom mZegoLiveRoom = new ZegoLiveRoom();
    public ZegoAvConfig mZegoAvConfig;
    /** The kind of room the SDK is initialised for; 0 before the first init or after a reset. */
    public int currentLiveType;

    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        return sInstance;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    /**
     * Setting 0 makes the next checkReInitSdk initialise the SDK again, whatever its type.
     */
    public void setCurrentLiveType(int liveType) {
        currentLiveType = liveType;
    }

    /**
     * The user is set on every call, so rooms are always entered as the one logged in now. The SDK
     * is initialised again only for another kind of room whose config is known and whose sign can
     * be read.
     */
    public void checkReInitSdk(int liveType) {
        ZegoLiveRoom.setUser(String.valueOf(YzUserManager.getUid()), YzUserManager.getUsername());
        if (currentLiveType == liveType) return;
        ZegoConfigBean.ZegoRealConfigBean config = findConfig(liveType);
        if (config == null) {
            LiveRoomLogger.getInstance().logMessage("zego config missing for liveType " + liveType);
            return;
        }
        byte[] appSign;
        try {
            appSign = config.getAppKeyConvert();
        } catch (NumberFormatException e) {
            LiveRoomLogger.getInstance().logMessage("zego app sign unreadable for liveType " + liveType);
            return;
        }
        mZegoLiveRoom.unInitSDK();
        currentLiveType = 0;
        if (mZegoLiveRoom.initSDK(config.getAppId(), appSign)) {
            currentLiveType = liveType;
            mZegoLiveRoom.setAVConfig(getZegoAvConfig());
        }
    }

    private ZegoConfigBean.ZegoRealConfigBean findConfig(int liveType) {
        for (ZegoConfigBean.ZegoRealConfigBean config : YzUserManager.getZegoRealConfigs()) {
            if (config.getRoomType() == liveType) {
                return config;
            }
        }
        return null;
    }

    /**
     * The settings in use; callers change them and hand them back through setZegoConfig.
     */
    public ZegoAvConfig getZegoAvConfig() {
        if (mZegoAvConfig == null) {
            mZegoAvConfig = new ZegoAvConfig(ZegoAvConfig.Level.High);
        }
        return mZegoAvConfig;
    }

    public void setZegoConfig(ZegoAvConfig config) {
        mZegoAvConfig = config;
        mZegoLiveRoom.setAVConfig(config);
    }

    /**
     * Once the effect resources are unzipped the camera is captured through the effect capture,
     * which beautifies and adds stickers; until then the SDK captures the camera itself. Either way
     * the picture goes through the beauty filter (YzVideoFilterFactory).
     */
    public void openAdvancedFunctions(Context context) {
        ZegoExternalVideoFilter.setVideoFilterFactory(YzVideoFilterFactory.getInstance(context), PUBLISH_CHANNEL_MAIN);
        if (ResUnZipPresenter.getInstance().isUnzipped()) {
            VideoCaptureFactoryDemo.getInstance().setContext(context);
            ZegoExternalVideoCapture.setVideoCaptureFactory(VideoCaptureFactoryDemo.getInstance(), PUBLISH_CHANNEL_MAIN);
        } else {
            ZegoExternalVideoCapture.setVideoCaptureFactory(null, PUBLISH_CHANNEL_MAIN);
        }
    }
}
