/*
 * Shows a fixed-size, non-cancelable confirmation dialog with two buttons. Each button forwards
 * its click to the listener set through setClickListener, and then the dialog closes.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

import org.jetbrains.annotations.NotNull;

public class YiyuanDefendHintDialog extends BaseDialogFragmentV2 {
    /**
     * Receives the clicked view, so the caller can tell the buttons apart by id.
     */
    public View.OnClickListener clickListener;

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(createClickListener());

        view.findViewById(R.id.tv_give_up).setOnClickListener(createClickListener());

        // Back presses and outside touches do not close it, so the user must pick one of the two
        // buttons.
        setCancelable(false);
    }

    @NotNull
    private View.OnClickListener createClickListener() {
        // Forwards the click first and dismisses afterwards, so the listener sees the dialog still
        // showing.
        return (view) -> {
            clickListener.onClick(view);
            dismiss();
        };
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294);
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(220);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_yiyuan_hint;
    }

    @Override
    public int getThemeStyle() {
        return com.yz.live.basicres.R.style.CommonReturnRewardDialogStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public YiyuanDefendHintDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
