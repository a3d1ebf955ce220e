/*
 * Implements a follow-prompt panel as a plain ConstraintLayout, showing an avatar, a name and a
 * follow button. After inflation a caller must run init to find the child views and attach a
 * relation presenter, then bind to fill in the avatar and name, then showWithFade to reveal it.
 * Tapping the panel outside its inner views hides it, and tapping follow hands the click to the
 * listener and hides it. The presenter's success callback may toast and post an AttentionEvent.
 * Detaching from the window cancels the fade and detaches the presenter.
 */
package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.AttentionEvent;

import org.greenrobot.eventbus.EventBus;

public class AttentionTipBottomSheet extends ConstraintLayout implements CommonContract.RelationView {

    public static String TAG = AttentionTipBottomSheet.class.getSimpleName();

    public RoundedImageView avatarView;
    public TextView nameView;
    public TextView attentionView;
    public View bgView;
    public RelationPresenterImpl presenter;
    public AttentionClickListener attentionListener;
    public ObjectAnimator alphaAnimator;

    public AttentionTipBottomSheet(Context context) {
        super(context);
    }

    public AttentionTipBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttentionTipBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttentionTipBottomSheet setAttentionListener(AttentionClickListener attentionListener) {
        this.attentionListener = attentionListener;
        return this;
    }

    /**
     * Must run before bind, since bind uses avatarView and nameView. It also needs the children
     * already inflated, because every view is found by id here.
     */
    public AttentionTipBottomSheet init() {
        presenter = new RelationPresenterImpl();
        presenter.attachView(this);
        // Any tap that reaches the panel itself, rather than a clickable child, hides it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        bgView = findViewById(R.id.view_bg);
        // Swallows the click so it does not reach the sheet and hide it
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        avatarView = ((RoundedImageView) findViewById(R.id.iv_avatar));
        // The empty listener makes the avatar clickable, so taps on it are consumed and do not
        // hide the panel.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        nameView = (TextView) findViewById(R.id.tv_name);
        attentionView = (TextView) findViewById(R.id.tv_attention);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on follow does nothing and the panel stays visible.
                if (attentionListener != null) {
                    attentionListener.onAttention(view);
                    hide();
                }
            }
        });
        return this;
    }

    /**
     * Acts only from VISIBLE; an INVISIBLE panel is left as it is.
     */
    private void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * Starts only from GONE. It animates alpha from 0 to 1 over 500 ms and sets VISIBLE when the
     * animator ends. A cancelled animator also delivers onAnimationEnd, so cancelling still sets
     * VISIBLE.
     */
    public void showWithFade() {
        if (getVisibility() == GONE) {
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(500);
            alphaAnimator.start();
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(VISIBLE);
                }
            });
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch, so a scrolling parent cannot take gestures that start inside the
        // panel.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public AttentionTipBottomSheet bind(String url, String name) {
        GlideApp.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_default_header)
                .into(avatarView);
        // A null or empty name is shown as an empty string.
        nameView.setText(TextUtils.isEmpty(name) ? "" : name);
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        PresenterUtils.detach(presenter);
        super.onDetachedFromWindow();
    }

    @Override
    public void onQueryRelationOperationSuccess(RelationResponseBean responseBean, long toSharId) {
        // Both query callbacks only defer to the interface defaults.
        CommonContract.RelationView.super.onQueryRelationOperationSuccess(responseBean, toSharId);
    }

    @Override
    public void onQueryRelationOperationFailure() {
        CommonContract.RelationView.super.onQueryRelationOperationFailure();
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean response, int eventId, long toSharId) {
        // Only relation values 0 and 2 show the success toast and post AttentionEvent(true); hide
        // runs for any response.
        if (response.getRelation() == 0 || response.getRelation() == 2) {
            ToastUtils.showToast(Utils.getApp().getString(R.string.guanzhu_success));
            EventBus.getDefault().post(new AttentionEvent(true));
        }
        hide();
    }

    @Override
    public void onDoRelationOperationFailure(int statusCode) {

    }


    public interface AttentionClickListener {
        void onAttention(View view);
    }
}
