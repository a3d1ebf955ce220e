package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hearts that rise from the bottom middle of the view along a curve and fade out; each call to
 * emitHearts sends between minHeartNum and maxHeartNum of them, one after another.
 */
public class BubbleView extends View {

    public static final long RISE_DURATION = 3000;
    public static final long EMIT_INTERVAL = 200;
    public static final int[] HEART_COLORS = {0xFFFF5A7E, 0xFFFF8FA3, 0xFFFFB84D, 0xFF9D7BFF, 0xFF4FC3F7};

    public int minHeartNum = 1;
    public int maxHeartNum = 1;
    public final List<Heart> hearts = new ArrayList<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heartPath = new Path();

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinHeartNum(int minHeartNum) {
        this.minHeartNum = minHeartNum;
    }

    public void setMaxHeartNum(int maxHeartNum) {
        this.maxHeartNum = maxHeartNum;
    }

    public void emitHearts(int width, int height) {
        if (width <= 0 || height <= 0) return;
        int count = minHeartNum + random.nextInt(Math.max(1, maxHeartNum - minHeartNum + 1));
        float size = Math.min(width, height) / 8f;
        for (int i = 0; i < count; i++) {
            final Heart heart = new Heart();
            heart.startX = width / 2f;
            heart.controlX = random.nextFloat() * width;
            heart.endX = random.nextFloat() * width;
            heart.height = height;
            heart.size = size;
            heart.color = HEART_COLORS[random.nextInt(HEART_COLORS.length)];
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(RISE_DURATION);
            animator.setStartDelay(i * EMIT_INTERVAL);
            animator.addUpdateListener(animation -> {
                heart.progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hearts.remove(heart);
                    invalidate();
                }
            });
            hearts.add(heart);
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Heart heart : hearts) {
            float t = heart.progress;
            if (t <= 0f) continue;
            // Quadratic curve from the bottom middle, bent towards controlX, ending at endX on top.
            float x = (1 - t) * (1 - t) * heart.startX + 2 * t * (1 - t) * heart.controlX + t * t * heart.endX;
            float y = heart.height * (1 - t);
            float half = heart.size / 2f;
            heartPath.reset();
            heartPath.moveTo(x, y + half);
            heartPath.cubicTo(x - heart.size, y - half / 2f, x - half, y - heart.size, x, y - half / 2f);
            heartPath.cubicTo(x + half, y - heart.size, x + heart.size, y - half / 2f, x, y + half);
            paint.setColor(heart.color);
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawPath(heartPath, paint);
        }
    }

    public static class Heart {
        public float startX;
        public float controlX;
        public float endX;
        public float height;
        public float size;
        public int color;
        public float progress;
    }
}
