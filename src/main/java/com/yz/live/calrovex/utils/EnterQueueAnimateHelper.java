/*
 * Queues site-wide notification banners and shows them one at a time. Each banner uses either the
 * regular layout, with an optional icon, background and jump button, or the big-news layout with
 * an SVGA animation. enqueue adds an item and starts showNext when idle; showNotification sizes
 * and fills the chosen layout. playEnterAnimation slides the layout in, then schedules an optional
 * text scroll and a timed removal that calls showNext again. The shown item stays in
 * notificationQueue until that removal; when showNext finds the queue empty it posts a delayed
 * MSG_SHOW_NEXT that hides both layouts, and all timers share one main-thread handler.
 */
package com.yz.live.calrovex.utils;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.blankj.utilcode.util.LogUtils;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

/**
 * 全站通知飘屏，滑入动画
 * <p>
 * 1. 管理队列
 * 2. 控制滑入、停留、滚动、隐藏的调度
 */
public
class EnterQueueAnimateHelper {
    /**
     * What value of the message that, once the queue is empty, hides both banner layouts.
     */
    public static final int MSG_SHOW_NEXT = 123;
    public View rootView;
    /**
     * True when no banner cycle is running; enqueue only calls showNext while this is true, and
     * release sets it false so later enqueues just queue.
     */
    public boolean idle = true;
    public LinkedList<SpecialNotificationInfo> notificationQueue;
    public int showDuration;  // 滑入时长
    public int gapDelay;  // 队列为空后隐藏的延迟
    public Interpolator interpolator;
    public View noticeLayout;
    public View textContainer;
    public TextView specialText;
    public View jumpView;
    public ImageView specialIcon;
    /**
     * Read once in the constructor; used for the available text width and for the scroll speed.
     */
    public final int screenWidth;
    /**
     * Carries every timer here: the delayed hide message, the 1000 ms scroll start and the
     * dwell-time removal, so removeCallbacks clears all of them at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This message only hides the layouts; the next item is shown by the removal runnable
            // in playEnterAnimation.
            if (msg.what == MSG_SHOW_NEXT) {
                hideViews();
            }
        }
    };
    /**
     * Null when no scroll is running; cancelScrollAnimator clears it before each new banner and on
     * hide.
     */
    public ValueAnimator scrollAnimator;
    /**
     * Kept so release can cancel a slide-in that is still running.
     */
    public ViewPropertyAnimatorCompat enterAnimator;

    public ConstraintLayout incidentLayout;
    public SVGAImageView incidentSvg;
    public View incidentTextContainer;
    public TextView incidentText;
    public OnNotificationClickListener clickListener;

    /**
     * Both layouts are looked up under rootView, so the view passed in must contain all of these
     * ids.
     */
    public EnterQueueAnimateHelper(View rootView, int showDuration, int gapDelay) {
        this.interpolator = new LinearInterpolator();
        this.rootView = rootView;
        noticeLayout = this.rootView.findViewById(R.id.notice_layout);
        textContainer = this.rootView.findViewById(R.id.fl_text_container);
        specialText = this.rootView.findViewById(R.id.tv_special_text);
        jumpView = this.rootView.findViewById(R.id.ll_jump);
        specialIcon = this.rootView.findViewById(R.id.iv_special_icon);

        incidentLayout = this.rootView.findViewById(R.id.incident_layout);
        incidentSvg = this.rootView.findViewById(R.id.incident_svg);
        incidentTextContainer = this.rootView.findViewById(R.id.incident_fl_text_container);
        incidentText = this.rootView.findViewById(R.id.incident_tv_special_text);
        incidentSvg = this.rootView.findViewById(R.id.incident_svg);

        this.showDuration = showDuration;
        this.gapDelay = gapDelay;
        this.notificationQueue = new LinkedList<>();
        screenWidth = ScreenUtils.getScreenWidth();
    }


    /**
     * 往队列中添加信息
     *
     * @param notificationInfo 顶部飘屏信息
     */
    public
    void enqueue(@NonNull SpecialNotificationInfo notificationInfo) {
        // Big-news items go to the front so they show before queued regular items; if a banner is
        // on screen, the new item lands ahead of it, which is why the removal in
        // playEnterAnimation finds the shown item by reference.
        if(SpecialNotificationInfo.isBigNews(notificationInfo)){ // 爆出顺位
            notificationQueue.addFirst(notificationInfo);
        }else{
            notificationQueue.add(notificationInfo);
        }
        // While a banner is showing, the item just waits; the running cycle picks it up through
        // showNext.
        if (idle) {
            showNext();
        }
    }

    private
    void showNext() {
        // The item is not removed here: it stays queued until its dwell time ends.
        idle = notificationQueue.isEmpty();
        if (!idle) {
            SpecialNotificationInfo nextNotification = notificationQueue.getFirst();
            // Cancels a pending hide message from an earlier empty-queue pass, so an item enqueued
            // during the gap keeps the banner from hiding.
            removeCallbacks();
            showNoticeLayout();
            showNotification(nextNotification);
        } else {
            // Queue empty: hide the layouts after gapDelay, unless another enqueue cancels this
            // message first.
            Message msg = handler.obtainMessage(MSG_SHOW_NEXT);
            handler.sendMessageDelayed(msg, gapDelay);
        }
    }

    /**
     * The scroll is cancelled before each visible layout is hidden, so no text keeps animating on
     * a hidden view.
     */
    private void hideViews() {
        if (noticeLayout.getVisibility() != View.GONE) {
            cancelScrollAnimator();
            noticeLayout.setVisibility(View.GONE);
        }
        if (incidentLayout.getVisibility() != View.GONE) {
            cancelScrollAnimator();
            incidentLayout.setVisibility(View.GONE);
        }
    }

    private
    void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    private
    void showNoticeLayout() {
        // showNotification then decides which of the two layouts stays visible.
        if (noticeLayout.getVisibility() != View.VISIBLE) {
            noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text container width so that text plus the reserved width entered fits in
     * itemWidth, and returns how far the text must scroll to show its end. Example: itemWidth
     * 1000, entered 300, textWidth 900 gives 1200 > 1000, so width 700 and scroll 200; textWidth
     * 500 gives width 500 and scroll 0. The caller must set textContainerLP back on the view.
     */
    private
    int clampWidth(int entered, int itemWidth, float textWidth, ViewGroup.LayoutParams textContainerLP) {
        int scrollDistance = 0;
        if (textWidth + entered > itemWidth) {
            textContainerLP.width = itemWidth - entered;
            scrollDistance = (int) (textWidth - textContainerLP.width);
        } else {
            textContainerLP.width = (int) textWidth;
        }
        return scrollDistance;
    }

    /**
     * After the slide-in ends, the text scroll starts 1000 ms later when scrollDistance is
     * positive, and after waitTime the shown item is removed and showNext runs.
     */
    private
    void playEnterAnimation(final int waitTime, final int scrollDistance, SpecialNotificationInfo notification) {
        enterAnimator = AnimUtils.slideInView(SpecialNotificationInfo.isBigNews(notification)? incidentLayout: noticeLayout, showDuration, interpolator, new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // If the queue was cleared meanwhile, showNext only schedules the hide.
                if (!notificationQueue.isEmpty()) {
                    if (scrollDistance > 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollText(scrollDistance, SpecialNotificationInfo.isBigNews(notification));
                            }
                        }, 1000);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Matched by reference, because a big-news item added with addFirst
                            // may now sit at index 0 in place of the shown one.
                            for (int i = 0; i < notificationQueue.size(); i++) {
                                if (notification == notificationQueue.get(i)) {
                                    notificationQueue.remove(i);
                                    break;
                                }
                            }
                            // A scroll that outlasts waitTime minus 1000 ms is cancelled by
                            // showNotification when the next item appears.
                            showNext();
                        }
                    }, waitTime);
                } else {
                    showNext();
                }
            }
        });
    }

    private
    void scrollText(int scrollDistance, boolean isBigNews) {
        LogUtils.d("测试全站通知scrollDistance=" + scrollDistance);
        // Speed is one screen width per 3500 ms: screenWidth 1080 gives about 0.309 px per ms, so
        // a 200 px scroll takes about 648 ms.
        int duration = (int) (scrollDistance / (screenWidth / 3500f));
        scrollAnimator = ValueAnimator.ofInt(0, scrollDistance).setDuration(duration);
        scrollAnimator.setInterpolator(interpolator);

        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scrolls the container of the layout chosen in showNotification, moving the
                // clipped end of the text into view.
                int value = (int) animation.getAnimatedValue();
                if (isBigNews) {
                    incidentTextContainer.scrollTo(value, 0);
                } else {
                    textContainer.scrollTo(value, 0);
                }
            }
        });
        scrollAnimator.start();
    }

    private
    void showNotification(final SpecialNotificationInfo notification) {
        // Stops the previous item's scroll before its container is reset.
        cancelScrollAnimator();
        int scrollDistance;
        if (SpecialNotificationInfo.isBigNews(notification)) {
            incidentLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);

            // Big-news path: the width is the screen width minus 13 dp, and a fixed fraction of it
            // is reserved before the text; itemWidth 1000 reserves 411 px.
            int itemWidth = screenWidth - SizeUtils.dp2px(13);
            float textWidth = incidentText.getPaint().measureText(SpecialNotificationInfo.getAdvertisement(notification));

            ViewGroup.LayoutParams textContainerLP = incidentTextContainer.getLayoutParams();
            int entered = (int) (itemWidth * 0.4116022099447514);
            scrollDistance = clampWidth(entered, itemWidth, textWidth, textContainerLP);
            incidentTextContainer.setLayoutParams(textContainerLP);
            // Clears any scroll offset left from the previous item.
            incidentTextContainer.scrollTo(0, 0);

            ViewGroup.LayoutParams specialTextLP = incidentText.getLayoutParams();
            // The text view keeps its full measured width while its container is clipped, which is
            // what lets scrollTo reveal the hidden end.
            specialTextLP.width = (int) textWidth;
            incidentText.setLayoutParams(specialTextLP);
            incidentText.setText(SpecialNotificationInfo.getAdvertisement(notification));

            //解析 svga 文件
            SVGAParser parser = new SVGAParser(incidentSvg.getContext());
            // onError is empty, so a failed parse leaves incidentSvg unchanged.
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    //将动画文件交给 SVGADrawable
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    incidentSvg.setImageDrawable(svgaDrawable);
                    incidentSvg.startAnimation();
                }
            };
            try {
                // This fixed asset is decoded again each time a big-news item is shown.
                parser.decodeFromURL(new URL("https://static.live-cdn.example/idCardPath/84dbae35-9ef0-4d4f-9829-430d068f7af0.svga"), parseCompletion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        } else {
            incidentLayout.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.VISIBLE);

            // Regular path: the width is the screen width minus 20 dp, and entered adds up the
            // widths reserved beside the text.
            int itemWidth = screenWidth - SizeUtils.dp2px(20);
            int entered = 0;



            if (!TextUtils.isEmpty(SpecialNotificationInfo.getImage(notification))) {
                // 31.5 dp is reserved for the icon only when an image URL is present.
                entered += SizeUtils.dp2px(31.5f);
                specialIcon.setVisibility(View.VISIBLE);
                GlideApp.with(specialIcon)
                        .load(SpecialNotificationInfo.getImage(notification))
                        .into(specialIcon);
            } else {
                specialIcon.setVisibility(View.GONE);
            }

            // 加载背景
            if (!TextUtils.isEmpty(SpecialNotificationInfo.getBackground(notification))) {
                GlideApp.with(rootView)
                        .load(SpecialNotificationInfo.getBackground(notification))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                noticeLayout.setBackground(resource);
                            }
                        });
            } else {
                noticeLayout.setBackgroundResource(R.drawable.live_shape_special_gift_notication_bg);
            }
            // 18 dp is always reserved, plus 68 dp for the jump button when there is room info;
            // with icon and room that is 31.5 + 18 + 68 = 117.5 dp.
            entered += SizeUtils.dp2px(18);
            if (SpecialNotificationInfo.hasRoomInfo(notification)) {
                entered += SizeUtils.dp2px(68);
                jumpView.setVisibility(View.VISIBLE);
            } else {
                jumpView.setVisibility(View.GONE);
            }

            float textWidth = specialText.getPaint().measureText(SpecialNotificationInfo.getAdvertisement(notification));

            ViewGroup.LayoutParams textContainerLP = textContainer.getLayoutParams();
            scrollDistance = clampWidth(entered, itemWidth, textWidth, textContainerLP);
            textContainer.setLayoutParams(textContainerLP);
            textContainer.scrollTo(0, 0);

            ViewGroup.LayoutParams specialTextLP = specialText.getLayoutParams();
            specialTextLP.width = (int) textWidth;
            specialText.setLayoutParams(specialTextLP);
            specialText.setText(SpecialNotificationInfo.getAdvertisement(notification));
        }

        // Only items with room info are selected and get a click handler; for others the listener
        // is removed, so a tap reports nothing.
        rootView.setSelected(SpecialNotificationInfo.hasRoomInfo(notification));
        rootView.setOnClickListener(SpecialNotificationInfo.hasRoomInfo(notification) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (clickListener != null) {
                    clickListener.onNotificationClick(SpecialNotificationInfo.getRoomInfo(notification));
                }
            }
        } : null);
        // Items with a room stay 4000 ms after sliding in, others 2000 ms.
        playEnterAnimation(SpecialNotificationInfo.hasRoomInfo(notification) ? 4000 : 2000, scrollDistance, notification);

    }

    public
    void release() {
        // After this the helper does not show banners again: rootView is null and idle is false,
        // so enqueue only adds to the queue.
        rootView = null;
        cancelScrollAnimator();
        idle = false;
        if (enterAnimator != null) {
            enterAnimator.cancel();
        }
        removeCallbacks();
        if(notificationQueue != null){
            notificationQueue.clear();
        }
    }

    /**
     * 取消文字滚动动画
     */
    private
    void cancelScrollAnimator() {
        // Does nothing when no scroll animator exists.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.removeAllListeners();
            scrollAnimator = null;
        }
    }

    public
    void setClickListener(OnNotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public
    interface OnNotificationClickListener {
        /**
         * Gets the room info of the tapped item; only items with non-null room info install the
         * click handler.
         */
        void onNotificationClick(LiveRoomInfoBean liveRoomInfoBean);
    }

    /**
     * Display data for one banner, built from a jump-notify message and optional room info.
     */
    public
    static class SpecialNotificationInfo {
        public String image;
        public String background;// 背景
        public String advertisement;  // 广告
        public LiveRoomInfoBean roomInfo;
        public boolean hasRoom; // 是否有跳转
        public boolean bigNews; //  是否属于爆出生效

        public
        SpecialNotificationInfo(RoomMessage.AllSiteJumpNotify jumpNotify, LiveRoomInfoBean liveRoomInfoBean) {
            this.image = jumpNotify.getImage();
            this.background = jumpNotify.getBackground();
            this.advertisement = jumpNotify.getAdvertisement();
            this.roomInfo = liveRoomInfoBean;
            // Derived once from roomInfo; it decides the jump button, the click handler, the
            // selected state and the dwell time.
            this.hasRoom = this.roomInfo != null;
            // Any non-zero big-news type selects the big-news layout and front-of-queue placement.
            this.bigNews = (jumpNotify.getBigNewsType() != 0);
        }

        /**
         * These static accessors read the fields directly and throw on a null argument.
         */
        public static
        boolean isBigNews(SpecialNotificationInfo validNotification) {
            return validNotification.bigNews;
        }

        public static
        String getAdvertisement(SpecialNotificationInfo validNotification) {
            return validNotification.advertisement;
        }

        public static
        String getImage(SpecialNotificationInfo validNotification) {
            return validNotification.image;
        }

        public static
        String getBackground(SpecialNotificationInfo validNotification) {
            return validNotification.background;
        }

        public static
        boolean hasRoomInfo(SpecialNotificationInfo validNotification) {
            return validNotification.hasRoom;
        }

        public static
        LiveRoomInfoBean getRoomInfo(SpecialNotificationInfo validNotification) {
            return validNotification.roomInfo;
        }
    }
}
