/*
 * Connects the publish-dynamic screen's layout views to the fields of PublishDynamicActivity and
 * routes taps and text edits to it. The constructor looks up each required view under the source
 * root and stores it on the activity, in this binder, or in both. It attaches six debounced click
 * listeners, each of which calls the activity's onViewClicked with the tapped view, and a text
 * watcher that forwards only afterTextChanged to the activity's onTextChanged. unbind is meant to
 * run once after construction: it nulls the activity's fields, detaches every listener attached
 * here, and throws if called again.
 */
package com.yz.live.trendscp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.ui.widget.PublishProgressView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  public PublishDynamicActivity target;

  /**
   * Kept so unbind can detach the click listener; for tv_publish the same view is also stored in
   * target.mTvPublish.
   */
  public View publishView;
  public View editText;
  /**
   * Held so unbind can remove this exact watcher instance; a new instance would not match the
   * registered one.
   */
  public TextWatcher textWatcher;
  public View closeView;
  public View picView;
  public View videoView;
  public View audioView;
  public View atView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window, and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description string when the id is absent, so a layout
    // missing any of these ids stops binding at that step.
    target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    // The debouncing listener ignores clicks that arrive before the re-enable posted after the
    // previous click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the activity can tell the six buttons apart by id,
        // since all of them share this one handler.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.edit_text, "field 'mEditText'", RichEditText.class);
    editText = view;
    // The activity receives the whole current Editable after each change; for example, typing one
    // character triggers a single onTextChanged call with the full text.
    textWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    // findRequiredViewAsType combines lookup and type check, so a view of the wrong class fails
    // here rather than at its first use.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mGSend = Utils.findRequiredViewAsType(source, R.id.g_send, "field 'mGSend'", Group.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPublishProgressView = Utils.findRequiredViewAsType(source, R.id.publish_progress_view, "field 'mPublishProgressView'", PublishProgressView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // The close, picture, video, audio and at views have no activity field; they are bound only
    // for clicks, so only the binder holds them for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_pic, "method 'onViewClicked'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_audio, "method 'onViewClicked'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at, "method 'onViewClicked'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // A second unbind throws instead of reaching the listener-removal steps below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on; any later read of these fields sees null.
    target.mViewStatus = null;
    target.mTvPublish = null;
    target.mEditText = null;
    target.mTvHint = null;
    target.mTvCount = null;
    target.mGSend = null;
    target.mRecyclerView = null;
    target.mPublishProgressView = null;
    target.mTvProgress = null;

    publishView.setOnClickListener(null);
    publishView = null;
    ((TextView) editText).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editText = null;
    closeView.setOnClickListener(null);
    closeView = null;
    picView.setOnClickListener(null);
    picView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    atView.setOnClickListener(null);
    atView = null;
  }
}
