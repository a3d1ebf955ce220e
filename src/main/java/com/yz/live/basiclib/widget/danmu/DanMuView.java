package com.yz.live.basiclib.widget.danmu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yz.live.basiclib.widget.danmu.model.DanMuModel;
import com.yz.live.basiclib.widget.danmu.model.utils.DimensionUtil;
import com.yz.live.basiclib.widget.danmu.view.IDanMuParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs danmus from the right edge to the left across lanes, one lane per danmu height. Added
 * danmus wait until a lane has room, the highest priority first. Touchable danmus report taps;
 * taps elsewhere fall through to the views below. Nothing moves before prepare().
 */
public class DanMuView extends View implements IDanMuParent {
    public static final float SPEED_DP_PER_SECOND = 90f;
    public static final float GAP_DP = 20f;

    public final List<DanMuModel> waiting = new ArrayList<>();
    public final List<DanMuModel> showing = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public boolean prepared;
    public long lastFrameTime;
    public DanMuModel touchedModel;
    public OnDetectHasCanTouchedDanMusListener onDanMuExistListener;

    /**
     * Called with false when the last touchable danmu has left the view.
     */
    public interface OnDetectHasCanTouchedDanMusListener {
        void hasNoCanTouchedDanMus(boolean hasDanMus);
    }

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare() {
        prepared = true;
        lastFrameTime = 0;
        invalidate();
    }

    public void setOnDanMuExistListener(OnDetectHasCanTouchedDanMusListener listener) {
        this.onDanMuExistListener = listener;
    }

    @Override
    public void add(DanMuModel danMuModel) {
        measure(danMuModel);
        waiting.add(danMuModel);
        invalidate();
    }

    @Override
    public void clear() {
        waiting.clear();
        showing.clear();
        touchedModel = null;
        invalidate();
    }

    @Override
    public void release() {
        clear();
        prepared = false;
        onDanMuExistListener = null;
    }

    private static int widthOf(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    private int avatarBlockWidth(DanMuModel model) {
        return model.headFrameBitmap != null ? model.headFrameBitmap.getWidth() : model.avatarWidth;
    }

    private int avatarBlockHeight(DanMuModel model) {
        return model.headFrameBitmap != null ? model.headFrameBitmap.getHeight() : model.avatarHeight;
    }

    private float textWidth(String text, int textSize) {
        if (text == null) {
            return 0;
        }
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    private int bubbleHeight(DanMuModel model) {
        return Math.round((model.nicknameTextSize + model.textSize) * 1.4f);
    }

    private void measure(DanMuModel model) {
        float content = Math.max(model.nicknameMarginLeft + textWidth(model.nickname, model.nicknameTextSize),
                model.textMarginLeft + textWidth(model.text, model.textSize));
        int width = model.marginLeft + avatarBlockWidth(model) + Math.round(content)
                + widthOf(model.levelBitmap) + widthOf(model.badgeBitmap) + widthOf(model.tailBitmap) + model.extraWidth;
        if (model.allBarrageBitmap != null) {
            width += model.allBarrageMargin + model.allBarrageWidth;
        }
        if (model.jumpText != null) {
            width += model.jumpMargin + model.jumpWidth;
        }
        model.width = width;
        model.height = Math.max(avatarBlockHeight(model), bubbleHeight(model));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float step = lastFrameTime == 0 ? 0
                : (now - lastFrameTime) * DimensionUtil.dpToPx(getContext(), SPEED_DP_PER_SECOND) / 1000f;
        lastFrameTime = now;
        boolean hadTouchable = hasTouchable();
        for (Iterator<DanMuModel> iterator = showing.iterator(); iterator.hasNext(); ) {
            DanMuModel model = iterator.next();
            model.x -= step;
            if (model.x + model.width < 0) {
                iterator.remove();
            }
        }
        launchWaiting();
        for (DanMuModel model : showing) {
            drawModel(canvas, model);
        }
        if (hadTouchable && !hasTouchable() && onDanMuExistListener != null) {
            onDanMuExistListener.hasNoCanTouchedDanMus(false);
        }
        if (!showing.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        } else {
            lastFrameTime = 0;
        }
    }

    private boolean hasTouchable() {
        for (DanMuModel model : showing) {
            if (model.touchEnable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts waiting danmus, highest priority first, in lanes whose overlapping danmus have fully entered.
     */
    private void launchWaiting() {
        int gap = DimensionUtil.dpToPx(getContext(), GAP_DP);
        while (!waiting.isEmpty()) {
            DanMuModel next = waiting.get(0);
            for (DanMuModel model : waiting) {
                if (model.priority > next.priority) {
                    next = model;
                }
            }
            int lanes = Math.max(1, getHeight() / Math.max(1, next.height));
            int freeLane = -1;
            for (int lane = 0; lane < lanes && freeLane < 0; lane++) {
                boolean free = true;
                for (DanMuModel model : showing) {
                    float top = laneTop(model);
                    if (top < (lane + 1) * next.height && top + model.height > lane * next.height
                            && model.x + model.width + gap > getWidth()) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    freeLane = lane;
                }
            }
            if (freeLane < 0) {
                return;
            }
            waiting.remove(next);
            next.laneIndex = freeLane;
            next.x = getWidth();
            showing.add(next);
        }
    }

    private float laneTop(DanMuModel model) {
        return model.laneIndex * model.height;
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float centerY) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, centerY - bitmap.getHeight() / 2f, paint);
        }
    }

    private void drawModel(Canvas canvas, DanMuModel model) {
        float top = laneTop(model);
        float centerY = top + model.height / 2f;
        float left = model.x;
        int bubbleHeight = bubbleHeight(model);
        Rect bubble = new Rect(Math.round(left + model.marginLeft + avatarBlockWidth(model) / 2f),
                Math.round(centerY - bubbleHeight / 2f), Math.round(left + model.width),
                Math.round(centerY + bubbleHeight / 2f));
        if (model.background != null) {
            model.background.setBounds(bubble);
            model.background.draw(canvas);
        }
        if (model.strokeDrawable != null) {
            model.strokeDrawable.setBounds(bubble);
            model.strokeDrawable.draw(canvas);
        }
        drawBitmap(canvas, model.blingBitmap, bubble.left, centerY);
        // The avatar sits inside the head frame at the given offsets, or alone at the lane centre.
        float avatarLeft = left + model.marginLeft;
        float avatarTop = centerY - model.avatarHeight / 2f;
        if (model.headFrameBitmap != null) {
            avatarLeft = left + model.marginLeft + model.avatarOffsetX;
            avatarTop = centerY - model.headFrameBitmap.getHeight() / 2f + model.avatarOffsetY;
        }
        if (model.avatarBitmap != null) {
            rect.set(avatarLeft, avatarTop, avatarLeft + model.avatarWidth, avatarTop + model.avatarHeight);
            canvas.drawBitmap(model.avatarBitmap, null, rect, paint);
        }
        if (model.headFrameBitmap != null) {
            drawBitmap(canvas, model.headFrameBitmap, left + model.marginLeft, centerY);
        }
        float contentLeft = left + model.marginLeft + avatarBlockWidth(model);
        float contentWidth = 0;
        if (model.nickname != null) {
            paint.setTextSize(model.nicknameTextSize);
            paint.setColor(model.nicknameColor);
            canvas.drawText(model.nickname, contentLeft + model.nicknameMarginLeft, centerY - 2, paint);
            contentWidth = model.nicknameMarginLeft + paint.measureText(model.nickname);
        }
        if (model.text != null) {
            paint.setTextSize(model.textSize);
            paint.setColor(model.textColor);
            canvas.drawText(model.text, contentLeft + model.textMarginLeft, centerY + model.textSize, paint);
            contentWidth = Math.max(contentWidth, model.textMarginLeft + paint.measureText(model.text));
        }
        float next = contentLeft + contentWidth;
        drawBitmap(canvas, model.levelBitmap, next, centerY);
        next += widthOf(model.levelBitmap);
        drawBitmap(canvas, model.badgeBitmap, next, centerY);
        next += widthOf(model.badgeBitmap);
        if (model.allBarrageBitmap != null) {
            next += model.allBarrageMargin;
            rect.set(next, centerY - model.allBarrageHeight / 2f, next + model.allBarrageWidth, centerY + model.allBarrageHeight / 2f);
            canvas.drawBitmap(model.allBarrageBitmap, null, rect, paint);
            next += model.allBarrageWidth;
        }
        if (model.jumpText != null) {
            next += model.jumpMargin;
            Rect jump = new Rect(Math.round(next), Math.round(centerY - model.jumpHeight / 2f),
                    Math.round(next + model.jumpWidth), Math.round(centerY + model.jumpHeight / 2f));
            if (model.jumpBackground != null) {
                model.jumpBackground.setBounds(jump);
                model.jumpBackground.draw(canvas);
            }
            paint.setTextSize(model.jumpTextSize);
            paint.setColor(Color.WHITE);
            float textLeft = jump.centerX() - paint.measureText(model.jumpText) / 2f;
            canvas.drawText(model.jumpText, textLeft, jump.centerY() + model.jumpTextSize / 3f, paint);
            next += model.jumpWidth;
        }
        drawBitmap(canvas, model.tailBitmap, next, centerY);
        if (model.blingEndBitmap != null) {
            drawBitmap(canvas, model.blingEndBitmap, bubble.right - model.blingEndBitmap.getWidth(), centerY);
        }
    }

    private DanMuModel findTouchable(float x, float y) {
        for (int i = showing.size() - 1; i >= 0; i--) {
            DanMuModel model = showing.get(i);
            float top = laneTop(model);
            if (model.touchEnable && x >= model.x && x <= model.x + model.width && y >= top && y <= top + model.height) {
                return model;
            }
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedModel = findTouchable(event.getX(), event.getY());
                return touchedModel != null;
            case MotionEvent.ACTION_UP:
                DanMuModel model = touchedModel;
                touchedModel = null;
                if (model != null && model.onDanMuTouchCallBackListener != null
                        && model == findTouchable(event.getX(), event.getY())) {
                    model.onDanMuTouchCallBackListener.callBack(model);
                }
                return model != null;
            case MotionEvent.ACTION_CANCEL:
                touchedModel = null;
                return false;
            default:
                return touchedModel != null;
        }
    }
}
