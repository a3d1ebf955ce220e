/*
 * Asks the user whether a payment made outside the app in WeChat or Alipay has finished, and
 * reports the answer to a listener. The pay type travels in the arguments bundle from newInstance
 * and is read in onViewCreated. The tv_complete and tv_again buttons call their callbacks, mark
 * the dialog as answered and dismiss it; any dismissal without an answer, such as the back key, is
 * reported through onCancel. In onActivityCreated the window gets a transparent background and a
 * width scaled to the screen.
 */
package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.R;

public class H5PayStatusDialogFragment extends DialogFragment {
    public static final String TAG = "WeChatH5PayStatusDialogFragment";
    public OnStatusChangeListener statusListener;
    /**
     * Defaults to 0, PAY_TYPE_WECHAT, when no arguments are present.
     */
    public int payType;

    //微信支付类型
    public static final int PAY_TYPE_WECHAT = 0;
    //支付宝支付类型
    public static final int PAY_TYPE_ALIPAY = 1;

    /**
     * Set only when a button is pressed while a listener exists; onDismiss uses it to tell an
     * answer from a cancel.
     */
    public boolean clicked;

    public static H5PayStatusDialogFragment newInstance(int payType) {
        H5PayStatusDialogFragment fragment = new H5PayStatusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(com.yz.live.basicres.R.layout.user_dialog_we_chat_h5_pay_status,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        statusListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // No cancel is reported once the listener is null, for example after onDestroyView has
        // cleared it.
        if (statusListener != null) {
            if (!clicked) {
                statusListener.onCancel(payType);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // payType also picks the prompt text below: any value other than PAY_TYPE_WECHAT shows
            // the Alipay prompt.
            payType = getArguments().getInt("payType");
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    int id = v.getId();
                    if (id == R.id.tv_complete) {
                        statusListener.onPaySuccess(payType);
                    } else if (id == R.id.tv_again) {
                        statusListener.onAgainPay(payType);
                    }
                    clicked = true;
                }
                // Dismisses even with no listener; dismissing with state loss allowed lets this
                // run after state is saved.
                dismissAllowingStateLoss();
            }
        };
        ((TextView) view.findViewById(R.id.tv_check_finish)).setText(payType == PAY_TYPE_WECHAT ?
                "请确认微信支付是否已完成" : "请确认支付宝支付是否已完成");
        // Both buttons share one listener that tells them apart by id.
        view.findViewById(R.id.tv_complete).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_again).setOnClickListener(clickListener);
    }

    /**
     * Removes any fragment under the fixed TAG before adding this one; exceptions are printed
     * rather than thrown.
     */
    public void showSafely(FragmentManager fm) {
        try {
            Fragment oldFrag = fm.findFragmentByTag(TAG);
            if (oldFrag != null) {
                FragmentTransaction trans = fm.beginTransaction();
                trans.remove(oldFrag);
                trans.commitAllowingStateLoss();
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 dialog 样式
     */
    private void configureWindow() {
        Dialog dialog = getDialog();
        // Touches outside do not dismiss, so the buttons or the back key are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Scales a 300-wide design on a 375-wide screen: a 1080-pixel screen gives 864, and
            // multiplying first means the integer result truncates only once.
            params.width = ScreenUtils.getScreenWidth() * 300 / 375;
            window.setAttributes(params);
        }
    }

    public H5PayStatusDialogFragment setStatusListener(OnStatusChangeListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public interface OnStatusChangeListener {
        /**
         * 已完成支付
         *
         * @param payType 支付类型, {@link #PAY_TYPE_WECHAT} , {@link #PAY_TYPE_ALIPAY}
         */
        void onPaySuccess(int payType);

        /**
         * 支付意外终止了
         *
         * @param payType 支付类型, {@link #PAY_TYPE_WECHAT} , {@link #PAY_TYPE_ALIPAY}
         */
        void onCancel(int payType);

        /**
         * 再次支付
         *
         * @param payType 支付类型, {@link #PAY_TYPE_WECHAT} , {@link #PAY_TYPE_ALIPAY}
         */
        void onAgainPay(int payType);
    }
}
