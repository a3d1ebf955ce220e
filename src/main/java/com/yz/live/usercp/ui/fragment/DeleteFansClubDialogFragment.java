/*
 * Shows a delete confirmation for a fans club entry at a given list position, where the delete
 * label counts down for six seconds before its text settles. newInstance stores the position in
 * the arguments. onViewCreated binds the views and starts the countdown, and onDestroyView cancels
 * it and unbinds. Tapping tv_cancel reports the position to the listener and dismisses, while
 * tapping tv_confirm only dismisses.
 */
package com.yz.live.usercp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeleteFansClubDialogFragment extends RxDialogFragment {
    public static final String TAG = "DeleteFansClubDialogFragment";
    public static final String EXTRA_POSITION = "extra_position";
    public Unbinder unbinder;
    @BindView(R2.id.tv_cancel)
    public TextView delTv;
    public int position;
    public OnConfirmClickListener confirmListener;
    /**
     * One SimpleDateFormat per thread is created lazily on the first tick, since SimpleDateFormat
     * instances are not thread-safe.
     */
    public static final ThreadLocal<SimpleDateFormat> TIME_FORMAT_HOLDER = new ThreadLocal<>();
    private CountDownTimer countDownTimer;

    private void startCountdown() {
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        // Position defaults to -1 when the key is absent. With no arguments at all the method
        // returns early, so no countdown runs and position stays 0.
        position = data.getInt(EXTRA_POSITION, -1);
        // The countdown runs for 6000 ms in total, ticking every 1000 ms, and each tick adds the
        // remaining seconds in parentheses to the delete label.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat sdf = TIME_FORMAT_HOLDER.get();
                if (sdf == null) {
                    // The pattern "s" prints only the seconds field, so 4,500 ms remaining shows
                    // as 4.
                    sdf = new SimpleDateFormat("s", Locale.getDefault());
                    TIME_FORMAT_HOLDER.set(sdf);
                }
                delTv.setText(getResources().getString(R.string.user_cruel_delete) + "(" + TimeUtils.millis2String(millisUntilFinished, sdf) + ")");
            }

            @Override
            public void onFinish() {
                delTv.setText(getResources().getString(R.string.user_cruel_delete));
                // On finish the label loses its count suffix and the view is enabled.
                delTv.setEnabled(true);
            }
        };

        countDownTimer.start();
    }

    private void applyWindowWidth() {
        Window win = getDialog().getWindow();
        if (win != null) {
            //弹窗背景设置透明
            win.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.transparent)));
            //处理弹窗宽度
            android.view.WindowManager.LayoutParams layoutParams = win.getAttributes();
            // Width is 294/375 of the screen; for a 1080 px screen, 1080*294/375 = 846.72, which
            // integer division truncates to 846. Multiplying first keeps the precision that
            // dividing first would lose.
            layoutParams.width = ScreenUtils.getScreenWidth() * 294 / 375;
            win.setAttributes(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here because getDialog() must already exist to reach its window.
        applyWindowWidth();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_delete_fans_club, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops pending ticks from writing to delTv after unbind clears it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // unbinder is set in onViewCreated, and a second unbind throws.
        unbinder.unbind();
    }


    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        int i = view.getId();
        // tv_cancel is the view bound as delTv; it reports the position to the listener, if one is
        // set, and then dismisses.
        if (i == R.id.tv_cancel) {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(position);
            }
            dismiss();

        } else if (i == R.id.tv_confirm) {
            dismiss();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        startCountdown();
    }

    /**
     * The position travels through the arguments bundle and is read back in startCountdown.
     */
    public static DeleteFansClubDialogFragment newInstance(int position) {
        DeleteFansClubDialogFragment fragment = new DeleteFansClubDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, TAG);
    }


    /**
     * Returns this so the call can be chained between newInstance and showDialog.
     */
    public DeleteFansClubDialogFragment setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(int position);
    }
}
