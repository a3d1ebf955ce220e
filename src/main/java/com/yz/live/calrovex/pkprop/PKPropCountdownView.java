/*
 * Shows one prop countdown: the prop icon loaded with Glide, its label from PKPropCountdownHelper,
 * and a progress bar that a ValueAnimator runs down from duration/100 to 0 over duration
 * milliseconds. At the end the view hides itself and calls its end listener with the PropBean,
 * which the helper uses to move to the next queued prop. The view starts invisible and is visible
 * only while a countdown runs.
 */
package com.yz.live.calrovex.pkprop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

/**
 * Description：PK道具倒计时，一个实例对应一条道具
 */
public class PKPropCountdownView extends FrameLayout {

    private ProgressBar progressBar;
    private ImageView propIcon;
    private TextView nameText;
    /**
     * Animator of the countdown that is running now; it is replaced on each showCountdown.
     */
    private ValueAnimator progressAnimator;
    private OnCountdownEndListener countdownEndListener;

    public OnCountdownEndListener getOnCountdownEndListener() {
        return countdownEndListener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener countdownEndListener) {
        this.countdownEndListener = countdownEndListener;
    }

    public PKPropCountdownView(@NonNull Context context) {
        this(context, null);
    }

    public PKPropCountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKPropCountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_pk_prop_countdown_layout,
                this, true);
        progressBar = itemView.findViewById(R.id.progress_bar);
        propIcon = itemView.findViewById(R.id.iv_prop);
        nameText = itemView.findViewById(R.id.tv_name);
        setVisibility(INVISIBLE);
    }

    /**
     * Listeners are removed before cancel because cancel also reports an end. Without that, a
     * replaced or reset countdown would call the end listener and advance the helper's queue.
     */
    private void cancelAnimator() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    public void showCountdown(final PropBean propBean) {
        GlideApp.with(this).load(propBean.getImageUrl()).into(propIcon);
        nameText.setText(PKPropCountdownHelper.getPropLabel(propBean.getPropId()));
        cancelAnimator();
        // Progress starts at one hundredth of the duration; for example, 30000 ms starts at 300
        // and counts to 0 over 30 seconds.
        float value = 0.01f * propBean.getDuration();
        // A zero or negative duration shows icon and label but starts no animator, so no end
        // callback fires for that prop.
        if (value <= 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        progressAnimator = ValueAnimator
                .ofFloat(value, 0.0f)
                .setDuration(propBean.getDuration());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated float is truncated to an int, so progress changes in whole steps.
                int progress = (int) ((float) animation.getAnimatedValue());
                progressBar.setProgress(progress);
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden before the callback, so the helper can show the next prop on this same
                // view inside the callback.
                setVisibility(View.INVISIBLE);
                if (countdownEndListener != null) {
                    countdownEndListener.onCountdownEnd(propBean);
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Stops the countdown without an end callback and detaches the listener; the helper reattaches
     * it in showProp.
     */
    public void reset() {
        cancelAnimator();
        countdownEndListener = null;
    }

    public interface OnCountdownEndListener {
        void onCountdownEnd(PropBean propBean);
    }
}
