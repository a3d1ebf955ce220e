/*
 * Extends the empty-control player with a cover image that stays visible until video output
 * reaches the render surface. Base-class requests to hide the cover layout are ignored by
 * setViewShowState, so only the surface callbacks, which call setVisibility directly, hide it.
 * Cover images are loaded into thumbImage with Glide; thumbImage is found in init and must exist
 * before either load method runs.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;

public class CoverEmptyControlVideo extends EmptyControlVideo {
    public ImageView thumbImage;

    public CoverEmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverEmptyControlVideo(Context context) {
        super(context);
    }

    public CoverEmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Falls back to the default room drawable when the URL fails to load.
     */
    public void loadCoverUrl(String url) {
        GlideApp.with(thumbImage)
                .load(url)
                .error(R.drawable.recommend_ic_room_default)
                .into(thumbImage);
    }

    public void loadCoverRes(@DrawableRes int res) {
        GlideApp.with(thumbImage)
                .load(res)
                .into(thumbImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_cover_empty_control_video;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);
        // Shows the cover layout when init runs in one of the listed player states.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With a non-texture renderer the cover is hidden as soon as the surface exists; with a
        // texture renderer it stays until onSurfaceUpdated reports an update.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Only hiding is blocked; a request to show the cover layout still reaches the base class.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    private void showThumbLayout() {
        if (mThumbImageViewLayout.getVisibility() != VISIBLE) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }
}
