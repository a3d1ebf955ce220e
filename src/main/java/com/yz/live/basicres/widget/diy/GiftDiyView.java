/*
 * Lets a finger drag lay gift icons along its path, and replays gift paths received as
 * MessageData. Each touch-down starts a new stroke in posWraps, keyed by an increasing
 * sequenceNumber; moves beyond the touch slop fill the gap from the last icon with evenly spaced
 * icons, asking the listener before each icon and reporting per-gift counts afterwards. Received
 * data is replayed on a main-thread handler, one icon every 60 ms, into posWrapList; each icon
 * grows from its center, and 1.5 s after the last one settles the whole set enlarges, fades and is
 * cleared. Bitmaps come from an LruCache filled by Glide, and a default bitmap stands in until a
 * load arrives.
 */
package com.yz.live.basicres.widget.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 通过滑动的方式送出礼物
 */
public class GiftDiyView extends View {

    private static final String TAG = "PathGiftView";

    /**
     * Draws the strokes the user lays down, always fully opaque.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Draws the replayed icons; startFadeAnimation lowers its alpha and sets it back to 255 when
     * the fade ends.
     */
    private Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    /**
     * Key of the stroke the current gesture writes into; raised on every ACTION_DOWN and set back
     * to 0 only together with clearing posWraps, so each gesture gets an unused key.
     */
    private int sequenceNumber;
    /**
     * User strokes keyed by sequenceNumber; SparseArray keeps keys ascending, so the last index is
     * the most recent gesture.
     */
    private SparseArray<PosWrap> posWraps = new SparseArray<>();
    /**
     * Gift chosen with showGift; while it is null, touches are passed to the default View handling
     * and nothing is drawn.
     */
    private GiftInfo currentGift;
    private Bitmap currentBitmap;

    /**
     * Runs on the main looper, so the cursor in MessageData and the lists it fills are only
     * touched from the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_GIFT: {
                    // The same MessageData object is reused as a cursor across messages: wrapIndex
                    // picks the ReceivePosWrap and positionIndex the point inside it, so the
                    // caller's object is changed as the replay runs.
                    MessageData messageData = (MessageData) msg.obj;
                    ReceivePosWrap receivePosWrap = messageData.wraps.get(messageData.wrapIndex);

                    PosWrap wrap;
                    // posWrapList starts empty for each replay (receiveGift requires it), so the
                    // first point of each wrap reaches this branch once and appends one PosWrap at
                    // index wrapIndex.
                    if (posWrapList.size() <= messageData.wrapIndex) {
                        wrap = new PosWrap();
                        wrap.giftInfo = receivePosWrap.giftInfo;
                        wrap.originRects = new ArrayList<>();
                        Bitmap bitmap = bitmapCache.get(wrap.giftInfo.imageUrl);
                        wrap.bitmap = bitmap == null ? defaultBitmap : bitmap;
                        if (bitmap == null) {
                            loadImage(wrap.giftInfo.imageUrl);
                        }
                        posWrapList.add(wrap);
                    } else {
                        wrap = posWrapList.get(messageData.wrapIndex);
                    }

                    float[] posArr = receivePosWrap.positions.get(messageData.positionIndex);
                    // Points arrive in the sender's reference size and are scaled to this view
                    // before the icon rect is centered on them.
                    posArr = toViewCoords(posArr, messageData.referenceWidth, messageData.referenceHeight);
                    RectF rectF = bitmapRect(wrap.bitmap, posArr[0], posArr[1]);

                    messageData.positionIndex++;
                    // After the last point of a wrap, the cursor moves to the first point of the
                    // next wrap; once wrapIndex passes the last wrap the replay is finished.
                    if (messageData.positionIndex >= receivePosWrap.positions.size()) {
                        messageData.positionIndex = 0;
                        messageData.wrapIndex++;
                    }

                    wrap.rects.add(rectF);
                    // A separate copy is kept because the enter and fade animators both rewrite
                    // rectF in place, while the fade needs the settled bounds as its start.
                    wrap.originRects.add(new RectF(rectF));
                    final boolean isEnd = messageData.wrapIndex >= messageData.wraps.size();
                    // The icon for the final point is given isEnd, so only its enter animation
                    // schedules MSG_ANIM_END.
                    animateEnterScale(rectF, isEnd);

                    if (isEnd) {
                        logDebug("结束了");
                    } else {
                        sendDelayedMessage(messageData, 60);
                    }
                }
                break;
                case MSG_ANIM_END: {
                    startFadeAnimation();
                }
                break;
            }
        }
    };

    /**
     * Grows every replayed icon to twice its width and height around its own center while fading
     * its alpha to 0 over 300 ms, then empties posWrapList and lets a new replay start.
     */
    private void startFadeAnimation() {
        fadeAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                for (PosWrap wrap : posWrapList) {
                    int count = wrap.rects.size();
                    for (int i = 0; i < count; i++) {
                        RectF start = wrap.originRects.get(i);
                        RectF rect = wrap.rects.get(i);

                        // Bounds at full size: half a width or height added on each side; for a
                        // 40-wide rect from 0 to 40 this gives -20 to 60, 80 wide.
                        float l = start.left - start.width() / 2;
                        float t = start.top - start.height() / 2;
                        float r = start.right + start.width() / 2;
                        float b = start.bottom + start.height() / 2;

                        // Linear blend from the placed bounds (factor 0) to the doubled bounds
                        // (factor 1); at factor 0.5 the example above spans -10 to 50.
                        float nl = l * factor + (1 - factor) * start.left;
                        float nt = t * factor + (1 - factor) * start.top;
                        float nr = r * factor + (1 - factor) * start.right;
                        float nb = b * factor + (1 - factor) * start.bottom;

                        rect.set(nl, nt, nr, nb);
                    }
                }

                // Alpha goes from 255 down to 0; at factor 0.5 it is (int) 127.5, which is 127.
                fadePaint.setAlpha((int) (255 * (1 - factor)));
                invalidate();
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeAnimator = null;

                // Clearing the list and resetting started lets receiveGift accept the next replay;
                // the alpha is restored so the next replay is drawn opaque.
                posWrapList.clear();
                fadePaint.setAlpha(255);
                started = false;

                if (listener != null) {
                    listener.receiveDiyGiftEnd();
                }
            }
        });

        fadeAnimator.start();
    }

    /**
     * One group of icons of a single gift: for user input one gesture, for a replay one received
     * wrap; each rect is an icon's drawn bounds.
     */
    public static class PosWrap {
        public Bitmap bitmap;
        public GiftInfo giftInfo;
        public List<RectF> rects = new ArrayList<>();
        // rects as they were placed, used as the start of the fade animation
        public List<RectF> originRects;

        public int getCount() {
            return rects.size();
        }

        /**
         * Returns the centers flattened as x0, y0, x1, y1 and so on, or null when there are no
         * rects.
         */
        public float[] getCenters() {
            int size = rects.size();
            if (size == 0) {
                return null;
            }
            float[] arr = new float[size * 2];
            int k = 0;
            for (RectF rectF : rects) {
                arr[k++] = rectF.centerX();
                arr[k++] = rectF.centerY();
            }
            return arr;
        }
    }

    public static class GiftInfo {
        public int giftId;
        public String imageUrl;
    }

    /**
     * Glide targets still loading, keyed by URL, so one URL is requested only once at a time and
     * pending loads can be cleared on release.
     */
    private Map<String, Target<Bitmap>> loadingTargets = new HashMap<>();
    /**
     * Enter animations still running; each removes itself when it ends.
     */
    private List<ValueAnimator> enterScaleAnimators;

    private ValueAnimator fadeAnimator;
    private List<PosWrap> posWrapList;
    private GiftDiyListener listener;
    /**
     * Icon size in pixels, truncated from dp; at a density of 3, 46.8 dp gives 140.4, stored as
     * 140.
     */
    private int imageWidth = dpToPx(46.8F);
    private int imageHeight = dpToPx(36);
    private Bitmap defaultBitmap = ImageUtils.getBitmap(R.drawable.ic_gift_default, imageWidth, imageHeight);

    /**
     * Clears each pending Glide request and removes it through the iterator, which avoids a
     * ConcurrentModificationException while the map is being walked.
     */
    private void cancelAllLoads() {
        Set<Map.Entry<String, Target<Bitmap>>> entries = loadingTargets.entrySet();
        for (Iterator<Map.Entry<String, Target<Bitmap>>> it = entries.iterator(); it.hasNext(); ) {
            Map.Entry<String, Target<Bitmap>> target = it.next();
            GlideApp.with(this).clear(target.getValue());
            it.remove();
        }
    }

    private void loadImage(@NonNull String imageUrl) {
        if (loadingTargets.containsKey(imageUrl)) {
            return;
        }

        // Both callbacks drop the URL from loadingTargets, so a later showGift or replay can
        // request a failed URL again.
        Target<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                loadingTargets.remove(imageUrl);
                bitmapCache.put(imageUrl, resource);
                // Swaps the placeholder for the loaded bitmap wherever this URL is shown.
                updateBitmap(imageUrl);
                logDebug("onResourceReady: 图片加载成功 imageUrl: " + imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loadingTargets.remove(imageUrl);
                logError("onLoadFailed: 图片加载失败");
            }
        };
        // override asks Glide for the same pixel size as the default bitmap, so placeholders and
        // loaded icons take the same space.
        loadingTargets.put(imageUrl, GlideApp.with(this).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(imageWidth, imageHeight).into(bitmapTarget));
    }

    private LruCache<String, Bitmap> bitmapCache;
    private int touchSlop;
    private static final int MSG_SHOW_GIFT = 1;
    private static final int MSG_ANIM_END = 2;

    /**
     * Runs after a load has put the bitmap in the cache, and replaces the placeholder in user
     * strokes, replayed wraps and the current selection; it redraws only when a drawn wrap
     * changed.
     */
    private void updateBitmap(@NonNull String url) {
        Bitmap bitmap = Objects.requireNonNull(bitmapCache.get(url), "请检查代码逻辑,通知bitmap更新中不允许bitmap为null");
        int i = 0;
        boolean changed = false;
        for (int count = posWraps.size(); i < count; i++) {
            PosWrap wrap = posWraps.valueAt(i);
            if (updateWrapBitmap(wrap, url, bitmap)) {
                changed = true;
            }
        }

        for (PosWrap posWrap : posWrapList) {
            if (updateWrapBitmap(posWrap, url, bitmap)) {
                changed = true;
            }
        }

        if (currentGift != null && url.equals(currentGift.imageUrl)) {
            currentBitmap = bitmap;
        }

        logDebug("notifyBitmapUpdate  invalidate: " + changed);
        if (changed) {
            invalidate();
        }
    }

    private boolean updateWrapBitmap(@NonNull PosWrap wrap, @NonNull String imageUrl, @NonNull Bitmap bitmap) {
        // The identity check against defaultBitmap replaces only placeholders, so a wrap that
        // already holds a real bitmap is left alone.
        if (wrap.giftInfo.imageUrl.equals(imageUrl) && wrap.bitmap == defaultBitmap) {
            wrap.bitmap = bitmap;
            return true;
        }
        return false;
    }


    /**
     * Screen height minus the navigation bar height when that bar is visible in the hosting
     * Activity; used as the view height before layout.
     */
    private int getValidScreenHeight() {
        int statusBarHeight = 0;
        Activity activity = getActivity(getContext());
        if (activity != null && BarUtils.isNavBarVisible(activity)) {
            statusBarHeight = BarUtils.getNavBarHeight();
        }
        return ScreenUtils.getScreenHeight() - statusBarHeight;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null when the chain ends
     * in something else.
     */
    private Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Replay input plus its cursor: wrapIndex and positionIndex mark the next point to show, and
     * the reference size is the sender's view size the points were recorded in.
     */
    public static class MessageData {
        public int wrapIndex;

        public int positionIndex;

        public List<ReceivePosWrap> wraps = new ArrayList<>();

        public int referenceWidth;

        public int referenceHeight;
    }

    public GiftDiyView(Context context) {
        this(context, null);
    }

    public GiftDiyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setGiftDiyListener(@Nullable GiftDiyListener listener) {
        this.listener = listener;
    }

    private float touchX;
    private float touchY;
    // fraction of the icon width ignored around the edge when checking if a touch is still on the icon
    private final static float SCALE = 0.1F;

    public GiftDiyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        // One eighth of the heap limit in bytes; sizeOf below counts bitmap bytes, so the units
        // match. With a 256 MB limit the cache holds 32 MB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() >> 3);
        bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        posWrapList = new ArrayList<>();
    }

    public void showGift(int giftId, @NonNull String imageUrl) {
        // Selecting the already chosen gift id is a no-op even if the URL differs; existing
        // strokes are kept either way.
        if (currentGift != null && giftId == currentGift.giftId) {
            return;
        }

        currentGift = new GiftInfo();
        currentGift.giftId = giftId;
        currentGift.imageUrl = imageUrl;

        Bitmap bitmap = bitmapCache.get(imageUrl);
        // currentBitmap is never null while currentGift is set, which clampX, clampY and buildRect
        // rely on.
        currentBitmap = bitmap == null ? defaultBitmap : bitmap;
        if (bitmap == null) {
            loadImage(imageUrl);
        }
    }

    private void notifyGiftChange() {
        if (listener != null) {
            listener.onGiftChange(getAllGiftCount());
        }
    }

    private void clearGiftState() {
        resetPosWraps();
        currentGift = null;
        currentBitmap = null;
    }

    /**
     * Sums icon counts per gift id over all strokes; SparseIntArray.get returns 0 for an id not
     * added yet, so the first stroke of a gift starts from 0.
     */
    public SparseIntArray getAllGiftCount() {
        SparseIntArray array = new SparseIntArray();
        int i = 0;
        for (int count = posWraps.size(); i < count; i++) {
            PosWrap wrap = posWraps.valueAt(i);
            int giftId = wrap.giftInfo.giftId;
            int totalCount = wrap.getCount() + array.get(giftId);
            array.put(giftId, totalCount);
        }
        return array;
    }

    public int getGiftCount(long giftId) {
        int count = 0;
        int i = 0;
        for (int size = posWraps.size(); i < size; i++) {
            PosWrap wrap = posWraps.valueAt(i);
            if (wrap.giftInfo.giftId == giftId) {
                count += wrap.getCount();
            }
        }
        return count;
    }

    public int getCurrentGiftId() {
        return currentGift == null ? 0 : currentGift.giftId;
    }

    /**
     * The returned list is new, but it holds the same PosWrap objects the view draws.
     */
    public List<PosWrap> getPosData() {
        int size = posWraps.size();
        List<PosWrap> wraps = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            wraps.add(posWraps.valueAt(i));
        }
        return wraps;
    }

    public int getTotalGiftCount() {
        int size = posWraps.size();
        int total = 0;
        for (int i = 0; i < size; i++) {
            total += posWraps.valueAt(i).getCount();
        }
        return total;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Replayed icons are drawn first with the fading paint, so user strokes drawn afterwards
        // sit on top of them.
        for (PosWrap wrap : posWrapList) {
            Bitmap bitmap = wrap.bitmap;
            for (RectF rectF : wrap.rects) {
                canvas.drawBitmap(bitmap, null, rectF, fadePaint);
            }
        }

        int i = 0;
        for (int size = posWraps.size(); i < size; i++) {
            PosWrap wrap = posWraps.valueAt(i);
            Bitmap bitmap = wrap.bitmap;
            for (RectF rectF : wrap.rects) {
                canvas.drawBitmap(bitmap, null, rectF, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs keep their size; AT_MOST and UNSPECIFIED are replaced with -1 before
        // being set.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = -1;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = -1;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (currentGift == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            // Clamps the point so the whole icon stays in the view, then opens a new stroke under
            // a fresh sequenceNumber.
            case MotionEvent.ACTION_DOWN: {
                touchX = clampX(event);
                touchY = clampY(event);
                sequenceNumber++;
                startGift(touchX, touchY);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float newTouchX = clampX(event);
                float newTouchY = clampY(event);
                // touchX and touchY are only set on ACTION_DOWN, so the slop is measured from
                // where the finger went down, not from the previous move.
                float dx = newTouchX - touchX;
                float dy = newTouchY - touchY;

                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    if (canDrawGift() && moveGift(newTouchX, newTouchY)) {
                        invalidate();
                    }
                }
            }
            break;
        }

        // Returning true keeps MOVE events coming for this gesture once a gift is selected.
        return true;
    }

    /**
     * With no listener every icon is allowed; otherwise the listener decides per icon, for example
     * to stop when the user cannot afford more.
     */
    private boolean canDrawGift() {
        return null == listener || listener.canDraw(currentGift.giftId);
    }


    private float clampX(@NonNull MotionEvent event) {
        float x = event.getX();

        // Keeps the point at least half of the icon's smaller side from each edge; for a 140x108
        // icon, x is held between 54 and width minus 54.
        int size = Math.min(currentBitmap.getWidth(), currentBitmap.getHeight());
        int half = size >> 1;
        if (x < half) {
            return half;
        }

        int right = getWidth() - half;
        if (x > right) {
            return right;
        }
        return x;
    }

    private float clampY(@NonNull MotionEvent event) {
        float y = event.getY();

        int size = Math.min(currentBitmap.getWidth(), currentBitmap.getHeight());
        int half = size >> 1;
        if (y < half) {
            return half;
        }

        int bottom = getHeight() - half;
        if (y > bottom) {
            return bottom;
        }

        return y;
    }

    private RectF buildRect(float x, float y) {
        return bitmapRect(currentBitmap, x, y);
    }

    /**
     * Rect of the bitmap's own size centered on (x, y); odd sizes lose a pixel to the right shift,
     * so a 41-wide bitmap starts 20 to the left of x.
     */
    private RectF bitmapRect(Bitmap bitmap, float x, float y) {
        float left = x - (bitmap.getWidth() >> 1);
        float top = y - (bitmap.getHeight() >> 1);
        float right = left + bitmap.getWidth();
        float bottom = top + bitmap.getHeight();
        return new RectF(left, top, right, bottom);
    }

    private void startGift(float centerX, float centerY) {

        // Each gesture's key is new, so finding a stroke here means the key bookkeeping broke; it
        // fails loudly instead of overwriting a stroke.
        PosWrap wrap = posWraps.get(sequenceNumber);
        if (wrap != null) {
            throw new UnsupportedOperationException("posWrapArray中不应该有当前sequenceNumber：" + sequenceNumber);
        }

        boolean shouldDraw = canDrawGift();
        // When the listener refuses at touch-down, no stroke is made; moveGift retries startGift
        // on later moves.
        if (!shouldDraw) {
            return;
        }

        wrap = new PosWrap();
        wrap.bitmap = currentBitmap;
        wrap.giftInfo = currentGift;
        wrap.rects.add(buildRect(centerX, centerY));

        posWraps.put(sequenceNumber, wrap);
        invalidate();
        // The listener is told the new per-gift counts after each stroke starts.
        notifyGiftChange();
    }

    private float[] toViewCoords(float[] posArr, int referenceWidth, int referenceHeight) {
        float referenceX = posArr[0];
        float referenceY = posArr[1];
        int[] viewSize = getViewSize();
        int viewWidth = viewSize[0];
        int viewHeight = viewSize[1];

        // Scales linearly from the reference size; a point at (200, 400) sent from 1080x1920 lands
        // at (100, 200) on a 540x960 view. Float division means a zero reference size yields
        // Infinity or NaN rather than an exception.
        float px = referenceX * viewWidth / referenceWidth;
        float py = referenceY * viewHeight / referenceHeight;

        return new float[]{px, py};
    }

    /**
     * Received points of one gift: each float[] holds x at index 0 and y at index 1 in reference
     * coordinates.
     */
    public static class ReceivePosWrap {
        public GiftInfo giftInfo = new GiftInfo();

        public List<float[]> positions = new ArrayList<>();
    }

    /**
     * Returns true only when at least one icon was added, so the caller redraws just then.
     */
    private boolean moveGift(float centerX, float centerY) {

        PosWrap wrap = posWraps.get(sequenceNumber);
        if (wrap == null) {
            startGift(centerX, centerY);
            return false;
        }

        RectF lastRect = wrap.rects.get(wrap.rects.size() - 1);
        // Measures against a slightly smaller square inside the last icon, so the finger has to
        // leave the icon itself before new icons are placed.
        lastRect = shrinkToSquare(lastRect);
        if (isInsideCircle(lastRect, centerX, centerY)) {
            return false;
        }

        // fill the way from the last icon to the touch point with icons spaced one icon width apart
        float sx = lastRect.centerX();
        float sy = lastRect.centerY();
        float dx = (centerX - sx);
        float dy = (centerY - sy);
        int xDirection = dx > 0 ? 1 : -1;
        int yDirection = dy > 0 ? 1 : -1;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);

        double distance = Math.sqrt(Math.pow(absDx, 2) + Math.pow(absDy, 2));
        // The step is the shrunk square's width, 90% of the icon's smaller side. With last center
        // (100, 100), a 40x30 icon gives a 27 step, and a touch at (100, 181) is 81 away, so count
        // is 3 and icons land at y 127, 154 and 181.
        int count = (int) (distance / lastRect.width());
        float sinA = 0;
        float cosA = 0;
        if (count > 0) {
            // The angle is measured from the vertical: sin gives the x share and cos the y share.
            // A purely vertical move uses (0, 1) and a horizontal one uses (1, 0), which avoids
            // dividing by zero in atan.
            if (absDx == 0) {
                sinA = 0;
                cosA = 1;
            } else if (absDy == 0) {
                sinA = 1;
                cosA = 0;
            } else {
                double angle = Math.atan(absDx / absDy);
                sinA = (float) Math.sin(angle);
                cosA = (float) Math.cos(angle);
            }
        }

        boolean hasDescribe = false;
        for (int j = 1; j <= count; j++) {
            // Signs come from xDirection and yDirection because the angle was taken from absolute
            // distances.
            float px = sx + lastRect.width() * sinA * j * xDirection;
            float py = sy + lastRect.width() * cosA * j * yDirection;
            boolean shouldDraw = canDrawGift();
            if (shouldDraw) {
                wrap.rects.add(buildRect(px, py));
                hasDescribe = true;
            } else {
                // Stops at the first icon the listener refuses, so the path ends short instead of
                // skipping icons.
                break;
            }
        }

        if (hasDescribe) {
            notifyGiftChange();
        }
        return hasDescribe;
    }

    /**
     * Cuts the longer side down to the shorter one around the center, then trims 5% of that side
     * from each edge; for 40x30 the square is 30, then 27 wide.
     */
    private RectF shrinkToSquare(@NonNull RectF rectF) {
        RectF newRect;
        float deltaWH = rectF.width() - rectF.height();
        if (deltaWH > 0) {
            float delta = deltaWH / 2;
            newRect = new RectF(rectF.left + delta, rectF.top, rectF.right - delta, rectF.bottom);
        } else {
            float delta = Math.abs(deltaWH) / 2;
            newRect = new RectF(rectF.left, rectF.top + delta, rectF.right, rectF.bottom - delta);
        }

        float width = newRect.width();

        width *= SCALE;
        float delta = width / 2;
        newRect.left += delta;
        newRect.top += delta;
        newRect.right -= delta;
        newRect.bottom -= delta;
        return newRect;
    }

    /**
     * Treats the square as its inscribed circle: true when the point is closer to the center than
     * half the width.
     */
    private boolean isInsideCircle(@NonNull RectF rectf, float x, float y) {
        float dx = Math.abs(rectf.centerX() - x);
        float dy = Math.abs(rectf.centerY() - y);

        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        return distance < rectf.width() / 2;
    }

    /**
     * Resetting sequenceNumber is allowed here because posWraps is emptied too, so reused keys
     * cannot clash.
     */
    public void clearGifts() {
        if (posWraps.size() > 0) {
            resetPosWraps();
            invalidate();
            notifyGiftChange();
        }
    }

    private void resetPosWraps() {
        sequenceNumber = 0;
        posWraps.clear();
    }

    /**
     * The last index holds the largest key, the most recent gesture; sequenceNumber stays as it
     * is, so the next gesture still gets a higher key.
     */
    public void removeLastGift() {
        int size = posWraps.size();
        if (size > 0) {
            posWraps.removeAt(size - 1);
            invalidate();
            notifyGiftChange();
        }
    }

    private int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Before layout the width or height is 0, so the screen size (less a visible navigation bar)
     * stands in for it, letting replays scale points early.
     */
    public int[] getViewSize() {
        int width = getWidth() == 0 ? ScreenUtils.getScreenWidth() : getWidth();
        int height = getHeight() == 0 ? getValidScreenHeight() : getHeight();
        return new int[]{width, height};
    }

    /**
     * Stops everything that could call back later: pending handler messages, animators, Glide
     * loads. It also drops cached bitmaps and the listener.
     */
    public void release() {
        clearGiftState();
        cancelFadeAnimator();
        // Removes both pending MSG_SHOW_GIFT steps and a scheduled MSG_ANIM_END, so a replay
        // cannot resume after release.
        handler.removeCallbacksAndMessages(null);
        cancelEnterScaleAnimators();

        started = false;
        posWrapList.clear();
        cancelAllLoads();
        bitmapCache.evictAll();
        listener = null;
        defaultBitmap = null;
    }

    /**
     * Listeners are removed before cancel() because cancel fires onAnimationEnd, which would
     * remove from the list during this iteration and could post MSG_ANIM_END.
     */
    private void cancelEnterScaleAnimators() {
        if (enterScaleAnimators != null) {
            for (Iterator<ValueAnimator> it = enterScaleAnimators.iterator(); it.hasNext(); ) {
                ValueAnimator animator = it.next();
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
                it.remove();
            }
            enterScaleAnimators = null;
        }
    }

    private void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            // Removing listeners first keeps the cancelled fade from running its end callback and
            // calling receiveDiyGiftEnd.
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * Clears only the user's strokes and the selection; a replay in progress continues.
     */
    public void reset() {
        clearGiftState();
        invalidate();
    }

    public interface GiftDiyListener {
        /**
         * Called after each change to user strokes, with counts summed per gift id.
         */
        void onGiftChange(@NonNull SparseIntArray array);

        /**
         * Consulted before each single icon is placed.
         */
        boolean canDraw(int giftId);

        /**
         * Called once a replay has faded out and been cleared.
         */
        void receiveDiyGiftEnd();
    }

    /**
     * A replay starts only when none is running, the previous one has been cleared and the first
     * wrap has points; otherwise the call is ignored.
     */
    public void receiveGift(@NonNull MessageData messageData) {
        if (!started && !messageData.wraps.isEmpty() && !messageData.wraps.get(0).positions.isEmpty() && posWrapList.isEmpty()) {
            started = true;
            // Later wraps without positions have nothing to replay; the cursor expects one in each.
            for (Iterator<ReceivePosWrap> it = messageData.wraps.iterator(); it.hasNext(); ) {
                // Removing empty wraps from the caller's list keeps the cursor from reading a
                // point that does not exist.
                if (it.next().positions.isEmpty()) {
                    it.remove();
                }
            }
            sendDelayedMessage(messageData, 0);
        }
    }


    private void sendDelayedMessage(@NonNull MessageData data, long delay) {
        Message msg = handler.obtainMessage(MSG_SHOW_GIFT);
        msg.obj = data;
        handler.sendMessageDelayed(msg, delay);
    }

    private boolean started;

    /**
     * Grows the rect from a point at its center to its full bounds over 200 ms by rewriting the
     * same RectF that is stored in the wrap.
     */
    private void animateEnterScale(RectF rectF, final boolean isEnd) {
        if (enterScaleAnimators == null) {
            enterScaleAnimators = new ArrayList<>();
        }
        final float left = rectF.left;
        final float top = rectF.top;
        final float right = rectF.right;
        final float bottom = rectF.bottom;
        final float centerX = rectF.centerX();
        final float centerY = rectF.centerY();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        enterScaleAnimators.add(animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // Each edge is blended between the center (factor 0) and its final position
                // (factor 1), so the icon grows around its center.
                rectF.set(left * factor + centerX * (1 - factor),
                        top * factor + centerY * (1 - factor),
                        right * factor + centerX * (1 - factor),
                        bottom * factor + centerY * (1 - factor));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                enterScaleAnimators.remove(animation);
                logDebug("enterScaleAnimators.size: " + enterScaleAnimators.size());

                if (isEnd) {
                    // After the final icon has grown, the icons stay for 1.5 s before MSG_ANIM_END
                    // starts the fade.
                    handler.sendEmptyMessageDelayed(MSG_ANIM_END, 1500L);
                }
            }
        });
        animator.start();
    }

    /**
     * Logs only when BaseApplication.isAppEnabled() returns true.
     */
    private static void logDebug(String msg) {
        if (BaseApplication.isAppEnabled()) {
            Log.d(TAG, msg);
        }
    }

    private static void logError(String msg) {
        if (BaseApplication.isAppEnabled()) {
            Log.e(TAG, msg);
        }
    }
}
