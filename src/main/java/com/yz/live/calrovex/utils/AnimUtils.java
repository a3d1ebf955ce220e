/*
 * Static helpers that build view animations and start them at once, sharing no state between
 * calls. Two helpers load XML animation resources. Four helpers animate scale or alpha with
 * ObjectAnimator. One slides a view in horizontally with ViewPropertyAnimatorCompat. The two
 * endless helpers return their AnimatorSet because it never ends by itself, so the caller must
 * keep it to cancel it.
 */
package com.yz.live.calrovex.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.calrovex.R;

public class AnimUtils {

    public static Animation getGiftInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.gift_in);
    }

    public static AnimationSet getGiftOutAnimation(Context context) {
        // The cast throws ClassCastException unless the gift_out resource inflates to an
        // AnimationSet.
        return (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.gift_out);
    }

    public static void playOvershootScale(View targetView) {
        // Starts at twice the normal size and shrinks to 1. OvershootInterpolator carries the
        // scale briefly below 1 before it settles. Both children take the 400 ms duration set on
        // the AnimatorSet.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 2f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 2f, 1.f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
    }

    public static void playElasticScale(View targetView) {
        final AnimatorSet animSet = new AnimatorSet();
        // Six keyframes give five equal segments over 2000 ms, about 400 ms each, and each bounce
        // is smaller than the last: 1.6 to 0.8 to 1.4 to 0.9 to 1.2 to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.6f, 0.8f, 1.4f, 0.9f, 1.2f, 1.f);
        scaleX.setDuration(2000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.6f, 0.8f, 1.4f, 0.9f, 1.2f, 1.f);
        scaleY.setDuration(2000);
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
    }

    public static AnimatorSet startPulseAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.2F, 1F);
        // INFINITE repeat means the set never finishes, so the caller must cancel the returned
        // set. The values start and end at 1, so each restart has no visible jump.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setDuration(2000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.2F, 1F);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setDuration(2000);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        return animatorSet;
    }

    public static AnimatorSet startBreathingAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.85f, 1.0f);
        scalex.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to the first value on each repeat. Since the first and last keyframes
        // are both 1.0, the breathing loop stays smooth.
        scalex.setRepeatMode(ValueAnimator.RESTART);
        scalex.setDuration(2000);

        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.85f, 1.0f);
        scaley.setRepeatCount(ValueAnimator.INFINITE);
        scaley.setRepeatMode(ValueAnimator.RESTART);
        scaley.setDuration(2000);
        animatorSet.playTogether(scalex, scaley);
        animatorSet.start();
        return animatorSet;
    }

    public static void startBlinkAnimation(View view, AnimatorListenerAdapter listener) {
        // Seven alternating keyframes over 3000 ms give six segments of 500 ms, so the view fades
        // in three times and ends fully transparent. AccelerateInterpolator works on the whole
        // run, so later blinks go faster than earlier ones.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
        animator.setDuration(3000L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(listener);
        animator.start();
    }

    /**
     * 左滑入
     *
     * @param target      需要滑入的view
     * @param durationIn  执行时长
     * @param interpolator 插值器
     * @param listener    监听器
     * @return ViewPropertyAnimatorCompat
     */
    public static ViewPropertyAnimatorCompat slideInView(View target, int durationIn, Interpolator interpolator, ViewPropertyAnimatorListenerAdapter listener) {
        float translationX = target.getTranslationX();
        // A view that already has an offset slides in from that offset. Only an offset of exactly
        // 0 is replaced by the ScreenUtils.getScreenWidth() value first, so the animation has a distance to
        // cover.
        if (translationX == 0.0F) {
            int currentWidth = ScreenUtils.getScreenWidth();
            translationX = currentWidth;
            target.setTranslationX(translationX);
        }
        // The view slides to translationX 0 and fades to alpha 1. Alpha is not reset first, so a
        // view that is already opaque only slides. withLayer draws through a hardware layer for
        // the length of the animation.
        ViewPropertyAnimatorCompat compat = ViewCompat.animate(target)
                .translationX(0)
                .alpha(1f)
                .setDuration(durationIn)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(listener);
        compat.start();
        return compat;
    }
}
