/*
 * Shows a centered, 335 dp wide dialog saying the user's VIP has lapsed and how far their recharge
 * total is from the target. parseArguments reads a VipExpireBean parcelable under the key
 * "parcelable". initView then formats it into the title, two colored hint lines and a progress
 * bar, so the bean must be present before initView or that method throws. The close and dismiss
 * buttons only dismiss, while the recharge button first opens the "/user/myCoins" ARouter route.
 */
package com.yz.live.basicres.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.entity.VipExpireBean;
import com.yz.live.basicres.utils.RxTextTool;
import com.yz.live.basicres.widget.ProgressView;

import java.util.Locale;

/**
 * vip过期弹窗
 */
public class VipExpireDialog extends BaseDialogFragmentV2 {

    @BindView(R2.id.title_tv)
    public TextView titleTv;
    @BindView(R2.id.hint1_tv)
    public TextView hint1Tv;
    @BindView(R2.id.hint2_tv)
    public TextView hint2Tv;
    
    @BindView(R2.id.progress_view)
    public ProgressView progressView;
    
    public VipExpireBean vipExpireBean;

    @Override
    public void parseArguments(Bundle arguments) {

        // getParcelable returns null when the key is missing.
        vipExpireBean = arguments.getParcelable("parcelable");
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(335);
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_dialog_vip_expire_layout;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonReturnRewardDialogStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @OnClick({R2.id.dismiss_tv, R2.id.close_img, R2.id.recharge_tv})
    public void onClick(View view) {
        // dismiss_tv and close_img behave the same way, and clicks on other ids do nothing.
        if (view.getId() == R.id.dismiss_tv || view.getId() == R.id.close_img) {
            dismiss();
        }else if (view.getId() == R.id.recharge_tv) {
            // requireContext() throws if the fragment is no longer attached when the button is
            // tapped.
            ARouter.getInstance().build("/user/myCoins")
                    .navigation(requireContext());
            dismiss();
        }
    }
    
    @Override
    public void initView(View view) {
        // vip_guoqi is a format string whose placeholder receives the VIP grade, formatted with
        // the device's default locale.
        titleTv.setText(String.format(Locale.getDefault(), getResources().getString(R.string.vip_guoqi), vipExpireBean.getVipGrade()));
        // Each setForegroundColor colors the segment appended just before it, so only the amount
        // is in color_f4d7a7 and the words around it are white.
        RxTextTool.newBuilder(getResources().getString(R.string.leiji_day))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                .append(String.valueOf(vipExpireBean.getRechargeAmount()))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f4d7a7))
                .append(getResources().getString(R.string.yuan))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                .applyTo(hint1Tv);
        
        // Max is set before progress, so the bar measures the recharge amount against the target.
        progressView.setMaxProgress(vipExpireBean.getTargetAmount());
        progressView.setProgress(vipExpireBean.getRechargeAmount());

        RxTextTool.newBuilder(getResources().getString(R.string.go_chongzhi))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                .append(vipExpireBean.getTargetAmount() - vipExpireBean.getRechargeAmount() +getResources().getString(R.string.yuan))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f4d7a7))
                .append(getResources().getString(R.string.dadao))
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_white))
                .append("VIP" + vipExpireBean.getVipGrade())
                .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f4d7a7))
                .applyTo(hint2Tv);
    }
}
