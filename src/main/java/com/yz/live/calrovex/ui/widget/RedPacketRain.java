/*
 * Plays a timed red packet rain overlay made of an SVGA rain animation, a seconds countdown, and a
 * column of packet images scrolled so that they fall down the screen. setupPackets must run first
 * to stack two identical packet pages and to fix the height, speed and start offset. startRain
 * then loads the animation, starts the countdown and begins the fall. The fall ends in an
 * endlessly repeating scroll, and the countdown's finish calls stopRain, which cancels everything,
 * rewinds the scroll and hides the view. isFinished is shared with the asynchronous SVGA parse, so
 * a late parse result does not restart a stopped rain.
 */
package com.yz.live.calrovex.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class RedPacketRain extends FrameLayout {
    /**
     * Pixels of window height per unit of speed, where speed = max(1, height / 1500). Heights
     * below 3000 px give speed 1, and heights from 3000 to 4499 px give speed 2.
     */
    public static final int SPEED_UNIT = 1500;
    /**
     * Height held back from the fall: overflowHeight is the window height minus this many pixels.
     */
    public final int bottomOffset = SizeUtils.dp2px(111);
    public SVGAImageView rainView;
    public LinearLayout packetContainer;
    public TextView countdownText;
    public CountDownTimer countDownTimer;
    public ViewGroup packetView;
    /**
     * Set by stopRain and cleared by startRain. It is read when the SVGA parse completes.
     */
    public boolean isFinished;
    public ValueAnimator fallAnimator;
    public ValueAnimator scrollBackAnimator;
    public View.OnClickListener redPacketClickListener;
    public int height;
    public int overflowHeight;
    /**
     * Scroll speed in pixels per millisecond. Each animation duration is its distance divided by
     * this value, which is at least 1.
     */
    public int speed;
    /**
     * Guards setupPackets so the two pages are added only once, and the first window height passed
     * in stays in effect.
     */
    public boolean isInflated;

    public RedPacketRain(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketRain(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRain(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.live_red_packet_rain, this, true);
        rainView = findViewById(R.id.rain);
        packetContainer = findViewById(R.id.ll_red_packet);
        countdownText = findViewById(R.id.tv_countdown);
        View countdownContainer = findViewById(R.id.ll_countdown);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) countdownContainer.getLayoutParams();
        // Pushes the countdown below the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        countdownContainer.setLayoutParams(layoutParams);
        // Setting a click listener makes the whole overlay clickable, so taps that reach it stop
        // here instead of passing to views underneath. The handler only builds a join point
        // describing this onClick and hands it to TrackPointAspect.trackClick.
        setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart staticPart = createStaticPart();

            private JoinPoint.StaticPart createStaticPart() {
                Factory factory = new Factory("RedPacketRain.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.ui.widget.RedPacketRain$1",
                                "android.view.View", "v", "", "void"), 79);
            }

            @Override
            public void onClick(View v) {
                // Only reports the click to the tracking aspect
                try {
                    JoinPoint point = Factory.makeJP(staticPart, this, this, v);
                    TrackPointAspect.aspectOf().trackClick(point);
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public void setOnRedPacketClickListener(View.OnClickListener onRedPacketClickListener) {
        this.redPacketClickListener = onRedPacketClickListener;
    }

    /**
     * The packet click listener must be set beforehand, because listeners are attached only while
     * the pages are inflated. Example with windowHeight 1500 and a density of 3: speed is 1,
     * bottomOffset is 333 so overflowHeight is 1167, and the container starts scrolled to 2667.
     */
    public void setupPackets(int windowHeight) {
        if (isInflated)
            return;
        this.height = windowHeight;
        speed = Math.max(1, height / SPEED_UNIT);
        overflowHeight = this.height - bottomOffset;
        for (int i = 0; i < 2; i++) {
            // Two pages of the same layout, each windowHeight tall, let the looping scroll jump
            // back without a visible seam.
            packetView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.live_red_packet, packetContainer, false);

            if (redPacketClickListener != null) {
                int count = packetView.getChildCount();
                for (int j = 0; j < count; j++) {
                    packetView.getChildAt(j).setOnClickListener(redPacketClickListener);
                }
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            packetContainer.addView(packetView, layoutParams);
            ((ImageView) packetView.findViewById(R.id.iv_qiang1)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
            ((ImageView) packetView.findViewById(R.id.iv_qiang2)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
            ((ImageView) packetView.findViewById(R.id.iv_qiang3)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
            ((ImageView) packetView.findViewById(R.id.iv_qiang4)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
            ((ImageView) packetView.findViewById(R.id.iv_qiang5)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
            ((ImageView) packetView.findViewById(R.id.iv_qiang6)).setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_red_packet_rain : R.drawable.live_ic_red_packet_rain_en);
        }
        // The offset height + overflowHeight is where the fall starts; stopRain returns the
        // container here as well.
        packetContainer.scrollTo(0, height + overflowHeight);

        isInflated = true;
    }

    private void loadRainAnimation() {
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("anim/red_packet_rain.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // Parsing finishes asynchronously, so a stopRain that ran in the meantime must not
                // be undone by starting the animation.
                if (!isFinished) {
                    rainView.setVideoItem(svgaVideoEntity);
                    rainView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * A zero or negative duration creates no timer, so nothing calls stopRain automatically.
     */
    private void startCountdown(long duration) {
        cancelCountdown();
        if (duration <= 0)
            return;
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4,500 ms left shows as 4s.
                long seconds = millisUntilFinished / 1000;
                String countdown = String.format(Locale.getDefault(), "%ds", seconds);
                countdownText.setText(countdown);
            }

            @Override
            public void onFinish() {
                stopRain();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels any running animators first, so a repeated startRain does not leave two animators
     * scrolling the same container. With the numbers from setupPackets, it scrolls linearly from
     * 2667 to 1500 over 1167 ms and then hands over to the loop.
     */
    private void startFall() {
        cancelFallAnimator();
        cancelScrollBack();
        fallAnimator = ValueAnimator.ofInt(height + overflowHeight, height).setDuration(overflowHeight / speed);
        fallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (int) animation.getAnimatedValue();
                packetContainer.scrollTo(0, y);
            }
        });
        fallAnimator.setInterpolator(new LinearInterpolator());
        fallAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startLoopScroll();
            }
        });
        fallAnimator.start();
    }

    private void startLoopScroll() {
        cancelScrollBack();
        // Each pass scrolls from height down to 0 over height / speed ms (1500 ms in the example)
        // and then restarts at height. Because both pages are identical, the restart looks
        // continuous.
        scrollBackAnimator = ValueAnimator.ofInt(height, 0).setDuration(height / speed);
        scrollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (int) animation.getAnimatedValue();
                packetContainer.scrollTo(0, y);
            }
        });
        scrollBackAnimator.setInterpolator(new LinearInterpolator());
        scrollBackAnimator.setRepeatMode(ValueAnimator.RESTART);
        scrollBackAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scrollBackAnimator.start();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void cancelFallAnimator() {
        cancelAnimator(fallAnimator);
        fallAnimator = null;
    }

    private void cancelScrollBack() {
        cancelAnimator(scrollBackAnimator);
        scrollBackAnimator = null;
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which for the
     * fall would start the loop scroll.
     */
    private void cancelAnimator(@Nullable ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * liveTime is the countdown length in milliseconds. It needs setupPackets to have run so that
     * height, overflowHeight and speed are set.
     */
    public void startRain(long liveTime) {
        isFinished = false;
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        //加载动效
        loadRainAnimation();
        //开启倒计时
        startCountdown(liveTime);
        //开启红包下落动效
        startFall();
    }

    /**
     * Rewinds the scroll to the fall's start, so the next startRain drops the packets from the top
     * again.
     */
    public void stopRain() {
        cancelCountdown();
        cancelFallAnimator();
        cancelScrollBack();

        rainView.stopAnimation();
        packetContainer.scrollTo(0, height + overflowHeight);
        setVisibility(View.GONE);
        isFinished = true;
    }
}
