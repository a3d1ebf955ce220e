/*
 * Base class for the app's activities. onCreate runs a fixed setup sequence, and subclasses change
 * it by overriding the hook and flag methods, not onCreate. The sequence is: config helper, IM
 * foreground flag, optional EventBus registration, creation tracking, ARouter injection, intent
 * extras, layout and ButterKnife binding, optional toolbar, no-network and load-fail views,
 * subclass views and listeners, optional immersion bar, then the data request. A static counter
 * shared by all instances moves the IM client between foreground and background as activities
 * start and stop. onDestroy undoes the per-instance registrations and clears the Rx subscriptions
 * collected through addSubscribe.
 */
package com.yz.live.basicres;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.event.DeclineVoiceCallEvent;
import com.yz.live.basicres.helper.AppConfigureHelper;
import com.yz.live.basicres.ui.activity.NetWorkHelpActivity;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.bytedance.utils.LanguageUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity, so each screen logs
     * under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Set once by the static initializer. onActivityCreate and onActivityDestroy wrap the current
     * instance in these to build join points for TrackPointAspect.
     */
    public static JoinPoint.StaticPart activityCreatePoint;
    public static JoinPoint.StaticPart activityDestroyPoint;

    public Unbinder mBinder = null;
    public LinearLayout llNoNetwork;
    public TextView tvRefresh;
    public TextView tvToHelp;
    public LinearLayout llLoadFail;
    public TextView tvReload;
    public Toolbar mToolbar;
    public TextView mTvToolbarTitle;
    public AppConfigureHelper mAppConfigureHelper;
    public ImmersionBar mImmersionBar;
    public CompositeDisposable mCompositeDisposable;

    public ImageView mToolbarRightIcon;
    public ImageView mToolbarLeftIcon;
    public TextView toolbarRightTv;

    /**
     * Shared by every instance. onStart increments it and onStop decrements it, so it counts
     * activities of any subclass that are between those two callbacks.
     */
    private static int sStartedCount;

    static {
        initJoinPoints();
    }

    /**
     * Describes onActivityCreate and onActivityDestroy as method-execution join points of this
     * class. The static block calls this before any instance exists, so both fields are set before
     * onCreate reads them.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        activityCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onActivityCreate",
                        "com.yz.live.basicres.BaseActivity",
                        "",
                        "",
                        "",
                        "void"),
                122);
        activityDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onActivityDestroy",
                        "com.yz.live.basicres.BaseActivity",
                        "",
                        "",
                        "",
                        "void"),
                223);
    }

    /**
     * Layout resource inflated in onCreateView; returning 0 makes onCreate throw
     * IllegalArgumentException.
     */
    public abstract int getContentViewLayoutID();

    public abstract void initViews();

    /**
     * Creates and initializes the bar only once per instance; later calls keep the existing
     * mImmersionBar and skip init.
     */
    public void initImmersionBar() {
        if (mImmersionBar == null) {
            //在BaseActivity里初始化
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.init();
        }
    }

    public void doRequestData() {

    }

    public void initVariables() {

    }

    /**
     * Runs only when shouldUseBaseToolbar returns true, and then the layout must contain all five
     * toolbar ids, because the found views are used without null checks. The framework title is
     * blanked and its navigation icon removed, so mTvToolbarTitle and mToolbarLeftIcon take their
     * places.
     */
    public void initToolbar() {
        if (shouldUseBaseToolbar()) {
            mToolbar = findViewById(R.id.toolbar);
            mTvToolbarTitle = findViewById(R.id.toolbarTitle);
            mToolbarRightIcon = findViewById(R.id.toolbarRightIcon);
            mToolbarLeftIcon = findViewById(R.id.toolbarLeftIcon);
            toolbarRightTv = findViewById(R.id.toolbarRightTv);
            //初始化
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            mTvToolbarTitle.setText(getToolbarTitleText());
            mTvToolbarTitle.setTextColor(getToolbarTitleTextColor());

            mToolbar.setBackgroundResource(getToolbarBackground());
            mToolbar.setNavigationIcon(null);
            // A nav icon of 0 leaves the left icon empty with no click handler; any other resource
            // makes a tap on it call onBackPressed.
            if (getToolbarNavIcon() == 0) {
                mToolbarLeftIcon.setImageDrawable(null);
                mToolbarLeftIcon.setOnClickListener(null);
            } else {
                mToolbarLeftIcon.setImageResource(getToolbarNavIcon());
                //当点击导航栏 返回时的监听
                mToolbarLeftIcon.setOnClickListener(view -> onBackPressed());
            }
            if (getToolbarRightIcon() != 0) {
                mToolbarRightIcon.setVisibility(View.VISIBLE);
                mToolbarRightIcon.setImageResource(getToolbarRightIcon());
            } else {
                mToolbarRightIcon.setVisibility(View.GONE);
            }
            // Only the empty string hides the right text; any other value, null included, makes
            // the view visible.
            if (!"".equals(getToolbarRightText())) {
                toolbarRightTv.setVisibility(View.VISIBLE);
                toolbarRightTv.setText(getToolbarRightText());
                toolbarRightTv.setTextColor(getToolbarRightTvColor());
            } else {
                toolbarRightTv.setVisibility(View.GONE);
            }
        }
    }

    public boolean shouldUseBaseToolbar() {
        return false;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public String getToolbarTitleText() {
        return "";
    }

    public int getToolbarTitleTextColor() {
        return getResources().getColor(R.color.common_color_222222);
    }

    public int getToolbarRightTvColor() {
        return getResources().getColor(R.color.common_color_000000);
    }

    public int getToolbarBackground() {
        return R.color.common_color_white;
    }

    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }


    public int getToolbarRightIcon() {
        return 0;
    }


    public String getToolbarRightText() {
        return "";
    }


    public boolean isImmersionBarEnabled() {
        return true;
    }

    public boolean shouldHideKeyboard() {
        return true;
    }

    public void refreshClick() {

    }

    public void toHelpClick() {
        startActivity(new Intent(BaseActivity.this, NetWorkHelpActivity.class));
    }

    /**
     * Like loadFailedViewLogic, this needs shouldUseLoadFailLayout to return true, because
     * llLoadFail is only looked up in initLoadFailView.
     */
    public void reloadLogic() {
        llLoadFail.setVisibility(View.GONE);
    }

    public void loadFailedViewLogic() {
        llLoadFail.setVisibility(View.VISIBLE);
    }

    public void loadSuccessViewLogic() {
    }

    public void initListeners() {

    }

    /**
     * 是否使用透明loading
     *
     * @return true 使用 false 不使用 默认false
     */
    public boolean transparentLoading() {
        return false;
    }

    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * 处理Intent携带的参数
     *
     * @param extras Intent中携带的那些参数应该在这里处理，比如说通过Extras.getString()
     */
    public void dealIntentExtras(Bundle extras) {

    }

    public void onSavedInstanceInit(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the helper with no listener. Because the helper now exists, a later
        // appConfigureHelperRun call from a subclass with a listener does nothing.
        appConfigureHelperRun(null);
        /**
         * 设置所有 Activity 都是前台线程
         */
        IMClient.getInstance().setForeground(true);

        // The isRegistered check keeps EventBus from throwing on a second registration of the same
        // subscriber.
        if (shouldBindEvent()) {
            //注册 EventBus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        onActivityCreate();

        // ARouter fills its injected fields from the intent before dealIntentExtras and
        // initVariables run, so those hooks can read the injected values.
        ARouter.getInstance().inject(this);
        initVariablesAndDealExtras(getIntent().getExtras());
        // Views are built only after the extras are handled, and doRequestData runs last so a
        // request can update views that are already bound.
        onCreateView(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        doRequestData();
    }

    /**
     * Creates and runs the helper at most once per instance; onDestroy clears its listener and
     * nulls the field.
     */
    public void appConfigureHelperRun(@Nullable AppConfigureHelper.OnFetchServerUrlAndCheckPemListener listener) {
        if (mAppConfigureHelper == null) {
            mAppConfigureHelper = new AppConfigureHelper(listener);
            mAppConfigureHelper.run();
        }
    }

    /**
     * Builds a join point with this activity as both this and target and hands it to
     * TrackPointAspect; any throwable is rethrown unchanged through sneakyThrow.
     */
    private void onActivityCreate() {
        try {
            JoinPoint joinPoint = Factory.makeJP(activityCreatePoint, this, this);
            TrackPointAspect.getInstance().afterActivityCreate(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * dealIntentExtras is called only when the intent carries extras; initVariables runs either
     * way, after it.
     */
    private void initVariablesAndDealExtras(Bundle extras) {
        if (null != extras) {
            dealIntentExtras(extras);
        }
        initVariables();
    }

    /**
     * Order matters here. The layout must be set before ButterKnife binds and before the
     * find-by-id calls in the toolbar, no-network and load-fail setup. Those fields are filled
     * before initViews and initListeners, so subclasses can use them. onSavedInstanceInit comes
     * last and gets the saved state, which is null on a fresh start.
     */
    private void onCreateView(Bundle savedInstanceState) {
        if (getContentViewLayoutID() == 0) {
            LogUtils.e(TAG, "You must set a layoutID for activity first!");
            throw new IllegalArgumentException("You must set a layoutID for activity first!");
        } else {
            setContentView(getContentViewLayoutID());
            mBinder = ButterKnife.bind(this);
            initToolbar();
            initUseNoNetworkLayout();
            initLoadFailView();

            initViews();
            initListeners();

            // Runs during every view setup unless a subclass overrides declineVoiceCall. So
            // opening any screen built on this class while CallUtils reports a connected call
            // posts a decline event.
            declineVoiceCall();

            onSavedInstanceInit(savedInstanceState);
        }
    }

    public boolean shouldUseNoNetworkLayout() {
        return false;
    }

    public boolean shouldUseLoadFailLayout() {
        return false;
    }

    /**
     * When enabled, the layout must contain ll_no_network, tv_refresh and tv_to_help; the two text
     * views forward taps to the overridable refreshClick and toHelpClick.
     */
    private void initUseNoNetworkLayout() {
        if (shouldUseNoNetworkLayout()) {
            llNoNetwork = findViewById(R.id.ll_no_network);
            tvRefresh = findViewById(R.id.tv_refresh);
            tvToHelp = findViewById(R.id.tv_to_help);
            tvToHelp.setOnClickListener(view -> toHelpClick());
            tvRefresh.setOnClickListener(view -> refreshClick());
        }
    }

    private void initLoadFailView() {
        if (shouldUseLoadFailLayout()) {
            llLoadFail = findViewById(R.id.ll_load_fail);
            tvReload = findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(view -> reloadLogic());
        }
    }

    /**
     * Applies the language from LanguageUtil on every resource lookup, comparing only the language
     * part. For example, en_US against en_GB leaves the configuration alone, while en against zh
     * updates it in place before returning.
     */
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        Locale locale = LanguageUtil.getLocale();
        if (!config.locale.getLanguage().equals(locale.getLanguage())) {
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
            LogUtils.d("xxxxx: " + getResources().getConfiguration().locale.toString());
        }

        return res;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Counts this activity on every start, including a return from the background, and sets
        // the IM foreground flag again.
        sStartedCount++;
        IMClient.getInstance().setForeground(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The IM client is reported as background once no started activity remains.
        super.onStop();
        /**
         * 设置所有 Activity 都是后台运行
         */
        if (--sStartedCount <= 0) {
            sStartedCount = 0;
            IMClient.getInstance().setForeground(false);
        }
    }

    /**
     * 若当前输入框是隐藏输入法时，可以点击除 EditText 以外的任何地方的时候隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap causes at most one hide. The event always
        // reaches super afterwards, and any exception in the hide path is only printed.
        if (shouldHideKeyboard() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch lands outside its
        // bounds. Example: an EditText at left 100, top 200, width 300, height 50 spans x 100–400
        // and y 200–250. A touch at (150, 220) keeps the keyboard, while one at (50, 220) hides
        // it. The comparisons are strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 生命周期 onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the helper's listener and drops this instance's reference to the helper.
        if (mAppConfigureHelper != null) {
            mAppConfigureHelper.clearListener();
            mAppConfigureHelper = null;
        }
        // AppConfigureHelper.reset runs only when ActivityUtils lists no remaining activities.
        if (ActivityUtils.getActivityList().isEmpty()) {
            AppConfigureHelper.reset();
        }
        onActivityDestroy();
        if (mBinder != null) {
            mBinder.unbind();
        }
        // Unregisters whenever this instance is registered, whatever shouldBindEvent returns, so a
        // subclass that registered on its own is covered too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unSubscribe();
        LogUtils.d("测试生命周期onDestroy....this=" + this);
    }

    private void onActivityDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(activityDestroyPoint, this, this);
            TrackPointAspect.getInstance().afterActivityDestroy(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * A null bundle just starts the activity without extras; the same holds for the other bundle
     * overloads below.
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the next activity before finishing this one.
     */
    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The container is created lazily, and created again if unSubscribe has nulled it.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes every held subscription. The field is then nulled, so the next addSubscribe
     * starts a new container.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();// 保证activity结束时取消订阅.
            mCompositeDisposable = null;
        }
    }

    /**
     * Needs shouldUseBaseToolbar to return true, since toolbarRightTv is only found in
     * initToolbar; the same holds for the color update below.
     */
    public void updateToolbarRightTextContent(String content) {
        toolbarRightTv.setText(content);
    }

    public void updateToolbarRightTextColor(int color) {
        toolbarRightTv.setTextColor(color);
    }


    /**
     * 挂断语音通话
     */
    public void declineVoiceCall() {
        if (CallUtils.isConnected()) {
            EventBus.getDefault().post(new DeclineVoiceCallEvent());
        }

    }

    // Rethrows a checked throwable from the tracking aspect without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
