/*
 * A FrameLayout that inflates tab_view_layout and fills its icon, label and Lottie view from XML
 * attributes. The icon and the animation take turns on screen: an animator listener hides the icon
 * while the animation runs and brings it back when the animation ends or is cancelled. The public
 * active flag, set through setActive, only gates startInactiveAnimation.
 */
package com.yz.live.basicres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.yz.live.basicres.R;

public class TabView extends FrameLayout {

    public boolean active = false;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.layout);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot set to true, so the child views exist before
        // the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.tab_view_layout, this, true);
        // The attributes are read through the theme with defStyleAttr, so defaults from a style
        // apply. The array is recycled once all four attributes have been read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabView, defStyleAttr, 0);
        iconView = findViewById(R.id.tab_img);
        labelView = findViewById(R.id.tab_name);
        lottieView = findViewById(R.id.tab_lottie);

        // -1 marks a missing tab_icon, and in that case the image from the layout stays.
        Integer resIconId = typedArray.getResourceId(R.styleable.TabView_tab_icon, -1);
        if (resIconId.intValue() != -1) {
            iconView.setImageResource(resIconId);
        }

        String text = typedArray.getString(R.styleable.TabView_tab_name);
        if (!TextUtils.isEmpty(text)) {
            labelView.setText(text);
        }

        String fileName = typedArray.getString(R.styleable.TabView_lottie_fileName);
        // setAnimation takes an asset file name. Without it the Lottie view has no composition to
        // play.
        if (!TextUtils.isEmpty(fileName)) {
            lottieView.setAnimation(fileName);
        }

        String imageAssetsFolder = typedArray.getString(R.styleable.TabView_lottie_imageAssetsFolder);
        if (!TextUtils.isEmpty(imageAssetsFolder)) {
            lottieView.setImageAssetsFolder(imageAssetsFolder);
        }
        typedArray.recycle();

        // Start shows the animation in place of the icon. End and cancel both restore the icon, so
        // the tab never stays blank after an interrupted play.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationCancel(Animator animation) {
                lottieView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                iconView.setVisibility(GONE);
                lottieView.setVisibility(VISIBLE);
            }
        });
    }

    public LottieAnimationView lottieView;
    public TextView labelView;

    public ImageView iconView;

    /**
     * 播放动画
     */
    public void playAnimation() {
        // Only this method checks for null. startInactiveAnimation and setProgress call lottieView
        // directly.
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }

    /**
     * 开始播放未激活时的动画
     */
    public void startInactiveAnimation() {
        // Plays only while active is false. active changes only through setActive or direct writes
        // to the public field.
        if (!active) {
            lottieView.playAnimation();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 设置动画的进度
     */
    public void setProgress(int progress) {
        // The int is widened to Lottie's float progress, where 0 is the first frame and 1 is the
        // last.
        lottieView.setProgress(progress);
    }

}
