/*
 * Shows a fixed-size, centered dialog with a single confirm button. Pressing it runs the optional
 * callback and then dismisses the dialog.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

public class YiyuanDefendSuccessDialog extends BaseDialogFragmentV2 {

    public interface CallBack {
        void call();
    }

    public TextView confirmBtn;

    public CallBack callBack;

    public CallBack getCallBack() {
        return callBack;
    }

    public YiyuanDefendSuccessDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void initView(View view) {
        confirmBtn = view.findViewById(R.id.tv_confirm);
        // The callback runs before dismiss, while the dialog is still attached. A null callback
        // just closes it.
        confirmBtn.setOnClickListener((v) -> {
            if (callBack != null) {
                callBack.call();
            }
            dismiss();
        });
        // Back presses and outside touches do not close it, so the confirm button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294);
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(180);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_yiyuan_defend_success;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }
}
