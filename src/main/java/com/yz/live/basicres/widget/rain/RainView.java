package com.yz.live.basicres.widget.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A shower of golden drops falling over the room, started by a special word in the chat. With
 * autoStop the shower ends by itself after DURATION_MS; drops already falling finish their fall.
 */
public class RainView extends View {
    public static final long DURATION_MS = 5000;
    public static final int DROPS_PER_SECOND = 24;

    public final List<float[]> drops = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public long stopTime;
    public long lastFrameTime;
    public float pendingDrops;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFD54F"));
    }

    public void start(boolean autoStop) {
        stopTime = autoStop ? SystemClock.uptimeMillis() + DURATION_MS : Long.MAX_VALUE;
        lastFrameTime = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        stopTime = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float seconds = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        float density = getResources().getDisplayMetrics().density;
        if (now < stopTime) {
            pendingDrops += seconds * DROPS_PER_SECOND;
            for (; pendingDrops >= 1; pendingDrops--) {
                // x, y, radius, speed in pixels per second
                drops.add(new float[]{random.nextFloat() * getWidth(), 0, (3 + random.nextInt(4)) * density,
                        (220 + random.nextInt(180)) * density});
            }
        }
        for (int i = drops.size() - 1; i >= 0; i--) {
            float[] drop = drops.get(i);
            drop[1] += drop[3] * seconds;
            if (drop[1] - drop[2] > getHeight()) {
                drops.remove(i);
            } else {
                canvas.drawCircle(drop[0], drop[1], drop[2], paint);
            }
        }
        if (now < stopTime || !drops.isEmpty()) {
            postInvalidateOnAnimation();
        } else {
            lastFrameTime = 0;
        }
    }
}
