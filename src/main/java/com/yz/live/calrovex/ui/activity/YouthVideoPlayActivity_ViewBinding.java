/*
 * Binds YouthVideoPlayActivity's cover image and player into its fields by resource ID, and routes
 * clicks on the close icon to onViewClicked. The one-argument constructor binds against the
 * window's decor view. unbind nulls both fields and removes the listener, and calling it again
 * throws.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basicres.widget.CoverEmptyControlVideo;
import com.yz.live.calrovex.R;

public class YouthVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    public YouthVideoPlayActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View ivCloseView;

    @UiThread
    public YouthVideoPlayActivity_ViewBinding(YouthVideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YouthVideoPlayActivity_ViewBinding(final YouthVideoPlayActivity target, View source) {
        this.target = target;

        View view;
        // The lookups throw if an ID is missing, so the layout must contain the cover, the player
        // and the close icon.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", CoverEmptyControlVideo.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // The debouncing listener drops rapid repeat clicks on the close icon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouthVideoPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvCover = null;
        target.mVideoPlayer = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
