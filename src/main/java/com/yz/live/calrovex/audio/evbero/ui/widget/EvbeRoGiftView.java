/*
 * Draws gift images that fly along curved paths from one screen point to one or more others, on a
 * view that takes whatever size its parent offers. Each playGift call starts one AnimatorSet with
 * an 800 ms ValueAnimator for each destination. Each animator uses a quadratic Bézier evaluator to
 * give the image position on every frame, and its update listener writes a TaskBean into that
 * call's map in tasks and invalidates. onDraw then paints every bean centred on its position.
 * Images come from an LruCache keyed by URL: on a miss the placeholder is drawn and a Glide load
 * starts, and its result is cached and swapped into the live beans.
 */
package com.yz.live.calrovex.audio.evbero.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

public class EvbeRoGiftView extends View {

    public static final String TAG = "EvbeRoGiftView";

    public static final float CURVE_ANGLE_DEG = 40.0F;

    /**
     * One map per playGift call, keyed by buildTaskKey and holding the latest frame of each
     * destination; onDraw and notifyBitmapUpdate read it, while the end listener and clear remove
     * from it.
     */
    public List<Map<String, TaskBean>> tasks = new ArrayList<>();
    /**
     * Sets kept so clear can cancel them; each set removes itself from this list when it ends.
     */
    public List<AnimatorSet> animatorSets = new ArrayList<>();
    public Interpolator interpolator = new DecelerateInterpolator();
    public final LruCache<String, Bitmap> bitmapCache;
    /**
     * Glide loads in flight, by image URL; while an entry exists, loadBitmap starts no second load
     * for that URL.
     */
    public Map<String, Target<Bitmap>> targets = new HashMap<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Field initializers run after the super constructor call, so getResources is already usable
     * here.
     */
    public final int giftWidth = dpToPx(52);
    public final int giftHeight = dpToPx(40);
    /**
     * Drawn until the real image is cached; notifyBitmapUpdate finds the beans to upgrade by
     * comparing against this exact instance.
     */
    public Bitmap defaultBitmap = ImageUtils.getBitmap(R.drawable.ic_gift_default, giftWidth, giftHeight);

    public EvbeRoGiftView(Context context) {
        this(context, null);
    }

    public EvbeRoGiftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvbeRoGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The limit is one eighth of the heap limit in bytes, because sizeOf counts each bitmap's
        // byte count rather than entries.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * @param imageUrl 礼物图片地址
     * @param from     礼物放送位点
     * @param to       礼物接收位点
     */
    public void playGift(String imageUrl, PointF from, PointF... to) {
        // A null or empty URL starts nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            startAnimation(imageUrl, from, to);
        }
    }

    private String buildTaskKey(@NonNull String imageUrl, @NonNull PointF from, @NonNull PointF to) {
        // Destinations are told apart only by their coordinates, so two identical points in one
        // call share a key and draw as one image.
        return imageUrl + from.toString() + to.toString();
    }

    /**
     * @param from 礼物放送位点
     * @param to   礼物接收位点
     * @return 确定贝塞尔曲线的控制点
     */
    private PointF computeControlPoint(PointF from, PointF to) {
        PointF c = new PointF();

        // cp is the chord length and aih the distance of the control point from the chord
        // midpoint, so each chord end sees the control point at CURVE_ANGLE_DEG. Example: from
        // (0,0) to (0,200) gives cp 200 and aih 100 × tan 40° ≈ 83.9.
        float cp = (float) Math.pow(Math.pow(Math.abs(from.x - to.x), 2) + Math.pow(Math.abs(from.y - to.y), 2), 0.5);
        float aih = (float) (cp / 2.0F * Math.tan(Math.toRadians(CURVE_ANGLE_DEG)));

        // A vertical chord bends toward smaller x, so the example gives c (−83.9, 100). Equal
        // points also land here with aih 0, which makes c equal to from.
        if (from.x == to.x) {
            c.x = (from.x + to.x) / 2.0F - aih;
            c.y = (from.y + to.y) / 2.0F;
        } else if (from.y == to.y) {
            c.x = (from.x + to.x) / 2.0F;
            c.y = (from.y + to.y) / 2.0F - aih;
        } else {
            // (x, y) has length aih and slope k = |dx|/|dy|, which makes it perpendicular to the
            // chord; x is always subtracted, so the curve bulges toward smaller x.
            float k = Math.abs(from.x - to.x) / Math.abs(from.y - to.y);
            float x = (float) Math.pow(Math.pow(aih, 2) / (Math.pow(k, 2) + 1), 0.5);
            float y = k * x;

            c.x = (from.x + to.x) / 2.0F - x;

            // The sign of y keeps the offset perpendicular: when the chord's x and y change in
            // opposite directions the control point moves to smaller y, otherwise to larger y.
            if (from.x < to.x) {
                if (from.y > to.y) {
                    c.y = (from.y + to.y) / 2.0F - y;
                } else {
                    c.y = (from.y + to.y) / 2.0F + y;
                }
            } else {
                if (from.y < to.y) {
                    c.y = (from.y + to.y) / 2.0F - y;
                } else {
                    c.y = (from.y + to.y) / 2.0F + y;
                }
            }
        }
        return c;
    }

    /**
     * 为每个接收位点创建一条贝塞尔曲线动画,通过自定义TypeEvaluator生成礼物位置position
     *
     * @param imageUrl 礼物图片地址
     * @param from     礼物放送位点
     * @param to       礼物接收位点
     */
    private void startAnimation(@NonNull final String imageUrl, PointF from, PointF... to) {

        // A null origin starts nothing and adds no task.
        if (from == null) {
            return;
        }

        final Map<String, TaskBean> taskMap = new HashMap<>();

        // The map is added before the loop so every animator's listener writes into the same map
        // that onDraw already iterates.
        tasks.add(taskMap);

        AnimatorSet animatorSet = new AnimatorSet();

        for (PointF pointf : to) {

            if (pointf == null) {
                // Removed by position, not by equality: taskMap was the last one added above.
                tasks.remove(tasks.size() - 1);
                return;
            }

            final String key = buildTaskKey(imageUrl, from, pointf);

            PointF c = computeControlPoint(from, pointf);

            // The evaluator gets the fraction after the DecelerateInterpolator, so the image moves
            // fast at first and slows near the destination.
            ValueAnimator animator = ValueAnimator.ofObject(new BezierTypeEvaluator(c), from, pointf).setDuration(800);

            animator.setInterpolator(interpolator);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF position = (PointF) animation.getAnimatedValue();
                    // A new bean on each frame picks up the cached image as soon as it exists;
                    // until then getBitmapOrDefault returns the placeholder and may start a load.
                    TaskBean target = new TaskBean(imageUrl, getBitmapOrDefault(imageUrl), position);
                    taskMap.put(key, target);
                    invalidate();
                }
            });

            // play is called with no before or after links, so all destinations animate at the
            // same time.
            animatorSet.play(animator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                taskMap.clear();
                // Removed by identity, not by equality: another call's still-empty map equals it.
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    if (tasks.get(i) == taskMap) {
                        tasks.remove(i);
                        break;
                    }
                }
                animatorSets.remove(animatorSet);
                logDebug("onAnimationEnd  imageUrl: " + imageUrl);
            }
        });

        // When a null destination returned earlier, the set is never started or recorded.
        animatorSet.start();

        animatorSets.add(animatorSet);
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public static void logDebug(String msg) {
        if (BaseApplication.isAppEnabled()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * One frame of one flying gift; the URL lets notifyBitmapUpdate match the bean to a finished
     * load, and bitmap may still be the placeholder.
     */
    public static class TaskBean {
        public String imageUrl;
        public Bitmap bitmap;
        public PointF position;

        private TaskBean(String imageUrl, Bitmap bitmap, PointF position) {
            this.imageUrl = imageUrl;
            this.bitmap = bitmap;
            this.position = position;
        }
    }

    private void notifyBitmapUpdate(@NonNull String imageUrl) {
        if (tasks.isEmpty()) {
            return;
        }
        // This runs right after put in onResourceReady, so the entry is expected; a null aborts
        // with an exception carrying this message.
        Bitmap bitmap = Objects.requireNonNull(bitmapCache.get(imageUrl), "请检查代码逻辑,通知bitmap更新中不允许bitmap为null");
        boolean invalidate = false;
        for (Map<String, TaskBean> task : tasks) {
            Set<Entry<String, TaskBean>> entries = task.entrySet();
            for (Entry<String, TaskBean> entry : entries) {
                TaskBean taskBean = entry.getValue();
                if (taskBean.imageUrl.equals(imageUrl)) {
                    // Only placeholder beans are swapped, and there is one redraw at the end, only
                    // if some bean changed.
                    if (taskBean.bitmap == defaultBitmap) {
                        taskBean.bitmap = bitmap;
                        logDebug("notifyBitmapUpdate  imageUrl: " + imageUrl);
                        invalidate = true;
                    }
                }
            }
        }
        logDebug("notifyBitmapUpdate  invalidate: " + invalidate);
        if (invalidate) {
            invalidate();
        }
    }

    private Bitmap getBitmapOrDefault(@NonNull String imageUrl) {
        Bitmap cacheBitmap = bitmapCache.get(imageUrl);
        // This runs on every animation frame, so the check in loadBitmap keeps a miss from
        // starting a load on each frame.
        if (cacheBitmap == null) {
            cacheBitmap = defaultBitmap;
            loadBitmap(imageUrl);
        }
        return cacheBitmap;
    }

    private void loadBitmap(@NonNull String imageUrl) {
        if (targets.containsKey(imageUrl)) {
            return;
        }
        // override asks Glide for the placeholder's size, 52 × 40 dp.
        targets.put(imageUrl, GlideApp
                .with(this)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(giftWidth, giftHeight)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Dropping the target before caching lets a later miss for this URL, for
                        // example after eviction, start a new load.
                        targets.remove(imageUrl);
                        bitmapCache.put(imageUrl, resource);
                        notifyBitmapUpdate(imageUrl);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // With the entry gone, the next frame that still misses this URL starts
                        // another load.
                        targets.remove(imageUrl);
                        logDebug("onLoadFailed: 图片加载失败");
                    }
                }));
    }

    /**
     * B(t) = (1−t)²·p0 + 2t(1−t)·c + t²·p1, which starts at p0 for t 0 and ends at p1 for t 1.
     * With the earlier example, t 0.5 gives 0.25·(0,0) + 0.5·(−83.9,100) + 0.25·(0,200) = (−41.95,
     * 100).
     */
    public static class BezierTypeEvaluator implements TypeEvaluator<PointF> {

        public PointF controlPoint;

        @Override
        public PointF evaluate(float fraction, PointF p0, PointF p1) {
            PointF position = new PointF();
            position.x = (float) (Math.pow(1 - fraction, 2) * p0.x + controlPoint.x * (2 * fraction * (1 - fraction)) + Math.pow(fraction, 2) * p1.x);
            position.y = (float) (Math.pow(1 - fraction, 2) * p0.y + controlPoint.y * (2 * fraction * (1 - fraction)) + Math.pow(fraction, 2) * p1.y);
            return position;
        }

        private BezierTypeEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tasks.isEmpty()) {
            for (Map<String, TaskBean> task : tasks) {
                Set<Entry<String, TaskBean>> entries = task.entrySet();
                for (Entry<String, TaskBean> entry : entries) {
                    TaskBean taskBean = entry.getValue();
                    Bitmap bitmap = taskBean.bitmap;
                    PointF position = taskBean.position;
                    // The bitmap is centred using its own size, since a loaded image may differ
                    // from the placeholder.
                    float left = position.x - bitmap.getWidth() / 2.0F;
                    float top = position.y - bitmap.getHeight() / 2.0F;
                    canvas.drawBitmap(bitmap, left, top, paint);
                }
            }
        }
    }

    /**
     * Clearing each target cancels its load, so its callback no longer fills the cache or updates
     * tasks.
     */
    private void releaseTargets() {
        Iterator<Entry<String, Target<Bitmap>>> iterator = targets.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Target<Bitmap>> next = iterator.next();
            GlideApp
                    .with(this)
                    .clear(next.getValue());
            iterator.remove();
        }
    }

    public void clear() {

        releaseTargets();

        Iterator<AnimatorSet> iterator = animatorSets.iterator();

        // After eviction, the next playGift reloads its images.
        bitmapCache.evictAll();

        while (iterator.hasNext()) {
            AnimatorSet next = iterator.next();
            if (next != null) {
                // Listeners are removed first because cancel ends the set and would run
                // onAnimationEnd, which removes from animatorSets while this loop iterates it.
                next.removeAllListeners();
                next.cancel();
            }
            iterator.remove();
        }

        Iterator<Map<String, TaskBean>> iterator2 = tasks.iterator();

        while (iterator2.hasNext()) {
            Map<String, TaskBean> next = iterator2.next();
            if (next != null) {
                next.clear();
            }
            iterator2.remove();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both branches use the spec size, so the view takes the full size offered in every mode,
        // including UNSPECIFIED, where that size may be 0.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : widthSize;
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : heightSize;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
