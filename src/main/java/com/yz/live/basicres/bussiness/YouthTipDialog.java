/*
 * Shows a modal tip dialog with two buttons. The setting button opens the youth description route
 * with enable_youth_model set to true, and the cancel button dismisses the dialog. Size, layout,
 * gravity and theme come through the base class's hook methods, and applyWindowAttributes makes
 * the dialog non-cancelable.
 */
package com.yz.live.basicres.bussiness;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;

/*
  弹框使用了 style，见 getThemeStyle
 */
public class YouthTipDialog extends BaseDialogFragmentV2 {

    public static YouthTipDialog newInstance() {
        return new YouthTipDialog();
    }

    @Override
    public int getWidth() {
        // The screen width minus 96dp of total side margin; on a 1080px-wide screen at density 3
        // this gives 1080 - 288 = 792px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96);
    }

    @Override
    public int getHeight2() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_youth_tip;
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public void initView(View view) {
        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/live/youth_description")
                        .withBoolean("enable_youth_model", true)
                        .navigation(getContext());
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses even after the fragment state has been saved, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void applyWindowAttributes() {
        // Base attributes are applied first; getDialog is used without a null check, so the dialog
        // must exist when the base class calls this.
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // Back presses and outside touches are both ignored, so the dialog does not close through
        // either of them.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonYouthTipDialogStyle;
    }
}
