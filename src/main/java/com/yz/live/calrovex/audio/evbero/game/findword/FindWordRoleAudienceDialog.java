/*
 * Shows a single word, passed in the arguments Bundle, in a centered dialog 294dp wide. Its close
 * icon, action text and outside taps stay inactive for about three seconds. onActivityCreated
 * turns off outside-touch cancel, and onViewCreated disables both controls and starts a
 * CountDownTimer that counts down on tvAction. When the timer ends, onFinish turns all three back
 * on. The timer is held in a field so that onDismiss and the action click can cancel it.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

public class FindWordRoleAudienceDialog extends RxDialogFragment {

    public static final String TAG = FindWordRoleAudienceDialog.class.getSimpleName();
    /**
     * Argument key that newInstance writes the word under and onViewCreated reads it from.
     */
    public static final String WORD_KEY = "KEY_WORD";

    public CountDownTimer countDownTimer;

    public static FindWordRoleAudienceDialog newInstance(String word) {
        FindWordRoleAudienceDialog dialog = new FindWordRoleAudienceDialog();
        Bundle b = new Bundle();
        b.putString(WORD_KEY, word);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Outside taps stay ignored until the countdown's onFinish enables them again.
        getDialog().setCanceledOnTouchOutside(false);
        applyWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_find_word_role_audience, container, false);
    }

    /**
     * Cancelling here stops onFinish from later calling getDialog() and touching the views of a
     * dialog that is already dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Disabled after its listener is set, so clicks are ignored until onFinish enables it.
        closeView.setEnabled(false);

        TextView tvWord = view.findViewById(R.id.tv_word);
        tvWord.setText(getArguments().getString(WORD_KEY));


        TextView tvAction = view.findViewById(R.id.tv_action);
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onFinish() {
                tvAction.setText("知道了");
                getDialog().setCanceledOnTouchOutside(true);
                closeView.setEnabled(true);
                tvAction.setEnabled(true);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down and the +1 rounds back up, so 2998 ms left shows
                // (3) and 998 ms left shows (1); the label never reads (0) while ticking.
                tvAction.setText("知道了(" + ((int) (millisUntilFinished / 1000) + 1) + ")");
            }
        };
        countDownTimer.start();

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dismissAllowingStateLoss();
            }
        });
        // Done after attaching the listener, so taps do nothing until onFinish re-enables the
        // view.
        tvAction.setEnabled(false);
    }

    /**
     * Same replace-by-tag show as the other find-word dialogs. It removes any fragment already
     * under TAG, adds this one, commits allowing state loss, and prints then swallows any
     * exception.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment prev = manager.findFragmentByTag(TAG);
            if (null != prev) {
                FragmentTransaction ft1 = manager.beginTransaction();
                ft1.remove(prev);
                ft1.commitAllowingStateLoss();
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
            ft.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onActivityCreated, once the Dialog exists; centers it and fixes the width at
     * 294dp converted to pixels.
     */
    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = SizeUtils.dp2px(294);
            window.setAttributes(layoutParams);
        }
    }
}
