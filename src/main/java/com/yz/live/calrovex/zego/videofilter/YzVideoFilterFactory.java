/*
 * A lazily created singleton factory that gives Zego one shared video filter, built on first
 * create and forgotten on destroy. Its accessors cast that filter to BaseBeauty or
 * VideoFilterSurfaceTextureDemo3 and return null when the current filter is of neither kind.
 */
package com.yz.live.calrovex.zego.videofilter;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.core.v4.EffectHelper;
import com.yz.live.calrovex.zego.BaseBeauty;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory;

public class YzVideoFilterFactory extends ZegoVideoFilterFactory {
    public Context mContext;
    public ZegoVideoFilter mFilter = null;

    public static YzVideoFilterFactory sInstance;

    /**
     * Double-checked creation with the application context; later calls return the same instance.
     */
    public static YzVideoFilterFactory getInstance() {
        if (sInstance == null) {
            synchronized (YzVideoFilterFactory.class) {
                if (sInstance == null) {
                    sInstance = new YzVideoFilterFactory(Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    /**
     * The context is used only by the first call that creates the instance; later contexts are
     * ignored.
     */
    public static YzVideoFilterFactory getInstance(Context context) {
        if (sInstance == null) {
            synchronized (YzVideoFilterFactory.class) {
                if (sInstance == null) {
                    sInstance = new YzVideoFilterFactory(context);
                }
            }
        }
        return sInstance;
    }

    public YzVideoFilterFactory(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ZegoVideoFilter create() {
        // Zego receives the same filter object on every create until destroy clears it.
        if (mFilter == null) {
            YzLogUtils.log("solog:美颜被初始化了");
            mFilter = new VideoFilterSurfaceTextureST(mContext);
        }
        return mFilter;
    }

    @Override
    public void destroy(ZegoVideoFilter zegoVideoFilter) {
        // Only the reference is cleared; the filter's own teardown happens in its
        // stopAndDeAllocate.
        mFilter = null;
    }

    public BaseBeauty getBeauty() {
        if (mFilter instanceof BaseBeauty) {
            return (BaseBeauty) mFilter;
        }
        return null;
    }

    public VideoFilterSurfaceTextureDemo3 getTextureFilter() {
        if (mFilter instanceof VideoFilterSurfaceTextureDemo3) {
            return (VideoFilterSurfaceTextureDemo3) mFilter;
        }
        return null;
    }

    /**
     * Null when no filter exists or the current filter is not a VideoFilterSurfaceTextureDemo3.
     */
    public EffectHelper getEffectHelper() {
        if (mFilter instanceof VideoFilterSurfaceTextureDemo3) {
            return ((VideoFilterSurfaceTextureDemo3) mFilter).getEffectHelper();
        }
        return null;
    }
}
