/*
 * Butter Knife view binding for CommentListFrag. It assigns the recycler view and the two text
 * views, then routes clicks on the comment field and the send button to the fragment's onClick.
 * unbind clears the fields and removes both click listeners.
 */
package com.yz.live.trendscp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.trendscp.R;

public class CommentListFrag_ViewBinding implements Unbinder {
  public CommentListFrag target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  public View viewTvSend;

  public View viewTvComment;

  @UiThread
  public CommentListFrag_ViewBinding(final CommentListFrag target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mEditText' and method 'onClick'");
    target.mEditText = Utils.castView(view, R.id.tv_comment, "field 'mEditText'", TextView.class);
    viewTvComment = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFrag target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditText = null;
    target.mTvSend = null;

    // Removing the listeners releases the anonymous classes holding the fragment.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
