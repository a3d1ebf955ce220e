/*
 * Shows a full-width payment reminder that slides up from the bottom of the screen, with one
 * button that runs the optional listener and then closes the dialog. onCreate removes the title,
 * sets the layout, binds the button and then adjusts the window's gravity, width, dim, animation,
 * background and navigation bar color.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.calrovex.R;

public class PaymentRemindDialog extends Dialog {
    public TextView payNowText;
    public CallBackListener callBackListener;
    public PaymentRemindDialog(@NonNull Context context) {
        // Uses CommonYouthTipDialogStyle unless another constructor supplies the theme.
        super(context, R.style.CommonYouthTipDialogStyle);
    }

    public PaymentRemindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PaymentRemindDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews(){
        payNowText = findViewById(R.id.live_dialog_tv_payment_now);
        // The button can be found only after setContentView, which is why onCreate calls initViews
        // after it.
        payNowText.setOnClickListener(v -> {
            if (callBackListener != null) {
                callBackListener.callBack();
            }
            // The listener runs before dismiss and is skipped when none was set.
            dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; called after content is added,
        // the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_payment_remind);
        initViews();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            // A dim of 0 leaves the screen behind the reminder undimmed.
            window.setDimAmount(0f);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            // A transparent window background means only the layout's own background is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Changes to params take effect only once they are written back with setAttributes.
            window.setAttributes(params);
            // setNavigationBarColor exists only from API 21, hence the check; the bar is turned
            // white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Returns this so the listener can be set while creating the dialog.
     */
    public PaymentRemindDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    public interface CallBackListener {
        void callBack();
    }
}
