/*
 * Connects SettingActivity's view fields and its click handler to views in the activity's layout.
 * The constructor looks up each required view by id and assigns it to the matching activity field.
 * For nine clickable views, it attaches a debouncing listener that forwards to
 * SettingActivity.onViewClicked and keeps that view in a field of its own. unbind reverses this:
 * it clears the activity's view fields, removes each click listener and drops the references, and
 * it may be called only once.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.usercp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  public SettingActivity target;

  /**
   * Click-bound views are kept only so unbind can remove their listeners later.
   */
  public View viewOpenWindowPermission;

  public View viewSendNotify;

  public View viewYouth;

  public View viewClear;

  public View viewVersion;

  public View viewAbout;

  public View viewLogout;

  public View viewPlayNotification;

  public View viewLanguage;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity's window decor view as the root, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.switchNotify = Utils.findRequiredViewAsType(source, R.id.switch_notify, "field 'switchNotify'", SwitchButton.class);
    target.switch4g = Utils.findRequiredViewAsType(source, R.id.switch_4g, "field 'switch4g'", SwitchButton.class);
    target.switchLocalWindow = Utils.findRequiredViewAsType(source, R.id.switch_local_window, "field 'switchLocalWindow'", SwitchButton.class);
    target.switchGlobalWindow = Utils.findRequiredViewAsType(source, R.id.switch_global_window, "field 'switchGlobalWindow'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_open_window_permission, "field 'llOpenWindowPermission' and method 'onViewClicked'");
    target.llOpenWindowPermission = view;
    viewOpenWindowPermission = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_notify, "field 'tvSendNotification' and method 'onViewClicked'");
    // This view is both a field and a click target. It is found once as a plain View, then cast
    // for the field.
    target.tvSendNotification = Utils.castView(view, R.id.tv_send_notify, "field 'tvSendNotification'", TextView.class);
    viewSendNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);
    target.switchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'switchVoice'", SwitchButton.class);
    // These rows have no field in the activity and are bound only for their click.
    view = Utils.findRequiredView(source, R.id.rl_youth, "method 'onViewClicked'");
    viewYouth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_notification, "method 'onViewClicked'");
    viewPlayNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onViewClicked'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here instead of touching an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so they are no longer reachable through it
    // after unbinding.
    target.switchNotify = null;
    target.switch4g = null;
    target.switchLocalWindow = null;
    target.switchGlobalWindow = null;
    target.llOpenWindowPermission = null;
    target.tvClear = null;
    target.tvVersion = null;
    target.tvSendNotification = null;
    target.voiceLayout = null;
    target.switchVoice = null;

    // Listeners are removed before the references are dropped, because each listener captures the
    // activity.
    viewOpenWindowPermission.setOnClickListener(null);
    viewOpenWindowPermission = null;
    viewSendNotify.setOnClickListener(null);
    viewSendNotify = null;
    viewYouth.setOnClickListener(null);
    viewYouth = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewPlayNotification.setOnClickListener(null);
    viewPlayNotification = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
  }
}
