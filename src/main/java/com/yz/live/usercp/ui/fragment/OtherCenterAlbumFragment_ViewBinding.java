/*
 * Butter Knife binding that looks up the fragment's recycler_view and assigns it to mRecyclerView
 * when constructed, then clears that field and its own target on unbind.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class OtherCenterAlbumFragment_ViewBinding implements Unbinder {
  public OtherCenterAlbumFragment target;

  @UiThread
  public OtherCenterAlbumFragment_ViewBinding(OtherCenterAlbumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout has no recycler_view, instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCenterAlbumFragment target = this.target;
    // Clearing target before the field means a second unbind hits the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
