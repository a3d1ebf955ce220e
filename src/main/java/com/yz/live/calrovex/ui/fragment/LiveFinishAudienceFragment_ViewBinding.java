/*
 * Connects the audience fragment's layout views to its public fields and sends clicks on
 * tv_attention, tv_other_live and tv_out_three to btnClick. The constructor looks up every view
 * under source and keeps the three clickable ones here. unbind then clears the fragment's fields,
 * detaches those listeners and nulls target, so calling it a second time throws
 * IllegalStateException.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.calrovex.R;

public class LiveFinishAudienceFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses it to detect bindings that were already cleared.
   */
  public LiveFinishAudienceFragment target;

  /**
   * Held only so unbind can remove the listener.
   */
  public View viewTvAttention;

  public View viewTvOtherLive;

  public View viewTvOutThree;

  @UiThread
  public LiveFinishAudienceFragment_ViewBinding(final LiveFinishAudienceFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    // tv_attention is looked up once and serves as both a field and a click target. castView then
    // checks that it is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'btnClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    viewTvAttention = view;
    // Debouncing keeps a rapid double tap from sending two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_live, "method 'btnClick'");
    viewTvOtherLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_three, "method 'btnClick'");
    viewTvOutThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFinishAudienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from keeping views from a destroyed layout.
    target.viewStatus = null;
    target.tvNickname = null;
    target.ivBg = null;
    target.rivAvatar = null;
    target.tvAttention = null;

    // Removing the listeners breaks each view's reference back to the fragment through its
    // anonymous listener.
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewTvOtherLive.setOnClickListener(null);
    viewTvOtherLive = null;
    viewTvOutThree.setOnClickListener(null);
    viewTvOutThree = null;
  }
}
