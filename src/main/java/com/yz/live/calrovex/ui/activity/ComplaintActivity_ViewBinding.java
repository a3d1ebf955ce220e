/*
 * Binds the complaint screen's RecyclerView and add-image view to their activity fields. It sends
 * clicks on the add-image view and on the toolbar's right text to onViewClicked. unbind reverses
 * this by clearing listeners and references.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class ComplaintActivity_ViewBinding
    implements Unbinder
{
  public ComplaintActivity target;
  public View viewIvAdd;
  public View viewToolbarRightTv;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target)
  {
    // The decor view is the lookup root, so the base toolbar containing toolbarRightTv must
    // already be in the window.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target,View source)
  {
    this.target=target;
    // Throws when rv_complaint is missing or is not a RecyclerView.
    target.rvComplaint=Utils.findRequiredViewAsType(source,R.id.rv_complaint,"field 'rvComplaint'",RecyclerView.class);
    View view=Utils.findRequiredView(source,R.id.iv_add,"field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd=Utils.castView(view,R.id.iv_add,"field 'mIvAdd'",ImageView.class);
    this.viewIvAdd=view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    (this.viewToolbarRightTv=Utils.findRequiredView(source,R.id.toolbarRightTv,"method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    ComplaintActivity target=this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.rvComplaint=null;
    target.mIvAdd=null;
    this.viewIvAdd.setOnClickListener(null);
    this.viewIvAdd=null;
    this.viewToolbarRightTv.setOnClickListener(null);
    this.viewToolbarRightTv=null;
  }
}
