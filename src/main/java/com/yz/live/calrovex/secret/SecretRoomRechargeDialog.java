/*
 * Shows a fixed-size, centered prompt whose positive button routes to the "/user/myCoins" page
 * through ARouter and whose negative button closes it. The user cannot close it by tapping outside
 * or pressing back. newInstance passes an empty argument Bundle, so parseArguments has nothing to
 * read.
 */
package com.yz.live.calrovex.secret;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

public class SecretRoomRechargeDialog extends BaseDialogFragmentV2 {

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(170);
    }

    @Override
    public int getWidth() {
        // Leaves a 40dp margin on each side; on a 1080px-wide screen at density 3 that is 1080 -
        // 240 = 840px.
        return ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80);
    }

    @Override
    public void initView(View root) {
        root.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it remains open after navigating; only the
                // negative button closes it.
                ARouter.getInstance()
                        .build("/user/myCoins")
                        .navigation(getContext());
            }
        });
        root.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_set_recharge_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getThemeStyle() {
        return R.style.dialog_default_style;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both flags are turned off so the two buttons are the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static SecretRoomRechargeDialog newInstance() {
        SecretRoomRechargeDialog dialog = new SecretRoomRechargeDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }
}
