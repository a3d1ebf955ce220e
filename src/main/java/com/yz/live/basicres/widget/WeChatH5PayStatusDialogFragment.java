/*
 * Shows a payment-status dialog with two buttons: complete and pay again. The caller builds it
 * with newInstance, attaches an OnStatusChangeListener with setListener, then calls display to add
 * it to a FragmentManager under TAG. A button click reports onPaySuccess or onAgainPay, sets
 * clicked, and dismisses the dialog. Any other dismissal reports onCancel instead. The clicked
 * flag is the shared state that keeps a click from also being reported as a cancel. The listener
 * is cleared when the view is destroyed.
 */
package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.R;

/**
 * 微信支付状态dialog(支付完成、再次支付)
 * */
public class WeChatH5PayStatusDialogFragment extends DialogFragment {

    /**
     * display uses this tag to find an earlier instance and remove it before adding this one.
     */
    public static final String TAG = "WeChatH5PayStatusDialogFragment";
    /**
     * 是否点击的标记
     * */
    public boolean clicked;
    /**
     * 弹窗点击支付完成或者再次支付时的回调
     * */
    public OnStatusChangeListener listener;
    /**
     * onPaySuccess maps to tv_complete and onAgainPay to tv_again. onCancel fires on any dismissal
     * that did not come through one of those buttons.
     */
    public interface OnStatusChangeListener{
        void onPaySuccess();
        void onAgainPay();
        void onCancel();
    }

    /**
     * Returns this so the call can be chained between newInstance and display.
     */
    public WeChatH5PayStatusDialogFragment setListener(OnStatusChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public static WeChatH5PayStatusDialogFragment newInstance(){
        return new WeChatH5PayStatusDialogFragment();
    }

    /**
     * Runs from onActivityCreated and relies on getDialog already returning the dialog. Touching
     * outside cannot dismiss it, so besides the buttons it mostly closes through back or
     * programmatic dismissal.
     */
    private void setupDialogWindow() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Scales the ScreenUtils.getScreenWidth() value by 300/375 (80%). Multiplying before dividing keeps
        // integer precision: 1080 gives 864.
        layoutParams.width = ScreenUtils.getScreenWidth() * 300 / 375;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupDialogWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_we_chat_h5_pay_status, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener here means later callbacks, including onCancel from onDismiss, are
        // skipped once the view is gone.
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // clicked separates a button dismissal from any other kind, so onCancel is only reported
        // when no button callback was delivered.
        if (listener != null && !clicked){
            listener.onCancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, no callback runs and clicked stays false, but the dialog is
                // still dismissed.
                if (null != listener){
                    if (v.getId() == R.id.tv_complete){
                        listener.onPaySuccess();
                    } else if (v.getId() == R.id.tv_again){
                          listener.onAgainPay();
                    }
                    // This is set before dismissAllowingStateLoss triggers onDismiss, so onDismiss
                    // sees it and does not also call onCancel.
                    clicked = true;
                }
                // Allowing state loss lets the dismissal go through even after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        };
        view.findViewById(R.id.tv_complete).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_again).setOnClickListener(clickListener);
    }

    public void display(FragmentManager fragmentManager) {
        try {
            // An older dialog under the same tag is removed in its own commit before the new one
            // is added.
            Fragment oldFragment = fragmentManager.findFragmentByTag(TAG);
            if (oldFragment != null) {
                FragmentTransaction oldFt = fragmentManager.beginTransaction();
                oldFt.remove(oldFragment);
                oldFt.commitAllowingStateLoss();
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
