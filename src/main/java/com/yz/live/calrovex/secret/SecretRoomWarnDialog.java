/*
 * Shows a centered, non-cancelable warning that offers another paid block of time, built from the
 * price and minutes given to newInstance, with a check icon that toggles auto-renewal. The confirm
 * button reports the toggle to the listener and, only when auto-renewal is off, also requests a
 * single extra purchase. Both buttons then close the dialog. price and time reach the view through
 * the argument Bundle and parseArguments, while the listener is set directly on the instance.
 */
package com.yz.live.calrovex.secret;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

public class SecretRoomWarnDialog extends BaseDialogFragmentV2 {

    public OnActionListener listener;
    public int price, time;
    public boolean autoRenewal;

    public static final String priceKey = "KEY_PRICE";
    public static final String timeKey = "KEY_TIME";
    public static final String autoRenewalKey = "KEY_AUTO_RENEWAL";

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(240);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80);
    }

    /**
     * Fills the message from price and time; for example, price 10 and time 5 give a text quoting
     * 10 and 5 minutes.
     */
    @Override
    public void initView(View root) {
        ((TextView)root.findViewById(R.id.tv_msg)).setText("30s后将关闭连麦，花费" + price + "\n椰币继续聊" + time + "分钟吗");
        ImageView cb = (ImageView) root.findViewById(R.id.cb);
        // The icon starts unchecked to match autoRenewal, which parseArguments sets to false.
        cb.setImageResource(R.drawable.xxhdpi_sys_ico_unchecked);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon to match, so the icon shows the value
                // the confirm button will report.
                autoRenewal = !autoRenewal;
                if (autoRenewal) {
                    cb.setImageResource(R.drawable.sys_ico_checked);
                } else {
                    cb.setImageResource(R.drawable.xxhdpi_sys_ico_unchecked);
                }
            }
        });
        root.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: one tap leaves autoRenewal true, giving onAutoRenewal(true) and no
                // onOneMore. Zero or two taps give onAutoRenewal(false) followed by onOneMore.
                listener.onAutoRenewal(autoRenewal);
                if (!autoRenewal) {
                    listener.onOneMore();
                }
                dismiss();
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
        // The flag is set to false here rather than read from the Bundle, so each show starts with
        // the box unchecked.
        autoRenewal = false;
        price = bundle.getInt(priceKey);
        time = bundle.getInt(timeKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_set_warn_dialog;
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
        // Outside taps and the back key are disabled, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public static SecretRoomWarnDialog newInstance(int price, int time, boolean autoRenewal, OnActionListener listener) {
        SecretRoomWarnDialog dialog = new SecretRoomWarnDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(priceKey, price);
        bundle.putInt(timeKey, time);
        bundle.putBoolean(autoRenewalKey, autoRenewal);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAutoRenewal(boolean autoRenewal);
        void onOneMore();
    }
}
