/*
 * Shows a user's profile page. It reads the target uid and a few options from the launching
 * Intent, asks UserInfoPresenterImpl for that user's data, and fills the header, photo banner,
 * three-tab pager, counters and bottom buttons in onGetUserInfoSuccess. Until that callback stores
 * userInfo, most clicks and the ID long-press do nothing. Follow and unfollow go through
 * RelationPresenterImpl, and greetings through a GreetingPresenter created on first use; their
 * callbacks update the buttons and post EventBus events. The nested AppBarStateChangeListener
 * turns app-bar offsets into expanded, collapsed and idle transitions, which swap the status-bar
 * color and the toolbar icons.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brivovia.im.sdk.util.Lg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.FirstChargeDialogFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.event.OtherCenterFinishEvent;
import com.yz.live.basicres.event.RelationChangeEvent;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.presenter.GreetingPresenter;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.SlidingScaleTabLayout;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.trends.TrendsService;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.event.UploadPhotosEvent;
import com.yz.live.usercp.presenter.UserInfoPresenterImpl;
import com.yz.live.usercp.ui.fragment.OtherCenterAlbumFragment;
import com.yz.live.usercp.ui.fragment.OthersCenterProfileFrag;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他人中心
 */
@Route(path = "/user/OthersCenter")
public class OthersCenterActivity extends BaseActivity implements UserContract.UserInfoView, CommonContract.RelationView, CommonContract.IdConvertView, CommonContract.GreetingView {

    @BindView(R2.id.back)
    public ImageView mIvBack;
    @BindView(R2.id.edit)
    public ImageView mIvEdit;
    @BindView(3473)
    public TextView tvDes;
    @BindView(R2.id.tv_attention_num)
    public TextView mTvAttentionNum;
    @BindView(R2.id.tv_fans_num)
    public TextView mTvFansNum;
    @BindView(R2.id.tv_btn_attention)
    public TextView mTvBtnAttention;
    @BindView(R2.id.fl_message)
    public View mFlMessage;
    @BindView(R2.id.tv_msg)
    public TextView mTvMsg;
    @BindView(R2.id.fl_audio)
    public View mFlAudio;
    @BindView(R2.id.fl_video)
    public View mFlVideo;
    @BindView(R2.id.tab_sliding_layout)
    public SlidingScaleTabLayout mSlidingScaleTabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;
    @BindView(2719)
    public CoordinatorLayout mRoot;
    @BindView(R2.id.tv_enter_live_room)
    public TextView mTvEnterLiveRoom;
    @BindView(R2.id.banner_cover)
    public Banner mBannerCover;
    @BindView(R2.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(2691)
    public View mBottom;
    @BindView(R2.id.tv_id)
    public TextView tvId;
    @BindView(R2.id.fl_effect_id)
    public FrameLayout flEffectId;
    @BindView(2956)
    public SVGAImageView ivEffectId;
    @BindView(R2.id.tv_effect_id)
    public TextView tvEffectId;

    /**
     * userInfoPresenter and relationPresenter are created in initVariables. greetingPresenter is
     * created only by the first sendGreeting call. All three are detached in onDestroy.
     */
    public UserInfoPresenterImpl userInfoPresenter;
    public RelationPresenterImpl relationPresenter;
    public GreetingPresenter greetingPresenter;

    /**
     * Stays null until onGetUserInfoSuccess runs; btnClick, showCurrentUserIdDialog and onEvent
     * use that null as their "not loaded yet" guard.
     */
    public UserInfo userInfo;
    /**
     * Comes from the "uid" extra and is 0 when absent. Comparing it with YzUserManager.getUid()
     * decides whether this is the viewer's own page: edit icon, bottom bar and title text.
     */
    public long userId;

    public String[] tabTitles;
    public List<Fragment> fragments;
    public String roomId;
    /**
     * Comes from the "type" extra, defaulting to 0. It is forwarded to the follow and fans list
     * screen, and only the value 0 enables the enter-room button in showLiveRoomButton.
     */
    public int enterType;
    public int elevation;

    /**
     * Index 0 goes with list mode 0 (follows) and index 1 with mode 1 (fans) when btnClick opens
     * OthersAttentionAndFansListAct.
     */
    public final String[] listTypes = {"members-follows-list", "members-fans-list"};

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Sets a transparent status bar with dark icons, then marks the toolbar, back, edit and shadow
     * views as title bars so each one is offset below the status bar. Each view needs its own init
     * call.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
            .titleBar(R.id.toolbar)
            .keyboardEnable(false, 19)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(true, 0.2f)
            .init();
        mImmersionBar
            .titleBar(R.id.back)
            .init();
        mImmersionBar
            .titleBar(R.id.edit)
            .init();
        mImmersionBar.titleBar(R.id.v_shadow)
            .init();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_others_center;
    }

    @Override
    public void initVariables() {
        // The title order (profile, dynamics, album) must match the fragment order built in
        // setupViewPager, because the tab layout pairs them by index.
        tabTitles = new String[]{getResources().getString(R.string.ziliao), getResources().getString(R.string.dongtai), getResources().getString(R.string.xiangce)};
        // 获取UID
        Intent intent = this.getIntent();
        userId = intent.getLongExtra("uid", 0);
        roomId = intent.getStringExtra("roomId");
        enterType = intent.getIntExtra("type", 0);
        elevation = intent.getIntExtra("elevation", 0);
        // The presenters must exist before doRequestData, which calls userInfoPresenter straight
        // away.
        initPresenters();
    }

    @Override
    public void initViews() {
        initToolbarAndAppBar();
        // The bottom action bar is shown only when viewing someone else. On your own page it keeps
        // its layout visibility.
        if (userId != YzUserManager.getUid()) {
            mBottom.setVisibility(View.VISIBLE);
        }

        // One listener serves both the plain ID text and the effect-ID frame, because
        // onGetUserInfoSuccess shows only one of the two.
        View.OnLongClickListener listener = v -> {
            showCurrentUserIdDialog();
            return true;
        };
        tvId.setOnLongClickListener(listener);
        flEffectId.setOnLongClickListener(listener);
    }

    @Override
    public void doRequestData() {
        super.doRequestData();

        // The result arrives in onGetUserInfoSuccess, which sets userInfo. Until then clicks in
        // btnClick other than back, and the long-press ID dialog, are ignored.
        userInfoPresenter.getUserInfo(userId, YzUserManager.getUid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish any share or auth flow
        // it started from this screen.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The event is posted only on the system back path. The toolbar back button in btnClick
        // calls finish() directly and posts nothing.
        EventBus.getDefault().post(new OtherCenterFinishEvent());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenters after the base teardown so that late callbacks find no view.
        releasePresenters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        // Runs only when the page shows the logged-in user. It reads the header data from
        // YzUserManager, not from the userInfo field.
        if (YzUserManager.isLoggedIn() && userId == YzUserManager.getUid()) {
            updateHeaderInfo(YzUserManager.getUserInfo());
        }
    }

    /**
     * Nothing is done on failure, so userInfo stays null and every button except back stays inert.
     */
    @Override
    public void onFetUserInfoFailure() {

    }

    @Override
    public void onIdCovertCompleted(long id) {
        // Shows the ID that the id-conversion callback delivers, using the same dialog as the
        // long-press.
        showIdDialog(id);
    }

    private void showCurrentUserIdDialog() {
        // Shows the userId taken from the Intent, not userInfo.getId(). The null check only waits
        // for the page to finish loading.
        if (userInfo == null) return;
        showIdDialog(userId);
    }

    private void showIdDialog(long id) {
        // This local variable hides the userId field inside this method.
        String userId = "ID: " + id;
        new AlertDialog.Builder(this)
            .setMessage(userId)
            .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                dialog.dismiss();
            }).show();
    }

    /**
     * 更新头部信息
     */
    private void updateHeaderInfo(UserInfo user) {
        // A null user blanks the title, shows "ID:0" and shows the no-signature text. A user with
        // an empty signature also gets the no-signature text.
        mCollapsingToolbarLayout.setTitle(user == null ? "" : user.getNickName());
        tvId.setText(String.format("ID:%d", user == null ? 0 : user.getId()));
        tvDes.setText(user == null ||
            TextUtils.isEmpty(user.getSign()) ? getString(R.string.user_no_sign) : user.getSign());
    }

    @OnClick({R2.id.back, R2.id.edit, R2.id.v_attention, R2.id.v_fans, R2.id.tv_btn_attention,
        R2.id.fl_message, R2.id.fl_audio, R2.id.fl_video, R2.id.tv_enter_live_room})
    public void btnClick(View v) {
        // Back always works. Every other id is ignored until userInfo has loaded.
        if (userInfo == null && v.getId() != R.id.back) return;
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.edit) {
            // 编辑
            if (YzUserManager.isLoggedIn()) {
                if (YzUserManager.getUserInfo() != null) {
                    // Edit opens ProfileActivity with the current picture wall, or with an empty
                    // list when it is null. This happens only if the logged-in user's info is
                    // present; otherwise the click is dropped.
                    ProfileActivity.start(this, userInfo.getPictureWall() == null ? new ArrayList<>() : userInfo.getPictureWall());
                }
            } else {
                ARouter.getInstance().build("/login/login").navigation(this);
            }
        } else if (id == R.id.v_attention) {
            // 关注列表
            OthersAttentionAndFansListAct.start(this, 0, listTypes[0], userId, enterType);
        } else if (id == R.id.v_fans) {
            // 粉丝列表
            OthersAttentionAndFansListAct.start(this, 1, listTypes[1], userId, enterType);
        } else if (id == R.id.tv_btn_attention) {
            // 关注/取消关注
            sendAttentionRequest();
        } else if (id == R.id.tv_enter_live_room) {
            // 进入直播间
            enterLiveRoom();
        } else if (id == R.id.fl_message) {
            // 私信
            if (userInfo != null) {
                // This uses the same condition as updateMessageButton, so the button's label and
                // icon match the action taken. Chat status 0 with a manager sub-type other than 1
                // sends a greeting; anything else opens the chat.
                if (userInfo.getChatStatus() == 0 && YzUserManager.getManagerSubType() != 1) {
                    sendGreeting(userInfo.getId());
                } else {
                    openPrivateMessage();
                }
            }

        } else if (id == R.id.fl_audio) {
            // 语音
        }
    }

    /***
     * 顶部背景栏初始化
     **/
    private void initToolbarAndAppBar() {
        // The edit icon appears only on the viewer's own page.
        if (userId == YzUserManager.getUid()) {
            mIvEdit.setVisibility(View.VISIBLE);
        }
        // 设置合适的展开和折叠的显示高度, 折叠视图最小高度
        int mScrimVisibleHeightTrigger = com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + (int) (getResources().getDimension(R.dimen.action_bar_height) * 1.1);
        mCollapsingToolbarLayout.setScrimVisibleHeightTrigger(mScrimVisibleHeightTrigger);
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State newState, State mCurrentState) {
                // Offset callbacks can still arrive while the activity is closing, so image and
                // immersion-bar updates are skipped then.
                if (isFinishing() || isDestroyed()) return;
                LogUtils.d(" | mCurrentState : " + newState + " | scrollRange : " + appBarLayout.getTotalScrollRange());
                if (newState == State.EXPANDED) {
                } else if (newState == State.COLLAPSED) {
                    // Only an IDLE-to-COLLAPSED change switches to the white bar and dark icons. A
                    // jump straight from EXPANDED to COLLAPSED does not.
                    if (mCurrentState == State.IDLE) {
                        // 折叠
                        mImmersionBar
                            .statusBarColor(R.color.white)
                            .init();
                        mIvBack.setImageResource(R.mipmap.nav_back_dark);
                        mIvEdit.setImageResource(R.mipmap.ic_edit);
                    }
                } else {
                    // This branch is reached only for IDLE, because the EXPANDED branch above is
                    // empty. It restores the transparent bar and white icons only when leaving
                    // COLLAPSED.
                    if (mCurrentState == State.COLLAPSED) {
                        // 展开
                        mImmersionBar
                            .statusBarColor(R.color.transparent)
                            .init();
                        mIvBack.setImageResource(R.mipmap.nav_back_white);
                        mIvEdit.setImageResource(R.mipmap.ic_edit_white);
                    }
                }
            }
        });
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // Must run after userInfo is set; it is called only from onGetUserInfoSuccess. Each page
        // gets a new RoundedImageView, and Glide loads the URL center-cropped with a placeholder.
        mBannerCover.setImages(extractPictureUrls(userInfo.getPictureWall()));
        mBannerCover.setImageLoader(new ImageLoaderInterface() {
            @Override
            public View createImageView(Context context) {
                return new RoundedImageView(context);
            }

            @Override
            public void displayImage(Context context, Object path, View imageView) {
                GlideApp.with(context)
                    .load(path)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_photos)
                    .into(((ImageView) imageView));

            }
        });
        // Auto-scroll waits 3000 ms per page and keeps up to 4 pages alive on each side. onStart
        // and onStop pause and resume the auto-play.
        mBannerCover.setDelayTime(3000);
        mBannerCover.setOffscreenPageLimit(4);
        mBannerCover.start();
    }

    @Override
    public String getToolbarTitleText() {
        // Picks the "my page" title when the uid matches the logged-in user, and the "their page"
        // title otherwise.
        return getResources().getString((YzUserManager.getUid() == userId) ? R.string.my_zhuye : R.string.ta_zhuye);
    }

    private void initPresenters() {
        userInfoPresenter = new UserInfoPresenterImpl();
        userInfoPresenter.attachView(this);
        relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(this);
    }

    private void releasePresenters() {
        // greetingPresenter may still be null here, since only sendGreeting creates it.
        PresenterUtils.detachViews(userInfoPresenter, relationPresenter, greetingPresenter);
    }

    private void openPrivateMessage() {
        if (userInfo == null) return;
        String imId = userInfo.getImId();
        long yzId = userInfo.getId();
        Lg.debug(TAG, "imId : " + imId + " --- id : " + yzId);
        // The chat screen is opened with both the numeric id and the IM id, and only when the
        // numeric id is not 0.
        if (0 == yzId) return;
        PriMsgAct.launch(this, yzId, imId);
    }

    private void enterLiveRoom() {
        // 检测跳转
        if (userInfo == null || !userInfo.isLiveStatus()) return;
        CheckJumpUtils.checkJump2(userInfo.getId());
    }

    private void setupViewPager(boolean isJYType) {
        fragments = new ArrayList<>();
        // The fragment order is profile, dynamics, album. The dynamics fragment comes from the
        // trends module through RouterServiceManager.
        fragments.add(OthersCenterProfileFrag.newInstance(userId, isJYType, roomId, elevation));
        TrendsService trendsService = RouterServiceManager.getInstance().getService(TrendsService.class);
        fragments.add(trendsService.getDynamicFragment(userId));
        fragments.add(OtherCenterAlbumFragment.newInstance(userId));
        // A limit of 3 with three pages keeps every fragment alive while the user swipes. The
        // adapter returns the stored instances by position.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mSlidingScaleTabLayout.setViewPager(mViewPager, tabTitles);
    }

    private void updateAttentionButton(int relation, boolean isUserClick) {
        mTvBtnAttention.setEnabled(true);
        // Relation 0 or 2 shows "followed", and -1 or 1 shows "follow". Any other value only
        // re-enables the button. When isUserClick is true the local fan count moves by one, so 10
        // becomes 11 after a follow or 9 after an unfollow.
        if (relation == 0 || relation == 2) {
            // 已关注
            mTvBtnAttention.setSelected(true);
            mTvBtnAttention.setText(R.string.user_has_attention);
            if (isUserClick) {
                userInfo.setFansAmount(userInfo.getFansAmount() + 1);
                mTvFansNum.setText("" + userInfo.getFansAmount());
            }
        } else if (relation == -1 || relation == 1) {
            // 未关注
            mTvBtnAttention.setSelected(false);
            mTvBtnAttention.setText(R.string.user_attention);
            if (isUserClick) {
                userInfo.setFansAmount(userInfo.getFansAmount() - 1);
                mTvFansNum.setText("" + userInfo.getFansAmount());
            }
        }
    }

    private void sendAttentionRequest() {
        // The button stays disabled until a success or failure callback re-enables it, which
        // blocks repeated taps.
        mTvBtnAttention.setEnabled(false);
        // A selected button, meaning already followed, sends type 0. An unselected one sends type
        // 1. The position -1 marks a request that does not come from a list item.
        int relationType = mTvBtnAttention.isSelected() ? 0 : 1;
        RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), userId, relationType);
        relationPresenter.doRelationOperation(requestBean, -1);
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean result, int position, long targetUid) {
        // Passing true adjusts the local fan count. The DynamicActionEvent(1) then carries
        // positive true for a follow and false for an unfollow, and the raw result is posted as a
        // RelationChangeEvent for the target uid.
        updateAttentionButton(result.getRelation(), true);
        if (result.getRelation() == 0 || result.getRelation() == 2) {
            ToastUtils.toastRes(R.string.common_attention_success);
            DynamicActionEvent dynamicActionEvent = new DynamicActionEvent(1);
            dynamicActionEvent.setUserId(userId);
            dynamicActionEvent.setPositive(true);
            EventBus.getDefault().post(dynamicActionEvent);
        } else if (result.getRelation() == -1 || result.getRelation() == 1) {
            ToastUtils.toastRes(R.string.common_cancel_attention_success);
            DynamicActionEvent dynamicActionEvent = new DynamicActionEvent(1);
            dynamicActionEvent.setUserId(userId);
            dynamicActionEvent.setPositive(false);
            EventBus.getDefault().post(dynamicActionEvent);
        }
        EventBus.getDefault().post(new RelationChangeEvent(result, targetUid));
    }

    @Override
    public void onDoRelationOperationFailure(int position) {
        // Re-enables the button without changing its state, so the user can retry.
        mTvBtnAttention.setEnabled(true);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        // Stored first so that every later handler and guard sees the loaded user.
        this.userInfo = userInfo;
        // The user's name, level, avatar, sign, gender, access flag, actor grade and app id are
        // saved to the local user table through insertOrReplace. The actor grade arrives as a
        // string and is parsed to an int.
        ImUserInfoBean imUserInfoBean = new ImUserInfoBean();
        imUserInfoBean.setUserName(userInfo.getNickName());
        imUserInfoBean.setUserLevel(userInfo.getUserLevel());
        imUserInfoBean.setUserId(userInfo.getId());
        imUserInfoBean.setUserAvatar(userInfo.getHeaderImageOriginal());
        imUserInfoBean.setSign(userInfo.getSign());
        imUserInfoBean.setGender(userInfo.getGender());
        imUserInfoBean.setAuthAccess(userInfo.getAuthAccess());
        imUserInfoBean.setActorGrade(Integer.parseInt(userInfo.getActorGrade()));
        imUserInfoBean.setAppId(userInfo.getRegisteApp());
        new UserInfoBeanDb().insertOrReplace(imUserInfoBean);
        // An access flag equal to "Y" sets the profile fragment's flag and selects the
        // live/resting branch below. Other values use the audio/video branch.
        boolean isJYUser = "Y".equals(userInfo.getAuthAccess());
        setupViewPager(isJYUser);
        initBanner();
        mCollapsingToolbarLayout.setTitle(userInfo.getNickName());

        // A nice number above 0 with an effect URL shows the animated ID frame instead of the
        // plain text. Otherwise the plain "ID:%d" text is used, for example "ID:1024".
        if (userInfo.getNiceNumber() > 0 && !TextUtils.isEmpty(userInfo.getNiceNumberEffectUrl())) {
            flEffectId.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.GONE);
            showEffectId(userInfo.getNiceNumberEffectUrl(), userInfo.getNiceNumber(), userInfo.getNiceNumberSubType());
        } else {
            flEffectId.setVisibility(View.GONE);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(String.format("ID:%d", userInfo.getId()));
        }

        if (TextUtils.isEmpty(userInfo.getSign())) {
            tvDes.setText(R.string.user_no_sign);
        } else {
            tvDes.setText(userInfo.getSign());
        }
        mTvAttentionNum.setText("" + userInfo.getFollowsAmount());
        mTvFansNum.setText("" + userInfo.getFansAmount());
        // false here so that loading the page never changes the fan count just set.
        updateAttentionButton(userInfo.getRelationWithMe(), false);
        updateMessageButton();

        // For a "Y" user, live shows the enter button and not live shows the disabled resting
        // label. For other users, the actor flag shows audio and video; otherwise the enter button
        // is hidden.
        if (isJYUser) {
            if (userInfo.isLiveStatus()) {
                showLiveRoomButton();
            } else {
                showRestingState();
            }
        } else {
            if (userInfo.isJyActorFlag()) {
                mFlAudio.setVisibility(View.VISIBLE);
                mFlVideo.setVisibility(View.VISIBLE);
            } else {
                showNotPlayingState();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadPhotosEvent uploadPhotosEvent) {
        // Uploads that arrive before the page loads are ignored. Otherwise the new picture wall
        // replaces both the stored list and the banner pages.
        if (userInfo == null) return;
        userInfo.setPictureWall(uploadPhotosEvent.mPictureWalls);
        mBannerCover.update(extractPictureUrls(uploadPhotosEvent.mPictureWalls));
    }

    /**
     * 显示进入直播间按钮
     */
    private void showLiveRoomButton() {
        // Enabled and selected only when enterType is 0. roomLiveType 3 gets the party-room text;
        // every other value gets the live-room text.
        mTvEnterLiveRoom.setEnabled(enterType == 0);
        mTvEnterLiveRoom.setSelected(enterType == 0);
        if (userInfo.getRoomLiveType() == 3) {
            mTvEnterLiveRoom.setText(R.string.user_enter_party_room);
        } else {
            mTvEnterLiveRoom.setText(R.string.user_enter_live_room);
        }
        mTvEnterLiveRoom.setVisibility(View.VISIBLE);
    }

    /**
     * 显示休息状态
     */
    private void showRestingState() {
        mTvEnterLiveRoom.setEnabled(false);
        mTvEnterLiveRoom.setSelected(false);
        mTvEnterLiveRoom.setText(R.string.user_resting);
        mTvEnterLiveRoom.setVisibility(View.VISIBLE);
    }

    /**
     * 显示未开播状态
     */
    private void showNotPlayingState() {
        mTvEnterLiveRoom.setEnabled(false);
        mTvEnterLiveRoom.setSelected(false);
        mTvEnterLiveRoom.setText(R.string.user_not_play);
        // The text is set but the view is hidden, so nothing is shown for this state.
        mTvEnterLiveRoom.setVisibility(View.GONE);
    }

    /**
     * 更新私信按钮
     */
    private void updateMessageButton() {
        // The greeting icon and label are used for chat status 0 when the manager sub-type is not
        // 1; otherwise the message icon and label are used.
        int resId = userInfo.getChatStatus() == 0 && YzUserManager.getManagerSubType() != 1 ? R.drawable.ic_others_dzh : R.drawable.ic_others_msg;
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTvMsg.setCompoundDrawables(drawable, null, null, null);
        if (userInfo.getChatStatus() == 0 && YzUserManager.getManagerSubType() != 1) {
            mTvMsg.setText(getResources().getString(R.string.da_zhaohu));
        } else {
            mTvMsg.setText(getResources().getString(R.string.user_private_message));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBannerCover != null) {
            // Banner auto-play runs only while the activity is visible.
            mBannerCover.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBannerCover != null) {
            mBannerCover.stopAutoPlay();
        }
    }

    private void sendGreeting(long toUserId) {
        // The message button stays disabled until onGreetingSuccess or onGreetingFailed re-enables
        // it.
        mFlMessage.setEnabled(false);
        if (greetingPresenter == null) {
            greetingPresenter = new GreetingPresenter();
            greetingPresenter.attachView(this);
        }
        greetingPresenter.sendGreeting(toUserId);
    }

    @Override
    public void onGreetingSuccess(long toUserId, GreetingResultBean bean) {
        mFlMessage.setEnabled(true);
        // On a true result the code shows a toast, posts DynamicActionEvent(5) and sets chat
        // status to 1. The button then switches to private message, and the next tap opens the
        // chat. A false result opens the first-charge dialog instead.
        if (bean.isResult()) {
            ToastUtils.toastRes(R.string.common_greeting_success);
            DynamicActionEvent event = new DynamicActionEvent(5);
            event.setUserId(toUserId);
            event.setPositive(true);
            EventBus.getDefault().post(event);
            userInfo.setChatStatus(1);
            updateMessageButton();
        } else {
            // 首充弹窗
            FirstChargeDialogFragment fragment = FirstChargeDialogFragment.newInstance();
            fragment.show3(getSupportFragmentManager());
        }
    }

    @Override
    public void onGreetingFailed(long toUserId) {
        mFlMessage.setEnabled(true);
    }

    /**
     * Reduces each offset callback to one of three states. onStateChanged fires only when the
     * state changes, and it receives the previous state as its third argument.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so the first offset of 0 reports EXPANDED with IDLE as the previous
         * state.
         */
        public State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            LogUtils.d("AppBarStateChangeListener", "i --- " + i + " | mCurrentState : " + mCurrentState + " | scrollRange : " + appBarLayout.getTotalScrollRange());
            // Offset 0 means fully expanded. If |i| reaches the total scroll range the bar is
            // collapsed, and anything between is idle. With a range of 500, -500 is collapsed and
            // -200 is idle.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED, mCurrentState);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED, mCurrentState);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE, mCurrentState);
                }
                mCurrentState = State.IDLE;
            }
        }


        /**
         * Called before mCurrentState is updated, with the new state and the previous one.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state, State mCurrentState);
    }

    /**
     * 提取图片地址列表
     */
    private List<String> extractPictureUrls(List<PictureWall> pictureWalls) {
        // A null or empty wall gives an empty list. Otherwise the URLs keep the wall's order.
        List<String> coverUrls = new ArrayList<>();
        if (pictureWalls != null && pictureWalls.size() > 0) {
            for (PictureWall coverInfo : pictureWalls) {
                coverUrls.add(coverInfo.getImageUrl());
            }
        }
        return coverUrls;
    }

    private void showEffectId(String svgaUrl, long showId, int type) {
        tvEffectId.setText(String.valueOf(showId));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvEffectId.getLayoutParams();
        // Sub-type 1 puts the number 28 dp from the left, and every other type uses 19 dp, so the
        // text lines up with the animation frame.
        layoutParams.leftMargin = SizeUtils.dp2px(type == 1 ? 28 : 19);
        tvEffectId.setLayoutParams(layoutParams);

        // The SVGA file is fetched and parsed asynchronously. On completion the drawable is set,
        // shown and started; the null check covers the view no longer being bound.
        SVGAParser parser = new SVGAParser(this);
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (ivEffectId != null) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    ivEffectId.setImageDrawable(drawable);
                    ivEffectId.setVisibility(View.VISIBLE);
                    ivEffectId.startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        try {
            parser.decodeFromURL(new URL(svgaUrl), parseCompletion);
        } catch (MalformedURLException e) {
            // A malformed URL is only logged, and the frame shows the number without an animation.
            e.printStackTrace();
        }
    }
}
