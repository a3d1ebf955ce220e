/*
 * Builds and refreshes the "mine" page: profile header, follower and coin counts, phone binding,
 * and the entry points into other screens. Profile data comes back through UserInfoPresenterImpl
 * into onGetUserInfoSuccess, which saves it in YzUserManager, reports the user as active once per
 * day, and passes the data to bindUserInfo to draw the views. Refreshes are started by the page
 * becoming visible, by onResume through refreshHandler, and by EventBus events. The anchor entry
 * runs a chain: phone binding, then the stored access flag, then a real-name authentication query
 * whose result decides the next screen. Header and nice-number animations are decoded from URLs,
 * and the last URL shown is kept so the same one is not decoded again.
 */
package com.yz.live.usercp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConifgManager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AddActiveUserRequestBean;
import com.yz.live.basicres.entity.AddActiveUserResponseBean;
import com.yz.live.basicres.entity.AuthInfoResponseBean;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.RefreshUserInfoEvent;
import com.yz.live.basicres.event.ReloadUserInfoEvent;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.presenter.AddActiveUserPresenterImpl;
import com.yz.live.basicres.presenter.AuthInfoPresenterImpl;
import com.yz.live.basicres.presenter.FirstChargePresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.FirstChargeUtils;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.HangLayout;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.usercp.R;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.noble.main.NobleAct;
import com.yz.live.usercp.presenter.UserInfoPresenterImpl;
import com.yz.live.usercp.ui.activity.AttentionAndFansListActivity;
import com.yz.live.usercp.ui.activity.BindPhoneActivity;
import com.yz.live.usercp.ui.activity.BindedPhoneActivity;
import com.yz.live.usercp.ui.activity.GameListActivity;
import com.yz.live.usercp.ui.activity.MyActorActivity;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;
import com.yz.live.usercp.ui.activity.MyFansClubActivity;
import com.yz.live.usercp.ui.activity.MyLevelActivity;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;
import com.yz.live.usercp.ui.activity.PrivilegeAct;
import com.yz.live.usercp.ui.activity.SettingActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for four presenters; each presenter calls back into the matching
 * onGet/onAdd/onFirstCharge methods below.
 */
public class MineFragment extends BaseFragment implements UserContract.UserInfoView, CommonContract.AuthInfoView,
        CommonContract.AddActiveUserView, CommonContract.FirstChargeView {

    /**
     * The arguments Bundle is empty; callers use this only as the standard fragment factory.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(3690)
    public View viewStatus;
    @BindView(3058)
    public LinearLayout llAttention;
    @BindView(3430)
    public TextView tvAttention;
    @BindView(3065)
    public LinearLayout llFans;
    @BindView(3195)
    public RelativeLayout rlAnchor;
    @BindView(3199)
    public LinearLayout rlCoin;
    @BindView(3227)
    public RelativeLayout rlSetting;
    @BindView(2933)
    public RoundedImageView ivAvatar;
    @BindView(2888)
    public HangLayout hangLayout;
    @BindView(3345)
    public SVGAImageView mSvgaHeader;
    /**
     * Header animation URL bound last; bindUserInfo compares against it so a repeated refresh does
     * not decode and restart the same SVGA.
     */
    public String lastHeaderUrl;
    /**
     * Nice-number effect URL bound last; it is null when no effect is shown, so the next effect
     * URL always counts as new.
     */
    public String lastEffectUrl;
    /**
     * Created lazily by getSvgaParser and shared by the header and nice-number animations.
     */
    public SVGAParser svgaParser;
    @BindView(3544)
    public TextView tvName;
    @BindView(3063)
    public LinearLayout llContent;
    @BindView(3473)
    public TextView tvDesc;
    @BindView(3072)
    public ConstraintLayout llInfo;
    @BindView(3023)
    public ImageView ivRight;

    @BindView(3447)
    public TextView tvCoin;

    @BindView(3448)
    public TextView tvCoin1;

    @BindView(3519)
    public TextView tvId;

    @BindView(3558)
    public TextView tvPhone;

    @BindView(3489)
    public TextView tvFans;
    @BindView(2995)
    public ImageView mIvLevel;

    @BindView(3098)
    public ImageView gameIv;

    @BindView(3179)
    public TextView tvRedPackage;

    /**
     * Branches on the clicked view id. Profile, attention, fans and coin entries first check
     * YzUserManager.isLoggedIn and go to the login route with position 0 when logged out; the
     * other entries open their screen directly.
     */
    @OnClick({3229, 3058, 3065, 3199, 3227, 3195, 3220, 3219, 3211, 3218, 3196, 3373, 3654, 3297, 3127, 2834, 3460,
            3071, 3098})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.me_game_entrance) {
            Intent mine = new Intent(getActivity(),GameListActivity.class);
            startActivity(mine);
        } else if (i == R.id.rl_title) {
            //个人资料
            if (YzUserManager.isLoggedIn()) {
                // A logged-in user with no cached UserInfo gets no navigation and no feedback.
                UserInfo bean = YzUserManager.getUserInfo();
                if (bean != null) {
                    Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
                    intent.putExtra("uid", YzUserManager.getUid());
                    startActivity(intent);
                }
            } else {
                navigateToLogin(0);
            }
        } else if (i == R.id.ll_attention) {
            //我的关注
            if (YzUserManager.isLoggedIn()) {
                AttentionAndFansListActivity.launch(getContext(), 0);
            } else {
                navigateToLogin(0);
            }
        } else if (i == R.id.ll_fans) {
            //我的粉丝
            if (YzUserManager.isLoggedIn()) {
                AttentionAndFansListActivity.launch(getContext(), 1);
            } else {
                navigateToLogin(0);
            }
        } else if (i == R.id.rl_coin) {
            if (YzUserManager.isLoggedIn()) {
                startActivity(new Intent(getActivity(), MyCoinsActivity.class));
            } else {
                navigateToLogin(0);
            }
        } else if (i == R.id.rl_mystery) {
            startActivity(new Intent(getActivity(), PrivilegeAct.class));
        } else if (i == R.id.rl_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (i == R.id.rl_anchor) {
            checkAnchorAccess();
        } else if (i == R.id.rl_charm) {
            ARouter.getInstance().build("/user/exchangeCenter")
                    .withString("url", AppConstants.CHARMING_CORE_URL)
                    .navigation(getContext());
        } else if (i == R.id.rl_phone) {
            // An empty stored mobile means no phone is bound yet; the two screens are started for
            // results with different request codes, 3002 for binding and 3001 for an already bound
            // number.
            if (TextUtils.isEmpty(YzUserManager.getUserMobile())) {
                final Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivityForResult(intent, 3002);
            } else {
                final Intent intent = new Intent(getActivity(), BindedPhoneActivity.class);
                startActivityForResult(intent, 3001);
            }
        } else if (i == R.id.rl_level) {
            startActivity(new Intent(getContext(), MyLevelActivity.class));
        } else if (i == R.id.rl_my_fans_club) {
            startActivity(new Intent(getContext(), MyFansClubActivity.class));
        } else if (i == R.id.task_center_tv) {
            ARouter.getInstance().build("/discover/taskCenter")
                    .navigation(getContext());
        } else if (i == R.id.update_equip_tv) {
            ARouter.getInstance().build("/discover/equip")
                    .navigation(getContext());
        } else if (i == R.id.shop_tv) {
            ARouter.getInstance().build("/discovery/shop")
                    .withInt("position", 0)
                    .navigation(getContext());
        } else if (i == R.id.noble_tv) {
            startActivity(new Intent(getContext(), NobleAct.class));
        } else if (i == R.id.fl_id_container || i == R.id.tv_copy) {
            // Both the id container and the copy button copy the same value.
            copyUserId();
        }else if (i == R.id.ll_incom) {
            // Logged-out users go to login; a logged-in user without cached UserInfo does nothing,
            // because isAnchor below needs that info.
            if (!YzUserManager.isLoggedIn()) {
                navigateToLogin(0);
                return;
            }
            UserInfo userInfo = YzUserManager.getUserInfo();
            if (userInfo == null) {
                return;
            }
            long uid = YzUserManager.getUid();
            String accToken = YzUserManager.getAccessToken();
            String refToken = YzUserManager.getSessionToken();
            // Query string built by plain concatenation; isAnchor becomes the text "true" only
            // when the auth access flag is exactly "Y". For example a Chinese locale gives
            // language=zh, otherwise en.
            String url = AppConstants.WITHDRAW_PAGE_URL + "?access_token=" + accToken + "&refresh_token=" + refToken  + "&language=" + (LanguageUtil.isChinese() ? "zh" : "en") + "&uid=" + uid + "&isAnchor=" + "Y".equals(userInfo.getAuthAccess())+"&packageName="+getContext().getPackageName();
            LogUtils.d("WebViewActivity    aaa" + AppConstants.WITHDRAW_PAGE_URL);
            LogUtils.d("WebViewActivity    aaa" + "bbb" + "&uid=" + uid + "&isAnchor=" + "Y".equals(userInfo.getAuthAccess())+"&packageName="+getContext().getPackageName());
            WebViewActivity.start(getContext(), getResources().getString(R.string.user_my_income), url);
        }
    }

    @BindView(3555)
    public TextView tvPackageInfo;
    @BindView(2833)
    public FrameLayout flEffectId;
    @BindView(2956)
    public SVGAImageView ivEffectId;
    @BindView(3480)
    public TextView tvEffectId;
    @BindView(3526)
    public TextView tv_jifen;

    /**
     * Created in initBeforeCreateView and handed to the delayed long-click helper in onInitView,
     * so it has to exist before the view is initialised.
     */
    public Handler handler;
    public UserInfoPresenterImpl userInfoPresenter;
    public AuthInfoPresenterImpl authInfoPresenter;
    public AddActiveUserPresenterImpl addActiveUserPresenter;
    public FirstChargePresenterImpl firstChargePresenter;


    /**
     * Day-level format in the device locale; onGetUserInfoSuccess compares today's string with the
     * stored active-user date, so the report is sent at most once per calendar day while reports
     * succeed.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Redraws from the cached UserInfo without a network call; ignored when logged out.
     */
    @Subscribe
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        if (YzUserManager.isLoggedIn()) {
            bindUserInfo(YzUserManager.getUserInfo());
        }
    }

    @Subscribe
    public void onNewTaskFinishEvent(NewTaskFinishEvent event) {
        // Only task 43 affects this page, because updatePhoneView shows its red-package badge.
        if (event.getTaskId() == 43) {
            updatePhoneView();
        }
    }

    @Subscribe
    public void onNewTaskRefreshEvent(NewTaskRefreshEvent event) {
        // Completes default tasks before redrawing, since the badge depends on whether task 43 is
        // still enabled.
        TaskManager.getInstance().autoCompleteDefaultTask();
        updatePhoneView();
    }

    /**
     * No bound phone shows the bind label plus the red-package badge while task 43 is enabled; a
     * bound phone shows the masked number and always hides the badge.
     */
    private void updatePhoneView() {
        if (TextUtils.isEmpty(YzUserManager.getUserMobile())) {
            tvPhone.setText(getResources().getString(R.string.bind));
            if (TaskManager.getInstance().isTaskEnabled(43)) {
                tvRedPackage.setVisibility(View.VISIBLE);
            } else {
                tvRedPackage.setVisibility(View.GONE);
            }
        } else {
            tvPhone.setText(getMaskedPhone());
            tvRedPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first three and everything from index 7 on, so a number like 12345678901 becomes
     * 123****8901. It assumes a mobile string of at least seven characters.
     */
    private String getMaskedPhone() {
        String yString = YzUserManager.getUserMobile();
        return (yString.substring(0, 3) + "****" + yString.substring(7, yString.length()));
    }

    /**
     * Requests a fresh copy of the user's own profile, passing the uid as both target and viewer;
     * the result comes back through onGetUserInfoSuccess.
     */
    @Subscribe
    public void onReloadUserInfoEvent(ReloadUserInfoEvent event) {
        if (YzUserManager.isLoggedIn()) {
            long uid = YzUserManager.getUid();
            userInfoPresenter.getUserInfo(uid, uid);
        }
    }

    /**
     * Refreshes each time the page becomes visible in a pager, in addition to the refresh in
     * onInitView and the one posted from onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserState();
        }
    }

    /**
     * Logged-in users trigger network loads whose callbacks switch the logged-in layout on;
     * logged-out users get the placeholder layout immediately.
     */
    private void refreshUserState() {
        if (YzUserManager.isLoggedIn()) {
            loadUserData();
        } else {
            setLoggedInView(false);
        }
    }

    /**
     * Only the logged-out branch resets counts, coin text and avatar; the logged-in branch just
     * reveals views whose content bindUserInfo fills.
     */
    private void setLoggedInView(boolean isLogin) {
        if (isLogin) {
            llInfo.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            tvFans.setText("0");
            tvAttention.setText("0");
            tvCoin.setText(getResources().getString(R.string.no_login));
            tvCoin1.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.ic_default_header);
        }
    }

    /**
     * Each missing piece (context, clipboard service, cached UserInfo) ends the copy silently,
     * with no toast.
     */
    private void copyUserId() {
        Context context = getContext();
        if (context == null) return;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) return;
        final UserInfo userInfo = YzUserManager.getUserInfo();
        if (userInfo == null) return;
        // The nice number wins when positive: nice number 8888 copies "8888", while nice number 0
        // with id 12345 copies "12345".
        cmb.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(userInfo.getNiceNumber() > 0 ? userInfo.getNiceNumber() : userInfo.getId())));
        ToastUtils.toastRes(R.string.copy_success);
    }

    private void navigateToLogin(int pos) {
        ARouter.getInstance().build("/login/login").withInt("position", pos)
                .navigation(getContext());
    }

    private void navigateToBindPhone() {
        ARouter.getInstance().build("/user/bindPhone").navigation(getContext());
    }

    // 未绑定手机先去绑定；已有主播权限直接进入，否则查询实名认证状态
    private void checkAnchorAccess() {
        // Reaching MyActorActivity needs both a bound phone and access flag "Y"; without the flag
        // the result of loadAuthInfo decides the next screen.
        if (TextUtils.isEmpty(YzUserManager.getUserMobile())) {
            navigateToBindPhone();
        } else {
            UserInfo userInfo = YzUserManager.getUserInfo();
            if (userInfo == null) {
                return;
            }
            String authAccess = userInfo.getAuthAccess();
            if (!TextUtils.isEmpty(authAccess) && "Y".equals(authAccess)) {
                startActivity(new Intent(getContext(), MyActorActivity.class));
            } else {
                loadAuthInfo();
            }
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_fragment_mine;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Presenters are attached before the view exists so that any callback arriving after view
     * creation has a target.
     */
    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        initPresenters();
        handler = new Handler();
    }

    /**
     * The auth presenter is not made here; loadAuthInfo creates it on first use, so it can be null
     * at detach time.
     */
    private void initPresenters() {
        userInfoPresenter = new UserInfoPresenterImpl();
        userInfoPresenter.attachView(this);
        addActiveUserPresenter = new AddActiveUserPresenterImpl();
        addActiveUserPresenter.attachView(this);
        firstChargePresenter = new FirstChargePresenterImpl();
        firstChargePresenter.attachView(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onInitLazyData() {
    }

    /**
     * Lazy loading is off, so onInitLazyData stays empty and loading starts from onInitView and
     * the visibility and resume hooks.
     */
    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @Override
    public void onInitView() {
        updatePhoneView();
        // Tied to this fragment's lifecycle: the game entrance follows the shared flag, visible
        // for true and gone for false.
        AppConifgManager.getInstance().publicLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow){
                    gameIv.setVisibility(View.VISIBLE);
                }else {
                    gameIv.setVisibility(View.GONE);
                }
            }
        });
        // 长按设置项 3 秒显示打包信息
        ClickUtils.setDelayedLongClickListener(handler, rlSetting, 3000L, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The view may already be unbound when the delayed long-press fires, hence the
                // null check. Returning true consumes the long press.
                if (tvPackageInfo != null) {
                    tvPackageInfo.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    builder.append("手机机型：").append(DeviceUtils.getManufacturer()).append(" ").append(DeviceUtils.getModel())
                            .append("\n操作系统：").append(DeviceUtils.getSDKVersionName()).append("\n打包时间：").append("2024/02/20 11:05:44")
                            .append("\n打包版本：").append(BaseApplication.isAppEnabled() ? "测试" : "正式").append(BaseApplication.isOnlineEnv() ? "线上" : "线下").append(AppUtils.getAppVersionName()).append("(build").append(AppUtils.getAppVersionCode()).append(")")
                            .append("\ncpuAbi：").append(Build.CPU_ABI)
                            .append("\napplicationId: ").append(AppUtils.getAppPackageName());
                    tvPackageInfo.setText(builder.toString());
                }
                return true;
            }
        });
        // Runs after the observers and listeners are installed, so the first data load comes after
        // the views are ready.
        refreshUserState();
    }

    @Override
    public void onFetUserInfoFailure() {
        YzLogUtils.log("mmmm获取用户信息失败");
    }

    /**
     * A null profile logs the user out. Otherwise the old username is read first so it can be
     * compared with the new nickname before saving; an empty nickname is stored under a default
     * name.
     */
    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        if (userInfo == null) {
            RouterServiceManager.getInstance().getService(LoginService.class).doLogOut("获取用户信息失败，请重新登录");
        } else {
            String nickName = YzUserManager.getUsername();
            YzUserManager.saveUserInfo(userInfo);
            FirstChargeUtils.setLastPopupTime(userInfo.getRegisterTime());
            YzUserManager.saveUid(userInfo.getId());
            YzUserManager.saveUsername(TextUtils.isEmpty(userInfo.getNickName()) ? "椰粉" : userInfo.getNickName());
            // While the initialized flag is set, the live SDK is re-initialised unconditionally;
            // once this method clears the flag below, later fetches re-initialise only when the
            // nickname changed.
            if (YzUserManager.initialized) {
                RouterServiceManager.getInstance().getService(LiveService.class).reInitZego(1);
            } else {
                if (!nickName.equals(userInfo.getNickName())) {
                    RouterServiceManager.getInstance().getService(LiveService.class).reInitZego(1);
                }
            }
            // Compares today's formatted date with the stored one; onAddActiveUserSuccess saves
            // the date, so a failed report is retried on the next fetch.
            if (!TimeUtils.getNowString(dateFormat).equals(YzUserManager.getActiveUserDate())) {
                AddActiveUserRequestBean bean = new AddActiveUserRequestBean();
                bean.setEvent("打开app");
                bean.setGender(userInfo.getGender());
                bean.setNickName(userInfo.getNickName());
                bean.setUserId(String.valueOf(userInfo.getId()));
                addActiveUserPresenter.addActiveUser(bean);
            }
            YzLogUtils.debug("ccc1018", "zego reInit");
            setLoggedInView(true);
            bindUserInfo(userInfo);
            // Cleared after binding so only the first profile fetch forces the re-init above.
            YzUserManager.initialized=false;
            EventBus.getDefault().post(new RefreshUserInfoEvent());
        }
    }

    /**
     * Fires two independent requests; only the profile result updates views, since
     * onFirstChargeCallBack is empty.
     */
    private void loadUserData() {
        long uid = YzUserManager.getUid();
        userInfoPresenter.getUserInfo(uid, uid);
        firstChargePresenter.getFirstChargeInfo();
    }

    /**
     * Avatar loads through Glide with the default header as placeholder and error image. The
     * header shows either an SVGA animation (when a source URL exists) or a pendant image drawn by
     * HangUtils, never both.
     */
    private void bindUserInfo(UserInfo userInfo) {
        GlideApp.with(this)
                .load(userInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivAvatar);
        // 没有SVGA动画时显示头像挂件
        if (TextUtils.isEmpty(userInfo.getHeaderSourceUrl())) {
            mSvgaHeader.stopAnimation();
            mSvgaHeader.setVisibility(View.GONE);
            HangUtils.loadHangImage(getContext(), userInfo.getHeadPendantUrl(), hangLayout);
        } else {
            // Decodes only when the URL differs from the last bound one; on an unchanged URL the
            // running animation and its visibility are left as they are. A decode error leaves the
            // view unchanged, and a malformed URL is only printed.
            if (!userInfo.getHeaderSourceUrl().equals(lastHeaderUrl)) {
                if (mSvgaHeader.isAnimating()) {
                    mSvgaHeader.stopAnimation();
                }
                try {
                    getSvgaParser().decodeFromURL(new URL(userInfo.getHeaderSourceUrl()), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                            if (mSvgaHeader != null) {
                                mSvgaHeader.setVideoItem(videoItem);
                                mSvgaHeader.startAnimation();
                                mSvgaHeader.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // 有SVGA动画，就不显示 HangLayout
            hangLayout.setHangImgDrawable(null);
        }
        // Recorded even when the URL is empty, so a later return to the same non-empty URL is
        // treated as new after a switch to the pendant.
        lastHeaderUrl = userInfo.getHeaderSourceUrl();

        tvName.setText(userInfo.getNickName());
        tvName.requestLayout();
        // The effect is shown only when a nice number exists and has an effect URL; otherwise the
        // plain "ID:<id>" text is used and the stored effect URL is reset.
        if (userInfo.getNiceNumber() > 0 && !TextUtils.isEmpty(userInfo.getNiceNumberEffectUrl())) {
            flEffectId.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.GONE);
            showNiceNumberEffect(userInfo.getNiceNumberEffectUrl(),
                    userInfo.getNiceNumber(), userInfo.getNiceNumberSubType());
            // Saved after showNiceNumberEffect runs, because that method compares the incoming URL
            // with the previous value.
            lastEffectUrl = userInfo.getNiceNumberEffectUrl();
        } else {
            ivEffectId.stopAnimation();
            flEffectId.setVisibility(View.GONE);
            tvId.setVisibility(View.VISIBLE);
            tvId.setText(String.format(Locale.getDefault(), "ID:%d", userInfo.getId()));
            lastEffectUrl = null;
        }
        // An empty signature keeps whatever text tvDesc already has.
        if (!TextUtils.isEmpty(userInfo.getSign())) {
            tvDesc.setText(userInfo.getSign());
        }
        tvAttention.setText(String.valueOf(userInfo.getFollowsAmount()));
        tvFans.setText(String.valueOf(userInfo.getFansAmount()));
        tvCoin.setText(String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%d", userInfo.getChargeCoinBalance())));
        tv_jifen.setText(String.format(Locale.getDefault(), "%d", userInfo.getIntegral()));

        //等级
        mIvLevel.setImageDrawable(LevelUtils.getLevelDrawable(getActivity(), userInfo.getUserLevel(), 16.0f));
    }


    /**
     * Creates and attaches the auth presenter on first use only, so repeated anchor clicks reuse
     * one instance.
     */
    private void loadAuthInfo() {
        if (authInfoPresenter == null){
            authInfoPresenter = new AuthInfoPresenterImpl();
            authInfoPresenter.attachView(this);
        }
        authInfoPresenter.getAuthInfo(YzUserManager.getUid());
    }

    @Override
    public void onGetAuthInfoFailure() {

    }

    /**
     * Maps the result text to a code first: "never" 0, "fail" 1, "doing" 2, "done" 3. Any other
     * text leaves -1 and nothing happens.
     */
    @Override
    public void onGetAuthInfoSuccess(AuthInfoResponseBean response) {
        String result = response.getResult();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        int i = -1;
        switch (result) {
            case "done":
                i = 3;
                break;
            case "fail":
                i = 1;
                break;
            case "doing":
                i = 2;
                break;
            case "never":
                i = 0;
                break;
            default:
                break;
        }
        // Each known code stores a matching state value both in AppCache and YzUserManager, then
        // routes: "doing" stores 0x02 and opens the authenticating screen, "done" stores 0x00 and
        // opens MyActorActivity.
        switch (i) {
            //未认证
            case 0:
                AppCache.setUserId(0x03);
                YzUserManager.saveAuthenticationState(0x03);
                showRealNameDialog();
                break;
            //审核失败
            case 1:
                AppCache.setUserId(0x01);
                YzUserManager.saveAuthenticationState(0x01);
                String reason = response.getReason();
                showAuthFailReason(reason);
                break;
            //审核中
            case 2:
                AppCache.setUserId(0x02);
                YzUserManager.saveAuthenticationState(0x02);
                navigateToAuthenticating();
                break;
            //审核成功
            case 3:
                AppCache.setUserId(0x00);
                YzUserManager.saveAuthenticationState(0x00);
                startActivity(new Intent(getContext(), MyActorActivity.class));
                break;
            default:
                break;
        }
    }

    private void showAuthFailReason(String reason) {
        ARouter.getInstance().build("/live/authentication_failure").withString("reason", reason).navigation(getContext());
    }

    private void navigateToAuthenticating() {
        ARouter.getInstance().build("/live/authenticating").navigation(getContext());
    }

    /**
     * Confirming dismisses the dialog and opens the authentication route; cancelling only
     * dismisses it.
     */
    private void showRealNameDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.user_do_you_need_real_name_authentication)
                .setPositiveButton(R.string.user_confirm, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/live/authentication").navigation(getContext());
                    }
                }).setNegativeButton(R.string.user_cancel, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Saving the date here is what stops further active-user reports for the rest of the day.
     */
    @Override
    public void onAddActiveUserSuccess(AddActiveUserResponseBean response) {
        YzUserManager.saveActiveUserDate();
    }

    @Override
    public void onAddActiveUserFailure() {

    }

    @Override
    public void onFirstChargeCallBack(UserFirstChargeInfoResultBean result) {

    }

    /**
     * Presenters are detached and pending refresh messages dropped before views go away, so late
     * callbacks and the resume refresh cannot touch unbound views; both SVGA animations are
     * stopped as well.
     */
    @Override
    public void onDestroyView() {
        detachPresenters();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (mSvgaHeader != null) {
            mSvgaHeader.stopAnimation();
        }
        if (ivEffectId != null) {
            ivEffectId.stopAnimation();
        }
        super.onDestroyView();
    }

    private void detachPresenters() {
        PresenterUtils.detachAll(userInfoPresenter, authInfoPresenter, addActiveUserPresenter, firstChargePresenter);
    }

    /**
     * The uid text is always updated, but layout and decoding happen only when the effect URL
     * differs from lastEffectUrl.
     */
    private void showNiceNumberEffect(@NonNull String effectUrl, long uid, int subType) {
        tvEffectId.setText(String.valueOf(uid));

        if (!effectUrl.equals(lastEffectUrl)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvEffectId.getLayoutParams();
            // Subtype 1 places the number 28dp from the left edge, every other subtype 19dp.
            params.leftMargin = SizeUtils.dp2px(subType == 1 ? 28.0f : 19.0f);
            tvEffectId.setLayoutParams(params);

            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (ivEffectId != null) {
                        ivEffectId.setVisibility(View.VISIBLE);
                        ivEffectId.setVideoItem(videoItem);
                        ivEffectId.startAnimation();

                    }
                }

                @Override
                public void onError() {
                }
            };
            try {
                getSvgaParser().decodeFromURL(new URL(effectUrl), parseCompletion);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the context available at first call; later calls return the same parser.
     */
    private SVGAParser getSvgaParser() {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        return svgaParser;
    }

    /**
     * Bound to the main looper so refreshUserState runs on the UI thread whatever thread posts to
     * it.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refreshes only for message 555 and only while the page is the visible one in its
            // pager.
            if (msg.what == 555 && getUserVisibleHint()) {
                refreshUserState();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 0X22B equals 555, so each resume requests one refresh, which handleMessage skips when
        // the page is not visible.
        refreshHandler.sendEmptyMessage(0X22B);
    }
}
