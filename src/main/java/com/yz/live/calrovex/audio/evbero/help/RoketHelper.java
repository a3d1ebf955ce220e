/*
 * Runs two SVGA animations and a mm:ss countdown for a rocket display. updateRocketState moves
 * rocketState to 1, which starts a 30-minute countdown, or to 2, which stops it and swaps the
 * float animation for the top one. Each countdown tick first waits for any top animation to load
 * and finish. It then loads the looping float animation from assets, and once that plays, shows
 * the remaining time. Loading and playing flags prevent duplicate loads, and parse callbacks
 * recheck rocketState so a late load cannot show an animation the state no longer allows.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class RoketHelper {
    public TextView countdownText;
    public SVGAImageView floatImage;
    public SVGAImageView topImage;

    public boolean topPlaying;
    public boolean topLoading;
    public boolean floatPlaying;
    public boolean floatLoading;

    /**
     * 0 before any update, 1 after updateRocketState(true) and 2 after updateRocketState(false).
     * The top animation may show in 1 or 2, the float animation only in 1.
     */
    public int rocketState = 0;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public long countdownDuration = 30 * 60 * 1000L;
    /**
     * Defaults to 0, and then no rank causes updateRocketState to skip.
     */
    public int rankLimit;
    public CountDownTimer countDownTimer;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
     */
    public static final ThreadLocal<SimpleDateFormat> timeFormatHolder = new ThreadLocal<>();

    public RoketHelper(TextView countdownText, SVGAImageView floatImage, SVGAImageView topImage) {
        this.countdownText = countdownText;
        this.floatImage = floatImage;
        this.topImage = topImage;
    }

    private void playTopAnimation() {
        loadTopAnimation();
    }

    /**
     * topLoading is set before parsing and cleared on completion, error or exception, so onTick
     * holds back the float animation while this is in flight.
     */
    private void loadTopAnimation() {
        topLoading = true;
        try {
            final Context context = topImage.getContext();
            if (context == null) {
                return;
            }
            SVGAParser parser = new SVGAParser(context);
            final SVGAParser.ParseCompletion completionBlock = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    topLoading = false;
                    // A result arriving while rocketState is still 0 is dropped.
                    if (topImage == null || (rocketState != 2 && rocketState != 1)) {
                        return;
                    }
                    topPlaying = true;
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    topImage.setLoops(1);
                    topImage.setImageDrawable(drawable);
                    topImage.setVisibility(View.VISIBLE);
                    topImage.startAnimation();
                }

                @Override
                public void onError() {
                    topLoading = false;
                }
            };
            final URL url = new URL("https://static.cdn.example/idCardPath/68a1964e-bebf-40a0-bd2a-b4f902cedd91.svga");
            parser.decodeFromURL(url, completionBlock);
        } catch (Exception e) {
            topLoading = false;
            e.printStackTrace();
        }
    }

    private void loadFloatAnimation() {
        floatLoading = true;
        try {
            Context context = floatImage.getContext();
            if (context == null) {
                return;
            }
            SVGAParser parser = new SVGAParser(context);
            final SVGAParser.ParseCompletion completionBlock = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    floatLoading = false;
                    if (floatImage == null || rocketState != 1) {
                        return;
                    }
                    floatPlaying = true;
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // Loops 0 keeps the float animation repeating until hideFloatAnimation stops
                    // it.
                    floatImage.setLoops(0);
                    floatImage.setImageDrawable(drawable);
                    floatImage.setVisibility(View.VISIBLE);
                    floatImage.startAnimation();
                }

                @Override
                public void onError() {
                    floatLoading = false;
                }
            };
            parser.decodeFromAssets("anim/rocket_float.svga", completionBlock);
        } catch (Exception e) {
            e.printStackTrace();
            topLoading = false;
        }
    }

    /**
     * Ticks once per second. The remaining time keeps falling while the top animation plays, so
     * the first value shown can be below 30:00; e.g. 1,799,000 ms formats as "29:59".
     */
    private void startCountdown(long millis) {
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millis) {
                if (topPlaying && !topImage.isAnimating()) {
                    topPlaying = false;
                }
                if (topLoading || topPlaying) {
                    return;
                }
                if (floatPlaying) {
                    SimpleDateFormat format = timeFormatHolder.get();
                    if (format == null) {
                        format = new SimpleDateFormat("mm:ss", Locale.getDefault());
                        // UTC keeps the millisecond count formatted as a duration, not shifted by
                        // the local zone.
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        timeFormatHolder.set(format);
                    }
                    if (countdownText.getVisibility() == View.GONE) {
                        countdownText.setVisibility(View.VISIBLE);
                    }
                    countdownText.setText(TimeUtils.millis2String(millis, format));
                } else if (!floatLoading) {
                    loadFloatAnimation();
                }
            }

            @Override
            public void onFinish() {
                // Hides the float animation and text when time runs out; rocketState is left as it
                // was.
                hideFloatAnimation();
            }
        };
        countDownTimer.start();
    }

    /**
     * Acts only while the float animation is playing, so a float that is still loading or not yet
     * started triggers no top animation.
     */
    private void switchToTopAnimation() {
        if (floatPlaying) {
            hideFloatAnimation();
            playTopAnimation();
        }
    }

    private void hideFloatAnimation() {
        floatPlaying = false;
        floatImage.stopAnimation();
        floatImage.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
    }

    /**
     * Ranks in [0, rankLimit) are ignored entirely, while negative ranks are processed; e.g. with
     * rankLimit 3, rank 2 is skipped but rank 3 or -1 changes state.
     */
    public void updateRocketState(boolean state, int rank) {
        if (rank >= 0 && rank < rankLimit) {
            return;
        }
        rocketState = state ? 1 : 2;
        if (state) {
            restartCountdown(countdownDuration);
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            switchToTopAnimation();
        }
    }

    /**
     * Cancelling first keeps a single timer ticking. A playing float gives way to the top
     * animation, and the new countdown waits for that to finish.
     */
    private void restartCountdown(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switchToTopAnimation();
        startCountdown(duration);
    }

    /**
     * Stops only the timer; any visible animation and countdown text stay as they are.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
