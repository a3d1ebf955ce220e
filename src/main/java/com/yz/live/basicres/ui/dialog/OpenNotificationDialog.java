/*
 * Shows a fixed 294 by 350 dp, non-cancelable dialog. Its agree button sends the user to the
 * system notification settings, and its close icon only dismisses it.
 * OpenNotificationDialog_ViewBinding routes both clicks to onClick, and the view setup hooks are
 * empty, so the layout is shown as inflated.
 */
package com.yz.live.basicres.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.utils.CheckNotificationUtils;

public class OpenNotificationDialog extends BaseDialogFragmentV2 {

    public OpenNotificationDialog() {
    }

    public static OpenNotificationDialog newInstance() {
        return new OpenNotificationDialog();
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public void initView(View view) {
        initViews();
    }

    /**
     * Empty body; initView calls it, so any view setup added here runs when the view is created.
     */
    private void initViews() {

    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294);
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(350);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_open_notification;
    }

    @Override
    public int getThemeStyle() {
        return R.style.selector_dialog;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // With both flags off, back presses and outside touches leave the dialog open, so only the
        // two buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R2.id.agree_tv, R2.id.iv_close})
    public void onClick(View v) {
        if(v.getId() == R.id.agree_tv) {
            // Settings open from ActivityUtils.getTopActivity(), the activity currently in front,
            // not from this fragment's context.
            CheckNotificationUtils.openNotificationSetting(ActivityUtils.getTopActivity());
        }
        // Both buttons dismiss the dialog, including after settings have been opened.
        dismissAllowingStateLoss();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
