/*
 * Runs the launch screen and decides where the app opens next. initVariables keeps the launch
 * intent, attaches the ad and room-check presenters and starts a background license fetch.
 * initViews then routes at once from a notification or link when MainActivity is already in the
 * stack; otherwise, after 500 ms, it runs the config helper. On success that helper requests ad
 * data, starts downloads and, 3 seconds later, shows a cached ad or moves on. goNextPage opens
 * login or main and carries any notification data along. launchIntent, advUrlResponse and the
 * shared main-thread handler link these steps, and onDestroy drops every pending runnable.
 */
package com.yz.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.dalmelia.ui.recent.RecentContactsAct;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConifgManager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.bussiness.AgreementDialog;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AdvUrlResponseBean;
import com.yz.live.basicres.entity.JumpInfoResponseBean;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.helper.AppConfigureHelper;
import com.yz.live.basicres.helper.YouthHelper;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.presenter.AdvUrlPresenterImpl;
import com.yz.live.basicres.presenter.CheckJumpPresenterImpl;
import com.yz.live.basicres.presenter.DownloadSoHelper;
import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.pushnotification.UrlNotificationBean;
import com.yz.live.basicres.service.AdvHelper;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.event.SplashClickNotificationEvent;
import com.yz.live.pushnotification.ChatNotificationHelper;
import com.yz.live.pushnotification.LiveHelper;
import com.yz.live.pushnotification.MsgOrNotificationReceivedTask;
import com.yz.live.pushnotification.NotificationHelper;
import com.yz.live.pushwrapper.PushWrapperClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements CommonContract.AdvUrlView, CommonContract.CheckJumpView {

    /**
     * Every ad jump is started with this code, and onActivityResult treats any result carrying it
     * as the end of the ad, moving on to goNextPage.
     */
    public static final int REQUEST_CODE = 110;

    /** The routes a link may open, besides the room (/live/play). */
    private static final List<String> LINK_ROUTES = Arrays.asList("/discover/taskCenter", "/user/exchangeCenter");

    /**
     * Set true in onResume and false only in onDestroy, not in onPause, so it stays true while
     * this activity is alive even when another screen covers it.
     */
    public static boolean isForeground = false;

    /**
     * Created lazily by getHandler on the main looper and may be null until the first delayed
     * post; onDestroy clears every callback queued on it.
     */
    public Handler handler;

    /**
     * Built once in showAdvImage and reused, so cancelSplashTimer can remove the exact ad-display
     * timer that was posted.
     */
    public Runnable splashRunnable;

    /**
     * The default splash image; showAdvImage hides it when an ad image is ready.
     */
    @BindView(R.id.iv_splash)
    public ImageView mIvSplash;
    /**
     * Hidden until the ad image loads, then made visible by showAdvImage.
     */
    @BindView(R.id.group)
    public Group mGroup;
    @BindView(R.id.iv_adv)
    public ImageView mIvAdv;
    /**
     * The skip button is wired only in showAdvImage, so it has no effect before an ad is shown.
     */
    @BindView(R.id.tv_skip)
    public TextView mTvSkip;
    @BindView(R.id.view_status)
    public View mViewStatus;

    /**
     * Stays null until onGetAdvUrl fires. checkShowAdv reads it once when its 3-second timer runs,
     * so a response arriving later is kept but never shown; onCheckJump also reads its jump room
     * info.
     */
    public AdvUrlPresenterImpl advUrlPresenter;
    public AdvUrlResponseBean advUrlResponse;
    /**
     * Its answers arrive through onCheckJump or onCheckJumpFail, and each path ends in a room
     * launch or goNextPage.
     */
    public CheckJumpPresenterImpl checkJumpPresenter;

    //用户点击通知时携带的数据
    public Intent launchIntent;

    public AgreementDialog agreementDialog;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_splaash;
    }

    @Override
    public void appConfigureHelperRun(@Nullable AppConfigureHelper.OnFetchServerUrlAndCheckPemListener onFetchServerUrlAndCheckPemListener) {
    }

    @Override
    public boolean shouldBindEvent() {
        // Returning true asks the base class to bind events, which onNotificationEvent needs in
        // order to receive SplashClickNotificationEvent.
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses the view_status view as the status-bar spacer, so the layout starts below the
        // status bar.
        mImmersionBar.statusBarView(R.id.view_status).init();
    }

    @Override
    public void initVariables() {
        // Taken before initViews runs, because routeByIntent reads it there; goNextPage reads it
        // later and onNotificationEvent may replace it in between.
        launchIntent = getIntent();
        advUrlPresenter = new AdvUrlPresenterImpl();
        advUrlPresenter.attachView(this);
        checkJumpPresenter = new CheckJumpPresenterImpl();
        checkJumpPresenter.attachView(this);
        // Fire-and-forget: it runs in parallel with routing and never blocks or changes the splash
        // flow.
        fetchStLicense();
    }

    @Override
    public void initViews() {
        routeByIntent();
    }

    /**
     * Routes at once only on a warm start, when MainActivity is already in the stack. The checks
     * run in a fixed order: youth mode, live notification, chat notification, URL notification,
     * then link URI. Each handled case returns without loading config. A cold start, or an intent
     * with nothing routable, falls through to scheduleLoadAppConfig.
     */
    private void routeByIntent() {
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "initViews", "");
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            // In youth mode the splash just closes and leaves the existing stack as it is, without
            // routing anything.
            if (YzUserManager.isYouthModelEnabled()) {
                finish();
                return;
            }
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "initViews", "getIntent() != null && ActivityUtils.isActivityExistsInStack(MainActivity.class)");
            if (launchIntent != null) {
                LiveNotificationBean bean = LiveHelper.parseLiveNotification(launchIntent);
                if (bean != null) {
                    // The push id is reported before the player opens, so the notification counts
                    // as received even if the player launch fails.
                    handleNotificationPushId(bean.getExpString());
                    List<LiveBean> beans = new ArrayList<>();
                    LiveBean liveBean = new LiveBean();
                    liveBean.setRoomId(bean.getRoomId());
                    liveBean.setAnchorName(bean.getNickname());
                    liveBean.setBigBg(bean.getBigImageOriginal());
                    beans.add(liveBean);
                    // Opens the player with a single-room list at index 0, and the callback closes
                    // the splash once the player route completes.
                    RouteHelper.openLivePlayerAt(beans, 0, this, () -> {
                        finish();
                    });
                    return;
                }
                ChatNotificationBean notificationBean = ChatNotificationHelper.parseChatNotification(launchIntent);
                if (notificationBean != null) {
                    Intent intent = new Intent(this, RecentContactsAct.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                UrlNotificationBean urlBean = parseUrlNotification(launchIntent);
                if (urlBean != null) {
                    // handleUrlNotification always returns true, so a URL notification always ends
                    // routing here and the URI check below is never reached for it.
                    if (handleUrlNotification(urlBean)) {
                        return;
                    }
                }
                Uri uri = getIntentUri(launchIntent);
                if (uri != null) {
                    if (handleUri(uri)) {
                        return;
                    }
                }
            }
        }
        // Reached on a cold start, when no notification was parsed, or when handleUri rejected the
        // path.
        scheduleLoadAppConfig();
    }

    private void fetchStLicense() {
        // Reads the body as text on the io scheduler and handles it on the main thread. The whole
        // string is stored in AppConstants.CACHED_VALUE_T5. Errors are only logged, so a failed
        // fetch leaves that value as it was.
        ServiceFactory.createService(CommonApiService.class).getSTLic("https://static.live-app.example/verify/SenseME.lic").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
            if (null != responseBody) {
                String res = responseBody.string();
                Log.d("st_lic", "accept: length " + res.length());
                AppConstants.CACHED_VALUE_T5 = res;
            }
        }, throwable -> {
            Log.d("st_lic", "msg: " + throwable.getMessage());
        });
    }

    /**
     * Creates the handler lazily on the main looper, so every delayed runnable here runs on the UI
     * thread and can touch views.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 根据保存的语言或系统语言设置中文或英文
     */
    private void applyAppLanguage() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.getLocales().get(0);
        String language = SPUtils.getInstance().getString("LANGUAGE");
        if (StringUtils.isEmpty((CharSequence) language)) {
            language = locale.getLanguage();
        }
        if (!language.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.getLanguage())
                && !language.equalsIgnoreCase(Locale.TAIWAN.getLanguage()) && !language.equalsIgnoreCase(Locale.CHINESE.getLanguage())
                && !language.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            configuration.setLocale(Locale.ENGLISH);
        } else {
            configuration.setLocale(Locale.CHINESE);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The empty body ignores the back key, so it cannot interrupt the pending config, ad or
     * routing steps.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onGetAdvUrl(AdvUrlResponseBean bean) {
        this.advUrlResponse = bean;
    }

    @Override
    public void onGetAdvUrlFail() {

    }

    /**
     * Removes only the ad-display timer; the 500 ms config runnable and the 3-second ad check are
     * anonymous and stay queued until onDestroy.
     */
    private void cancelSplashTimer() {
        if (splashRunnable != null) {
            getHandler().removeCallbacks(splashRunnable);
        }
    }

    private void scheduleLoadAppConfig() {
        // Config loading waits 500 ms after the views are set up instead of starting immediately.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAppConfig();
            }
        }, 500);
    }

    private void loadAppConfig() {
        AppConfigureHelper.printStatus();
        // printStatus logs the helper's state first, and reset then clears it, so each splash runs
        // the server-URL and certificate fetch from the start.
        AppConfigureHelper.reset();
        super.appConfigureHelperRun(new AppConfigureHelper.OnFetchServerUrlAndCheckPemListener() {
            @Override
            public void success() {
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "onFetchServerUrlAndCheckPemSuccess", "请求域名证书成功回调到SplashActivity");
                // The ad request is sent here, and checkShowAdv gives it 3 seconds to answer
                // before reading advUrlResponse.
                advUrlPresenter.getAdvUrl();
                List<GiftBean> loadAll = GreenDaoManager.getInstance().getGiftBeanDao().loadAll();
                // Gift media downloads start only when the local database already holds gift
                // records; an empty table skips them.
                if (loadAll != null && loadAll.size() > 0) {
                    GiftUtils.downloadGiftMp4s(loadAll);
                }
                // Task and country calls need a logged-in user and are skipped otherwise.
                if (YzUserManager.isLoggedIn()) {
                    TaskManager.getInstance().refreshTaskList(true);
                    AppConifgManager.getInstance().logCountry();
                }
                NotificationHelper.getInstance().cancelAll();
                checkShowAdv();
                MySoDownLoadHelper.doNothing();
                MySoDownLoadHelper.checkByteDanceVersion();
                new DownloadSoHelper().downloadSoLibrary(AppConstants.NEWS_SO_DOWNLOAD_URL);
            }
        });
    }

    /**
     * 3秒后检查是否需要显示广告
     */
    private void checkShowAdv() {
        // One shot: after 3000 ms it either shows a cached ad, starts a download and moves on, or
        // moves on directly.
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "checkShowAdv", "3秒后检查是否需要显示广告");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An ad is used only when the response exists, reports hasAdv and carries info. A
                // cached file is loaded and shown. An uncached one is only downloaded, so this
                // launch continues without it.
                if (advUrlResponse != null && advUrlResponse.isHasAdv()) {
                    AdvUrlResponseBean.AdvInfo info = advUrlResponse.getInfo();
                    if (info != null) {
                        //下载图片,如果存在广告图,就显示广告图,否则跳转
                        if (AdvHelper.isCached(info.getAdvUrl())) {
                            LiveRoomLogger.getInstance().logMethodTrace(TAG, "checkShowAdv", "加载广告");
                            loadAdvImage(info);
                        } else {
                            LiveRoomLogger.getInstance().logMethodTrace(TAG, "checkShowAdv", "下载广告");
                            AdvHelper.downloadAdPage(info.getAdvUrl());
                            goNextPage();
                        }
                        // Stops the run from reaching the goNextPage below, which would otherwise
                        // navigate a second time after an ad was loaded.
                        return;
                    }
                }
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "checkShowAdv", "不需要显示广告");
                goNextPage();
            }
        }, 3000);
    }

    /**
     * 显示广告
     *
     * @param info 广告资讯
     */
    private void showAdvImage(final AdvUrlResponseBean.AdvInfo info) {
        // Runs only from Glide's onResourceReady, so the ad views and skip button appear only when
        // a decoded image exists.
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "onAdvImageLoadSuccess", "广告加载成功," + "广告显示" + info.getDisplaySeconds() + "秒");
        mGroup.setVisibility(View.VISIBLE);
        mIvSplash.setVisibility(View.GONE);
        // Skip cancels the display timer and disables the ad views before navigating, so a second
        // tap or an ad click cannot start another navigation.
        mTvSkip.setOnClickListener(v -> {
            cancelSplashTimer();
            disableSplashViews();
            goNextPage();
        });
        if (splashRunnable == null) {
            splashRunnable = new Runnable() {
                @Override
                public void run() {
                    goNextPage();
                }
            };
        }
        // The display time is given in seconds and converted to milliseconds, for example 5
        // seconds gives a 5000 ms delay before goNextPage.
        getHandler().postDelayed(splashRunnable, info.getDisplaySeconds() * 1000);
    }

    private void loadAdvImage(AdvUrlResponseBean.AdvInfo info) {
        // Ad clicks go to handleAdvJump, which ignores them while the user is logged out.
        mIvAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAdvJump(info);
            }
        });
        String advPath = AdvHelper.getCachePath(info.getAdvUrl());
        // Decodes to the screen width by the height left after the visible nav bar and 105 dp. For
        // example, a 1080×2340 screen with a 126 px nav bar at density 3 loses 315 px for 105 dp,
        // giving 2340−126−315 = 1899, so the image loads at 1080×1899.
        GlideApp.with(this).load(new File(advPath)).override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - (BarUtils.isNavBarVisible(this) ? BarUtils.getNavBarHeight() : 0) - SizeUtils.dp2px(105f)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                showAdvImage(info);
                // Returning false lets Glide still put the drawable into mIvAdv after showAdvImage
                // runs.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "loadAdvImage$onLoadFailed", "广告加载失败");
                // A cached file that fails to decode is deleted and fetched again for a later
                // launch, and this launch moves on at once.
                AdvHelper.clearCache(info.getAdvUrl());
                AdvHelper.downloadAdPage(info.getAdvUrl());
                goNextPage();
                return false;
            }
        }).into(mIvAdv);
    }

    /**
     * 禁用所有广告支持的View
     */
    private void disableSplashViews() {
        mIvAdv.setEnabled(false);
        mTvSkip.setEnabled(false);
    }

    /**
     * 处理点击广告事件，并广告不同的广告跳转去相应页面
     */
    private void handleAdvJump(AdvUrlResponseBean.AdvInfo advInfo) {
        // Clicks that land after finish are dropped.
        if (isFinishing()) {
            return;
        }

        // A logged-out click does nothing, and the ad keeps showing until its timer or skip.
        if (!YzUserManager.isLoggedIn()) {
            return;
        }

        // Jump type 0 checks a room, 1 opens a web page and 2 opens an app route; any other value
        // leaves the ad running.
        switch (advInfo.getJumpType()) {
            case 0:
                if (advInfo.getJumpRoomInfo() != null) {
                    cancelSplashTimer();
                    disableSplashViews();
                    // The room's live state is checked first, and onCheckJump decides between
                    // opening it and goNextPage.
                    checkJumpPresenter.check(advInfo.getJumpRoomInfo().getRoomId());
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(advInfo.getAdvDetailUrl())) {
                    cancelSplashTimer();
                    disableSplashViews();
                    UserInfo userInfo = YzUserManager.getUserInfo();
                    // isAnchor becomes true only when the access value is "Y"; a missing user or
                    // any other value gives false.
                    String isAnchor = userInfo == null ? "" : userInfo.getAuthAccess();
                    // Builds the detail URL with appended query values, for example
                    // detailUrl?access_token=…&refresh_token=…&uid=…&isAnchor=true.
                    String url = advInfo.getAdvDetailUrl() + "?access_token=" + YzUserManager.getAccessToken() + "&refresh_token=" + YzUserManager.getSessionToken() + "&uid=" + YzUserManager.getUid() + "&isAnchor=" + "Y".equals(isAnchor);
                    // Started for a result, so returning from the page reaches onActivityResult
                    // and then goNextPage.
                    TranslucentWebViewActivity.startForResult(this, null, url, REQUEST_CODE);
                }
                break;
            case 2:
                // An empty path returns before the timer is cancelled, so the ad keeps counting
                // down as if never tapped.
                if (TextUtils.isEmpty(advInfo.getAndroidPath())) {
                    return;
                }
                cancelSplashTimer();
                disableSplashViews();
                // An unknown route calls onLost and continues to the next page. onArrival is left
                // empty because the normal return comes through onActivityResult.
                ARouter.getInstance().build(advInfo.getAndroidPath()).navigation(this, REQUEST_CODE, new NavCallback() {
                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        goNextPage();
                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; only the request code decides that the splash
        // moves on.
        if (requestCode == REQUEST_CODE) {
            goNextPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onDestroy() {
        // Removing every callback stops the config, ad-check and ad-display runnables from running
        // after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        isForeground = false;
    }

    private UrlNotificationBean parseUrlNotification(Intent intent) {
        if (intent == null) {
            return null;
        }
        return PushWrapperClient.getUrlNotification(intent);
    }

    private Uri getIntentUri(Intent intent) {
        return intent.getData();
    }

    private boolean handleUri(Uri uri) {
        // A /live/play link builds one room from the roomId, nickname, bigBg and exp query values,
        // for example ?roomId=12&nickname=a gives room "12" with anchor "a".
        if (uri.getPath().equals("/live/play")) {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "startActivityFromScheme", "uri.getPath().equals(/live/play)");
            List<LiveBean> beans = new ArrayList<>();
            LiveBean bean = new LiveBean();
            bean.setRoomId(uri.getQueryParameter("roomId"));
            bean.setAnchorName(uri.getQueryParameter("nickname"));
            bean.setBigBg(uri.getQueryParameter("bigBg"));
            bean.setExpString(uri.getQueryParameter("exp"));
            beans.add(bean);
            handleNotificationPushId(bean.getExpString());
            RouteHelper.openLivePlayerAt(beans, 0, this, () -> {
                finish();
            });
        } else {
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "startActivityFromScheme", "!(uri.getPath().equals(/live/play))");
            // The path must have at least two segments and match a LINK_ROUTES entry exactly. For
            // example "/user/exchangeCenter" splits to ["", "user", "exchangeCenter"] and passes,
            // while "/user" gives length 2 and returns false.
            String[] temp = uri.getPath().split("/");
            if (temp.length < 3 || !LINK_ROUTES.contains(uri.getPath())) {
                return false;
            }
            // The router resolves the target from the URI itself, and the splash closes once the
            // page arrives.
            ARouter.getInstance().build(uri).withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
        // Both handled branches report true, so callers stop their own routing.
        return true;
    }

    /**
     * Youth mode replaces the main route with the youth route; the caller's callback decides what
     * happens on arrival.
     */
    private void navigateToMain(NavCallback navCallback) {
        boolean isYouthEnabled = YzUserManager.isYouthModelEnabled();
        Postcard base = isYouthEnabled ? YouthHelper.buildRoute() : ARouter.getInstance().build("/app/main");
        base.withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(this, navCallback);
    }

    private boolean handleUrlNotification(UrlNotificationBean bean) {
        // The picture-URL field is the string scanned for the push id.
        handleNotificationPushId(bean.getPictureUrl());
        // The web page gets the jump URL with tokens and uid appended, and the splash closes on
        // arrival.
        ARouter.getInstance().build("/app/web").withString("title", "").withString("url",
                bean.getJumpUrl() + "?access_token=" + YzUserManager.getAccessToken() +
                        "&refresh_token=" + YzUserManager.getSessionToken() +
                        "&uid=" + YzUserManager.getUid()).withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
        return true;
    }

    private void startLiveRoom(String roomId, String nickname, String bigBg) {
        ArrayList<LiveBean> data = new ArrayList<>();
        LiveBean liveBean = new LiveBean();
        // Appending "" makes a null roomId become the text "null" instead of null.
        liveBean.setRoomId(roomId + "");
        liveBean.setAnchorName(nickname);
        liveBean.setBigBg(bigBg);
        data.add(liveBean);
        // Started for a result, so leaving the room reaches onActivityResult and then goNextPage.
        ARouter.getInstance().build("/live/play").withSerializable("beans", data).withInt("pos", 0).withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(this, REQUEST_CODE);
    }

    @Override
    public void onCheckJump(JumpInfoResponseBean bean) {
        // A missing answer or a room that is not live ends the ad flow through goNextPage; the
        // offline case also shows a toast.
        if (bean == null) {
            goNextPage();
            return;
        }
        if (!bean.isLiving()) {
            ToastUtils.showToast(getResources().getString(R.string.no_live));
            goNextPage();
            return;
        }
        if (bean.getLiveType() == LiveType.LIVE_VIDEO.getCode()) {
            // The room details come from the stored ad response, not from the check result; only
            // the live type and room id come from the check.
            AdvUrlResponseBean.RoomInfoBean roomInfoBean = advUrlResponse.getInfo().getJumpRoomInfo();
            startLiveRoom(roomInfoBean.getRoomId(), roomInfoBean.getNickName(), roomInfoBean.getBigImageOriginal());
        } else if (bean.getLiveType() == LiveType.LIVE_PARTY.getCode()) {
            // Party type 0 and 1 open their room kinds by numeric id; any other value is logged
            // and the flow moves on.
            if (bean.getPartyType() == 0) {
                RouteHelper.enterEvbeRoWithIds(SplashActivity.this, FormatUtils.parseIntOrZero(bean.getRoomId()), REQUEST_CODE);
            } else if (bean.getPartyType() == 1) {
                RouteHelper.enterVoiceRoomWithIds(SplashActivity.this, FormatUtils.parseIntOrZero(bean.getRoomId()), REQUEST_CODE);
            } else {
                LiveRoomLogger.getInstance().logMessage("派对房PartyType不对，PartyType：" + bean.getPartyType());
                goNextPage();
            }
        } else {
            LiveRoomLogger.getInstance().logMessage("开播类型不匹配" + bean.getLiveType());
            goNextPage();
        }
    }

    @Override
    public void onCheckJumpFail() {
        // Failure falls back to the normal next page.
        goNextPage();
    }

    /**
     * 跳转到下一个页面,无论是认证页还是首页
     */
    private void goNextPage() {
        // Once finish has been called, timers or callbacks that arrive late do nothing.
        if (isFinishing()) {
            return;
        }
        AppCache.breakMainInit = false;
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "goNextPage", "开始执行");
        //如果已登录
        if (YzUserManager.isLoggedIn()) {
            AppCache.setDebugMode(false);

            // Fire-and-forget on the io scheduler; both the response and any error are ignored.
            ServiceFactory.createService(CommonApiService.class).openChat(2, 2).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<NoDataResponse>>() {
                @Override
                public void accept(BaseResponse<NoDataResponse> noDataResponseBaseResponse) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            // A live notification takes priority over a chat notification, and each is handed to
            // main as JSON with intent_type "1" or "2".
            LiveNotificationBean bean = LiveHelper.parseLiveNotification(launchIntent);
            if (bean != null) {
                handleNotificationPushId(bean.getExpString());
                openMainAndFinish("1", new Gson().toJson(bean));
                return;
            }
            ChatNotificationBean notificationBean = ChatNotificationHelper.parseChatNotification(launchIntent);
            if (notificationBean != null) {
                openMainAndFinish("2", new Gson().toJson(notificationBean));
                return;
            }

            UrlNotificationBean urlBean = parseUrlNotification(launchIntent);
            Uri uri = getIntentUri(launchIntent);
            LiveRoomLogger.getInstance().logMethodTrace(TAG, "goNextPage", "url :" + urlBean + " --- uri " + uri);
            // Main opens first, and on its arrival the URL or link page is opened on top, unless
            // youth mode is on. If neither handles it, the splash just closes.
            if (urlBean != null || uri != null) {
                navigateToMain(new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // handleUrlNotification always returns true, so a URL notification wins
                        // over a link URI here.
                        if (urlBean != null && !YzUserManager.isYouthModelEnabled()) {
                            if (handleUrlNotification(urlBean)) {
                                return;
                            }
                        }
                        if (uri != null && !YzUserManager.isYouthModelEnabled()) {
                            if (handleUri(uri)) {
                                return;
                            }
                        }
                        finish();
                    }
                });
            } else {
                // With nothing to forward, both extras are null.
                openMainAndFinish((String) null, (String) null);
            }
        } else {//未登录,则跳转登入页
            // Logged-out users go to login, and no notification data from launchIntent is passed
            // along.
            goToLoginActivity();
        }
    }

    /**
     * 打开Login界面
     */
    private void goToLoginActivity() {
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "goARouterToLoginActivity", "去LoginActivity");
        ARouter.getInstance().build("/login/login").withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(SplashActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LiveRoomLogger.getInstance().logMethodTrace(TAG, "goARouterToLoginActivity", "去LoginActivity");
                finish();
            }
        });
    }

    /**
     * 跳转到Main并finish
     *
     * @param intentType          intent携带的内容类型
     * @param notificationContent 内容
     */
    private void openMainAndFinish(String intentType, String notificationContent) {
        LiveRoomLogger.getInstance().logMethodTrace(TAG, "toMainAndFinish", "打开Main然后关闭Splash");
        boolean isYouthEnabled = YzUserManager.isYouthModelEnabled();
        // In youth mode the youth route is used and the intent_type and notification_content
        // extras are dropped.
        Postcard postcard = isYouthEnabled ? YouthHelper.buildRoute() : ARouter.getInstance().build("/app/main").withString("intent_type", intentType).withString("notification_content", notificationContent);
        postcard.withTransition(R.anim.common_enter_anim, R.anim.common_exit_anim).navigation(SplashActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /**
     * Null input or an id parsed as 0 is ignored. Otherwise the id is sent to the IM client if it
     * is logged in, or saved in SPUtils under notification_push_id.
     */
    private void handleNotificationPushId(String exp) {
        if (exp == null) {
            return;
        }
        long pushId = parseNotificationId(exp);
        if (pushId == 0) {
            return;
        }
        if (IMClient.getInstance().isLoggedIn()) {
            IMClient.getInstance().sendTask(new MsgOrNotificationReceivedTask(pushId, true));
        } else {
            SPUtils.getInstance().put("notification_push_id", pushId);
        }
    }

    // 取第一个冒号之后、引号之间的数字作为推送id
    private long parseNotificationId(String s) {
        // For example {"id":"123"} splits at colons into {"id" and "123"}, then the second part
        // splits at quotes into "", 123 and }, giving 123. Text after a second colon is ignored.
        String[] sp = s.split(":");
        if(sp.length < 2) {
            return 0;
        }
        String[] arr = sp[1].split("\"");
        if(arr.length < 2) {
            return 0;
        }
        return FormatUtils.parseLongOrZero(arr[1]);
    }

    /**
     * 处理通知事件
     *
     * @param event 通知事件
     */
    @Subscribe
    public void onNotificationEvent(SplashClickNotificationEvent event) {
        // This only replaces the intent that goNextPage reads later; routeByIntent has already run
        // in initViews and does not see the new intent.
        launchIntent = event.getIntent();
    }

}
