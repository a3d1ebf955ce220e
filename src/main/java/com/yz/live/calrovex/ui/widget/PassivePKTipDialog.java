/*
 * Shows a centered 234 by 180 dp tip that can be closed only through its confirm button; a tap
 * runs the optional CallBack and then dismisses. It reads no arguments.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

public class PassivePKTipDialog extends BaseDialogFragmentV2 {

    public CallBack callBack;
    public TextView confirmText;

    @Override
    public void initView(View rootView) {
        confirmText = rootView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(v -> {
            // The callback runs before dismiss and is skipped when none was set.
            if (callBack != null) {
                callBack.call();
            }
            dismiss();
        });
        // Not cancelable, so neither back nor an outside touch closes the tip; confirm is the only
        // way out.
        setCancelable(false);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(234);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_passive_pk_tip;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * Returns this so it can be chained onto creating the dialog.
     */
    public PassivePKTipDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(180);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    public interface CallBack {
        void call();
    }

}
