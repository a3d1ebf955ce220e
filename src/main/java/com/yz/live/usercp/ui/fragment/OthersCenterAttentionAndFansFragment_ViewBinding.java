/*
 * Butter Knife binding that looks up the list and the refresh layout and assigns them to the
 * fragment when constructed, then clears both fields and its own target on unbind.
 */
package com.yz.live.usercp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.usercp.R;

public class OthersCenterAttentionAndFansFragment_ViewBinding implements Unbinder {
  public OthersCenterAttentionAndFansFragment target;

  @UiThread
  public OthersCenterAttentionAndFansFragment_ViewBinding(OthersCenterAttentionAndFansFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks that id, so neither field is left null
    // after binding.
    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCenterAttentionAndFansFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFans = null;
    target.refreshLayout = null;
  }
}
