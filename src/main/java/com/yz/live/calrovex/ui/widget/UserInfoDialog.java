/*
 * Builds a centered profile card dialog for one user in a live room, fills it from a
 * UserCardInfoBean, and reports each button press through a callback interface. Builder setters
 * store the card data, room owner id, room status and type, and the listeners. create() inflates
 * the layout; initView then binds the views and, only when card data is present, runs the section
 * initializers in a fixed order before it wires the click handlers. A level privilege flag on the
 * card masks the name, avatar, ID and counters in every section. After create(), the host updates
 * manager, follow and moderation state through the Builder, and a pending greeting request is
 * disposed when the dialog is dismissed.
 */
package com.yz.live.calrovex.ui.widget;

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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EvbeRoUserInfoDialog;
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

/**
 * 用户信息弹窗
 */
public class UserInfoDialog extends Dialog {

    /**
     * Plain pass-through constructor; create() uses the themed constructor below instead.
     */
    public UserInfoDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Used by Builder.create() with the common tip dialog style, so the theme is fixed when the
     * dialog is constructed.
     */
    public UserInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UserInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the configuration and creates the dialog. It keeps every bound view after create(),
     * so setManager, cancelManager, setAttention and the enable methods are how a shown card gets
     * updated. Any field read in initView must be set before create(), because the section
     * initializers read it only once.
     */
    public static class Builder {

        private Context mContext;
        private UserInfoDialog mDialog;

        //顶部区域
        /** 根布局 */
        private ConstraintLayout mRootBg;
        /** 轮播图 */
        private Banner mBanner;
        /** 圆角背景板 */
        private View mBgRound;
        /** 守护的头像 */
        private ImageView mIvGuardAvatar;
        /** 守护徽章 */
        private ImageView mIvGuardBadge;
        /** 守护背景 */
        private ImageView mIvGuardBg;
        /** 头像框 */
        private ImageView mIvDecoration;
        /** 举报 */
        private TextView mTvReport;
        /** 设为房管 */
        private TextView mTvSetManager;

        //昵称区域
        private LinearLayout mLlNickname;
        /** 房管标识 */
        private ImageView mIvManager;
        /** 用户昵称 */
        private TextView mTvNickname;
        /** 用户等级 */
        private ImageView mIvUserLevel;
        /** 主播等级/身份标签 */
        private ImageView mIvActorLevel;
        /** 用户ID */
        private TextView mTvId;

        //粉丝关注数位置内容
        /** 粉丝数量 */
        private TextView mTvFans;
        /** 粉丝单位 */
        private TextView mTvFansUnit;
        /** 关注数量 */
        private TextView mTvFollows;
        /** 关注单位 */
        private TextView mTvFollowsUnit;

        //粉丝卡片位置内容
        /** 粉丝卡片组 */
        private Group mGFansCard;
        /** 粉丝卡片背景 */
        private View mBgFansCard;
        /** 粉丝卡片数量 */
        private TextView mTvFansCardNum;

        //礼物墙位置内容
        /** 礼物墙组 */
        private Group mGGiftWall;
        /** 礼物墙背景 */
        private View mBgGiftWall;
        /** 点亮数量 */
        private TextView mTvGiftWallNum;

        //贡献位置内容
        /** 贡献榜组 */
        private Group mGContribute;
        /** 贡献榜背景 */
        private View mBgContribute;
        /** 贡献榜用户 */
        private List<RoundedImageView> mChContributeUserIcon = new ArrayList<>();

        //底部区域
        /** 关注，通知，卡，进入主页根布局 */
        private LinearLayout mLlBottomRoot;
        /** 关注，通知，卡，进入主页包裹布局，可消失 */
        private LinearLayout mLlBottomRootActual;
        /** 关注，通知，卡，进入主页上面的间距 */
        private View mLlBottomRootSpaceTop;
        /** 关注，通知，卡，进入主页下面的间距 */
        private View mLlBottomRootSpaceBottom;
        /** 关注按钮 */
        private LinearLayout mLlAttention;
        /** 关注图标 */
        private ImageView mIvAttention;
        /** 关注文字 */
        private TextView mTvAttention;
        /** 通知按钮 */
        private TextView mTvNotice;
        /** 私信按钮 */
        private TextView mTvMessage;
        /** 禁言按钮 */
        private TextView mTvShutUp;
        /** 踢出房间按钮 */
        private TextView mTvKickOut;
        /** 主页按钮 */
        private TextView mTvHome;
        /** 直播中按钮 */
        private TextView mTvLiving;
        /** 用户描述文字 */
        private TextView mTvDescribe;
        /** 靓号布局 */
        private FrameLayout mFlEffectId;
        /** 特效展示 */
        private SVGAImageView mIvEffectId;
        /** 特效文字 */
        private TextView mTvEffectId;
        /** 封禁按钮 */
        private TextView mTvProhibit;
        /**徽章显示*/
        private RecyclerView mRecyclerView;
        /**pk胜利次数*/
        private SVGAImageView mPkVictorySvga;

        /**
         * Inflated root view. create() sets it as the dialog content and passes it to initView for
         * every view lookup.
         */
        private View mDialogView;
        /**
         * Card data behind every section and click handler. When it is null at create() time, all
         * section initializers are skipped, but the click handlers are still attached and read it
         * on click.
         */
        private UserCardInfoBean mCardInfo;

        /**
         * Room owner's user id. It is compared with the viewer's uid to offer set manager, with
         * the card user in canOperate and in the living button check, and it is sent as the room
         * id to the ban screen.
         */
        private long mOwnerId;
        /** 不显示@Ta */
        private boolean mNoticeHidden;

        /**
         * Listeners are read at click time, not in create(), so each can be set before or after
         * create(). When a listener is null, its click does nothing beyond the dismiss that some
         * buttons perform.
         */
        private OnAvatarOrNicknameClickListener mOnAvatarOrNicknameClickListener;
        private OnFansClubClickListener mOnFansClubClickListener;
        private EvbeRoUserInfoDialog.OnContributeClickListener mOnContributeClickListener;
        private OnGuardHeartClickListener onGuardHeartClickListener;
        private EvbeRoUserInfoDialog.OnGiftWallClickListener mOnGiftWallClickListener;
        private OnReportClickListener mOnReportClickListener;
        private OnSetManagerClickListener mOnSetManagerClickListener;
        private OnAttentionClickListener mOnAttentionClickListener;
        private OnNoticeClickListener mOnNoticeClickListener;
        private OnShutUpClickListener mOnShutUpClickListener;
        private OnMessageClickListener mOnMessageClickListener;
        private OnKickOutClickListener mOnKickOutClickListener;
        private OnHomePageClickListener mOnHomePageClickListener;
        private ShowFirstChargeListener mFirstChargeListener;

        /**
         * Picks the branch in canOperate and decides whether the ban button appears. Only 1, 2 and
         * 3 can allow moderation. canOperate also reads it again on each shut up or kick out
         * click.
         */
        private int mRoomStatus;

        /**
         * Chooses the master manager badge image. Any value other than 1 or 3 falls back to the
         * type 2 image.
         */
        private int mRoomType;

        /**
         * Holds the in-flight greeting request so the dismiss listener can cancel it. Each
         * sendGreeting call overwrites it.
         */
        private Disposable mRequestDisposable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setRoomOwnerId(long id) {
            mOwnerId = id;
            return this;
        }

        public Builder setNoticeHidden(boolean hidden) {
            mNoticeHidden = hidden;
            return this;
        }

        /**
         * Stores a reference, not a copy. setManager, cancelManager, setAttention and a successful
         * greeting all write later changes into this same object.
         */
        public Builder setCardInfo(UserCardInfoBean info) {
            mCardInfo = info;
            return this;
        }

        /**
         * Type is read only while create() runs. Status is read then and again by canOperate on
         * every shut up and kick out click.
         */
        public Builder setRoomType(int status, int type) {
            mRoomStatus = status;
            mRoomType = type;
            return this;
        }

        public Builder setOnAvatarOrNicknameClickListener(OnAvatarOrNicknameClickListener listener) {
            mOnAvatarOrNicknameClickListener = listener;
            return this;
        }

        public Builder setOnFansClubClickListener(OnFansClubClickListener listener) {
            this.mOnFansClubClickListener = listener;
            return this;
        }

        public Builder setOnContributeClickListener(EvbeRoUserInfoDialog.OnContributeClickListener mOnContributeClickListener) {
            this.mOnContributeClickListener = mOnContributeClickListener;
            return this;
        }

        public Builder setOnGuardHeartClickListener(OnGuardHeartClickListener listener) {
            onGuardHeartClickListener = listener;
            return this;
        }

        public Builder setOnGiftWallClickListener(EvbeRoUserInfoDialog.OnGiftWallClickListener listener) {
            this.mOnGiftWallClickListener = listener;
            return this;
        }

        public Builder setOnReportClickListener(OnReportClickListener listener) {
            mOnReportClickListener = listener;
            return this;
        }

        public Builder setOnSetManagerClickListener(OnSetManagerClickListener listener) {
            mOnSetManagerClickListener = listener;
            return this;
        }

        public Builder setOnAttentionClickListener(OnAttentionClickListener listener) {
            mOnAttentionClickListener = listener;
            return this;
        }

        public Builder setOnNoticeClickListener(OnNoticeClickListener listener) {
            mOnNoticeClickListener = listener;
            return this;
        }

        public Builder setOnShutUpClickListener(OnShutUpClickListener listener) {
            mOnShutUpClickListener = listener;
            return this;
        }

        public Builder setOnMessageClickListener(OnMessageClickListener listener) {
            mOnMessageClickListener = listener;
            return this;
        }

        public Builder setOnKickOutClickListener(OnKickOutClickListener listener) {
            mOnKickOutClickListener = listener;
            return this;
        }

        public Builder setOnHomePageClickListener(OnHomePageClickListener listener) {
            mOnHomePageClickListener = listener;
            return this;
        }

        /**
         * Invoked only when a greeting request returns a false result, right after the dialog is
         * dismissed.
         */
        public Builder setOnFirstChargeListener(ShowFirstChargeListener listener) {
            mFirstChargeListener = listener;
            return this;
        }

        public UserInfoDialog create() {
            // The theme is applied at construction. The window changes below come after
            // setContentView and initView.
            mDialog = new UserInfoDialog(mContext, R.style.CommonYouthTipDialogStyle);
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.live_dialog_user_info, null);
            mDialog.setContentView(mDialogView);
            // Dismissal disposes a pending greeting so its callbacks never update the closed card.
            // The field is cleared, so a later dismiss does nothing.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mRequestDisposable != null) {
                        mRequestDisposable.dispose();
                        mRequestDisposable = null;
                    }
                }
            });
            // Binds the views and fills the sections from the Builder's current fields. Changing a
            // non-listener setter afterwards does not rerun this.
            initView(mDialogView);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Fixed 375 dp width, converted to pixels for the current density, and centered. The
            // transparent background lets the layout's own shape show without the default dialog
            // frame.
            attributes.width = SizeUtils.dp2px(375);
            attributes.gravity = Gravity.CENTER;
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(attributes);
            return mDialog;
        }

        /**
         * Call this only after create(), with card data set. It sets the card flag, so the next
         * set manager click passes false to the listener, and it shows the manager mark with
         * whatever image initUserInfoInfo chose.
         */
        public void setManager() {
            mCardInfo.setRoomManager(true);
            mTvSetManager.setText("取消房管");
            mIvManager.setVisibility(View.VISIBLE);
        }

        /**
         * Mirror of setManager: it clears the flag, so the next set manager click passes true, and
         * it hides the manager mark.
         */
        public void cancelManager() {
            mCardInfo.setRoomManager(false);
            mTvSetManager.setText("设为房管");
            mIvManager.setVisibility(View.GONE);
        }

        /**
         * Writes relation 0 for followed and 1 for not followed, which matches
         * initBottomBtnListInfo reading 0 as followed. Hiding the icon matters because the follow
         * click reports icon visibility as the current relation.
         */
        public void setAttention(boolean relation) {
            mCardInfo.setRelationWithMe(relation ? 0 : 1);
            if (relation) {
                mIvAttention.setVisibility(View.GONE);
                mTvAttention.setText("已关注");
            } else {
                mIvAttention.setVisibility(View.VISIBLE);
                mTvAttention.setText("关注");
            }
        }

        /**
         * Changes only the enabled state. Visibility and the canOperate check made on click are
         * not affected.
         */
        public void setKickOutEnabled(boolean enabled) {
            mTvKickOut.setEnabled(enabled);
        }

        public void setShutUpEnabled(boolean enabled) {
            mTvShutUp.setEnabled(enabled);
        }

        /**
         * 是否可以对该用户进行禁言、踢出等操作
         */
        private boolean canOperate() {
            // A user from another room can never be moderated, whatever the room status.
            if (mCardInfo.isOtherRoomUser()) {
                return false;
            }
            // Status 1 protects only master managers. Status 2 also protects room managers and the
            // room owner. Status 3 protects master managers, and any other status allows nothing.
            // Example: a room manager target gives false in status 2 but true in status 1.
            switch (mRoomStatus) {
                case 1:
                    if (mCardInfo.isOtherRoomUser()) {
                        return false;
                    }
                    return !mCardInfo.isMasterManager();
                case 2:
                    if (mCardInfo.isOtherRoomUser()) {
                        return false;
                    }
                    return !mCardInfo.isMasterManager() && !mCardInfo.isRoomManager() && mOwnerId != mCardInfo.getUserId();
                case 3:
                    return !mCardInfo.isMasterManager();
                default:
                    return false;
            }
        }

        /**
         * Looks up every view before any section initializer runs, so those methods can rely on
         * the fields being set. Each call appends three entries to the contribution icon list.
         */
        private void initView(View view) {
            mRootBg = view.findViewById(R.id.fl_root);
            mBanner = view.findViewById(R.id.banner);
            mBgRound = view.findViewById(R.id.bg_round);
            mIvGuardAvatar = view.findViewById(R.id.iv_guard_avatar);
            mIvGuardBadge = view.findViewById(R.id.iv_guard_badge);
            // The guard badge image depends only on whether the app language is Chinese, so it is
            // set here even without card data.
            mIvGuardBadge.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_guard_badge_user_card : R.drawable.live_ic_guard_badge_user_card_en);
            mIvGuardBg = view.findViewById(R.id.iv_guard_bg);
            mIvDecoration = view.findViewById(R.id.iv_decoration);
            mTvReport = view.findViewById(R.id.tv_report);
            mTvSetManager = view.findViewById(R.id.tv_set_manager);
            mLlNickname = view.findViewById(R.id.ll_nickname);
            mIvManager = view.findViewById(R.id.iv_manager);
            mTvNickname = view.findViewById(R.id.tv_nickname);
            mIvUserLevel = view.findViewById(R.id.iv_user_level);
            mIvActorLevel = view.findViewById(R.id.iv_actor_level);
            mTvId = view.findViewById(R.id.tv_id);
            mTvFans = view.findViewById(R.id.tv_fans);
            mTvFansUnit = view.findViewById(R.id.tv_fans_unit);
            mTvFollows = view.findViewById(R.id.tv_follows);
            mTvFollowsUnit = view.findViewById(R.id.tv_follows_unit);
            mLlBottomRootSpaceTop = view.findViewById(R.id.ll_bottom_root_space_top);
            mLlBottomRootSpaceBottom = view.findViewById(R.id.ll_bottom_root_space_bottom);
            mGFansCard = view.findViewById(R.id.g_fans_card);
            mBgFansCard = view.findViewById(R.id.bg_fans_card);
            mTvFansCardNum = view.findViewById(R.id.tv_fans_card_num);
            mGGiftWall = view.findViewById(R.id.g_gift_wall);
            mBgGiftWall = view.findViewById(R.id.bg_gift_wall);
            mTvGiftWallNum = view.findViewById(R.id.tv_gift_wall_num);
            mGContribute = view.findViewById(R.id.g_contribute);
            mBgContribute = view.findViewById(R.id.bg_contribute);
            // Insertion order defines the ranking slot: index 0 receives the first ranked member's
            // avatar, index 2 the third.
            mChContributeUserIcon.add(view.findViewById(R.id.contribute_user_icon_1));
            mChContributeUserIcon.add(view.findViewById(R.id.contribute_user_icon_2));
            mChContributeUserIcon.add(view.findViewById(R.id.contribute_user_icon_3));
            mLlBottomRoot = view.findViewById(R.id.ll_bottom_root);
            mLlBottomRootActual = view.findViewById(R.id.ll_bottom_root_actual);
            mLlAttention = view.findViewById(R.id.ll_attention);
            mIvAttention = view.findViewById(R.id.iv_attention);
            mTvAttention = view.findViewById(R.id.tv_attention);
            mTvNotice = view.findViewById(R.id.tv_notice);
            mTvMessage = view.findViewById(R.id.tv_message);
            mTvShutUp = view.findViewById(R.id.tv_shut_up);
            mTvKickOut = view.findViewById(R.id.tv_kick_out);
            mTvHome = view.findViewById(R.id.tv_home);
            mTvLiving = view.findViewById(R.id.tv_living);
            mTvDescribe = view.findViewById(R.id.tv_describe);
            mFlEffectId = view.findViewById(R.id.fl_effect_id);
            mIvEffectId = view.findViewById(R.id.iv_effect_id);
            mTvEffectId = view.findViewById(R.id.tv_effect_id);
            mTvProhibit = view.findViewById(R.id.tv_prohibit);
            mRecyclerView = view.findViewById(R.id.recycler_view);
            mPkVictorySvga = view.findViewById(R.id.svga_pk_victory_times);

            // Order matters. initBottomBtnListInfo settles button visibility first, and
            // hideSelfOperations runs after it, so on one's own card the report button and the
            // whole bottom area always end up hidden. Without card data every section keeps its
            // layout defaults.
            if (mCardInfo != null) {
                initGuardHeartInfo();
                initPictureWallInfo();
                initRankingInfo();
                initFansCardInfo();
                initGiftWallInfo();
                initAttentionInfo();
                initUserInfoInfo();
                initBottomBtnListInfo();
                initLevelInfo();
                hideSelfOperations();
                initPkConsecutiveVictoryNumberInfo();
                initBadgeRecyclerView();
            }
            // Runs whether or not card data was set.
            initListener();
        }

        /**
         * 守护
         */
        private void initGuardHeartInfo() {
            // Without a guard, the guard views keep their layout visibility. When the guard's own
            // privilege flag is on, the mystery avatar key replaces the real avatar URL.
            UserCardInfoBean.GuardHeart guardHeart = mCardInfo.getGuardHeart();
            if (guardHeart != null) {
                boolean privilege = guardHeart.isLevelPrivilegeOpen();
                String avatarUrl = privilege ? MysteryPrivilege.getMysteryKey() : guardHeart.getHeaderImageOriginal();
                MysteryPrivilege.loadAvatar(avatarUrl, mIvGuardAvatar);
                mIvGuardAvatar.setVisibility(View.VISIBLE);
                mIvGuardBadge.setVisibility(View.VISIBLE);
                mIvGuardBg.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 轮播图
         */
        private void initPictureWallInfo() {
            List<String> imgs = new ArrayList<>();
            // With the card's privilege on, one placeholder entry gives the banner exactly one
            // page; displayImage never loads its value and uses the privilege drawable instead.
            // Otherwise each picture wall URL becomes a page, and a null wall leaves the list
            // empty.
            boolean privilege = mCardInfo.isLevelPrivilegeOpen();
            if (privilege) {
                imgs.add("");
            } else {
                List<PictureWall> wallList = mCardInfo.getPictureWall();
                if (wallList != null) {
                    for (PictureWall w : wallList) {
                        imgs.add(w.getImageUrl());
                    }
                }
            }
            mBanner.setImages(imgs);
            mBanner.setImageLoader(new ImageLoaderInterface() {

                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    RoundedCorners corners = new RoundedCorners(12);
                    // The privilege flag is read again at load time, so while it is on every page
                    // shows the same privilege drawable.
                    if (mCardInfo.isLevelPrivilegeOpen()) {
                        GlideApp.with(context)
                                .load(R.drawable.user_privilege)
                                .centerCrop()
                                .into((ImageView)imageView);
                    } else {
                        GlideApp.with(context)
                                .load(path)
                                .centerCrop()
                                .placeholder(R.drawable.ic_default_photos)
                                .into((ImageView)imageView);
                    }
                }

                @Override
                public View createImageView(Context context) {
                    // Each page view is inflated against the banner without attaching, so the
                    // banner adds it itself.
                    return LayoutInflater.from(context).inflate(R.layout.user_info_item_riv_round, mBanner, false);
                }
            });
            // Pages rotate every 3000 ms, and up to 4 offscreen pages stay alive.
            mBanner.setDelayTime(3000);
            mBanner.setOffscreenPageLimit(4);
            mBanner.start();
        }

        /**
         * 按用户等级显示头像框
         */
        private void initLevelInfo() {
            int level = mCardInfo.getUserLevel();
            Drawable topDrawable = null;
            // A frame is drawn only from level 20 and only while PK victories are under 50; from
            // 50 up, the PK animation is shown instead. Example: level 60 with 10 wins skips the
            // below-50 branch and matches below 79, giving userframe_2. Level 170 or above gets
            // userframe_6, and level 19 gets none.
            if (level >= 20 && mCardInfo.getPkConsecutiveVictoryTimes() < 50) {
                if (level < 50) {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_1);
                } else if (level < 79) {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_2);
                } else if (level < 110) {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_3);
                } else if (level < 140) {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_4);
                } else if (level < 170) {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_5);
                } else {
                    topDrawable = mContext.getResources().getDrawable(R.drawable.userframe_6);
                }
            }

            if (null != topDrawable) {
                mIvDecoration.setVisibility(View.VISIBLE);
                mIvDecoration.setImageDrawable(topDrawable);
            } else {
                // INVISIBLE rather than GONE keeps the frame's space, so the avatar area does not
                // shift.
                mIvDecoration.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 查看自己的资料卡时隐藏举报和底部操作栏
         */
        private void hideSelfOperations() {
            // Compares the card user with the logged-in uid. Because this runs after the bottom
            // bar setup, its GONE values are final.
            if (mCardInfo.getUserId() == YzUserManager.getUid()) {
                mTvReport.setVisibility(View.GONE);
                mLlBottomRoot.setVisibility(View.GONE);
                mLlBottomRootSpaceTop.setVisibility(View.GONE);
                mLlBottomRootActual.setVisibility(View.GONE);
                mLlBottomRootSpaceBottom.setVisibility(View.GONE);
            }
        }

        //初始化推PK连胜的次数
        private void initPkConsecutiveVictoryNumberInfo() {
            int winTime = mCardInfo.getPkConsecutiveVictoryTimes();
            //显示PK连胜标签的条件是winTime>=50
            if (winTime >= 50) {
                mPkVictorySvga.setVisibility(View.VISIBLE);
                // Parsing runs asynchronously, so the drawable is built later in the completion
                // callback.
                SVGAParser svgaParser = new SVGAParser(mContext);
                SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        if (mPkVictorySvga != null) {
                            // Skips binding if the view was hidden before the download finished.
                            if (mPkVictorySvga.getVisibility() == View.GONE) {
                                return;
                            }
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // The victory count is read again from the card and drawn as white
                            // text in the bundled akrobat_black font into a bitmap. That bitmap
                            // fills the animation's wins_uscframe_num slot, so the number shown
                            // always matches the card.
                            Bitmap dynamicImage = LevelUtils.createTextBitmap(String.valueOf(mCardInfo.getPkConsecutiveVictoryTimes()), Color.parseColor("#ffffff"),
                                    11f, 60, 27, Typeface.create(ResourcesCompat.getFont(mContext, com.yz.live.basicres.R.font.akrobat_black), Typeface.NORMAL));
                            dynamicEntity.setDynamicImage(dynamicImage, "wins_uscframe_num");
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            mPkVictorySvga.setImageDrawable(drawable);
                            mPkVictorySvga.startAnimation();
                        }
                    }

                    // Parse failures are ignored: the view stays visible with no drawable.
                    @Override
                    public void onError() {
                    }
                };
                try {
                    // Counts of 100 or more load one asset and counts from 50 to 99 load the
                    // other; both use the same completion handler.
                    if (winTime >= 100) {
                        svgaParser.decodeFromURL(new URL("https://static.cdn.example/idCardPath/a92a899d-cee0-4eb1-8cfd-ff5f501565c8.svga"), parseCompletion);
                    } else {
                        svgaParser.decodeFromURL(new URL("https://static.cdn.example/idCardPath/11c064f8-553f-4794-aaca-5f746542ae8b.svga"), parseCompletion);
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Under 50 the view is hidden and any running animation stopped, so
                // initLevelInfo's frame is the only decoration.
                mPkVictorySvga.setVisibility(View.GONE);
                mPkVictorySvga.stopAnimation();
            }
        }

        /**
         * 几个数字和文字
         */
        private void initUserInfoInfo() {
            boolean privilege = mCardInfo.isLevelPrivilegeOpen();
            // Badge order: master manager comes first, with the image chosen by room type; room
            // manager comes next; otherwise the mark is hidden. Example: a master manager in room
            // type 3 gets the type3 image even if also flagged as room manager.
            if (mCardInfo.isMasterManager()) {
                mIvManager.setVisibility(View.VISIBLE);
                switch (mRoomType) {
                    case 1:
                        mIvManager.setImageResource(R.drawable.room_ic_comment_super_manager_type1);
                        break;
                    case 3:
                        mIvManager.setImageResource(R.drawable.room_ic_comment_super_manager_type3);
                        break;
                    case 2:
                    default:
                        mIvManager.setImageResource(R.drawable.room_ic_comment_super_manager_type2);
                        break;
                }
            } else if (mCardInfo.isRoomManager()) {
                mIvManager.setVisibility(View.VISIBLE);
                mIvManager.setImageResource(R.drawable.room_ic_comment_room_manager);
            } else {
                mIvManager.setVisibility(View.GONE);
            }
            // With privilege on, only the mystery name is set. The level images are not set, so
            // they keep their layout defaults.
            if (privilege) {
                mTvNickname.setText(MysteryPrivilege.getMysteryName());
            } else {
                int userLevel = mCardInfo.getUserLevel();
                mIvUserLevel.setImageDrawable(LevelUtils.getLevelDrawable(mContext, userLevel, 16f));
                // The actor level appears only when auth access equals exactly Y. A grade that
                // cannot be parsed becomes 0 through parseIntOrZero.
                boolean authAccess = mCardInfo.getAuthAccess().equals("Y");
                if (authAccess) {
                    mIvActorLevel.setVisibility(View.VISIBLE);
                    int actorGrade = FormatUtils.parseIntOrZero(mCardInfo.getActorGrade());
                    mIvActorLevel.setImageDrawable(LevelUtils.getAnchorLevelDrawable(mContext, actorGrade));
                }
                mTvNickname.setText(mCardInfo.getNickName());
            }

            // Privilege replaces the signature with the henlan_meiliuxia string even when a real
            // signature exists.
            if (TextUtils.isEmpty(mCardInfo.getSign()) || privilege) {
                mTvDescribe.setText(Utils.getApp().getResources().getString(R.string.henlan_meiliuxia));
            } else {
                mTvDescribe.setText(mCardInfo.getSign());
            }

            // The animated nice number replaces the plain ID only when the number is positive, an
            // effect URL exists and privilege is off. Otherwise the ID text shows the user id, or
            // *** under privilege, for example ID:12345 or ID:***.
            if (mCardInfo.getNiceNumber() > 0 && !TextUtils.isEmpty(mCardInfo.getNiceNumberEffectUrl()) && !privilege) {
                mFlEffectId.setVisibility(View.VISIBLE);
                mTvId.setVisibility(View.GONE);
                String iconUrl = mCardInfo.getNiceNumberEffectUrl();
                initEffect(iconUrl);
            } else {
                mFlEffectId.setVisibility(View.GONE);
                mTvId.setVisibility(View.VISIBLE);
                mTvId.setText(String.format("ID:%s", privilege ? "***" : mCardInfo.getUserId()));
            }
        }

        /**
         * 礼物墙
         */
        private void initGiftWallInfo() {
            // The gift wall, contribution and fans card sections share one rule: shown only with
            // privilege off and auth access equal to Y.
            boolean show = !mCardInfo.isLevelPrivilegeOpen() && mCardInfo.getAuthAccess().equals("Y");
            mGGiftWall.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // The count text is set only when light-up data exists; otherwise the layout's
                // text remains.
                if (mCardInfo.getLightUpVo() != null) {
                    mTvGiftWallNum.setText("点亮" + mCardInfo.getLightUpVo().getLightUpNum() + "个");
                }
            }
        }

        /**
         * 贡献
         */
        private void initRankingInfo() {
            boolean show = !mCardInfo.isLevelPrivilegeOpen() && mCardInfo.getAuthAccess().equals("Y");
            mGContribute.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && mCardInfo.getRankingList() != null && !mCardInfo.getRankingList().isEmpty()) {
                // Only the first ranking list is used, and at most three members fill the icons in
                // slot order. Example: with five members the first three fill all slots; with two,
                // the third icon is left as it was.
                List<OthersProfileBean.RankingBean.RankMemberBean> rankMemberInfoList = mCardInfo.getRankingList().get(0).getRankMemberInfoList();
                if (rankMemberInfoList != null) {
                    int size = Math.min(rankMemberInfoList.size(), 3);
                    for (int i = 0; i < size; i++) {
                        loadContributeAvatar(rankMemberInfoList.get(i), mChContributeUserIcon.get(i));
                    }
                }
            }
        }

        /**
         * 粉丝卡片
         */
        private void initFansCardInfo() {
            boolean show = !mCardInfo.isLevelPrivilegeOpen() && mCardInfo.getAuthAccess().equals("Y");
            mGFansCard.setVisibility(show ? View.VISIBLE : View.GONE);
            // The count is written even when the section is hidden.
            mTvFansCardNum.setText(mCardInfo.getFansCardNum() + "");
        }

        /**
         * 底部按钮栏
         */
        private void initBottomBtnListInfo() {
            //******************************************** 举报和房管相关 ********************************************//
            if (!mCardInfo.isMasterManager() && mRoomStatus == 3) {
                // The ban button appears only in room status 3 and only for a card user who is not
                // a master manager. Its click handler is attached here rather than in
                // initListener.
                mTvProhibit.setVisibility(View.VISIBLE);
                mTvProhibit.setOnClickListener(v -> {
                    // Banning oneself is refused with a toast. Otherwise the ban screen opens with
                    // the user id as a long extra and the owner id as a string room id.
                    if (YzUserManager.getUid() == mCardInfo.getUserId()) {
                        ToastUtils.showToast("小伙子别乱玩，不能封自己");
                    } else {
                        Intent prohibitActivity = new Intent(mContext, ProhibitActivity.class);
                        prohibitActivity.putExtra("userId", mCardInfo.getUserId());
                        prohibitActivity.putExtra("roomId", String.valueOf(mOwnerId));
                        mContext.startActivity(prohibitActivity);
                    }
                });
            } else {
                mTvProhibit.setVisibility(View.GONE);
            }

            boolean privilege = mCardInfo.isLevelPrivilegeOpen();

            // When moderation is allowed, shut up and kick out are shown unless NobleUtil reports
            // the notibility id as level 7 or above outside status 3; in status 3 they always
            // show. Example: a level 8 target in status 2 hides both buttons and the bottom
            // spacer.
            if (canOperate()) {
                if (NobleUtil.isAtLeastLevel7(mCardInfo.getNotibilityId()) && mRoomStatus != 3) {
                    mTvShutUp.setVisibility(View.GONE);
                    mTvKickOut.setVisibility(View.GONE);
                    mLlBottomRootSpaceBottom.setVisibility(View.GONE);
                } else {
                    mTvShutUp.setVisibility(View.VISIBLE);
                    mTvKickOut.setVisibility(View.VISIBLE);
                }

                //根据禁言状态显示禁言or解禁
                if (mCardInfo.getProhibitSpeakingStatus().equals("1")) { // 1-已禁言
                    // The label also carries state: the shut up click reports whether it currently
                    // reads 禁言.
                    mTvShutUp.setText("解禁");
                } else {
                    mTvShutUp.setText("禁言");
                }

                //自己是房主
                if (YzUserManager.getUid() == mOwnerId) {
                    // Only the room owner is offered set manager, and never on a master manager or
                    // a privilege card. The label follows the current room manager flag.
                    if (!mCardInfo.isMasterManager() && !privilege) {
                        mTvSetManager.setVisibility(View.VISIBLE);
                        if (mCardInfo.isRoomManager()) {
                            mTvSetManager.setText("取消房管");
                        } else {
                            mTvSetManager.setText("设为房管");
                        }
                    }
                }
            } else {
                // Without moderation, set manager is hidden. A privilege card also drops the whole
                // operation row and its spacers; otherwise only shut up and kick out are hidden.
                mTvSetManager.setVisibility(View.GONE);
                if (privilege) {
                    mLlBottomRootSpaceTop.setVisibility(View.GONE);
                    mLlBottomRootActual.setVisibility(View.GONE);
                    mLlBottomRootSpaceBottom.setVisibility(View.GONE);
                } else {
                    mTvShutUp.setVisibility(View.GONE);
                    mTvKickOut.setVisibility(View.GONE);
                }
            }


            //没有可操作的按钮时隐藏操作栏
            if (mLlBottomRootActual.getVisibility() == View.VISIBLE) {
                // If the row is still visible but all four action buttons are GONE, the row and
                // both spacers collapse so no empty strip is left.
                if (mTvProhibit.getVisibility() == View.GONE
                        && mTvShutUp.getVisibility() == View.GONE
                        && mTvKickOut.getVisibility() == View.GONE
                        && mTvSetManager.getVisibility() == View.GONE) {
                    mLlBottomRootSpaceTop.setVisibility(View.GONE);
                    mLlBottomRootActual.setVisibility(View.GONE);
                    mLlBottomRootSpaceBottom.setVisibility(View.GONE);
                }
            }

            //******************************************** 关注通知等相关 ********************************************//
            if (mNoticeHidden) {
                // The host asked for @Ta to be hidden.
                mTvNotice.setVisibility(View.GONE);
            } else {
                mTvNotice.setText("@Ta");
            }
            // A live user other than the owner gets the living button, which replaces @Ta even
            // when @Ta was enabled.
            if (mCardInfo.getUserId() != mOwnerId && mCardInfo.isLive()) {
                mTvLiving.setVisibility(View.VISIBLE);
                mTvNotice.setVisibility(View.GONE);
            }
            // Privilege hides the whole bottom area, so the follow state is not rendered.
            if (privilege) {
                mLlBottomRoot.setVisibility(View.GONE);
            } else {
                // Relations 0 and 2 both show as followed; any other value shows the follow icon.
                // setAttention writes only 0 or 1.
                if (mCardInfo.getRelationWithMe() == 0 || mCardInfo.getRelationWithMe() == 2) {
                    mIvAttention.setVisibility(View.GONE);
                    mTvAttention.setText(Utils.getApp().getResources().getString(R.string.yi_guanzhu));
                } else {
                    mIvAttention.setVisibility(View.VISIBLE);
                    mTvAttention.setText(Utils.getApp().getResources().getString(R.string.guanzhu));
                }
            }
            // The message label is derived from the card's chat status each time the bar is set
            // up.
            refreshMessageText();
        }

        /**
         * 粉丝关注等
         */
        private void initAttentionInfo() {
            // Each counter is split into a formatted number and a separate unit suffix. With
            // privilege, the follows and fans fields both show the guanzhu_weizhi string and the
            // units are empty.
            boolean privilege = mCardInfo.isLevelPrivilegeOpen();
            mTvFollows.setText(privilege ? Utils.getApp().getResources().getString(R.string.guanzhu_weizhi) : Utils.getApp().getResources().getString(R.string.guanzhu) + ":" + FormatUtils.formatCnNumber(mCardInfo.getFocusNum()));
            mTvFollowsUnit.setText(privilege ? "" : FormatUtils.cnUnitSuffix(mCardInfo.getFocusNum()));
            mTvFans.setText(privilege ? Utils.getApp().getResources().getString(R.string.guanzhu_weizhi) : Utils.getApp().getResources().getString(R.string.fans) + ":" + FormatUtils.formatCnNumber(mCardInfo.getFansNum()));
            mTvFansUnit.setText(privilege ? "" : FormatUtils.cnUnitSuffix(mCardInfo.getFansNum()));
        }

        private void initEffect(String url) {
            // The nice number is drawn as text over the animation; its left margin is 32 dp for
            // sub type 1 and 22 dp otherwise.
            mTvEffectId.setText(String.valueOf(mCardInfo.getNiceNumber()));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvEffectId.getLayoutParams();
            if (mCardInfo.getNiceNumberSubType() == 1) {
                layoutParams.leftMargin = SizeUtils.dp2px(32);
            } else {
                layoutParams.leftMargin = SizeUtils.dp2px(22);
            }
            mTvEffectId.setLayoutParams(layoutParams);
            // The effect view becomes visible only after the animation parses. After a parse error
            // or a malformed URL, the nice number text still shows and the plain ID stays hidden.
            SVGAParser svgaParser = new SVGAParser(mContext);
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (mIvEffectId != null) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        mIvEffectId.setImageDrawable(drawable);
                        mIvEffectId.setVisibility(View.VISIBLE);
                        mIvEffectId.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            };
            try {
                svgaParser.decodeFromURL(new URL(url), parseCompletion);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }

        /**
         * 徽章
         */
        private void initBadgeRecyclerView() {
            // No adapter is set for a null badge list, so the badge list stays empty.
            if (mCardInfo.getBadgeVoList() != null) {
                mRecyclerView.setAdapter(new BadgeAdapter(mCardInfo.getBadgeVoList()));
            }
        }

        private void refreshMessageText() {
            // Shows the dazhahu string when chat status is 0 and the viewer's manager sub type is
            // not 1, and sixin otherwise. The message click uses the same test to choose between
            // sending a greeting and opening a chat.
            mTvMessage.setText(mCardInfo.getChatStatus() == 0 && YzUserManager.getManagerSubType() != 1 ? Utils.getApp().getResources().getString(R.string.dazhahu) : Utils.getApp().getResources().getString(R.string.sixin));
        }

        private void sendGreeting(long userId) {
            // Disabled so a second tap cannot send a duplicate request. Both the response path and
            // the error path enable it again.
            mTvMessage.setEnabled(false);
            // Sends the viewer's uid and the target id as actorId, both as decimal strings.
            Map<String, String> map = new HashMap<>(2);
            map.put("userId", String.valueOf(YzUserManager.getUid()));
            map.put("actorId", String.valueOf(userId));
            // SchedulerTransformer sets the threading. The disposable is kept so that dismissing
            // the dialog stops these callbacks from touching its views.
            mRequestDisposable = ServiceFactory.createService(CommonApiService.class).dzh(map)
                    .compose(SchedulerTransformer.create())
                    .subscribe(new Consumer<BaseResponse<GreetingResultBean>>() {
                        @Override
                        public void accept(BaseResponse<GreetingResultBean> response) throws Exception {
                            mTvMessage.setEnabled(true);
                            GreetingResultBean data = response.data;
                            // A null data field changes nothing except re-enabling the button.
                            if (data != null) {
                                // On success, a DynamicActionEvent carrying the target id is
                                // posted to EventBus, and chat status becomes 1. The label then
                                // switches, and the next tap opens the chat instead of greeting
                                // again.
                                if (data.isResult()) {
                                    ToastUtils.toastRes(R.string.common_greeting_success);
                                    DynamicActionEvent event = new DynamicActionEvent(5);
                                    event.setUserId(userId);
                                    event.setPositive(true);
                                    EventBus.getDefault().post(event);
                                    mCardInfo.setChatStatus(1);
                                    refreshMessageText();
                                } else {
                                    // A false result closes the card first, then asks the host to
                                    // show the first charge offer.
                                    mDialog.dismiss();
                                    if (mFirstChargeListener != null) {
                                        mFirstChargeListener.showFirstCharge();
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors show nothing; the button is only enabled again.
                            mTvMessage.setEnabled(true);
                        }
                    });
        }

        private void loadContributeAvatar(OthersProfileBean.RankingBean.RankMemberBean memberBean, ImageView mIvUserIcon) {
            // Each member's own privilege flag chooses between the mystery key and that member's
            // real avatar.
            boolean privilege = memberBean.isLevelPrivilegeOpen();
            String headerImage = privilege ? MysteryPrivilege.getMysteryKey() : memberBean.getHeaderImageOriginal();
            MysteryPrivilege.loadAvatar(headerImage, mIvUserIcon);
        }

        private void initListener() {
            // Tapping the root layout closes the dialog.
            mRootBg.setOnClickListener(v -> mDialog.dismiss());
            // The banner and nickname are clickable only with card data present and privilege off.
            // Both dismiss first, then report the card user id.
            if (mCardInfo != null && !mCardInfo.isLevelPrivilegeOpen()) {
                mBanner.setOnClickListener(v -> {
                    mDialog.dismiss();
                    if (mOnAvatarOrNicknameClickListener != null) {
                        mOnAvatarOrNicknameClickListener.onAvatarOrNicknameClick(mCardInfo.getUserId());
                    }
                });
                mLlNickname.setOnClickListener(v -> {
                    mDialog.dismiss();
                    if (mOnAvatarOrNicknameClickListener != null) {
                        mOnAvatarOrNicknameClickListener.onAvatarOrNicknameClick(mCardInfo.getUserId());
                    }
                });
            }
            // Report and set manager leave the dialog open, so the host can update it through
            // setManager or cancelManager.
            mTvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReportClickListener != null) {
                        mOnReportClickListener.onReportClick();
                    }
                }
            });
            mTvSetManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSetManagerClickListener != null) {
                        // Passes the requested new state, which is the opposite of the current
                        // flag.
                        mOnSetManagerClickListener.onSetManager(!mCardInfo.isRoomManager());
                    }
                }
            });
            // Both guard views dismiss the dialog and call the same listener.
            mIvGuardBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    if (onGuardHeartClickListener != null) {
                        onGuardHeartClickListener.onGuardHeartClickListener();
                    }
                }
            });

            mIvGuardBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    if (onGuardHeartClickListener != null) {
                        onGuardHeartClickListener.onGuardHeartClickListener();
                    }
                }
            });

            mLlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAttentionClickListener != null) {
                        // The third argument is true when the follow icon is hidden, meaning the
                        // card currently shows the user as followed. The dialog stays open so the
                        // host can call setAttention.
                        mOnAttentionClickListener.onAttentionClick(mLlAttention, mCardInfo.getUserId(), mIvAttention.getVisibility() != View.VISIBLE);
                    }
                }
            });
            mBgFansCard.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mOnFansClubClickListener != null) {
                    mOnFansClubClickListener.onFansClubClick(mCardInfo.getUserId());
                }
            });
            mBgGiftWall.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mOnGiftWallClickListener != null) {
                    mOnGiftWallClickListener.onGiftWallClick(mCardInfo.getUserId());
                }
            });
            mBgContribute.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mOnContributeClickListener != null) {
                    mOnContributeClickListener.onContributeClick(mCardInfo.getUserId());
                }
            });
            mTvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mOnNoticeClickListener != null) {
                        mOnNoticeClickListener.onNoticeClick(mCardInfo.getUserId() + "", mCardInfo.getNickName());
                    }
                }
            });
            mTvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same test as refreshMessageText. A greeting is sent without
                    // dismissing; otherwise the dialog closes and the listener receives the card's
                    // IM id.
                    boolean visitor = mCardInfo.getChatStatus() == 0 && YzUserManager.getManagerSubType() != 1;
                    if (visitor) {
                        sendGreeting(mCardInfo.getUserId());
                    } else {
                        mDialog.dismiss();
                        if (mOnMessageClickListener != null) {
                            mOnMessageClickListener.onMessageClick(mCardInfo.getImId());
                        }
                    }
                }
            });
            mTvShutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // canOperate is checked again at click time, against the current room status
                    // and card flags. The boolean is true when the label reads 禁言.
                    if (mOnShutUpClickListener != null && canOperate()) {
                        mOnShutUpClickListener.onShutUpClick(mCardInfo.getUserId() + "", mTvShutUp.getText().equals("禁言"), mCardInfo.getNickName(), mCardInfo.isLevelPrivilegeOpen());
                    }
                }
            });
            mTvKickOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnKickOutClickListener != null && canOperate()) {
                        // Passes the viewer's own master manager flag from the user manager, not
                        // the card user's.
                        mOnKickOutClickListener.onKickOutClick(mCardInfo.getUserId() + "", YzUserManager.getUserInfo().isMasterManager(), mCardInfo.getNickName(), mCardInfo.isLevelPrivilegeOpen());
                    }
                }
            });
            mTvHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mOnHomePageClickListener != null) {
                        mOnHomePageClickListener.onHomeClick(mCardInfo.getUserId());
                    }
                }
            });
            mTvLiving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Dismisses the dialog and hands the card user id to
                    // CheckJumpUtils.checkJump2.
                    CheckJumpUtils.checkJump2(mCardInfo.getUserId());
                }
            });
        }
    }




    /**
     * Receives the card user id after the banner or nickname dismissed the dialog.
     */
    public interface OnAvatarOrNicknameClickListener {
        void onAvatarOrNicknameClick(long userId);
    }

    public interface OnFansClubClickListener {
        void onFansClubClick(long userId);
    }

    public interface OnReportClickListener {
        void onReportClick();
    }

    /**
     * set is the requested state: true to make the user a room manager, false to remove it.
     */
    public interface OnSetManagerClickListener {
        void onSetManager(boolean set);
    }

    /**
     * relation is true when the card currently shows the user as followed; view is the follow
     * button itself.
     */
    public interface OnAttentionClickListener {
        void onAttentionClick(LinearLayout view, long userId, boolean relation);
    }

    /**
     * userId arrives as the decimal string of the card user's id.
     */
    public interface OnNoticeClickListener {
        void onNoticeClick(String userId, String nickName);
    }

    /**
     * shutUpGag is true when the button read 禁言 and false when it read 解禁.
     */
    public interface OnShutUpClickListener {
        void onShutUpClick(String userId, boolean shutUpGag, String nickName, boolean levelPrivilege);
    }

    /**
     * imId comes straight from the card and is separate from the user id.
     */
    public interface OnMessageClickListener {
        void onMessageClick(String imId);
    }

    /**
     * isMasterManager describes the viewer, not the target.
     */
    public interface OnKickOutClickListener {
        void onKickOutClick(String userId, boolean isMasterManager, String nickName, boolean levelPrivilege);
    }

    public interface OnHomePageClickListener {
        void onHomeClick(long userId);
    }

    /**
     * Invoked after a greeting is refused, once the dialog has been dismissed.
     */
    public interface ShowFirstChargeListener {
        void showFirstCharge();
    }

    /**
     * Called after either guard view has dismissed the dialog.
     */
    public interface OnGuardHeartClickListener {
        void onGuardHeartClickListener();
    }

}
