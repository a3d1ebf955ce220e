/*
 * Shows user messages one at a time in a single reused row that slides in from the right edge of
 * the screen. addMessage either renders at once or, while a display cycle is active, appends to a
 * synchronized pending list. renderMessage inflates the row once, styles it by user level, builds
 * one spanned line of badges, title, name and message, and starts the slide only when no cycle is
 * running. When the slide ends, processQueue runs on an io thread, polls the list with sleeps and
 * posts each next message to the UI thread; after a quiet period it hides the row, clears
 * animating and calls showEnd. The animating flag is read and written on both threads and decides
 * whether a new slide starts.
 */
package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.utils.YzImageHelper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComeMsgGroupLinearLayout extends LinearLayout {

    /**
     * True from the start of the first slide until processQueue's final post finds the list empty.
     * While true, addMessage queues messages, and renderMessage rewrites the current row without
     * starting another slide.
     */
    public boolean animating;
    public ObjectAnimator slideAnimator;
    /**
     * Inflated once and reused for every message; it is added as the only child, so each new
     * message restyles this same view.
     */
    public View itemView;
    /**
     * Type 0 selects 14.5sp content text and any other value selects 15sp.
     */
    public int type;
    /**
     * Synchronized because addMessage adds on the UI thread while processQueue removes from an io
     * thread.
     */
    public List<MessageBean> pendingMessages = Collections.synchronizedList(new ArrayList<MessageBean>());
    /**
     * Set true whenever addMessage runs with a listener present, and set false when a cycle ends;
     * hideIfIdle and isShowing read it.
     */
    public boolean showing;
    public ShowLisener showListener;
    // 为true时队列等待时间较短
    public boolean fastQueue = true;
    /**
     * Created lazily on the first render and released in onDetachedFromWindow.
     */
    public YzImageHelper imageHelper;
    public ContentClickListener contentClickListener;

    public ComeMsgGroupLinearLayout(Context context) {
        super(context);
    }

    public ComeMsgGroupLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComeMsgGroupLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static entry point used by the image observer and by the posted queue steps to render a
     * message on the UI thread.
     */
    public static void showMessage(ComeMsgGroupLinearLayout instance, MessageBean msg) {
        instance.renderMessage(msg);
    }

    /**
     * Both branches call startShow on every added message, not only the first one, and they only
     * mark showing when a listener is set.
     */
    public void addMessage(final MessageBean message) {
        if (!animating) {
            if (showListener != null) {
                showing = true;
                showListener.startShow();
            }
            renderMessage(message);
        } else {
            if (showListener != null) {
                showing = true;
                showListener.startShow();
            }
            // A queued message waits here until processQueue polls it after the current slide has
            // finished.
            pendingMessages.add(message);
        }
    }

    private void renderMessage(final MessageBean message) {
        YzLogUtils.log("粉丝牌5" + message.getFansCardName() + "-->" + message.getFansCardState());
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_item_come_message, null, false);
        }
        if (null == imageHelper) {
            imageHelper = new YzImageHelper(getContext());
        }
        // 设置回调的监听，更新勋章的显示
        imageHelper.setObserver(new YzImageHelper.ImageObserver() {
            @Override
            public void imageChange(String url) {
                // When imageHelper finishes loading this message's medal URL, the same message is
                // rendered again, so appendMedalImage can now find the cached drawable. Other URLs
                // are ignored. The observer is replaced on each render, so only the latest message
                // reacts.
                String vipMadalUrl = message.getVipMadalUrl();
                if (!TextUtils.isEmpty(vipMadalUrl) && vipMadalUrl.equals(url)) {
                    showMessage(ComeMsgGroupLinearLayout.this, message);
                }
            }
        });
        ComeMsgLinearlayout llRoot = itemView.findViewById(R.id.ll_root);
        ImageView ivEffectRight = itemView.findViewById(R.id.iv_effect_right);
        ImageView ivEffectLeft = itemView.findViewById(R.id.iv_effect_left);
        ImageView ivEffectLeft2 = itemView.findViewById(R.id.iv_effect_left2);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        // The level bands are: below 35 no effects; 35 to 49 both side effects with no background;
        // 50 to 185 a left image plus a matching background with 68dp right padding; 186 and above
        // one shared background. For example, level 120 falls in the below-130 branch and uses the
        // enter_lv4 pair.
        if (message.getLevel() < 35) {
            ivEffectLeft.setVisibility(GONE);
            ivEffectLeft2.setVisibility(GONE);
            llRoot.setBackground(null);
            llRoot.setLevel(message.getLevel());
            llRoot.setPadding(SizeUtils.dp2px(9), SizeUtils.dp2px(4), SizeUtils.dp2px(9), SizeUtils.dp2px(4));
            ivEffectRight.setVisibility(GONE);
        } else if (message.getLevel() < 50) {
            ivEffectLeft2.setVisibility(GONE);
            llRoot.setLevel(message.getLevel());
            llRoot.setBackground(null);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(9), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(VISIBLE);
            ivEffectRight.setVisibility(VISIBLE);
        } else if (message.getLevel() < 70) {
            ivEffectLeft2.setVisibility(VISIBLE);
            ivEffectLeft2.setImageResource(R.mipmap.enter_lv2_left);
            llRoot.setBackgroundResource(R.mipmap.enter_lv2_right);
            llRoot.setLevel(0);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(GONE);
            ivEffectRight.setVisibility(VISIBLE);
        } else if (message.getLevel() < 100) {
            ivEffectLeft2.setVisibility(VISIBLE);
            ivEffectLeft2.setImageResource(R.mipmap.enter_lv3_left);
            llRoot.setBackgroundResource(R.mipmap.enter_lv3_right);
            llRoot.setLevel(0);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(GONE);
            ivEffectRight.setVisibility(VISIBLE);
        } else if (message.getLevel() < 130) {
            ivEffectLeft2.setVisibility(VISIBLE);
            llRoot.setLevel(0);
            ivEffectLeft2.setImageResource(R.mipmap.enter_lv4_left);
            llRoot.setBackgroundResource(R.mipmap.enter_lv4_right);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(GONE);
            ivEffectRight.setVisibility(VISIBLE);
        } else if (message.getLevel() < 160) {
            ivEffectLeft2.setVisibility(VISIBLE);
            ivEffectLeft2.setImageResource(R.mipmap.enter_lv5_left);
            llRoot.setBackgroundResource(R.mipmap.enter_lv5_right);
            llRoot.setLevel(0);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(GONE);
            ivEffectRight.setVisibility(VISIBLE);
        } else if (message.getLevel() < 186) {
            ivEffectLeft2.setVisibility(VISIBLE);
            ivEffectLeft2.setImageResource(R.mipmap.enter_lv6_left);
            llRoot.setBackgroundResource(R.mipmap.enter_lv6_right);
            llRoot.setLevel(0);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(GONE);
            ivEffectRight.setVisibility(VISIBLE);
        } else {
            ivEffectLeft2.setVisibility(GONE);
            llRoot.setBackgroundResource(R.mipmap.enter_lv7);
            llRoot.setPadding(0, SizeUtils.dp2px(4), SizeUtils.dp2px(68), SizeUtils.dp2px(4));
            ivEffectLeft.setVisibility(VISIBLE);
            ivEffectRight.setVisibility(VISIBLE);
        }
        // The text size is set on every render because the row is reused.
        if (type == 0) {
            tvContent.setTextSize(14.5f);
        } else {
            tvContent.setTextSize(15);
        }
        Spanny text = new Spanny();
        appendLevelBadge(text, message.getLevel(), message.isRobot());
        // Colors default to a yellow name on a white message. A noble without level privilege gets
        // its own name color. Levels 35 to 99 get yellow for both name and message, and 100 or
        // more white for both. For example, level 20 keeps a yellow name and white message, while
        // level 60 makes both yellow.
        int nameColor = ContextCompat.getColor(getContext(), R.color.common_color_fff37e);
        int msgColor = ContextCompat.getColor(getContext(), R.color.common_color_white);
        if (!message.isLevelPrivilegeOpen() && NobleUtil.isNobleIdValid(message.getNobilityId())) {
            nameColor = Color.parseColor("#95FFFF");
        } else if (message.getLevel() >= 35 && message.getLevel() < 100) {
            nameColor = ContextCompat.getColor(getContext(), R.color.common_color_fff37e);
            msgColor = ContextCompat.getColor(getContext(), R.color.common_color_fff37e);
        } else if (message.getLevel() >= 100) {
            nameColor = ContextCompat.getColor(getContext(), R.color.common_color_white);
            msgColor = ContextCompat.getColor(getContext(), R.color.common_color_white);
        }
        // Only one title prefix is added, in priority order: noble (id 2 or more), then guard,
        // then true-love fan card, then VIP. Guard types outside 1 to 3 add nothing.
        if (message.getNobilityId() >= 2) {
            text.append(message.getNobilityId() >= 2 ? NobleUtil.getRankName(message.getNobilityId()) + "贵族" : "");
        } else if (message.getGuardType() > 0) {
            switch (message.getGuardType()) {
                case 1:
                    text.append("白银守护");
                    break;
                case 2:
                    text.append("黄金守护");
                    break;
                case 3:
                    text.append("钻石守护");
                    break;
            }
        } else if (message.getFansCardState() == 1) {
            text.append("真爱团成员");
        } else if (message.getVipGrade() > 0) {
            // vip 图片
            if (message.getVipMadalUrl() != null) {
                // The medal appears only if imageHelper already holds the drawable; otherwise the
                // observer above triggers a later re-render once it loads.
                appendMedalImage(text, message.getVipMadalUrl());
            }
            switch (message.getVipGrade()) {
                case 1:
                    text.append("霸气外露的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")) );
                    break;
                case 2:
                    text.append("手握重权的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")) );
                    break;
                case 3:
                    text.append("权倾朝野的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")) );
                    break;
                case 4:
                    text.append("君临天下的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                    break;
                case 5:
                    text.append("称霸世界的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                    break;
            }
        }
        // The horse effect name, when non-empty, sits between the user name and the message text.
        text
                .append(message.getUserName(), new ForegroundColorSpan(nameColor))
                .append(!TextUtils.isEmpty(message.getHorseEffectName()) ? "驾驶" + message.getHorseEffectName() : "")
                .append(message.getMsg(), new ForegroundColorSpan(msgColor));
        tvContent.setText(text);
        // The listener is read at click time, so a listener set after rendering still receives the
        // click.
        tvContent.setOnClickListener(v -> {
            if (this.contentClickListener != null) {
                this.contentClickListener.click(message);
            }
        });
        itemView.setVisibility(VISIBLE);
        // The row is attached only on the first render; later calls only update its content and
        // visibility.
        if (getChildCount() == 0) {
            addView(itemView);
        }
        if (!animating) {
            animating = true;
            // The row moves from a full screen width offset to 0 over 750 ms.
            slideAnimator = ObjectAnimator.ofFloat(itemView, "translationX", ScreenUtils.getScreenWidth(), 0);
            slideAnimator.setDuration(750);
            slideAnimator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // processQueue blocks in Thread.sleep, so it is started on the io
                            // scheduler rather than on the UI thread that delivers this callback.
                            Completable
                                    .fromAction(() -> runQueue(ComeMsgGroupLinearLayout.this))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                        }
                    });
            slideAnimator.start();
        }
    }

    /**
     * Static entry point used by the RxJava actions to enter the blocking queue loop.
     */
    public static void runQueue(final ComeMsgGroupLinearLayout instance) {
        instance.processQueue();
    }

    /**
     * GONE collapses the children's layout space, unlike makeChildrenInvisible.
     */
    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE hides the row but keeps its space in the layout.
     */
    private void makeChildrenInvisible() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    /**
     * The loop waits 500 ms and then polls up to 15 times (fast) or 25 times at 100 ms steps. With
     * fastQueue, an empty list ends the cycle after about 500 + 15 × 100 = 2000 ms. A found
     * message is posted to the UI thread and the method recurses, so each shown message gets a
     * fresh 500 ms before the next one.
     */
    private void processQueue() {
        try {
            Thread.sleep(500);
            int rounds = fastQueue ? 15 : 25;
            for (int i = 0; i < rounds; i++) {
                if (pendingMessages.size() > 0) {
                    final MessageBean msg = pendingMessages.remove(0);
                    // Rendering must happen on the UI thread, so the message is posted. Because
                    // animating is still true, the row changes in place without a new slide.
                    post(
                            () -> {
                                showMessage(ComeMsgGroupLinearLayout.this, msg);
                            });
                    processQueue(); // run me again
                    return;
                }
                Thread.sleep(100);
            }
            post(
                    () -> {
                        // This final check runs on the UI thread, so messages added after the last
                        // poll restart the loop instead of being stranded when the cycle ends.
                        if (!pendingMessages.isEmpty()) {
                            Completable
                                    .fromAction(() -> runQueue(ComeMsgGroupLinearLayout.this))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                            return;
                        }
                        if (showListener != null) {
                            showing = false;
                            showListener.showEnd();
                        }
                        // The row is hidden before animating is cleared, so the next addMessage
                        // renders immediately and slides it in again.
                        makeChildrenInvisible();
                        animating = false;
                    });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * On detach, the image helper is released, any running slide is cancelled and the show
     * listener is dropped.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YzLogUtils.log("解除注销");
        if (imageHelper != null) {
            imageHelper.release();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        this.showListener = null;
    }

    /**
     * For rtm 2 this adds the room manager icon. For rtm 3 it adds a super manager icon chosen by
     * fansCardState 1 to 3, with type2 for any other state. Other rtm values add nothing and
     * return false.
     */
    private boolean appendManagerBadge(Spanny text, int rtm, int fansCardState) {
        Drawable drawable = null;
        switch (rtm) {
            case 2:// 房管
                drawable = getResources().getDrawable(R.drawable.room_ic_comment_room_manager);
                break;
            case 3:// 超管
                switch (fansCardState) {
                    case 1:
                        drawable = getResources().getDrawable(R.drawable.room_ic_comment_super_manager_type1);
                        break;
                    case 2:
                        drawable = getResources().getDrawable(R.drawable.room_ic_comment_super_manager_type2);
                        break;
                    case 3:
                        drawable = getResources().getDrawable(R.drawable.room_ic_comment_super_manager_type3);
                        break;
                    default:
                        drawable = getResources().getDrawable(R.drawable.room_ic_comment_super_manager_type2);
                        break;
                }
                break;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            text.append(" ", new CenterAlignImageSpan(drawable));
            return true;
        }
        return false;
    }

    /**
     * A title is written only when nobilityId is below 1. Guard types 1 to 3 map to their titles,
     * and any other guard type falls back to the true-love member title when fansCardState is 1.
     */
    private void appendGuardTitle(int guardType, int fansCardState, int nobilityId, Spanny text) {
        if (nobilityId < 1) {
            switch (guardType) {
                case 1: {
                    text.append("白银守护");
                    break;
                }
                case 2: {
                    text.append("黄金守护");
                    break;
                }
                case 3: {
                    text.append("钻石守护");
                    break;
                }
                default: {
                    if (fansCardState == 1) {
                        // 真爱团
                        text.append("真爱团成员");
                    }
                }
            }
        }
    }

    private boolean appendPrivilegeBadge(Spanny text) {
        // Picks the Chinese or English medal artwork from LanguageUtil and returns false only if
        // the drawable cannot be loaded.
        Drawable drawable = ContextCompat.getDrawable(getContext(), LanguageUtil.isChinese() ? R.mipmap.live_ic_medal_qian_li_gu : R.mipmap.live_ic_medal_qian_li_gu_en);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            text.append("", new CenterAlignImageSpan(drawable));
            return true;
        }
        return false;
    }

    /**
     * The level drawable is requested at size 16 for the robot flag given, and its bounds are set
     * to its intrinsic size before it is centered in the text.
     */
    private void appendLevelBadge(Spanny text, int level, boolean isRobot) {
        Drawable drawable = LevelUtils.createUserLevelDrawable(getContext(), level, isRobot, 16);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        text.append(" ", new CenterAlignImageSpan(drawable));
    }

    /**
     * Returns true only when the URL is non-empty, imageHelper exists and the drawable is already
     * available. The drawable is scaled against an 18dp target through getScaledSize.
     */
    private boolean appendMedalImage(Spanny text, final String vipMadalUrl) {
        if (!TextUtils.isEmpty(vipMadalUrl) && imageHelper != null) {
            Drawable drawable = imageHelper.getDrawable(vipMadalUrl);
            if (drawable != null) {
                int[] imageSize = YzImageHelper.getScaledSize(drawable, SizeUtils.dp2px(18));
                drawable.setBounds(0, 0, imageSize[0], imageSize[1]);
                text.append(" ", new CenterAlignImageSpan(drawable));
                return true;
            }
        }
        return false;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * The listener receives startShow on each added message and showEnd once per finished cycle.
     * Detaching clears it.
     */
    public void setShowLisener(ShowLisener showLisener) {
        this.showListener = showLisener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Collapses the row only when no display cycle is marked as showing.
     */
    public void hideIfIdle() {
        if (!showing) {
            hideChildren();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Chooses between 15 and 25 polling rounds of 100 ms in processQueue; false lets the row stay
     * up longer after the last message.
     */
    public void setFastQueue(boolean fastQueue) {
        this.fastQueue = fastQueue;
    }

    /**
     * startShow is called from addMessage, and showEnd from the final posted step on the UI
     * thread.
     */
    public interface ShowLisener {
        void startShow();

        void showEnd();
    }

    /**
     * Receives the message whose content text was tapped.
     */
    public interface ContentClickListener {
        void click(MessageBean bean);
    }
}
