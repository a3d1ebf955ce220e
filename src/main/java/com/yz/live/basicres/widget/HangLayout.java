/*
 * Lays out an avatar view with a decorative frame drawn over it, plus optional corner badges.
 * Measurement reserves a border around the first child whose total thickness is a quarter of the
 * avatar's size. Layout centers that child, stretches the frame view at index 1 over the whole
 * bounds and pins later children to corners, inset by half that border. The hanging flag, set by
 * the image setters and the show/hide calls, and constantSize together decide whether the border
 * is reserved; each change to the flag requests a new layout.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basicres.R;

public class HangLayout extends ViewGroup {

    /**
     * Frame view; onFinishInflate creates it and places it at child index 1, which onLayout relies
     * on to stretch it over the whole layout.
     */
    public SVGAImageView hangView;

    public int hangWidth;
    public int hangHeight;
    /**
     * True while a frame image is set or after showHang; with constantSize it decides whether the
     * border space is reserved.
     */
    public boolean hanging;

    /**
     * When true the border space is kept even with no frame image, so the view's size does not
     * change as frames come and go; defaults to true and can be set from XML via constant_size.
     */
    public boolean constantSize = true;

    public HangLayout(Context context) {
        this(context, null);
    }

    public HangLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HangLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HangLayout);
        constantSize = typedArray.getBoolean(R.styleable.HangLayout_constant_size, true);
        typedArray.recycle();
    }

    /**
     * Children inflated from XML get HangLayoutParams, so the casts in onMeasure and onLayout hold
     * for them.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new HangLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new HangLayoutParams(p);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new HangLayoutParams(HangLayoutParams.WRAP_CONTENT, HangLayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated content must hold at least the avatar, since inserting at index 1 into an
        // empty group throws; an existing hang view is removed first so it is not added twice.
        if (hangView == null) {
            hangView = new SVGAImageView(getContext());
            hangView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            removeView(hangView);
        }
        addView(hangView, 1);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        //自身宽高
        int modWidth = getMeasuredWidth();
        int modHeight = getMeasuredHeight();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            //先定位avatar的位置
            if (i == 0) {
                // Centering in the measured size leaves half the reserved border on each side,
                // e.g. a 100 px wide layout with an 80 px avatar gives left 10 and right 90.
                int modLeft = (modWidth - child.getMeasuredWidth()) / 2;
                int moduTop = (modHeight - child.getMeasuredHeight()) / 2;
                int modRight = modLeft + child.getMeasuredWidth();
                int modBottom = moduTop + child.getMeasuredHeight();
                child.layout(modLeft, moduTop, modRight, modBottom);
            } else if (i == 1) {
                //挂件铺满整个布局
                child.layout(0, 0, modWidth, modHeight);
            } else {
                // Each badge is inset from its corner by padding, its own margin and half the
                // reserved border, so with an 80 px avatar (border 20) a top-left badge starts 10
                // px inside the padding plus leftMargin; both axes use the width-based half.
                HangLayoutParams layoutParams = (HangLayoutParams) child.getLayoutParams();
                int left = layoutParams.leftMargin;
                int top = layoutParams.topMargin;
                int right = layoutParams.rightMargin;
                int bottom = layoutParams.bottomMargin;
                int gravity = layoutParams.hangGravity;
                if (gravity == HangLayoutParams.GRAVITY_TOP_LEFT) {
                    child.layout(
                            paddingLeft + left + getRealHangWidth() / 2,
                            paddingTop + top + getRealHangWidth() / 2,
                            paddingLeft + left + child.getMeasuredWidth() + getRealHangWidth() / 2,
                            paddingTop + top + child.getMeasuredHeight() + getRealHangWidth() / 2
                    );
                } else if (gravity == HangLayoutParams.GRAVITY_TOP_RIGHT) {
                    child.layout(
                            modWidth - paddingRight - right - child.getMeasuredWidth() - getRealHangWidth() / 2,
                            paddingTop + top + getRealHangWidth() / 2,
                            modWidth - paddingRight - right - getRealHangWidth() / 2,
                            paddingTop + top + child.getMeasuredHeight() + getRealHangWidth() / 2
                    );
                } else if (gravity == HangLayoutParams.GRAVITY_BOTTOM_LEFT) {
                    child.layout(
                            paddingLeft + left + getRealHangWidth() / 2,
                            modHeight - paddingBottom - bottom - child.getMeasuredHeight() - getRealHangWidth() / 2,
                            paddingLeft + left + child.getMeasuredWidth() + getRealHangWidth() / 2,
                            modHeight - paddingBottom - bottom - getRealHangWidth() / 2
                    );
                } else if (gravity == HangLayoutParams.GRAVITY_BOTTOM_RIGHT) {
                    child.layout(
                            modWidth - paddingRight - right - child.getMeasuredWidth() - getRealHangWidth() / 2,
                            modHeight - paddingBottom - bottom - child.getMeasuredHeight() - getRealHangWidth() / 2,
                            modWidth - paddingRight - right - getRealHangWidth() / 2,
                            modHeight - paddingBottom - bottom - getRealHangWidth() / 2
                    );
                } else {
                    // GRAVITY_NONE or any other value places the child at the top-left padding
                    // corner plus margins, without the border inset.
                    child.layout(
                            paddingLeft + left,
                            paddingTop + top,
                            paddingLeft + left + child.getMeasuredWidth(),
                            paddingTop + top + child.getMeasuredHeight()
                    );
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the parent's specs before this view's own size is known;
        // the hang view uses its current layout params, which onSizeChanged later sets to this
        // view's size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        //得到原始的宽高
        View avatar = getChildAt(0);
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        MarginLayoutParams layoutParams = (MarginLayoutParams) lp;

        int avatarWidth = avatar.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
        int avatarHeight = avatar.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        // The border is a quarter of the avatar box: an 80x60 avatar gives hangWidth 20 and
        // hangHeight 15, with the int cast dropping any fraction.
        hangWidth = (int) (avatarWidth * 0.25);
        hangHeight = (int) (avatarHeight * 0.25);

        // Both dimensions grow by the width-based border, so the 80x60 example becomes 100x80 when
        // the border is reserved and stays 80x60 when it is not.
        int avatarContentWidth = avatarWidth + getRealHangWidth();
        int avatarContentHeight = avatarHeight + getRealHangWidth();

        setMeasuredDimension(
                avatarContentWidth + getPaddingLeft() + getPaddingRight(),
                avatarContentHeight + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the hang view's requested size equal to this view's, so its next measure matches
        // the bounds it is laid out in.
        if (hangView != null) {
            ViewGroup.LayoutParams layoutParams = hangView.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            hangView.setLayoutParams(layoutParams);
        }
    }

    public View getAvatar() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    public SVGAImageView getHangView() {
        return hangView;
    }

    /**
     * Half the reserved border, i.e. how far the avatar sits inside this view on each side; zero
     * when the border is not reserved.
     */
    public int getHeightHangOffset() {
        return hanging || constantSize ? hangHeight / 2 : 0;
    }

    public int getWidthHangOffset() {
        return hanging || constantSize ? hangWidth / 2 : 0;
    }

    //是否保持框的大小不变 当为true时 永远为框大小的1/4 反之在清除后位移为0
    public void setConstantSize(boolean constantSize) {
        this.constantSize = constantSize;
    }

    public void setHangImgBitmap(Bitmap bitmap) {
        if (hangView != null) {
            if (bitmap != null) {
                hanging = true;
            } else {
                hanging = false;
            }
            hangView.setImageBitmap(bitmap);
            // Relayout is needed because the hanging flag can change the reserved border and so
            // this view's size.
            requestLayout();
        }
    }

    public void setHangImgDrawable(Drawable drawable) {
        if (hangView != null) {
            if (drawable != null) {
                hanging = true;
            } else {
                hanging = false;
            }
            hangView.setImageDrawable(drawable);
            requestLayout();
        }
    }

    /**
     * A resource id of 0 counts as no image and clears the hanging flag.
     */
    public void setHangImgResource(@DrawableRes int DrawableRes) {
        if (hangView != null) {
            if (DrawableRes != 0) {
                hanging = true;
            } else {
                hanging = false;
            }
            hangView.setImageResource(DrawableRes);
            requestLayout();
        }

    }

    /**
     * Only flips the flag and relayouts; the hang view's current image is left as it is.
     */
    public void showHang() {
        hanging = true;
        requestLayout();
    }

    public void hideHang() {
        hanging = false;
        requestLayout();
    }

    /**
     * With constantSize false the view shrinks back to the avatar size after this call.
     */
    public void clearHangImage() {
        if (hangView != null) {
            hanging = false;
            hangView.setImageDrawable(null);
            requestLayout();
        }
    }

    /**
     * Full border added to each dimension; despite the width naming it also drives the vertical
     * offsets.
     */
    private int getRealHangWidth() {
        return hanging || constantSize ? hangWidth : 0;
    }

    public boolean getConstantSize() {
        return constantSize;
    }

    /**
     * Adds a corner gravity to margin params, used for children after index 1.
     */
    public static class HangLayoutParams extends MarginLayoutParams {

        public static final int GRAVITY_NONE = -1;
        public static final int GRAVITY_TOP_LEFT = 0;
        public static final int GRAVITY_TOP_RIGHT = 1;
        public static final int GRAVITY_BOTTOM_LEFT = 2;
        public static final int GRAVITY_BOTTOM_RIGHT = 3;

        public int hangGravity;

        public HangLayoutParams(@androidx.annotation.NonNull Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.HangLayout);
            // Reads the gravity from the same styleable as the layout; when absent it is
            // GRAVITY_NONE.
            hangGravity = ta.getInt(R.styleable.HangLayout_hang_layout_gravity, GRAVITY_NONE);
            ta.recycle();
        }

        /**
         * Constructors without attributes leave hangGravity at 0, which equals GRAVITY_TOP_LEFT
         * rather than GRAVITY_NONE.
         */
        public HangLayoutParams(int width, int height) {
            super(width, height);
        }

        public HangLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public HangLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
