/*
 * Centered two-button tip dialog sized to 275/375 of the screen width. parseArguments reads the
 * message text, and initView shows it if it is non-empty and wires cancel and confirm to one
 * shared handler. That handler calls the confirm listener only for the confirm button and closes
 * the dialog either way.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

/**
 * pk结束提示弹窗
 */
public class PkEndTipDialogFragment extends BaseDialogFragmentV2 {

    public static final String TAG = "PkEndTipDialogFragment";
    public OnConfirmClickListener confirmListener;
    public String tipContent;

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWidth() {
        // Integer math multiplies first and then divides. A ScreenUtils.getScreenWidth() of 1080 gives 1080 *
        // 275 / 375 = 792.
        return ScreenUtils.getScreenWidth() * 275 / 375;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_pk_end_tip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout getLayoutId returns; container only supplies layout params, and
        // attachment is left to the fragment.
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_pk_end_tip, container, false);
    }

    public interface OnConfirmClickListener {
        void onConfirmClickListener();
    }

    @Override
    public void parseArguments(Bundle arguments) {
        tipContent = arguments.getString("pktip");
    }

    @Override
    public void initView(View inflate) {
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        // With no text passed in, the layout's own text stays.
        if (!TextUtils.isEmpty(tipContent)) {
            tvContent.setText(tipContent);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_confirm) {
                    if (confirmListener != null) {
                        confirmListener.onConfirmClickListener();
                    }
                }
                // dismissAllowingStateLoss still closes the dialog if state was already saved,
                // where dismiss would throw.
                dismissAllowingStateLoss();
            }
        };
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
    }

    /**
     * Returns this for chaining; with a null listener, confirm just closes.
     */
    public PkEndTipDialogFragment setConfirmListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

}
