/*
 * Wires the fragment's views by id and casts them to their field types. Taps on the cover,
 * microphone, start and six/eight tabs go to onViewClicked through debouncing listeners, and text
 * changes in the name field go to onTextWatcher. The constructor fills the target's fields and
 * keeps each listened-to view so unbind can detach its listener. unbind clears the target first,
 * then nulls every bound field and removes every listener; a second call throws.
 */
package com.yz.live.calrovex.audio.evbero.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class EvbeRoPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public EvbeRoPreviewFragment target;

  /**
   * Views that carry listeners are kept so unbind can remove each listener from the same instance.
   */
  public View viewIvCover;

  public View viewIvMic;

  public View viewEditText;

  /**
   * Held so unbind can remove this exact watcher from the name field.
   */
  public TextWatcher editTextWatcher;

  public View viewTvStart;

  public View viewTvSix;

  public View viewTvEight;

  @UiThread
  public EvbeRoPreviewFragment_ViewBinding(final EvbeRoPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every id
    // bound here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mIvCover' and method 'onViewClicked'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    viewIvCover = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. Each bound view forwards its click to
    // the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cover status label and the switch layout are bound without listeners, so unbind only
    // nulls them.
    target.mTvCoverStatus = Utils.findRequiredViewAsType(source, R.id.tv_cover_status, "field 'mTvCoverStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'mIvMic' and method 'onViewClicked'");
    target.mIvMic = Utils.castView(view, R.id.iv_mic, "field 'mIvMic'", ImageView.class);
    viewIvMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'mEditText' and method 'onTextWatcher'");
    target.mEditText = Utils.castView(view, R.id.edit_text, "field 'mEditText'", EditText.class);
    viewEditText = view;
    // Only afterTextChanged forwards, passing the Editable to onTextWatcher.
    editTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_six, "field 'mSixTv' and method 'onViewClicked'");
    target.mSixTv = Utils.castView(view, R.id.tv_six, "field 'mSixTv'", TextView.class);
    viewTvSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eight, "field 'mEightTv' and method 'onViewClicked'");
    target.mEightTv = Utils.castView(view, R.id.tv_eight, "field 'mEightTv'", TextView.class);
    viewTvEight = view;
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
    EvbeRoPreviewFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvCoverStatus = null;
    target.mIvMic = null;
    target.mEditText = null;
    target.mTvStart = null;
    target.switchLayout = null;
    target.mSixTv = null;
    target.mEightTv = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call into the fragment.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewIvMic.setOnClickListener(null);
    viewIvMic = null;
    ((TextView) viewEditText).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    viewEditText = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewTvSix.setOnClickListener(null);
    viewTvSix = null;
    viewTvEight.setOnClickListener(null);
    viewTvEight = null;
  }
}
