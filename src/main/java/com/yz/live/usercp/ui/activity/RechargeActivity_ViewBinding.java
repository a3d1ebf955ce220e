/*
 * Binds RechargeActivity's views and click handlers by looking each id up in a source view and
 * assigning it to the activity's fields. tv_pay_question and tv_pay get debouncing listeners that
 * both call btnClick, and those two views are kept so unbind can remove the listeners. unbind
 * nulls every bound field, detaches the listeners and throws if called a second time.
 */
package com.yz.live.usercp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.usercp.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    public RechargeActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these two views.
     */
    public View payQuestionClickListenerView;
    public View payClickListenerView;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // With no source given, the activity window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        // Each findRequired call fails with an error naming the field when the id is missing from
        // the layout.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.tvRechargeHint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint, "field 'tvRechargeHint'", TextView.class);
        target.tvRechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num, "field 'tvRechargeNum'", TextView.class);
        target.vUnit = Utils.findRequiredView(source, R.id.unit, "field 'vUnit'");
        target.vCoin = Utils.findRequiredView(source, R.id.iv_coin, "field 'vCoin'");
        target.tvRechargeCoinsNum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_coins_num, "field 'tvRechargeCoinsNum'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The same local view is reused: looked up once, cast into the field, then given the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_pay_question, "field 'tvPayQuestion' and method 'btnClick'");
        target.tvPayQuestion = Utils.castView(view, R.id.tv_pay_question, "field 'tvPayQuestion'", TextView.class);
        payQuestionClickListenerView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly before calling
        // btnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // The view variable is reassigned to tv_pay here, so the question view is reachable
        // afterwards only through payQuestionClickListenerView.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'btnClick'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        payClickListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        target.clRecharge = Utils.findRequiredView(source, R.id.cl_fans_club_recharge_success, "field 'clRecharge'");
        target.tip = Utils.findRequiredViewAsType(source, R.id.tv_fans_hint, "field 'tip'", TextView.class);
        target.tvFansRechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_recharge_num, "field 'tvFansRechargeNum'", TextView.class);
        target.llLoading = Utils.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // target is null after the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.tvRechargeHint = null;
        target.tvRechargeNum = null;
        target.vUnit = null;
        target.vCoin = null;
        target.tvRechargeCoinsNum = null;
        target.tvHint = null;
        target.recyclerView = null;
        target.tvPayQuestion = null;
        target.tvPay = null;
        target.clRecharge = null;
        target.tip = null;
        target.tvFansRechargeNum = null;
        target.llLoading = null;

        // Removing the listeners stops later taps from calling btnClick on the unbound activity;
        // the saved views are then dropped.
        payQuestionClickListenerView.setOnClickListener(null);
        payQuestionClickListenerView = null;
        payClickListenerView.setOnClickListener(null);
        payClickListenerView = null;
    }
}
