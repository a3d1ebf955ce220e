/*
 * Looks up the fragment's views by ID in its inflated layout, assigns them to its fields, and sets
 * those fields back to null on unbind.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkPlayFragment_ViewBinding implements Unbinder {
    private PkPlayFragment target;

    @UiThread
    public PkPlayFragment_ViewBinding(PkPlayFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView family throws if an ID is missing from the layout, and
        // the string names the field in that error.
        target.mVLeft = Utils.findRequiredView(source, R.id.v_left, "field 'mVLeft'");
        target.mVRight = Utils.findRequiredView(source, R.id.v_right, "field 'mVRight'");
        target.mTextureLeft = Utils.findRequiredViewAsType(source, R.id.texture_play_left, "field 'mTextureLeft'", TextureView.class);
        target.mTextureRight = Utils.findRequiredViewAsType(source, R.id.texture_play_right, "field 'mTextureRight'", TextureView.class);
        target.mTextureMix = Utils.findRequiredViewAsType(source, R.id.texture_play_mix, "field 'mTextureMix'", TextureView.class);
        target.mTvNetLeft = Utils.findRequiredViewAsType(source, R.id.tv_net_left, "field 'mTvNetLeft'", TextView.class);
        target.mTvNetRight = Utils.findRequiredViewAsType(source, R.id.tv_net_right, "field 'mTvNetRight'", TextView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PkPlayFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which is why PkPlayFragment checks
        // mVLeft and mRoot for null in late callbacks.
        target.mVLeft = null;
        target.mVRight = null;
        target.mTextureLeft = null;
        target.mTextureRight = null;
        target.mTextureMix = null;
        target.mTvNetLeft = null;
        target.mTvNetRight = null;
        target.mRoot = null;
    }
}
