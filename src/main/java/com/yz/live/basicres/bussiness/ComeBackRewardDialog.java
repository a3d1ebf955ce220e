/*
 * Shows a full-screen comeback reward dialog driven by a ComeBackRewardResponseBean passed through
 * the arguments. It first plays a remote SVGA animation with the username and days-away count
 * drawn into it. Once that finishes, a tap fades the animation out and slides in up to three
 * reward slots, then starts a five-second countdown on the receive button. The dialog closes on a
 * tap of that button, when the countdown ends, or if the animation URL or its decoding fails.
 * onDestroyView stops the animation, the fade and the timer so none of them touch views that are
 * gone.
 */
package com.yz.live.basicres.bussiness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.ComeBackRewardResponseBean;
import com.yz.live.basicres.utils.LevelUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * @Description 回归奖励弹窗
 */
public class ComeBackRewardDialog extends BaseDialogFragmentV2 {
    /**
     * Parsed in loadSvgaAnimation; if it does not parse, the dialog dismisses instead of showing.
     */
    public static final String SVGA_URL = "https://static.media-cdn.example/effectGiftPath/d0c7ebb4-26c3-49ad-ae66-84eecc9a4647.svga";


    public SVGAImageView svgaImageView;
    public View rewardContainer;
    public TextView receiveText;

    /**
     * rewardImages and rewardTexts are paired by index with the three layout slots, filled in
     * initView in slot order.
     */
    public List<ImageView> rewardImages = new ArrayList<>();
    public List<TextView> rewardTexts = new ArrayList<>();

    /**
     * Set by parseArguments and read both by bindRewardItems and by the asynchronous SVGA
     * completion.
     */
    public ComeBackRewardResponseBean rewardResponse;

    public ValueAnimator fadeAnimator;
    public CountDownTimer countDownTimer;

    /**
     * Listeners are removed before cancel because cancel still delivers onAnimationEnd, which
     * would otherwise start the countdown.
     */
    private void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (svgaImageView != null) {
            svgaImageView.setCallback(null);
            svgaImageView.stopAnimation();
        }
        cancelFadeAnimator();
        cancelCountdown();
        // initView appends to these lists, so clearing them stops a recreated view from adding a
        // second set that shifts every index.
        rewardImages.clear();
        rewardTexts.clear();
        rewardResponse = null;

        super.onDestroyView();
    }

    /**
     * Reward i goes into slot i, so two rewards fill slots 1 and 2 and leave slot 3 as the layout
     * has it. More than three rewards throw IndexOutOfBoundsException, and a null list throws
     * NullPointerException.
     */
    private void bindRewardItems() {
        List<ComeBackRewardResponseBean.RewardBean> list = this.rewardResponse.getComebackRewards();
        Objects.requireNonNull(list);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ComeBackRewardResponseBean.RewardBean bean = list.get(i);
            ImageView itemIv = rewardImages.get(i);
            itemIv.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(bean.getRewardImage()).into(itemIv);

            TextView tv = rewardTexts.get(i);
            tv.setVisibility(View.VISIBLE);
            tv.setText(bean.getRewardDesc());
        }
    }

    public static ComeBackRewardDialog newInstance(@NonNull ComeBackRewardResponseBean rewardResponseBean) {
        Bundle bundle = new Bundle();
        // The key "parcelable" must match the one read in parseArguments.
        bundle.putParcelable("parcelable", rewardResponseBean);

        ComeBackRewardDialog dialog = new ComeBackRewardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_return_reward;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonReturnRewardDialogStyle;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        
        // 获得Dialog并进行配置
        Dialog dialogView = getDialog();
        // Back presses and outside taps are ignored, leaving the receive button, the countdown or
        // a load failure as the only ways out.
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    @Override
    public void parseArguments(Bundle arguments) {
        // A missing or null parcelable throws here, before any view is built.
        rewardResponse = arguments.getParcelable("parcelable");
        Objects.requireNonNull(rewardResponse);
    }

    @Override
    public void initView(@NonNull View parentView) {
        // One listener serves both views and tells them apart by identity.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == svgaImageView) {
                    startFadeIn();
                } else if (v == receiveText) {
                    dismissAllowingStateLoss();
                }
            }
        };
        this.svgaImageView = parentView.findViewById(R.id.iv_svga);
        // Kept disabled so taps do nothing until the SVGA callback's onFinished enables it.
        this.svgaImageView.setEnabled(false);
        bindSvgaCallback();
        this.svgaImageView.setOnClickListener(clickListener);

        this.rewardContainer = parentView.findViewById(R.id.cl_reward_container);

        this.receiveText = parentView.findViewById(R.id.tv_receive);
        this.receiveText.setOnClickListener(clickListener);
        // Enabled only when the countdown starts, so the dialog cannot be closed during the
        // animation or the fade.
        this.receiveText.setEnabled(false);

        // The add order defines the slot index that bindRewardItems relies on.
        rewardImages.add(parentView.findViewById(R.id.iv_reward1));
        rewardImages.add(parentView.findViewById(R.id.iv_reward2));
        rewardImages.add(parentView.findViewById(R.id.iv_reward3));
        rewardTexts.add(parentView.findViewById(R.id.tv_reward1));
        rewardTexts.add(parentView.findViewById(R.id.tv_reward2));
        rewardTexts.add(parentView.findViewById(R.id.tv_reward3));

        Context requiredContext = getContext();
        Objects.requireNonNull(requiredContext);
        // Rewards are bound while the container is still hidden, so they are ready before the fade
        // reveals them.
        bindRewardItems();

        loadSvgaAnimation(requiredContext);
    }

    private void loadSvgaAnimation(@NonNull Context requiredContext) {
        final SVGAParser svgaParser = new SVGAParser(requiredContext);
        URL url = null;
        try {
            url = new URL(SVGA_URL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Reached only if the constant fails to parse; the stack trace is printed and the dialog
        // closes.
        if (url == null) {
            dismissAllowingStateLoss();
            return;
        }

        svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
                // Decoding finishes later on a callback, so this guard skips binding once the view
                // has been destroyed.
                if (isViewDestroyed) {
                    return;
                }

                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Each setDynamicImage call replaces the animation element with the given key by a
                // text bitmap; the second line fills %d with getDistanceDays, so 7 renders as
                // "7天，这么久的不见".
                dynamicEntity.setDynamicImage(LevelUtils.createTextBitmap(String.format(Locale.getDefault(), "亲爱的%s：", YzUserManager.getUsername()), Color.parseColor("#a06942"), 26, 381, 26), "img_3009");
                dynamicEntity.setDynamicImage(LevelUtils.createTextBitmap(String.format(Locale.getDefault(), "%d天，这么久的不见", rewardResponse.getDistanceDays()), Color.parseColor("#a06942"), 26, 381, 30), "img_3012");

                SVGADrawable drawable = new SVGADrawable(videoEntity, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                // A download or decode failure closes the dialog, since nothing else would be
                // shown.
                dismissAllowingStateLoss();
            }
        });
    }

    private void bindSvgaCallback() {
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // Enabling here is what lets the first tap after playback start the fade.
                svgaImageView.setEnabled(true);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    private void startFadeIn() {
        cancelFadeAnimator();
        // Disabling again keeps repeat taps from restarting the fade.
        svgaImageView.setEnabled(false);
        // Over 1000 ms the value runs from 0 to 1. At 0.25 the animation has alpha 0.75 and has
        // moved down a quarter of its height, while the reward container has alpha 0.25 and sits
        // three quarters of its height below its place.
        fadeAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                svgaImageView.setAlpha(1 - value);
                svgaImageView.setTranslationY(svgaImageView.getHeight() * value);

                rewardContainer.setAlpha(value);
                rewardContainer.setTranslationY(rewardContainer.getHeight() * (1 - value));
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the start so the rising alpha is actually seen.
                rewardContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE keeps the layout space, so the container does not
                // jump.
                svgaImageView.setVisibility(View.INVISIBLE);
                // The countdown begins only after the fade completes.
                startCountdown();
            }
        });
        fadeAnimator.start();
    }

    private void startCountdown() {
        cancelCountdown();

        String originString = getString(R.string.common_receive_countdown_sec);
        // Countdown length in seconds; the timer below runs originalValue * 1000 ms and ticks
        // every 1000 ms.
        int originalValue = 5;
        String value = String.format(Locale.getDefault(), originString, originalValue);
        receiveText.setText(value);
        // From here a tap on the button dismisses without waiting for the countdown.
        receiveText.setEnabled(true);

        countDownTimer = new CountDownTimer(originalValue * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms left shows 3.
                String value = String.format(Locale.getDefault(), getString(R.string.common_receive_countdown_sec), (millisUntilFinished / 1000));
                receiveText.setText(value);
            }

            @Override
            public void onFinish() {
                // When the timer runs out the dialog closes just as a tap on the button would.
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();
    }

}
