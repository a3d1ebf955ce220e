/*
 * Wires the authentication intro screen's views into the activity's fields and sends clicks on
 * four views to its btnClick handler. The constructor looks up each view, casts the ones stored as
 * TextView, and keeps a reference to every clicked view. unbind then removes the click listeners
 * and nulls both the activity's fields and its own.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class AuthenticationIntroduceActivity_ViewBinding
    implements Unbinder
{
  /**
   * Marks whether bindings are live: unbind nulls it first, and a null here means the bindings
   * were already cleared.
   */
  public AuthenticationIntroduceActivity target;
  /**
   * These views are held only so unbind can remove their click listeners later.
   */
  public View viewTvAgreement;
  public View viewTvSure;
  public View viewTvAgreementClk;
  public View viewIvBack;

  @UiThread
  public AuthenticationIntroduceActivity_ViewBinding(AuthenticationIntroduceActivity target)
  {
    // Looks views up under the window's decor view, so the content layout must already be set on
    // the activity before this binding is created.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationIntroduceActivity_ViewBinding(AuthenticationIntroduceActivity target,View source)
  {
    this.target=target;
    // findRequiredView throws when the id is absent from the source tree; the quoted text names
    // the field in that error.
    target.viewStatus=Utils.findRequiredView(source,R.id.view_status,"field 'viewStatus'");
    View view=Utils.findRequiredView(source,R.id.tv_agreement,"field 'tvAgreement' and method 'btnClick'");
    target.tvAgreement=Utils.castView(view,R.id.tv_agreement,"field 'tvAgreement'",TextView.class);
    this.viewTvAgreement=view;
    // ButterKnife's debouncing listener drops further clicks on any bound view until the current
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.btnClick(v);
      }
    });
    (this.viewTvSure=Utils.findRequiredView(source,R.id.tv_sure,"method 'btnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.btnClick(v);
      }
    });
    (this.viewTvAgreementClk=Utils.findRequiredView(source,R.id.tv_agreement_clk,"method 'btnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.btnClick(v);
      }
    });
    (this.viewIvBack=Utils.findRequiredView(source,R.id.iv_back,"method 'btnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    AuthenticationIntroduceActivity target=this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.viewStatus=null;
    target.tvAgreement=null;
    this.viewTvAgreement.setOnClickListener(null);
    this.viewTvAgreement=null;
    this.viewTvSure.setOnClickListener(null);
    this.viewTvSure=null;
    this.viewTvAgreementClk.setOnClickListener(null);
    this.viewTvAgreementClk=null;
    this.viewIvBack.setOnClickListener(null);
    this.viewIvBack=null;
  }
}
