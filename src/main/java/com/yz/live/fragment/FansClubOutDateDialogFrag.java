/*
 * Shows a narrow dialog with a cancel icon and a confirm button, sized to a fraction of the screen
 * width. The static show() reuses any fragment already held under TAG, and otherwise builds one
 * through newInstance, which stores the confirm listener. ButterKnife binds the views in
 * onViewCreated and unbinds them in onDestroyView. The window is styled in onActivityCreated, once
 * the dialog exists.
 */
package com.yz.live.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.R;

public class FansClubOutDateDialogFrag extends RxDialogFragment {
    /**
     * Tag shared by show() and showDialog(), so a dialog added by either is found again by show().
     */
    public static final String TAG = FansClubOutDateDialogFrag.class.getSimpleName();

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Only a newly built dialog is made non-cancelable and added with commitAllowingStateLoss,
     * which commits even after the host state is saved. An instance found under TAG keeps its own
     * listener; the one passed here is not applied to it.
     */
    public static FansClubOutDateDialogFrag show(FragmentManager fragmentManager, FansClubOutDateDialogFrag.OnConfirmClickListener confirmClickListener) {
        FansClubOutDateDialogFrag dfDialog = (FansClubOutDateDialogFrag) fragmentManager.findFragmentByTag(TAG);
        FansClubOutDateDialogFrag dialog = dfDialog;

        if (dfDialog == null) {
            dialog = FansClubOutDateDialogFrag.newInstance(confirmClickListener);
        }

        FragmentTransaction trans = fragmentManager.beginTransaction();

        if (dfDialog == null) {
            dialog.setCancelable(false);
            trans.add(dialog, TAG);
            trans.commitAllowingStateLoss();
        }

        trans.show(dialog);

        return dialog;
    }

    public static FansClubOutDateDialogFrag newInstance(FansClubOutDateDialogFrag.OnConfirmClickListener confirmClickListener) {

        FansClubOutDateDialogFrag fragment = new FansClubOutDateDialogFrag();
        fragment.setConfirmClickListener(confirmClickListener);
        return fragment;
    }

    public void setConfirmClickListener(FansClubOutDateDialogFrag.OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called after the dialog is created, so getDialog() returns it for window styling.
        this.setDialogWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_dialog_fans_club_out_date, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Cancel only dismisses. Confirm notifies the listener first, then dismisses.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_cancel) {
            dismiss();
        } else if (i == R.id.tv_confirm) {
            // The listener lives only in a field, so an instance made without newInstance or
            // setConfirmClickListener has none; the check skips the call then.
            if (confirmClickListener != null) {
                confirmClickListener.onConfirmClick();
            }
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        initViews();
    }

    private void setDialogWindow() {
        Window window = getDialog().getWindow();

        if (window != null) {
            // Transparent window background, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams params = window.getAttributes();
            // Scales a 234-of-375 design width: on a 1080 px screen, 1080*234 = 252720, and /375
            // gives 673 px. Multiplying before dividing keeps what integer division would
            // otherwise lose.
            params.width = ScreenUtils.getScreenWidth() * 234 / 375;
            window.setAttributes(params);
        }
    }

    /**
     * Plain DialogFragment show under TAG, without show()'s reuse check or the non-cancelable
     * setting.
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }

    private void initViews() {



    }


    /**
     * Invoked by the confirm button; may be null.
     */
    public FansClubOutDateDialogFrag.OnConfirmClickListener confirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
