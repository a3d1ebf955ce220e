/*
 * Butter Knife binding for PkTopicCustomFragment. It assigns the edit text to the fragment and
 * sends taps on tv_cancel and tv_confirm to the fragment's onClick, which tells them apart by view
 * id. unbind clears the field and both listeners, and it throws on a second call because target is
 * already null by then.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class PkTopicCustomFragment_ViewBinding implements Unbinder {
  public PkTopicCustomFragment target;

  public View viewCancel;

  public View viewConfirm;

  @UiThread
  public PkTopicCustomFragment_ViewBinding(final PkTopicCustomFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no edit_text or if that view is not an EditText, with the field
    // name in the message.
    target.mEtTopic = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEtTopic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // Debouncing means a quick double tap on Confirm reaches the listener once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkTopicCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTopic = null;

    // Listeners are removed so the buttons stop holding classes that capture the fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
