/*
 * Shows incoming arrival messages one at a time in a single reused item view that slides in from
 * the right edge. showMessage binds the first message at once and queues later ones in viewList
 * while showing is true. When the slide-in ends, startDrain runs on an RxJava io thread and polls
 * the queue. For each message it posts a Task that makes the view thread bind it; once the queue
 * stays empty, it posts a Task that tears the view down. bindMessage styles the item by nobility
 * or level bracket, decodes an SVGA background from assets and builds the text with Spanny. The
 * view thread and the drain thread share showing, viewList, task and svgaMessage.
 */
package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.BackgroundDrawableSpan;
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

public class ComeMsgHighLevelLinearLayout extends LinearLayout {
    /**
     * Only the value 0 is checked, in bindMessage, where it sets the text size to 14.
     */
    public int type;
    public ComeMsgHighLevelLinearLayout.ContentClickListener contentClickListener;
    public ShowLisener showLisener;
    /**
     * Filled once, at the first teardown, from getHeight() while the item is still attached.
     */
    public int cachedHeight = 0;
    /**
     * Synchronized because showMessage adds entries while startDrain removes them from an io
     * thread.
     */
    public List<MessageBean> viewList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Inflated lazily on the first bind and reused for every later message; it is added as a child
     * only when the layout has none.
     */
    public View itemView;
    /**
     * Sets how many 100 ms idle polls startDrain makes before tearing down: 15 when true, 25 when
     * false.
     */
    public boolean fastMode = true;
    /**
     * True from the first bind of a show until the teardown task runs. While it is true,
     * showMessage queues messages instead of binding them.
     */
    public boolean showing;

    /**
     * The most recently posted Task. It is kept so onDetachedFromWindow can clear its listener and
     * remove its pending run.
     */
    public Task task = new Task();

    public void setContentClickListener(ComeMsgHighLevelLinearLayout.ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setShowLisener(ShowLisener showLisener) {
        this.showLisener = showLisener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ComeMsgHighLevelLinearLayout(Context context) {
        super(context);
    }

    public ComeMsgHighLevelLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComeMsgHighLevelLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Runs on a background thread: waits for queued messages and shows them, otherwise ends the show
    private void startDrain() {
        try {
            // The pause runs before each poll, so every bound message stays on screen for at least
            // about 500 ms before the next one replaces it.
            Thread.sleep(500);
            // Worked numbers: in fast mode the idle wait is 500 ms plus 15 × 100 ms, about 2 s,
            // before teardown; otherwise it is 500 ms plus 25 × 100 ms, about 3 s.
            int loopCount = fastMode ? 15 : 25;
            for (int i = 0; i < loopCount; i++) {
                if (viewList.size() > 0) {
                    MessageBean poll = viewList.remove(0);
                    // Each message gets its own Task, so a later post cannot replace the listener
                    // of one still waiting on the view thread. The listener is attached before posting.
                    Task bindTask = new Task();
                    Task.attachEndListener(bindTask, new Task.TaskEndListener() {
                        @Override
                        public void onTaskEnd() {
                            bindMessage(poll);
                        }
                    });
                    task = bindTask;
                    post(bindTask);
                    // Restarts the wait on the same io thread for the next message, so the 500 ms
                    // pause applies again after every bind.
                    startDrain();
                    return;
                } else {
                    Thread.sleep(100);
                }
            }
            // Reached only when no message arrived during every poll. The teardown must run on the
            // view thread because it touches views and listeners.
            Task endTask = new Task();
            Task.attachEndListener(endTask, new Task.TaskEndListener() {
                @Override
                public void onTaskEnd() {
                    // Checked again on the view thread because a message may have been queued
                    // after the last poll. In that case the drain restarts and the view stays up.
                    if (!viewList.isEmpty()) {
                        Completable.fromAction(ComeMsgHighLevelLinearLayout.this::startDrain).subscribeOn(Schedulers.io()).subscribe();
                        return;
                    }
                    // Read before removeAllViews so the value is the height with the item present.
                    if (cachedHeight == 0) {
                        cachedHeight = getHeight();
                    }
                    if (showLisener != null) {
                        showLisener.showEnd();
                    }
                    // The next showMessage then sees showing false, binds directly and slides the
                    // item in again from the screen width.
                    removeAllViews();
                    showing = false;
                }
            });
            task = endTask;
            post(endTask);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
    public YzImageHelper imageHelper;
    private MessageBean svgaMessage;

    /**
     * Runs on the view thread, either from showMessage or from a posted Task, and restyles the one
     * reused itemView for this message. Calling it again while showing only updates the content
     * and does not animate.
     */
    private void bindMessage(MessageBean messageBean) {
        YzLogUtils.log("粉丝牌5"+messageBean.getFansCardName()+"-->"+messageBean.getFansCardState());
        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.live_item_come_message2, null, false);
        }
        if (imageHelper == null) {
            imageHelper = new YzImageHelper(getContext());
        }
        // The observer is replaced on every bind and captures the current message. When the helper
        // reports a change for this message's VIP medal URL while the show is on, the message is
        // bound again so appendVipMedal can find the drawable.
        imageHelper.setObserver(new YzImageHelper.ImageObserver() {
            @Override
            public void imageChange(String url) {
                String vipMadalUrl = messageBean.getVipMadalUrl();
                if (showing && !TextUtils.isEmpty(vipMadalUrl) && vipMadalUrl.equals(url)) {
                    bindMessage(messageBean);
                }
            }
        });
        // Nobility is tested first, so a noble message uses the noble styling whatever its level.
        boolean isNoble = NobleUtil.isNobleIdValid(messageBean.getNobilityId());

        SVGAImageView svgaImageView = itemView.findViewById(R.id.svga_high_level_bg);
        ImageView ivLowLevelBg = itemView.findViewById(R.id.iv_low_level_bg);
        RoundedImageView rivHead = itemView.findViewById(R.id.riv_head);
        ImageView ivLevel = itemView.findViewById(R.id.iv_level);
        FrameLayout flContent = itemView.findViewById(R.id.fl_content);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        ConstraintLayout clContainer = itemView.findViewById(R.id.cl_container);
        GlideApp.with(this)
                .load(messageBean.getHeaderImageOriginal() == null ? "" : messageBean.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into(rivHead);
        ConstraintLayout.LayoutParams headLayoutParams = (ConstraintLayout.LayoutParams) rivHead.getLayoutParams();
        // The head gets a 5 dp left margin for nobles and 3 dp otherwise.
        headLayoutParams.leftMargin = SizeUtils.dp2px(isNoble ? 5 : 3);
        rivHead.setLayoutParams(headLayoutParams);
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) flContent.getLayoutParams();
        ConstraintLayout.LayoutParams ivLevelLayoutparams = (ConstraintLayout.LayoutParams) ivLevel.getLayoutParams();
        ivLevel.setImageDrawable(LevelUtils.createEffectLevelDrawable(isNoble, messageBean.getLevel(), messageBean.isRobot()));
        ViewGroup.LayoutParams containerLayoutParams = clContainer.getLayoutParams();
        // The default height is 40 dp; only the noble branch raises it to 60 dp.
        containerLayoutParams.height = SizeUtils.dp2px(40);
        String svga = "";
        if (isNoble) {
            containerLayoutParams.height = SizeUtils.dp2px(60);
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(3);
            contentParams.leftMargin = SizeUtils.dp2px(80);
            tvContent.setTextColor(Color.parseColor("#ffffff"));
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/noble_comming.svga";
        } else if (messageBean.getLevel() < 35) {
            ivLowLevelBg.setVisibility(View.VISIBLE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(3);
            contentParams.leftMargin = SizeUtils.dp2px(51);
            tvContent.setTextColor(Color.parseColor("#FDF36D"));
            ivLowLevelBg.setImageResource(R.mipmap.live_ic_effect_bg_35_49);
            svgaImageView.setVisibility(View.GONE);
            svga = "";
        } else if (messageBean.getLevel() < 50) {
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(5);
            tvContent.setTextColor(Color.parseColor("#FDF36D"));
            contentParams.leftMargin = SizeUtils.dp2px(69);
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_50.svga";
        } else if (messageBean.getLevel() < 70) {
            ivLowLevelBg.setVisibility(View.GONE);
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(5);
            tvContent.setTextColor(Color.parseColor("#FDF36D"));
            contentParams.leftMargin = SizeUtils.dp2px(69);
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_70.svga";
        } else if (messageBean.getLevel() < 100) {
            ivLowLevelBg.setVisibility(View.GONE);
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(8);
            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
            contentParams.leftMargin = SizeUtils.dp2px(69);
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_100.svga";
        } else if (messageBean.getLevel() < 130) {
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(8);
            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
            contentParams.leftMargin = SizeUtils.dp2px(69);
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_130.svga";
        } else if (messageBean.getLevel() < 160) {
            ivLowLevelBg.setVisibility(View.GONE);
            ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(8);
            contentParams.leftMargin = SizeUtils.dp2px(69);
            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_160.svga";
        } else {
            ivLowLevelBg.setVisibility(View.GONE);
            // In the top bracket, exactly level 200 gets a 4 dp level margin; every other level of
            // 160 or more gets 8 dp.
            if (messageBean.getLevel() == 200) {
                ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(4);
            } else {
                ivLevelLayoutparams.leftMargin = SizeUtils.dp2px(8);
            }
            contentParams.leftMargin = SizeUtils.dp2px(69);
            tvContent.setTextColor(Color.parseColor("#FFFFFF"));
            svgaImageView.setVisibility(View.VISIBLE);
            svga = "anim/level_effect_186.svga";
        }
        clContainer.setLayoutParams(containerLayoutParams);
        // Set before decoding starts, so the parse callback can tell whether a newer bind has
        // happened since.
        svgaMessage = messageBean;
        if (!TextUtils.isEmpty(svga)) {
            // Stops the previous message's animation before the new asset is decoded into the same
            // view.
            svgaImageView.stopAnimation();
            svgaImageView.clearAnimation();
            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromAssets(svga, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // Skips the result when another message was bound during decoding, so an older
                    // animation cannot replace the current one.
                    if (svgaImageView != null && svgaMessage == messageBean) {
                        SVGADrawable drawable = null;
                        if (isNoble) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // Nobility ids 1 to 7 pick a title image, in a Chinese or _en variant
                            // chosen by LanguageUtil.isChinese(). Any other id keeps the Chinese
                            // viscount image.
                            int nobleBg = R.drawable.noble_ic_svga_viscount;
                            switch (messageBean.getNobilityId()) {
                                case 7:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_emperor : R.drawable.noble_ic_svga_emperor_en;
                                    break;
                                case 6:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_king : R.drawable.noble_ic_svga_king_en;
                                    break;
                                case 5:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_prince : R.drawable.noble_ic_svga_prince_en;
                                    break;
                                case 4:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_duke : R.drawable.noble_ic_svga_duke_en;
                                    break;
                                case 3:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_marquis : R.drawable.noble_ic_svga_marquis_en;
                                    break;
                                case 2:
                                    nobleBg = LanguageUtil.isChinese() ?  R.drawable.noble_ic_svga_count : R.drawable.noble_ic_svga_count_en;
                                    break;
                                case 1:
                                    nobleBg = LanguageUtil.isChinese() ? R.drawable.noble_ic_svga_viscount : R.drawable.noble_ic_svga_viscount_en;
                                    break;
                                default:
                                    break;
                            }
                            // The chosen bitmap replaces the SVGA image keyed "xuanzhuang" in the
                            // noble animation.
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), nobleBg), "xuanzhuang");
                            drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        } else {
                            drawable = new SVGADrawable(svgaVideoEntity);
                        }
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
        flContent.setLayoutParams(contentParams);
        ivLevel.setLayoutParams(ivLevelLayoutparams);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(true);
        tvContent.requestFocus();
        // Other types keep the text size set by the layout.
        if (type == 0) {
            tvContent.setTextSize(14);
        }
        // The text is built as an optional prefix, then the user name, an optional horse part,
        // then the message. The noble case adds no prefix. A guard type above 0 wins over fans
        // card state 1, which wins over a VIP grade. A guard type above 3 adds nothing and still
        // blocks the other prefixes.
        Spanny spanny = new Spanny();
        if (!isNoble) {
            if (messageBean.getGuardType() > 0) {
                switch (messageBean.getGuardType()) {
                    case 1:
                        spanny.append("白银守护");
                        break;
                    case 2:
                        spanny.append("黄金守护");
                        break;
                    case 3:
                        spanny.append("钻石守护");
                        break;
                }
            } else if (messageBean.getFansCardState() == 1) {
                spanny.append("真爱团成员");
            } else if (messageBean.getVipGrade() > 0) {
                // The medal image is added only if the helper already holds it. Otherwise the
                // observer set above binds the message again once the image changes.
                if (messageBean.getVipMadalUrl() != null) {
                    appendVipMedal(spanny, messageBean.getVipMadalUrl());
                }
                switch (messageBean.getVipGrade()) {
                    case 1:
                        spanny.append("霸气外露的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                        break;
                    case 2:
                        spanny.append("手握重权的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                        break;
                    case 3:
                        spanny.append("权倾朝野的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                        break;
                    case 4:
                        spanny.append("君临天下的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                        break;
                    case 5:
                        spanny.append("称霸世界的", new ForegroundColorSpan(Color.parseColor("#FFFF6400")));
                        break;
                }
            }
        }
        // The horse part is added only when a horse effect name is present, and it is then
        // prefixed with "驾驶".
        spanny.append(messageBean.getUserName()).
                append(TextUtils.isEmpty(messageBean.getHorseEffectName()) ? "" : "驾驶" + messageBean.getHorseEffectName()).
                append(messageBean.getMsg());
        tvContent.setText(spanny);
        // The listener is replaced on each bind, so a click reports whichever message is shown
        // now.
        tvContent.setOnClickListener(view -> {
            if (contentClickListener != null) {
                contentClickListener.click(messageBean);
            }
        });

        // Only the first bind adds the item. Later binds change the same views in place.
        if (getChildCount() == 0) {
            addView(itemView);
        }

        if (!showing) {
            showing = true;
            // Slides from the ScreenUtils.getScreenWidth() value to 8dp on translationX. The drain starts only
            // after the slide ends.
            slideAnimator = ObjectAnimator.ofFloat(ComeMsgHighLevelLinearLayout.this, "translationX", ScreenUtils.getScreenWidth(), SizeUtils.dp2px(8));
            slideAnimator.setDuration(750);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    Completable.fromAction(ComeMsgHighLevelLinearLayout.this::startDrain).subscribeOn(Schedulers.io()).subscribe();
                }
            });
            slideAnimator.start();
        }
    }

    /**
     * Adds a medal image, in a Chinese or _en variant, as a centered image span. It returns false
     * and appends nothing when the drawable cannot be loaded.
     */
    private boolean appendMedal(Spanny spanny) {
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                LanguageUtil.isChinese() ? R.mipmap.live_ic_medal_qian_li_gu
                        : R.mipmap.live_ic_medal_qian_li_gu_en);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanny.append("", new CenterAlignImageSpan(drawable));
            return true;
        }
        return false;
    }

    /**
     * Role 2 adds the room-manager badge. Role 3 adds a super-manager badge chosen by subType 1 to
     * 3, and any other subType falls back to the type2 badge. Other roles append nothing and
     * return false. A single space carries the image span.
     */
    private boolean appendManagerBadge(Spanny spanny, int role, int subType) {
        Drawable drawable = null;
        switch (role) {
            case 2: // 房管
                drawable = getResources().getDrawable(R.drawable.room_ic_comment_room_manager);
                break;
            case 3: // 超管
                switch (subType) {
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
            default:
                break;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanny.append(" ", new CenterAlignImageSpan(drawable));
            return true;
        }
        return false;
    }

    /**
     * Guard types 1 to 3 add their label. Any other guard type adds the fans-group label only when
     * guardText is 1.
     */
    private void appendGuardText(int guardType, int guardText, Spanny spanny) {
        switch (guardType) {
            case 1: // 白银
                spanny.append("白银守护");
                break;
            case 2: // 黄金
                spanny.append("黄金守护");
                break;
            case 3: // 钻石
                spanny.append("钻石守护");
                break;
            default:
                if (guardText == 1) {
                    spanny.append("真爱团成员");
                }
                break;
        }
    }

    /**
     * Runs when the view leaves the window. Clearing showLisener means a teardown that is already
     * running cannot call showEnd, so the listener must be set again after the view is reattached.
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
        // Drops the listener and any posted run of the latest task, so no queued bind or teardown
        // runs on the detached view.
        if (task != null) {
            Task.attachEndListener(task, null);
            removeCallbacks(task);
        }
        showLisener = null;
    }

    /**
     * An empty desc falls back to "粉丝团". State 1 draws desc on the active card background. State 2
     * draws it on the disabled background only when the current user's uid equals anchorUid. Every
     * other case appends nothing and returns false.
     */
    private boolean appendFansCard(long anchorUid, int state, String desc, Spanny spanny) {
        if (TextUtils.isEmpty(desc)) {
            desc = "粉丝团";
        }
        switch (state) {
            case 1:
                spanny.append("" + desc, new BackgroundDrawableSpan(getContext().getResources().getDrawable(R.drawable.ic_fans_card), desc));
                return true;
            case 2:
                if (YzUserManager.getUid() != anchorUid) { // 只有粉丝团主播添加已经退团的
                    return false;
                }
                spanny.append("" + desc, new BackgroundDrawableSpan(getContext().getResources().getDrawable(R.drawable.ic_fans_card_disable), desc));
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Requests a level drawable at size 16 from LevelUtils and bounds it to its intrinsic size
     * before wrapping it in a centered span.
     */
    private void appendLevelBadge(Spanny spanny, int level, boolean isRobot) {
        Drawable drawable = LevelUtils.createUserLevelDrawable(getContext(), level, isRobot, 16);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spanny.append(" ", new CenterAlignImageSpan(drawable));
    }

    /**
     * Returns false for an empty URL, a missing helper, or a drawable the helper does not hold
     * yet. Otherwise it scales the drawable to 18 dp using sizes[0] as width and sizes[1] as
     * height, then appends eight spaces followed by the image span.
     */
    private boolean appendVipMedal(Spanny spanny, String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if (imageHelper != null) {
            Drawable drawable = imageHelper.getDrawable(url);
            if (drawable != null) {
                int[] sizes = YzImageHelper.getScaledSize(drawable, SizeUtils.dp2px(18));
                drawable.setBounds(0, 0, sizes[0], sizes[1]);
                spanny.append("        ").append("", new CenterAlignImageSpan(drawable));
                return true;
            }
        }
        return false;
    }

    /**
     * Kept as a field so onDetachedFromWindow can cancel a slide that is still running.
     */
    public ObjectAnimator slideAnimator;

    public void setFastMode(boolean fastMode){
        this.fastMode=fastMode;
    }
    /**
     * startShow is called once for every incoming message, not once per show. The first message of
     * a show is bound at once, which starts the slide; the rest wait in viewList for startDrain.
     */
    public void showMessage(MessageBean message) {
        if (showing) {
            if (showLisener != null) {
                showLisener.startShow();
            }
            viewList.add(message);
        } else {
            if (showLisener != null) {
                showLisener.startShow();
            }
            bindMessage(message);
        }
    }

    /**
     * startShow fires for each message passed to showMessage. showEnd fires once, when the
     * teardown task ends a show.
     */
    public interface ShowLisener {
        void startShow();

        void showEnd();
    }

    public interface ContentClickListener {
        void click(MessageBean messageBean);
    }

    /**
     * A Runnable posted to the view's queue. When run, it calls its listener if one is set, so
     * clearing the listener turns a pending run into a no-op.
     */
    public static class Task implements Runnable {
        public TaskEndListener endListener;

        /**
         * Private, so only the enclosing layout creates instances.
         */
        private Task() {

        }

        private void setEndListener(TaskEndListener endListener) {
            this.endListener = endListener;
        }

        /**
         * Passing null clears the listener, which onDetachedFromWindow does for the latest task.
         */
        public static void attachEndListener(Task task, TaskEndListener endListener) {
            task.setEndListener(endListener);
        }

        @Override
        public void run() {
            if (endListener != null) {
                endListener.onTaskEnd();
            }
        }

        public interface TaskEndListener {
            void onTaskEnd();
        }
    }

}
