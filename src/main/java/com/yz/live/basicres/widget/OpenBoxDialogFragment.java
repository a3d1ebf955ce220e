/*
 * Shows a non-cancelable dialog that plays a Lottie box-opening animation. When the animation
 * ends, it notifies an optional listener and dismisses itself. getOrCreate reuses a fragment
 * already registered under TAG or adds a new one, the view callbacks wire the animation listener,
 * and the window is made transparent and sized to a fraction of the screen width. onDestroyView
 * stops an animation that is still running.
 */
package com.yz.live.basicres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.R;

public class OpenBoxDialogFragment extends DialogFragment {

    public static final String TAG = "OpenBoxDialogFragment";

    /**
     * Looks the fragment up by TAG so repeated calls reuse one instance. A new fragment is made
     * non-cancelable, added under TAG and committed allowing state loss.
     */
    public static OpenBoxDialogFragment getOrCreate(FragmentManager manager) {
        OpenBoxDialogFragment existing = (OpenBoxDialogFragment) manager.findFragmentByTag(TAG);
        OpenBoxDialogFragment fragment = existing;
        if (null == fragment) {
            fragment = new OpenBoxDialogFragment();
        }
        FragmentTransaction ft = manager.beginTransaction();
        // only a newly created fragment has to be added first
        if (null == existing) {
            fragment.setCancelable(false);
            ft.add(fragment, TAG);
            ft.commitAllowingStateLoss();
        }
        ft.show(fragment);
        return fragment;
    }

    public LottieAnimationView lottieView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_open_box, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels only when the view was bound and the animation is still running.
        if (null != lottieView
                && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void adjustWindow() {
        Window window = getDialog().getWindow();
        if (null != window) {
            // Color 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 140/375 of the screen width, multiplied before the integer division to
            // keep precision; e.g. 1080 * 140 / 375 = 403.
            params.width = ScreenUtils.getScreenWidth() * 140 / 375;
            window.setAttributes(params);
        }
    }

    private void initViews(View view) {
        lottieView = (LottieAnimationView) view.findViewById(R.id.lottie_animation_view);
        // The listener runs before the dismissal, and the dialog closes when the animation ends
        // even if no listener is set.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != listener) {
                    listener.onBoxIsOpen();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Optional; set through setListener, which returns this for chaining.
     */
    public OnBoxIsOpenListener listener;

    public OpenBoxDialogFragment setListener(OnBoxIsOpenListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnBoxIsOpenListener {

        void onBoxIsOpen();
    }
}
