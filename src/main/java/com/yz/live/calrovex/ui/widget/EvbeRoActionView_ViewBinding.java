/*
 * Binds the views of an EvbeRoActionView layout to the target's fields and routes their taps to
 * the target, then undoes both on unbind. The constructor finds each view in source, casts it to
 * its expected type and, for the clickable ones, also keeps it in a field here so unbind can later
 * detach its listener. unbind must follow construction and can run only once, because it clears
 * target and throws when target is already null.
 */
package com.yz.live.calrovex.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

/**
 * ButterKnife binding for EvbeRoActionView. It looks up nine views, eight of which send clicks
 * to the one onViewClicked method.
 */
public class EvbeRoActionView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null is the marker that the bindings were cleared, which is what makes a
   * second unbind throw.
   */
  public EvbeRoActionView target;

  /**
   * This field and the seven View fields after it keep a clickable view only so unbind can remove
   * its listener; they are separate from the typed fields set on the target.
   */
  public View chatView;

  public View emojiView;

  public View msgView;

  public View actionView;

  public View pkView;

  public View giftView;

  public View gameView;

  public View treasureView;

  @UiThread
  public EvbeRoActionView_ViewBinding(EvbeRoActionView target) {
    // Searches the target itself for the child views, for a widget that inflates its own layout.
    this(target, target);
  }

  @UiThread
  public EvbeRoActionView_ViewBinding(final EvbeRoActionView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source, and the quoted text names the field
    // and method in that error message; castView does the same on a type mismatch.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'chatImg' and method 'onViewClicked'");
    target.chatImg = Utils.castView(view, R.id.iv_chat, "field 'chatImg'", ImageView.class);
    chatView = view;
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another
    // one, so a fast double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onViewClicked has to tell the eight
        // buttons apart by that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'emjoiImg' and method 'onViewClicked'");
    target.emjoiImg = Utils.castView(view, R.id.iv_emoji, "field 'emjoiImg'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'msgImg' and method 'onViewClicked'");
    target.msgImg = Utils.castView(view, R.id.iv_msg, "field 'msgImg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'actionImg' and method 'onViewClicked'");
    target.actionImg = Utils.castView(view, R.id.iv_action, "field 'actionImg'", ImageView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pk, "field 'pkImg' and method 'onViewClicked'");
    target.pkImg = Utils.castView(view, R.id.iv_pk, "field 'pkImg'", ImageView.class);
    pkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'giftImg' and method 'onViewClicked'");
    target.giftImg = Utils.castView(view, R.id.iv_gift, "field 'giftImg'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The red point is bound as a TextView but gets no listener, so it has no View field here and
    // unbind only nulls the target's field.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_game, "field 'gameImg' and method 'onViewClicked'");
    target.gameImg = Utils.castView(view, R.id.iv_game, "field 'gameImg'", ImageView.class);
    gameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.treasure_img, "field 'treasureImg' and method 'onViewClicked'");
    target.treasureImg = Utils.castView(view, R.id.treasure_img, "field 'treasureImg'", ImageView.class);
    treasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are nulled.
    EvbeRoActionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.chatImg = null;
    target.emjoiImg = null;
    target.msgImg = null;
    target.actionImg = null;
    target.pkImg = null;
    target.giftImg = null;
    target.redPoint = null;
    target.gameImg = null;
    target.treasureImg = null;

    // Removing each listener drops the anonymous listener objects, which capture target, from the
    // views.
    chatView.setOnClickListener(null);
    chatView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    pkView.setOnClickListener(null);
    pkView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    gameView.setOnClickListener(null);
    gameView = null;
    treasureView.setOnClickListener(null);
    treasureView = null;
  }
}
