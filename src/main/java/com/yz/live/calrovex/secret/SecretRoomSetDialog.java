/*
 * Shows a full-width, 92dp-high panel with one switch that starts at the auto-renewal value given
 * to newInstance and reports each toggle to a listener. The boolean travels in the argument Bundle
 * and is read back by parseArguments. The listener is stored directly on the instance by
 * setListener, not in the Bundle.
 */
package com.yz.live.calrovex.secret;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

public class SecretRoomSetDialog extends BaseDialogFragmentV2 {

    public OnActionListener listener;
    public boolean autoRenewal;

    public static final String autoRenewalKey = "KEY_AUTO_RENEWAL";

    public interface OnActionListener {
        void onAutoRenewalChange(boolean autoRenewal);
    }

    public SecretRoomSetDialog() {
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(92);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void initView(View root) {
        SwitchButton sb = (SwitchButton) root.findViewById(R.id.sb);
        // The checked state is set before the change listener is attached, so this initial value
        // does not trigger a callback.
        sb.setChecked(autoRenewal);
        sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The dialog stays open and does not update its own autoRenewal field, so the
                // listener is the only place the new value goes.
                listener.onAutoRenewalChange(isChecked);
            }
        });
    }

    @Override
    public void parseArguments(Bundle bundle) {
        autoRenewal = bundle.getBoolean(autoRenewalKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_set_dialog;
    }

    public static SecretRoomSetDialog newInstance(boolean autoRenewal, OnActionListener listener) {
        SecretRoomSetDialog dialog = new SecretRoomSetDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(autoRenewalKey, autoRenewal);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }
}
