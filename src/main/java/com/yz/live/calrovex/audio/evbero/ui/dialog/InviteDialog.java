/*
 * Shows a full-width bottom sheet, 140dp tall, with a positive and a negative button for answering
 * an invitation. newInstance stores the OnClick listener on the instance itself instead of in
 * arguments. A fragment that the system recreates therefore starts with a null listener, and its
 * buttons then only dismiss. Each button reports to the listener when one is set, then dismisses.
 * showDialog replaces any instance already added under TAG.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.calrovex.R;

public class InviteDialog extends RxDialogFragment {

    public static final String TAG = InviteDialog.class.getSimpleName();

    private OnClick clickListener;

    /**
     * This is the only place the listener is set, because setClickListener is private.
     */
    public static InviteDialog newInstance(OnClick click) {
        InviteDialog dialog = new InviteDialog();
        dialog.setClickListener(click);
        return dialog;
    }

    private void setClickListener(OnClick click) {
        this.clickListener = click;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonFromBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.receive_invite_dialog, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View negativeBtn = view.findViewById(R.id.action_negative);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, so it runs while the dialog is still
                // attached.
                if (clickListener != null)
                    clickListener.onNegativeClick();
                dismiss();
            }
        });
        View positiveBtn = view.findViewById(R.id.action_positive);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onPositiveClick();
                dismiss();
            }
        });
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            int width = ScreenUtils.getScreenWidth();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = width;
            // The pixel height depends on screen density. For example, 140dp at density 3 is 420
            // pixels.
            layoutParams.height = SizeUtils.dp2px(140f);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Any fragment found under TAG is removed first, then this one is added. Both commits allow
     * state loss, and exceptions are printed and swallowed.
     */
    public void showDialog(FragmentManager fm) {
        try {
            // 先移除原来的Fragment
            Fragment fragment = fm.findFragmentByTag(TAG);
            if (fragment != null) {
                FragmentTransaction ft1 = fm.beginTransaction();
                ft1.remove(fragment);
                ft1.commitAllowingStateLoss();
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
     * Exactly one of these methods is called per button tap, and the dialog dismisses right after.
     */
    public interface OnClick {
        void onPositiveClick();

        void onNegativeClick();
    }
}
