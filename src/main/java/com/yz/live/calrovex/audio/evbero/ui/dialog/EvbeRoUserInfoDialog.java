/*
 * Shows a room member's profile card in a centered dialog and offers follow, chat, mention and
 * room-management actions that depend on the viewer's mode and the target's roles. Callers
 * configure it through chained setters for the user data, mode, mic state, room id, data manager
 * and listeners, then call show(), which runs bindAll() to fill the views from userCardInfo before
 * the window appears. Most actions are not carried out here: a click dismisses the card and/or
 * hands ids to a listener interface. The greeting request is the exception; it runs as an RxJava
 * subscription held in greetingDisposable, which the dismiss listener disposes. When the target
 * has level privilege open, the card masks identity data with the mystery name and avatar, a "***"
 * id and hidden counts and actions.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalmelia.msg.chatroom.ISendResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.ui.activity.ProhibitActivity;
import com.yz.live.calrovex.ui.adapter.BadgeAdapter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import valnorex.LiveRoom;

/**
 * Views and settings live in public fields. The bind methods read these fields only when show()
 * runs, so setters called after show() take effect on the next show().
 */
public class EvbeRoUserInfoDialog extends Dialog {

    /**
     * Profile being displayed. bindAll does nothing when it is null, but click handlers and
     * updateAttentionState read it directly, so it must be set before show() and before any
     * listener can fire.
     */
    public UserCardInfoBean userCardInfo;
    public boolean hideNotice;
    /**
     * Whether the target is on a seat. It decides whether the mute button is visible and which
     * label the seat button shows, and the down-to-seat listener receives it.
     */
    public boolean onMic;
    public Banner bannerView;
    public ImageView guardAvatarView;
    public ImageView guardBadgeView;
    public ImageView guardBgView;
    public ConstraintLayout rootLayout;
    public ImageView decorationView;
    public LinearLayout nicknameLayout;
    public ImageView managerIconView;
    public TextView nicknameView;
    public ImageView userLevelView;
    public ImageView actorLevelView;
    public TextView idView;
    public TextView followsView;
    public TextView followsUnitView;
    public TextView fansView;
    public TextView fansUnitView;
    public Group fansCardGroup;
    public View fansCardBgView;
    public TextView fansCardNumView;
    public Group giftWallGroup;
    public View giftWallBgView;
    public TextView giftWallNumView;
    public Group contributeGroup;
    public LinearLayout bottomRootLayout;
    public LinearLayout managerLayout;
    public View bottomSpaceTopView;
    public View bottomSpaceBottomView;
    public View contributeBgView;
    /**
     * Filled with exactly three avatar views, in order, by bindViews. bindContribute writes
     * ranking member i into slot i, so it binds at most three members.
     */
    public List<RoundedImageView> contributeIcons = new ArrayList<>();
    public TextView reportView;
    public LinearLayout attentionLayout;
    public ImageView attentionIconView;
    public TextView attentionTextView;
    public TextView noticeView;
    public TextView messageView;
    public TextView shutUpView;
    public TextView kickOutView;
    public TextView downView;
    public TextView homeView;
    public TextView signView;
    public FrameLayout effectIdLayout;
    public SVGAImageView effectIdSvga;
    public TextView effectIdText;
    public SVGAImageView pkVictorySvga;
    public RecyclerView badgeRecycler;

    public OnFansClubClickListener onFansClubClickListener;
    public OnGiftWallClickListener onGiftWallClickListener;
    public OnContributeClickListener onContributeClickListener;
    public OnReportClickListener onReportClickListener;
    public OnAttentionClickListener onAttentionClickListener;
    public OnNoticeClickListener onNoticeClickListener;
    public OnShutUpClickListener onShutUpClickListener;
    public OnMessageClickListener onMessageClickListener;
    public OnKickOutClickListener onKickOutClickListener;
    public OnDownToSeatClickListener onDownToSeatClickListener;
    public OnHomePageClickListener onHomePageClickListener;
    public OnAvatarOrNicknameClickListener onAvatarOrNicknameClickListener;
    public OnBigMuteClickListener onBigMuteClickListener;
    public ShowFirstChargeListener showFirstChargeListener;
    /**
     * Pending greeting request. Each sendGreeting call overwrites it, and the dismiss listener
     * disposes it so its callbacks stop touching the views once the card is closed.
     */
    public Disposable greetingDisposable;
    /**
     * Its current label, compared with R.string.jinmai, decides whether the next click asks to
     * mute or to unmute.
     */
    public TextView muteView;// 禁麦

    /**
     * Compared against dialogMode in canManage and bindProhibitAndMute. Any other value, including
     * the default 0, gives no management actions.
     */
    private static final int MODE_OWNER = 1;
    private static final int MODE_MANAGER = 2;
    private static final int MODE_MASTER_MANAGER = 3;
    /**
     * Visible only in master-manager mode when the target is not a manager; bindProhibitAndMute
     * hides it in every other case.
     */
    public View prohibitView;

    /**
     * Set through setMode and expected to hold one of the MODE_ values.
     */
    public int dialogMode;
    public int sourceType;

    /**
     * Sent to ProhibitActivity as a String extra, not as a long.
     */
    public long roomId;

    /**
     * Supplies the room manager whose seat list shows whether the target's mic is forbidden.
     * bindProhibitAndMute calls it whenever canManage() is true, so it has to be set for any card
     * that can be managed.
     */
    public GetDataManager dataManager;


    /**
     * The layout is inflated, the window sized and the views looked up once here; no data is bound
     * until show(). The dismiss listener cancels any greeting still in flight so that its result
     * cannot update a closed card.
     */
    public EvbeRoUserInfoDialog(@NonNull Context context) {
        super(context, R.style.CommonYouthTipDialogStyle);
        setContentView(R.layout.live_dialog_user_info_party_room);
        configureWindow();
        bindViews();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Setting the field to null after disposing means later dismissals skip the
                // dispose.
                if (greetingDisposable != null) {
                    greetingDisposable.dispose();
                    greetingDisposable = null;
                }
            }
        });
    }

    /**
     * The order matters where two steps touch the same view. bindRelation hides bottomRootLayout
     * for privileged targets. hideSelfControls runs after bindProhibitAndMute so that the viewer's
     * own card hides the manager row even when canManage() made it visible. An early return inside
     * bindProhibitAndMute ends only that method, so the later steps still run.
     */
    private void bindAll() {
        // With no data nothing is bound, and show() then displays the layout as inflated.
        if (userCardInfo == null) {
            return;
        }
        bindGuardHeart();
        bindBanner();
        bindFansCard();
        bindGiftWall();
        bindContribute();
        bindUserInfo();
        bindFollowCounts();
        bindRelation();
        bindProhibitAndMute();
        bindUserFrame();
        hideSelfControls();
        bindClickListeners();
        bindBadges();
    }

    /**
     * The guard views are only ever made visible here. Without guard data they keep whatever
     * visibility the layout or an earlier bind gave them. A privileged guard gets the mystery key
     * in place of its real avatar.
     */
    private void bindGuardHeart() {
        UserCardInfoBean.GuardHeart guardHeart = userCardInfo.getGuardHeart();
        if (guardHeart != null) {
            String headerImg = guardHeart.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : guardHeart.getHeaderImageOriginal();

            MysteryPrivilege.loadAvatar(headerImg, guardAvatarView);
            guardAvatarView.setVisibility(View.VISIBLE);
            guardBgView.setVisibility(View.VISIBLE);
            guardBadgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null badge list leaves the recycler without an adapter. A non-null list gets a fresh
     * adapter on every show().
     */
    private void bindBadges() {
        if (userCardInfo.getBadgeVoList() != null) {
            badgeRecycler.setAdapter(new BadgeAdapter(userCardInfo.getBadgeVoList()));
        }
    }

    /**
     * giveGuardBgView and guardBgView come from the same id, so the image set here is the one
     * later shown by bindGuardHeart. The three contribution icons are added in layout order 1 to
     * 3, which bindContribute relies on.
     */
    private void bindViews() {
        bannerView = findViewById(R.id.banner);
        ImageView giveGuardBgView = findViewById(R.id.iv_guard_bg);
        giveGuardBgView.setImageResource(R.drawable.live_ic_guard_bg_user_card);
        guardAvatarView = findViewById(R.id.iv_guard_avatar);
        guardBadgeView = findViewById(R.id.iv_guard_badge);
        guardBgView = findViewById(R.id.iv_guard_bg);
        rootLayout = findViewById(R.id.fl_root);
        bottomRootLayout = findViewById(R.id.ll_bottom_root);
        managerLayout = findViewById(R.id.ll_manager);
        bottomSpaceTopView = findViewById(R.id.ll_bottom_root_space_top);
        bottomSpaceBottomView = findViewById(R.id.ll_bottom_root_space_bottom);
        decorationView = findViewById(R.id.iv_decoration);
        reportView = findViewById(R.id.tv_report);
        nicknameLayout = findViewById(R.id.ll_nickname);
        managerIconView = findViewById(R.id.iv_manager);
        nicknameView = findViewById(R.id.tv_nickname);
        userLevelView = findViewById(R.id.iv_user_level);
        actorLevelView = findViewById(R.id.iv_actor_level);
        idView = findViewById(R.id.tv_id);
        fansView = findViewById(R.id.tv_fans);
        fansUnitView = findViewById(R.id.tv_fans_unit);
        followsView = findViewById(R.id.tv_follows);
        followsUnitView = findViewById(R.id.tv_follows_unit);
        fansCardGroup = findViewById(R.id.g_fans_card);
        fansCardBgView = findViewById(R.id.bg_fans_card);
        fansCardNumView = findViewById(R.id.tv_fans_card_num);
        giftWallGroup = findViewById(R.id.g_gift_wall);
        giftWallBgView = findViewById(R.id.bg_gift_wall);
        giftWallNumView = findViewById(R.id.tv_gift_wall_num);
        contributeGroup = findViewById(R.id.g_contribute);
        contributeBgView = findViewById(R.id.bg_contribute);
        contributeIcons.add((RoundedImageView) findViewById(R.id.contribute_user_icon_1));
        contributeIcons.add((RoundedImageView) findViewById(R.id.contribute_user_icon_2));
        contributeIcons.add((RoundedImageView) findViewById(R.id.contribute_user_icon_3));
        attentionLayout = findViewById(R.id.ll_attention);
        attentionIconView = findViewById(R.id.iv_attention);
        attentionTextView = findViewById(R.id.tv_attention);
        noticeView = findViewById(R.id.tv_notice);
        messageView = findViewById(R.id.tv_message);
        shutUpView = findViewById(R.id.tv_shut_up);
        kickOutView = findViewById(R.id.tv_kick_out);
        homeView = findViewById(R.id.tv_home);
        signView = findViewById(R.id.tv_describe);
        effectIdLayout = findViewById(R.id.fl_effect_id);
        effectIdSvga = findViewById(R.id.iv_effect_id);
        effectIdText = findViewById(R.id.tv_effect_id);
        pkVictorySvga = findViewById(R.id.svga_pk_victory_times);
        badgeRecycler = findViewById(R.id.recycler_view);
        downView = findViewById(R.id.tv_down);
        muteView = findViewById(R.id.tv_mute);
        prohibitView = findViewById(R.id.tv_prohibit);
    }

    /**
     * For a privileged target the list holds a single entry, so the banner builds exactly one
     * page. Otherwise it holds one page per picture-wall URL, in order, and a null wall gives no
     * pages. Pages auto-advance every 3000 ms, and up to 4 offscreen pages are kept.
     */
    private void bindBanner() {
        List<String> images = new ArrayList<>();
        if (userCardInfo.isLevelPrivilegeOpen()) {
            // The value of this entry is never loaded, because displayImage checks the privilege
            // flag before using path.
            images.add("");
        } else {
            if (userCardInfo.getPictureWall() != null) {
                for (PictureWall pictureWall : userCardInfo.getPictureWall()) {
                    images.add(pictureWall.getImageUrl());
                }
            }
        }

        bannerView.setImages(images);
        bannerView.setImageLoader(new ImageLoaderInterface() {

            @Override
            public View createImageView(Context context) {
                return LayoutInflater.from(context).inflate(R.layout.user_info_item_riv_round, bannerView, false);
            }

            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // The flag is read again at display time, so a privileged card shows the
                // user_privilege drawable whatever path holds.
                if (userCardInfo.isLevelPrivilegeOpen()) {
                    GlideApp.with(context).load(R.drawable.user_privilege).centerCrop().into((ImageView) imageView);
                } else {
                    // A non-privileged page loads the URL with a default photo placeholder while
                    // it downloads.
                    GlideApp.with(context).load(path).centerCrop().placeholder(R.drawable.ic_default_photos).into((ImageView) imageView);
                }

            }

        });
        bannerView.setDelayTime(3000);
        bannerView.setOffscreenPageLimit(4);
        bannerView.start();
    }

    /**
     * A chatStatus of 0 gives the dazhahu label and any other value gives sixin. This matches the
     * branch in messageView's click handler, so the label and the action stay in step.
     */
    private void updateChatButton() {
        messageView.setText(userCardInfo.getChatStatus() == 0 ? getContext().getResources().getString(R.string.dazhahu) : getContext().getResources().getString(R.string.sixin));
    }

    /**
     * Sets the width to 375dp converted to pixels and centers the dialog. A transparent window
     * background means only the inflated layout draws.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.dp2px(375f);
        params.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.common_dialog_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    /**
     * Inside each ternary the concatenation binds to the else branch, so a privileged card shows
     * only the weizhi string, with no colon and no number. Otherwise the text is the label, ":"
     * and the formatted number, and the unit from cnUnitSuffix goes in a separate view.
     */
    private void bindFollowCounts() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        followsView.setText(levelPrivilegeOpen ? getContext().getResources().getString(R.string.guanzhu_weizhi) : getContext().getResources().getString(R.string.guanzhu) + ":" + FormatUtils.formatCnNumber(userCardInfo.getFocusNum()));
        followsUnitView.setText(levelPrivilegeOpen ? "" : FormatUtils.cnUnitSuffix(userCardInfo.getFocusNum()));
        fansView.setText(levelPrivilegeOpen ? getContext().getResources().getString(R.string.fensi_weizhi) : getContext().getResources().getString(R.string.fans) + ":" + FormatUtils.formatCnNumber(userCardInfo.getFansNum()));
        fansUnitView.setText(levelPrivilegeOpen ? "" : FormatUtils.cnUnitSuffix(userCardInfo.getFansNum()));
    }

    /**
     * This fills the name row, signature, id area and PK badge. The privileged branch skips both
     * level images, so they keep the layout's state, and the actor level is only ever made
     * visible, never hidden, here.
     */
    private void bindUserInfo() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        if (userCardInfo.isEvbeRoManager()) {
            managerIconView.setVisibility(View.VISIBLE);
            managerIconView.setImageResource(R.drawable.room_ic_comment_super_manager_type2);
        } else {
            managerIconView.setVisibility(View.GONE);
        }

        if (levelPrivilegeOpen) {
            nicknameView.setText(MysteryPrivilege.getMysteryName());
        } else {
            int userLevel = userCardInfo.getUserLevel();
            userLevelView.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), userLevel, 16f));
            // The actor grade arrives as a string, and parseIntOrZero turns it into a level. Only
            // an authAccess of "Y" shows the anchor level.
            if (userCardInfo.getAuthAccess().equals("Y")) {
                actorLevelView.setVisibility(View.VISIBLE);
                actorLevelView.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), FormatUtils.parseIntOrZero(userCardInfo.getActorGrade())));
            }
            nicknameView.setText(userCardInfo.getNickName());
        }

        // An empty signature and a privileged target both fall back to the henlan_meiliuxia text.
        if (TextUtils.isEmpty(userCardInfo.getSign()) || levelPrivilegeOpen) {
            signView.setText(getContext().getResources().getString(R.string.henlan_meiliuxia));
        } else {
            signView.setText(userCardInfo.getSign());
        }

        // The animated id needs all three conditions: a nice number above 0, a non-empty effect
        // URL and no privilege. Otherwise the plain id shows, as "ID:***" for a privileged target
        // or as the numeric id.
        if (userCardInfo.getNiceNumber() > 0 && !TextUtils.isEmpty(userCardInfo.getNiceNumberEffectUrl()) && !levelPrivilegeOpen) {
            effectIdLayout.setVisibility(View.VISIBLE);
            idView.setVisibility(View.GONE);
            showNiceNumberEffect(userCardInfo.getNiceNumberEffectUrl());
        } else {
            effectIdLayout.setVisibility(View.GONE);
            idView.setVisibility(View.VISIBLE);
            idView.setText(String.format("ID:%s", levelPrivilegeOpen ? "***" : userCardInfo.getUserId()));
        }


        // From 50 wins the PK badge appears. For example, 75 wins uses the first asset and 120
        // wins uses the second, which replaces it from 100 on.
        if (userCardInfo.getPkConsecutiveVictoryTimes() >= 50) {
            pkVictorySvga.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(getContext());
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity ) {
                    // The decode finishes later. If a later bind has hidden the view in the
                    // meantime, the animation is dropped.
                    if (pkVictorySvga == null || pkVictorySvga.getVisibility() == View.GONE) {
                        return;
                    }

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    // The win count is drawn as a white bitmap in the akrobat_black font. It fills
                    // the dynamic image slot named "wins_uscframe_num" in the decoded animation.
                    Bitmap bitmap = LevelUtils.createTextBitmap(userCardInfo.getPkConsecutiveVictoryTimes()+"", Color.parseColor("#ffffff"),11f, 60, 27,
                            Typeface.create( ResourcesCompat.getFont(getContext(), com.yz.live.basicres.R.font.akrobat_black), Typeface.NORMAL ));
                    dynamicEntity.setDynamicImage(bitmap, "wins_uscframe_num");
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    pkVictorySvga.setImageDrawable(svgaDrawable);
                    pkVictorySvga.startAnimation();
                }

                @Override
                public void onError() {

                }
            };


            // First badge asset, used from 50 wins. The assignment below replaces it from 100
            // wins.
            String url = "https://static.cdn.example/idCardPath/11c064f8-553f-4794-aaca-5f746542ae8b.svga";

            if (userCardInfo.getPkConsecutiveVictoryTimes()>=100) {
                url = "https://static.cdn.example/idCardPath/a92a899d-cee0-4eb1-8cfd-ff5f501565c8.svga";
            }
            // If the URL is malformed, the stack trace is printed and the badge view stays visible
            // without an animation.
            try {
                parser.decodeFromURL(new URL(url), completion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            // Stopping the animation here halts one started by an earlier show when the count has
            // since dropped below 50.
            pkVictorySvga.setVisibility(View.GONE);
            pkVictorySvga.stopAnimation();
        }

    }

    /**
     * The fans card shows only for a non-privileged target whose authAccess is "Y". The count text
     * is set in every case, even when the group is hidden.
     */
    private boolean bindFansCard() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        boolean vip45 = !levelPrivilegeOpen && userCardInfo.getAuthAccess().equals("Y");
        fansCardGroup.setVisibility(vip45 ? View.VISIBLE : View.GONE);
        fansCardNumView.setText("" + userCardInfo.getFansCardNum());
        return vip45;
    }

    /**
     * The card hides report, the bottom actions and the manager row only when the target id equals
     * the logged-in user's uid.
     */
    private void hideSelfControls() {
        if (userCardInfo.getUserId() == YzUserManager.getUid()) {
            reportView.setVisibility(View.GONE);
            bottomRootLayout.setVisibility(View.GONE);
            bottomSpaceTopView.setVisibility(View.GONE);
            managerLayout.setVisibility(View.GONE);
            bottomSpaceBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the viewer may manage the target. Owner mode excludes managers, owners and
     * hosts. The manager modes exclude only managers, so a manager can act on the owner. For
     * example, in mode 2 a target for whom only isEvbeRoOwner() is true returns true, while in
     * mode 1 the same target returns false.
     */
    private boolean canManage() {
        switch (dialogMode) {
            case MODE_OWNER:
                return !userCardInfo.isEvbeRoManager() && !userCardInfo.isEvbeRoOwner() && !userCardInfo.isEvbeRoHost();
            case MODE_MANAGER:
                return !userCardInfo.isEvbeRoManager();
            case MODE_MASTER_MANAGER:
                return !userCardInfo.isEvbeRoManager();
            default:
                return false;
        }
    }

    /**
     * Only the first ranking is read, and at most three of its members are bound. For example,
     * with two members icons 1 and 2 get avatars and icon 3 keeps whatever it showed before.
     */
    private void bindContribute() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        boolean vip45 = !levelPrivilegeOpen && userCardInfo.getAuthAccess().equals("Y");
        contributeGroup.setVisibility(vip45 ? View.VISIBLE : View.GONE);
        if (vip45 && userCardInfo.getRankingList() != null && !userCardInfo.getRankingList().isEmpty()) {
            OthersProfileBean.RankingBean rankingBean = userCardInfo.getRankingList().get(0);
            List<OthersProfileBean.RankingBean.RankMemberBean> rankMemberInfoList = rankingBean.getRankMemberInfoList();
            if (rankMemberInfoList != null) {
                int count = Math.min(rankMemberInfoList.size(), 3);
                for (int i = 0; i < count; i++) {
                    bindContributeIcon(rankMemberInfoList.get(i), contributeIcons.get(i));
                }
            }
        }
    }

    /**
     * A privileged member's avatar is replaced with the mystery key before loading.
     */
    private void bindContributeIcon(OthersProfileBean.RankingBean.RankMemberBean rankMemberBean, ImageView imageView) {
        String headerImg = rankMemberBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : rankMemberBean.getHeaderImageOriginal();

        MysteryPrivilege.loadAvatar(headerImg, imageView);
    }

    /**
     * Shown under the same rule as the fans card. The text joins the dianliang label, the light-up
     * count and "个", so a count of 12 ends in "12个". With no light-up data the text is left as it
     * was.
     */
    private void bindGiftWall() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        boolean vip45 = !levelPrivilegeOpen && userCardInfo.getAuthAccess().equals("Y");
        giftWallGroup.setVisibility(vip45 ? View.VISIBLE : View.GONE);
        if (vip45 && userCardInfo.getLightUpVo() != null) {
            giftWallNumView.setText(getContext().getString(R.string.dianliang) + userCardInfo.getLightUpVo().getLightUpNum() + "个");
        }
    }

    /**
     * Maps the level to a frame. Below 20 there is none; 20–49 gives frame 1, 50–78 frame 2,
     * 79–109 frame 3, 110–139 frame 4, 140–169 frame 5, and 170 or more frame 6. For example,
     * level 79 lands on frame 3.
     */
    private void bindUserFrame() {
        int userLevel = userCardInfo.getUserLevel();
        Drawable drawable = null;
        if (userLevel < 20) {
            drawable = null;
        } else if (userLevel < 50) {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_1);
        } else if (userLevel < 79) {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_2);
        } else if (userLevel < 110) {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_3);
        } else if (userLevel < 140) {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_4);
        } else if (userLevel < 170) {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_5);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.userframe_6);
        }
        if (drawable != null) {
            decorationView.setVisibility(View.VISIBLE);
            decorationView.setImageDrawable(drawable);
        } else {
            // INVISIBLE rather than GONE keeps the frame's space in the layout when there is no
            // frame.
            decorationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires every action button on each show(). Tapping the root dismisses the card. Most actions
     * dismiss first and then call their listener, but report, attention and shut-up leave the card
     * open.
     */
    private void bindClickListeners() {
        rootLayout.setOnClickListener(v -> dismiss());
        // A privileged target gets no nickname click handler, so its profile cannot be opened from
        // the name row.
        if (!userCardInfo.isLevelPrivilegeOpen()) {
            nicknameLayout.setOnClickListener(v -> {
                dismiss();
                if (onAvatarOrNicknameClickListener != null) {
                    onAvatarOrNicknameClickListener.onAvatarOrNicknameClick(userCardInfo.getUserId());
                }
            });
        }
        reportView.setOnClickListener(v -> {
            if (onReportClickListener != null) {
                onReportClickListener.onReportClick();
            }
        });
        attentionLayout.setOnClickListener(v -> {
            if (onAttentionClickListener != null) {
                String aimNickName = null;
                if ("Y".equals(userCardInfo.getAuthAccess())) {
                    aimNickName = userCardInfo.getNickName();
                }
                // The third argument is true when the follow icon is hidden, which bindRelation
                // and updateAttentionState use to mark the target as followed. The nickname is
                // passed only when authAccess is "Y".
                onAttentionClickListener.onAttentionClick(attentionLayout, userCardInfo.getUserId(), attentionIconView.getVisibility() != View.VISIBLE, aimNickName);
            }
        });
        fansCardBgView.setOnClickListener(v -> {
            dismiss();
            if (onFansClubClickListener != null) {
                onFansClubClickListener.onFansClubClick(userCardInfo.getUserId());
            }
        });
        giftWallBgView.setOnClickListener(v -> {
            dismiss();
            if (onGiftWallClickListener != null) {
                onGiftWallClickListener.onGiftWallClick(userCardInfo.getUserId());
            }
        });
        contributeBgView.setOnClickListener(v -> {
            dismiss();
            onContributeClickListener.onContributeClick(userCardInfo.getUserId());
        });
        noticeView.setOnClickListener(v -> {
            dismiss();
            if (onNoticeClickListener != null) {
                onNoticeClickListener.onNoticeClick(userCardInfo.getUserId() + "", userCardInfo.getNickName());
            }
        });
        messageView.setOnClickListener(v -> {
            // Status 0 sends a greeting and keeps the card open. Any other value closes the card
            // and opens the chat through the target's IM id.
            if (userCardInfo.getChatStatus() == 0) {
                sendGreeting(userCardInfo.getUserId());
            } else {
                dismiss();
                if (onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(userCardInfo.getImId());
                }
            }
        });

        muteView.setOnClickListener(v -> {
            // Nothing is sent unless canManage() allows it, but the card is dismissed in every
            // case. The second argument is true when the label currently reads jinmai, which means
            // a mute is requested.
            if (onBigMuteClickListener != null && canManage()) {
                onBigMuteClickListener.onMute(userCardInfo.getUserId(), muteView.getText().equals(getContext().getResources().getString(R.string.jinmai)), new ISendResult() {
                    @Override
                    public void onSuccess(Object userInfo, long time) {
                        // On success the label is read before it is flipped, so the toast names
                        // the action just done, and the label then switches to the opposite
                        // action.
                        if (muteView != null) {
                            ToastUtils.showToast(muteView.getText().equals(getContext().getResources().getString(R.string.jinmai)) ? getContext().getResources().getString(R.string.jinmai_success) :
                                    getContext().getResources().getString(R.string.jiechu_jinmai_success));

                            muteView.setText(muteView.getText().equals(getContext().getResources().getString(R.string.jinmai)) ? getContext().getResources().getString(R.string.jinchu_jinmai) :
                                    getContext().getResources().getString(R.string.jinmai));
                        }
                    }

                    @Override
                    public void onError(int error, long userInfo, String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils.showToast(s);
                        }
                    }
                });
            }
            dismiss();
        });
        shutUpView.setOnClickListener(v -> {
            if (onShutUpClickListener != null && canManage()) {
                // The shut-up flag is true when the label matches the literal string, so after
                // bindProhibitAndMute sets the label this reflects the target's speaking status.
                onShutUpClickListener.onShutUpClick(userCardInfo.getUserId() + "", shutUpView.getText().equals("禁言"), userCardInfo.getNickName(), userCardInfo.isLevelPrivilegeOpen());
            }
        });
        kickOutView.setOnClickListener(v -> {
            if (onKickOutClickListener != null && canManage()) {
                // Passes the logged-in viewer's master-manager flag, not the target's.
                onKickOutClickListener.onKickOutClick(userCardInfo.getUserId() + "", YzUserManager.getUserInfo().isMasterManager(), userCardInfo.getNickName(), userCardInfo.isLevelPrivilegeOpen());
            }
        });
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most actions, this one dismisses only when it is permitted, and passes
                // onMic so the listener can tell leaving a seat from taking one.
                if (onDownToSeatClickListener != null && canManage()) {
                    dismiss();
                    onDownToSeatClickListener.onChangeLocClick(userCardInfo.getUserId(), onMic);
                }
            }
        });
        homeView.setOnClickListener(v -> {
            dismiss();
            if (onHomePageClickListener != null) {
                onHomePageClickListener.onHomeClick(userCardInfo.getUserId());
            }
        });
    }

    /**
     * Binding runs on every show(), so changing userCardInfo and showing again redraws the card.
     * Slots and views that are only ever turned on, never off, keep state from the previous bind.
     */
    @Override
    public void show() {
        bindAll();
        super.show();
    }

    /**
     * Sets up the prohibit button and the manager row. The manager row shows only when canManage()
     * is true and the viewer is not the target.
     */
    private void bindProhibitAndMute() {
        if (dialogMode == MODE_MASTER_MANAGER && !userCardInfo.isEvbeRoManager()) {
            prohibitView.setVisibility(View.VISIBLE);
            prohibitView.setOnClickListener(v -> {
                // The prohibit button shows a toast instead of opening the screen when the target
                // is the viewer.
                if (YzUserManager.getUid() == userCardInfo.getUserId()) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.luanwan));
                    return;
                }

                Intent intent = new Intent(getContext(), ProhibitActivity.class);
                intent.putExtra("userId", userCardInfo.getUserId());
                intent.putExtra("roomId", String.valueOf(roomId));
                getContext().startActivity(intent);

            });
        } else {
            prohibitView.setVisibility(View.GONE);
        }



        if (canManage()) {
            bottomSpaceTopView.setVisibility(View.VISIBLE);
            managerLayout.setVisibility(View.VISIBLE);
            bottomSpaceBottomView.setVisibility(View.VISIBLE);

            muteView.setVisibility(onMic ? View.VISIBLE : View.GONE);
            shutUpView.setVisibility(View.VISIBLE);
            kickOutView.setVisibility(View.VISIBLE);
            if (!onMic) {
                // Off the mic, the seat button is hidden for privileged targets and in
                // master-manager mode (3). For example, in manager mode with a non-privileged
                // target off the mic, it shows the shagnmai label.
                if (userCardInfo.isLevelPrivilegeOpen() || dialogMode == 3) {
                    downView.setVisibility(View.GONE);
                } else {
                    downView.setVisibility(View.VISIBLE);
                }
            } else {
                downView.setVisibility(View.VISIBLE);
            }

            downView.setText(onMic ? getContext().getResources().getString(R.string.xiamai) : getContext().getResources().getString(R.string.shagnmai));

            long userId = userCardInfo.getUserId();

            List<LiveRoom.MAnchorData> anchorDatas = null;
            if (dataManager.get() != null) {
                anchorDatas = dataManager.get().getSeatList(true, true, true);
            }
            // If there is no manager or no seat list, the method returns here. The mute and
            // shut-up labels then keep their earlier text.
            if (anchorDatas == null) {
                return;
            }

            boolean forbidden = false;
            // The target counts as mic-forbidden if any seat entry with its user id has a
            // forbidState of 1. The first match ends the search.
            for (LiveRoom.MAnchorData anchorData : anchorDatas) {
                if (anchorData != null && anchorData.getUserId() == userId && anchorData.getForbidState() == 1) {
                    forbidden = true;
                    break;
                }
            }
            updateMuteText(forbidden);
            //更新禁言展示
            if (userCardInfo.getProhibitSpeakingStatus().equals("1")) {
                shutUpView.setText(getContext().getResources().getString(R.string.jinchu_jinyan));
            } else {
                shutUpView.setText(getContext().getResources().getString(R.string.jinyan));
            }

        } else {
            bottomSpaceTopView.setVisibility(View.GONE);
            managerLayout.setVisibility(View.GONE);
            bottomSpaceBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * A relation of 0 or 2 is shown as followed, and any other value as not followed. A privileged
     * target hides the whole bottom row, so the follow controls are not updated.
     */
    private void bindRelation() {
        boolean levelPrivilegeOpen = userCardInfo.isLevelPrivilegeOpen();
        if (hideNotice) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setText("@Ta");
        }
        if (levelPrivilegeOpen) {
            bottomRootLayout.setVisibility(View.GONE);
        } else if (userCardInfo.getRelationWithMe() == 0 || userCardInfo.getRelationWithMe() == 2) {
            attentionIconView.setVisibility(View.GONE);
            attentionTextView.setText(getContext().getResources().getString(R.string.yi_guanzhu));
        } else {
            attentionIconView.setVisibility(View.VISIBLE);
            attentionTextView.setText(getContext().getResources().getString(R.string.guanzhu));
        }
        updateChatButton();
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public EvbeRoUserInfoDialog setUserCardInfo(UserCardInfoBean userCardInfo) {
        this.userCardInfo = userCardInfo;
        return this;
    }

    public EvbeRoUserInfoDialog setHideNotice(boolean hideNotice) {
        this.hideNotice = hideNotice;
        return this;
    }

    public EvbeRoUserInfoDialog setOnMic(boolean onMic) {
        this.onMic = onMic;
        return this;
    }

    public EvbeRoUserInfoDialog setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public EvbeRoUserInfoDialog setDataManager(GetDataManager getDataManager) {
        this.dataManager = getDataManager;
        return this;
    }

    /**
     * type becomes dialogMode, which canManage() and bindProhibitAndMute read.
     */
    public EvbeRoUserInfoDialog setMode(int type, int sourceType) {
        this.dialogMode = type;
        this.sourceType = sourceType;
        return this;
    }

    public EvbeRoUserInfoDialog setShowFirstChargeListener(ShowFirstChargeListener listener) {
        this.showFirstChargeListener = listener;
        return this;
    }

    /**
     * Lets the card look up the current room manager at bind time. get() may return null, and
     * bindProhibitAndMute handles that.
     */
    public interface GetDataManager {
        EvbeRoManager get();
    }

    public EvbeRoUserInfoDialog setOnReportClickListener(OnReportClickListener listener) {
        this.onReportClickListener = listener;
        return this;
    }

    /**
     * Stores 0 for followed and 1 for not followed. Both fall on the sides of bindRelation's
     * mapping, so a later rebind shows the same state. userCardInfo must be non-null.
     */
    public void updateAttentionState(boolean hasAttention) {
        userCardInfo.setRelationWithMe(!hasAttention ? 1 : 0);
        if (hasAttention) {
            attentionIconView.setVisibility(View.GONE);
            attentionTextView.setText(getContext().getResources().getString(R.string.yi_guanzhu));
        } else {
            attentionIconView.setVisibility(View.VISIBLE);
            attentionTextView.setText(getContext().getResources().getString(R.string.guanzhu));
        }
    }

    public EvbeRoUserInfoDialog setOnAttentionClickListener(OnAttentionClickListener listener) {
        this.onAttentionClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.onNoticeClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnShutUpClickListener(OnShutUpClickListener listener) {
        this.onShutUpClickListener = listener;
        return this;
    }

    /**
     * Works on the view found in the constructor, so it can be called before or after show().
     */
    public void setShutUpEnabled(boolean enabled) {
        shutUpView.setEnabled(enabled);
    }

    public EvbeRoUserInfoDialog setOnMessageClickListener(OnMessageClickListener listener) {
        this.onMessageClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnFansClubClickListener(OnFansClubClickListener listener) {
        this.onFansClubClickListener = listener;
        return this;
    }

    /**
     * Like setShutUpEnabled, this changes only the button's enabled state and not whether the
     * click reaches the listener.
     */
    public void setKickOutEnabled(boolean enabled) {
        kickOutView.setEnabled(enabled);
    }

    public EvbeRoUserInfoDialog setOnContributeClickListener(OnContributeClickListener listener) {
        this.onContributeClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnGiftWallClickListener(OnGiftWallClickListener listener) {
        this.onGiftWallClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnKickOutClickListener(OnKickOutClickListener listener) {
        this.onKickOutClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnHomePageClickListener(OnHomePageClickListener listener) {
        this.onHomePageClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnAvatarOrNicknameClickListener(OnAvatarOrNicknameClickListener listener) {
        this.onAvatarOrNicknameClickListener = listener;
        return this;
    }

    /**
     * Disables the chat button until the response or an error re-enables it, which blocks repeat
     * taps. The request sends the viewer's uid as userId and the target as actorId.
     */
    private void sendGreeting(long targetId) {
        messageView.setEnabled(false);
        Map<String, String> map = new HashMap<>(2);
        map.put("userId", String.valueOf(YzUserManager.getUid()));
        map.put("actorId", String.valueOf(targetId));
        greetingDisposable = ServiceFactory.createService(CommonApiService.class)
                .dzh(map)
                .compose(SchedulerTransformer.create())
                .subscribe(new Consumer<BaseResponse<GreetingResultBean>>() {
                    @Override
                    public void accept(BaseResponse<GreetingResultBean> baseResponse) throws Exception {
                        messageView.setEnabled(true);
                        GreetingResultBean data = baseResponse.data;
                        // A null payload only re-enables the button, with no toast and no state
                        // change.
                        if (data != null) {
                            // On success the card posts an event of type 5 for the target and sets
                            // chatStatus to 1. After updateChatButton the next tap opens the chat
                            // instead of greeting again.
                            if (data.isResult()) {
                                ToastUtils.toastRes(R.string.common_greeting_success);

                                DynamicActionEvent event = new DynamicActionEvent(5);//打招呼类型
                                event.setUserId(targetId);
                                event.setPositive(true);
                                EventBus.getDefault().post(event);

                                userCardInfo.setChatStatus(1);
                                updateChatButton();
                            } else {
                                // A false result closes the card and, if a listener is set, asks
                                // the host to show the first-charge prompt.
                                dismiss();
                                if (showFirstChargeListener != null) {
                                    showFirstChargeListener.showFirstCharge();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only re-enable the button, with no message to the user.
                        messageView.setEnabled(true);
                    }
                });
    }

    public EvbeRoUserInfoDialog setOnDownToSeatClickListener(OnDownToSeatClickListener listener) {
        this.onDownToSeatClickListener = listener;
        return this;
    }

    public EvbeRoUserInfoDialog setOnBigMuteClickListener(OnBigMuteClickListener listener) {
        this.onBigMuteClickListener = listener;
        return this;
    }

    /**
     * Shows the nice number over an animated frame. Subtype 1 shifts the text 32dp from the left,
     * any other subtype 22dp. The animation view becomes visible only after decoding succeeds.
     */
    private void showNiceNumberEffect(String url) {
        effectIdText.setText(String.valueOf(userCardInfo.getNiceNumber()));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) effectIdText.getLayoutParams();
        layoutParams.leftMargin = SizeUtils.dp2px(userCardInfo.getNiceNumberSubType() == 1 ? 32f : 22f);
        effectIdText.setLayoutParams(layoutParams);

        SVGAParser parser = new SVGAParser(getContext());
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (effectIdSvga != null) {
                    effectIdSvga.setVideoItem(svgaVideoEntity);
                    effectIdSvga.setVisibility(View.VISIBLE);
                    effectIdSvga.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        };
        try {
            parser.decodeFromURL(new URL(url), completion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * forbidden gives the jinchu_jinmai label. Because the mute click compares the label with
     * jinmai, this choice also decides whether the next click asks to mute or to unmute.
     */
    public void updateMuteText(boolean forbidden) {
        if (forbidden) {
            muteView.setText(getContext().getResources().getString(R.string.jinchu_jinmai));
        } else {
            muteView.setText(getContext().getResources().getString(R.string.jinmai));
        }
    }


    /**
     * Called when a greeting returns a false result, after the card has been dismissed.
     */
    public interface ShowFirstChargeListener {
        void showFirstCharge();
    }

    public interface OnReportClickListener {
        void onReportClick();
    }

    /**
     * hasAttention is true when the card currently shows the target as followed. aimNickName is
     * null unless the target's authAccess is "Y".
     */
    public interface OnAttentionClickListener {
        void onAttentionClick(LinearLayout layout, long uid, boolean hasAttention, String aimNickName);
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(String targetId, String nickName);
    }

    /**
     * shutUp is true when the button currently offers to silence the target. hide receives the
     * target's privilege flag.
     */
    public interface OnShutUpClickListener {
        void onShutUpClick(String targetId, boolean shutUp, String nickName, boolean hide);
    }

    public interface OnMessageClickListener {
        void onMessageClick(String imId);
    }

    public interface OnFansClubClickListener {
        void onFansClubClick(long playerId);
    }

    public interface OnContributeClickListener {
        void onContributeClick(long playerId);
    }

    public interface OnGiftWallClickListener {
        void onGiftWallClick(long playerId);
    }

    /**
     * master carries the viewer's master-manager flag, and hide carries the target's privilege
     * flag.
     */
    public interface OnKickOutClickListener {
        void onKickOutClick(String targetId, boolean master, String nickName, boolean hide);
    }

    public interface OnHomePageClickListener {
        void onHomeClick(long uid);
    }

    public interface OnAvatarOrNicknameClickListener {
        void onAvatarOrNicknameClick(long uid);
    }

    /**
     * ownerMic receives the card's onMic value, so it is true when the target is on a seat.
     */
    public interface OnDownToSeatClickListener {
        void onChangeLocClick(long userId, boolean ownerMic);
    }

    public interface OnBigMuteClickListener {
        /**
         * ownerMic is true when a mute is requested. sendResult's onSuccess flips the button
         * label, and its onError toasts any non-empty message.
         */
        void onMute(long mUserId, boolean ownerMic, ISendResult sendResult);
    }

}
