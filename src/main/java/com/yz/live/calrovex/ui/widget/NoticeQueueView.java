/*
 * Shows queued site-wide notices one at a time in a banner that slides in and scrolls any text too
 * long to fit. When a notice carries a room, taps are forwarded to an OnNotificationClickListener.
 * Items enter through enqueue, which puts big-news items at the head and others at the tail, and
 * starts showNext only while idle. showNotice lays out one of two banners; startSlideAnimation
 * then waits a fixed time after the slide ends, removes the shown item and calls showNext again.
 * When the queue runs dry, a delayed handler message hides both banners, while reset cancels
 * animations and pending messages and clears the queue.
 */
package com.yz.live.calrovex.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.utils.AnimUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

/**
 * 类说明:全站跳转通知队列
 */
public class NoticeQueueView extends FrameLayout {

    /**
     * Message code for the delayed message posted when the queue is empty; handleMessage answers
     * it by hiding both banners.
     */
    public static final int MSG_NEXT_NOTICE = 123;
    public static final int ANIM_DURATION = 750;
    /**
     * Time in milliseconds to wait before hiding the banner once the queue is empty.
     */
    public static final int NEXT_DELAY_MS = 6500;

    public View noticeLayout, textContainer, jumpLayout;
    public TextView specialText;
    public ImageView specialIcon;
    public ConstraintLayout incidentLayout;
    public SVGAImageView incidentSvg;
    public View incidentTextContainer;
    public TextView incidentText;

    /**
     * True when no notice is being cycled. enqueue only calls showNext while this is set, so a
     * notice enqueued during a display just waits in the queue.
     */
    public boolean isIdle = true;
    public Interpolator interpolator = new LinearInterpolator();
    public final int screenWidth;
    /**
     * Pending notices. The notice on screen stays in this list until its display time ends and it
     * is removed by identity.
     */
    public LinkedList<SpecialNotificationInfo> notificationQueue;

    @Nullable
    public OnNotificationClickListener clickListener;
    public ViewPropertyAnimatorCompat slideAnimator;
    public ValueAnimator scrollAnimator;

    @Nullable
    public OnNotificationClickListener getNotificationClickListener() {
        return clickListener;
    }

    public void setNotificationClickListener(@Nullable OnNotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NoticeQueueView(@NonNull Context context) {
        this(context, null);
    }

    public NoticeQueueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeQueueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.notice_queue_view, this);
        noticeLayout = findViewById(R.id.notice_layout);
        textContainer = findViewById(R.id.fl_text_container);
        specialText = findViewById(R.id.tv_special_text);
        jumpLayout = findViewById(R.id.ll_jump);
        specialIcon = findViewById(R.id.iv_special_icon);
        incidentLayout = findViewById(R.id.incident_layout);
        incidentSvg = findViewById(R.id.incident_svg);
        incidentTextContainer = findViewById(R.id.incident_fl_text_container);
        incidentText = findViewById(R.id.incident_tv_special_text);

        incidentSvg = findViewById(R.id.incident_svg);
        notificationQueue = new LinkedList<>();
        screenWidth = ScreenUtils.getScreenWidth();
    }

    private void showNotice(SpecialNotificationInfo notice) {
        // The previous notice's scroll is cancelled first, so it does not keep moving a container
        // that is about to be re-measured.
        cancelScrollAnimator();
        int widthOverflow;

        // Big-news notices use the incident layout, with a text box sized as a fixed fraction of
        // the available width and an SVGA animation decoded from a URL. The regular layout is
        // hidden.
        if (SpecialNotificationInfo.isBigNews(notice)) {
            incidentLayout.setVisibility(VISIBLE);
            noticeLayout.setVisibility(GONE);
            int maxTextWidth = screenWidth - SizeUtils.dp2px(13.0f);
            float textWidth = incidentText.getPaint().measureText(SpecialNotificationInfo.getAdText(notice));
            int textContainerWidth = (int) (maxTextWidth * 0.4116022099447514);
            ViewGroup.LayoutParams params = incidentTextContainer.getLayoutParams();
            widthOverflow = measureOverflow(textContainerWidth, maxTextWidth, textWidth, params);
            incidentTextContainer.setLayoutParams(params);
            // Resets the scroll offset so the new text starts at its left edge.
            incidentTextContainer.scrollTo(0, 0);

            ViewGroup.LayoutParams textParams = incidentText.getLayoutParams();
            // The text view takes the full measured text width, so a narrower container can scroll
            // across it.
            textParams.width = (int) textWidth;
            incidentText.setLayoutParams(textParams);
            incidentText.setText(SpecialNotificationInfo.getAdText(notice));
            SVGAParser parser = new SVGAParser(incidentSvg.getContext());

            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    incidentSvg.setImageDrawable(drawable);
                    incidentSvg.startAnimation();
                }

                @Override
                public void onError() {
                }
            };

            try {
                parser.decodeFromURL(new URL("https://static.media.example/idCardPath/84dbae35-9ef0-4d4f-9829-430d068f7af0.svga"), completion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        } else {
            incidentLayout.setVisibility(GONE);
            noticeLayout.setVisibility(VISIBLE);
            // textContainerWidth accumulates the space taken by the other pieces of the row:
            // 31.5dp for the icon when an image URL is present, 18dp always, and 68dp for the jump
            // area when a room is attached. Whatever remains of maxTextWidth goes to the text.
            int maxTextWidth = screenWidth - SizeUtils.dp2px(20.0f);
            int textContainerWidth = 0;
            if (!TextUtils.isEmpty(SpecialNotificationInfo.getImageUrl(notice))) {
                textContainerWidth += SizeUtils.dp2px(31.5f);
                specialIcon.setVisibility(VISIBLE);
                GlideApp.with(specialIcon).load(SpecialNotificationInfo.getImageUrl(notice)).into(specialIcon);
            } else {
                specialIcon.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(SpecialNotificationInfo.getBackgroundUrl(notice))) {
                // The background is applied only once the image finishes loading; until then the
                // layout keeps whatever background it already had.
                GlideApp.with(this).load(SpecialNotificationInfo.getBackgroundUrl(notice)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        noticeLayout.setBackground(resource);
                    }
                });
            } else {
                noticeLayout.setBackgroundResource(R.drawable.live_shape_special_gift_notication_bg);
            }
            textContainerWidth += SizeUtils.dp2px(18.0f);
            if (SpecialNotificationInfo.hasRoom(notice)) {
                textContainerWidth += SizeUtils.dp2px(68.0f);
                jumpLayout.setVisibility(VISIBLE);
            } else {
                jumpLayout.setVisibility(GONE);
            }

            float textWidth = specialText.getPaint().measureText(SpecialNotificationInfo.getAdText(notice));
            ViewGroup.LayoutParams textContainerParams = textContainer.getLayoutParams();
            widthOverflow = measureOverflow(textContainerWidth, maxTextWidth, textWidth, textContainerParams);
            textContainer.setLayoutParams(textContainerParams);
            textContainer.scrollTo(0, 0);
            ViewGroup.LayoutParams specialTextParams = specialText.getLayoutParams();
            specialTextParams.width = (int) textWidth;
            specialText.setLayoutParams(specialTextParams);
            specialText.setText(SpecialNotificationInfo.getAdText(notice));
        }

        // The banner is selected and given a click handler only when a room is attached; otherwise
        // the click listener is cleared. A room also doubles the stay time after the slide-in
        // ends, from 2000 ms to 4000 ms.
        setSelected(SpecialNotificationInfo.hasRoom(notice));
        setOnClickListener(SpecialNotificationInfo.hasRoom(notice) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNotificationClick(SpecialNotificationInfo.getRoomInfo(notice));
                }
            }
        } : null);
        startSlideAnimation(SpecialNotificationInfo.hasRoom(notice) ? 4000 : 2000, widthOverflow, notice);
    }

    /**
     * 设置容器宽度，返回文本超出容器需要滚动的宽度
     */
    private int measureOverflow(int textContainerWidth, int maxTextWidth, float textWidth, ViewGroup.LayoutParams params) {
        // Example: maxTextWidth 1000, textContainerWidth 100 and textWidth 1200 give 1300 > 1000,
        // so the container gets 900 px and 300 px must be scrolled. With textWidth 800 the
        // container fits the text exactly and 0 is returned, which later skips scrolling.
        int widthOverflow = 0;
        if (textContainerWidth + textWidth > maxTextWidth) {
            params.width = maxTextWidth - textContainerWidth;
            widthOverflow = (int) (textWidth - params.width);
        } else {
            params.width = (int) textWidth;
        }
        return widthOverflow;
    }

    /**
     * Shows the head of the queue without removing it; removal waits until its display time ends.
     * Pending handler work, including an earlier hide message, is dropped first. With an empty
     * queue the view turns idle and schedules the hide after NEXT_DELAY_MS.
     */
    private void showNext() {
        isIdle = notificationQueue.isEmpty();
        if (!isIdle) {
            SpecialNotificationInfo first = notificationQueue.getFirst();
            cancelPendingCallbacks();
            showNotice(first);
        } else {
            Message msg = handler.obtainMessage(MSG_NEXT_NOTICE);
            handler.sendMessageDelayed(msg, NEXT_DELAY_MS);
        }
    }

    /**
     * Bound to the main looper, so its messages and posted runnables run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_NEXT_NOTICE) {
                hideAll();
            }
        }
    };

    private void hideAll() {
        // Each banner is hidden only if it is visible, and any scroll is cancelled along with it.
        if (noticeLayout.getVisibility() != GONE) {
            cancelScrollAnimator();
            noticeLayout.setVisibility(GONE);
        }
        if (incidentLayout.getVisibility() != GONE) {
            cancelScrollAnimator();
            incidentLayout.setVisibility(GONE);
        }
    }

    private void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startSlideAnimation(int delay, int widthOverflow, SpecialNotificationInfo special) {
        // Slides in whichever banner showNotice made visible. The listener below drives the rest
        // of the cycle once the slide-in ends.
        slideAnimator = AnimUtils.slideInView(SpecialNotificationInfo.isBigNews(special) ? incidentLayout : noticeLayout, ANIM_DURATION, interpolator, new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // The queue normally still holds the shown notice here. It is empty only if it was
                // cleared after showNext took the notice, and in that case showNext goes idle and
                // schedules the hide.
                if (!notificationQueue.isEmpty()) {
                    // Text that overflows starts scrolling 1000 ms after the slide-in ends, inside
                    // the notice's stay time.
                    if (widthOverflow > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startScrollAnimation(widthOverflow, SpecialNotificationInfo.isBigNews(special));
                            }
                        }, 1000L);

                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removal is by identity rather than by taking the head, because
                            // enqueue may have put a big-news notice in front of the one on
                            // screen.
                            for (int i = 0; i < notificationQueue.size(); i++) {
                                if (special == notificationQueue.get(i)) {
                                    notificationQueue.remove(i);
                                    break;
                                }
                            }
                            showNext();
                        }
                    }, delay);
                } else {
                    showNext();
                }
            }
        });
    }

    private void startScrollAnimation(int widthOverflow, boolean isBigNews) {

        // Duration scales with distance at a speed of one screen width per 3500 ms. For example,
        // screenWidth 1080 and widthOverflow 300 give 300 / (1080 / 3500) ≈ 972 ms.
        int duration = (int) (widthOverflow / (screenWidth / 3500.0f));
        scrollAnimator = ValueAnimator.ofInt(0, widthOverflow);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(interpolator);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isBigNews) {
                    // Scrolling the container, not the text, moves the wider text view left inside
                    // its box.
                    incidentTextContainer.scrollTo(value, 0);
                } else {
                    textContainer.scrollTo(value, 0);
                }
            }
        });
        scrollAnimator.start();
    }

    public void enqueue(@NonNull SpecialNotificationInfo noticeInfo) {
        // Big-news notices go to the head of the queue. Added while another notice is showing,
        // such a notice waits until that notice's time ends and is then shown next, because it
        // sits at the head.
        if (SpecialNotificationInfo.isBigNews(noticeInfo)) {
            notificationQueue.addFirst(noticeInfo);
        } else {
            notificationQueue.add(noticeInfo);
        }
        if (isIdle) {
            showNext();
        }
    }

    /**
     * Returns the view to idle. It stops the scroll and slide animations, drops handler messages
     * and runnables (including pending removals and the hide), and empties the queue. The banners'
     * visibility is left as it is.
     */
    public void reset() {
        cancelScrollAnimator();
        isIdle = true;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        cancelPendingCallbacks();
        if (null != notificationQueue)
            notificationQueue.clear();
    }

    private void cancelScrollAnimator() {
        // Listeners are removed and the field cleared, so a cancelled animator cannot keep
        // scrolling and the next scroll starts from a new animator.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.removeAllListeners();
            scrollAnimator = null;
        }
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(@Nullable LiveRoomInfoBean roomInfo);
    }

    /**
     * Snapshot of one notice, copied from the message. hasRoom is true exactly when a room is
     * passed, and isBigNews is true when the big-news type is non-zero.
     */
    public static class SpecialNotificationInfo {

        public String imageUrl;
        public String backgroundUrl;
        public String adText;
        public LiveRoomInfoBean roomInfo;
        public boolean hasRoom;
        public boolean isBigNews;

        public SpecialNotificationInfo(RoomMessage.AllSiteJumpNotify notify, @Nullable LiveRoomInfoBean roomInfo) {
            imageUrl = notify.getImage();
            backgroundUrl = notify.getBackground();
            adText = notify.getAdvertisement();
            this.roomInfo = roomInfo;
            hasRoom = roomInfo != null;
            isBigNews = notify.getBigNewsType() != 0;
        }

        public static boolean isBigNews(SpecialNotificationInfo info) {
            return info.isBigNews;
        }

        public static String getAdText(SpecialNotificationInfo info) {
            return info.adText;
        }

        public static String getImageUrl(SpecialNotificationInfo info) {
            return info.imageUrl;
        }

        public static String getBackgroundUrl(SpecialNotificationInfo info) {
            return info.backgroundUrl;
        }

        public static boolean hasRoom(SpecialNotificationInfo info) {
            return info.hasRoom;
        }

        public static LiveRoomInfoBean getRoomInfo(SpecialNotificationInfo info) {
            return info.roomInfo;
        }
    }
}
