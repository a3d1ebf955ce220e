/*
 * Drives the user settings screen. It restores and saves switches for mobile data, notifications,
 * and local and global floating windows through YzUserManager, shows the cache size and a version
 * label, and routes taps on the rows to dialogs, other screens or system settings. A
 * CheckVersionPresenterImpl is created in initVariables, reports back through
 * onCheckVersionSuccess, and is released in onDestroy. A version result is stored in AppCache with
 * setChannel and setNetType, and initViews later reads those same values to choose the version
 * label. Overlay permission is requested with request code 1437 and checked again in
 * onActivityResult, which may move a playing local floating window to a global one.
 */
package com.yz.live.usercp.ui.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basiclib.utils.CleanUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FloatWindowStreamInfo;
import com.yz.live.basicres.entity.VersionBean;
import com.yz.live.basicres.event.ShowFloatingWindowEvent;
import com.yz.live.basicres.presenter.CheckVersionPresenterImpl;
import com.yz.live.basicres.utils.ApkUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.UpdateDialog;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.usercp.R;
import com.yz.live.usercp.ui.widget.SendNotifyDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under /user/setting, so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/user/setting")
public class SettingActivity extends BaseActivity implements CommonContract.CheckVersionView {
    @BindView(3347)
    public SwitchButton switch4g;
    @BindView(3349)
    public SwitchButton switchGlobalWindow;
    @BindView(3350)
    public SwitchButton switchLocalWindow;
    @BindView(3445)
    public TextView tvClear;
    @BindView(3641)
    public TextView tvVersion;
    @BindView(3604)
    public TextView tvSendNotification;
    // 开启浮窗权限的点击区域
    @BindView(3077)
    public View llOpenWindowPermission;

    @BindView(3694)
    public RelativeLayout voiceLayout;
    @BindView(3351)
    public SwitchButton switchNotify;
    @BindView(3352)
    public SwitchButton switchVoice;

    /**
     * Created in initPresenter and released in onDestroy. Both the voice switch listener and
     * checkVersion call it, so they rely on initVariables having already run.
     */
    public CheckVersionPresenterImpl checkVersionPresenter;

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.setting);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_setting;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        initPresenter();
    }

    @Override
    public void initViews() {
        // AppCache.getNetType holds the version code saved by onCheckVersionSuccess. When it is 0
        // or at most 21, the fixed 1.0.0 label is shown. Above 21 (for example 22), the label
        // announces a new version, using the version name saved in AppCache.getChannel.
        if (AppCache.getNetType() == 0) {
            tvVersion.setText(String.format(getString(R.string.user_version), "1.0.0"));
        } else {
            if (21 < AppCache.getNetType()) {
                tvVersion.setText(String.format(getString(R.string.user_has_new_version), AppCache.getChannel()));
            } else {
                tvVersion.setText(String.format(getString(R.string.user_version), "1.0.0"));
            }
        }
        // Each switch is set from the stored value before its listener is attached, so restoring
        // state on the first call does not write it back. After that, every change is saved
        // immediately.
        switch4g.setChecked(YzUserManager.isTrafficEnabled());
        switch4g.setOnCheckedChangeListener((buttonView, isChecked) -> YzUserManager.saveTrafficState(isChecked));

        switchNotify.setChecked(YzUserManager.isNotifyEnabled());
        switchNotify.setOnCheckedChangeListener((buttonView, isChecked) -> YzUserManager.saveNotifyState(isChecked));

        switchLocalWindow.setChecked(YzUserManager.isLocalWindowEnabled());
        switchLocalWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                YzUserManager.saveLocalWindowEnabled(isChecked);
                // Turning the local window off also closes a floating window that is currently
                // playing. Turning it on only saves the flag.
                if (!isChecked && AppCache.isFloatWindowPlaying()) {
                    FloatWindow.close();
                }
            }
        });

        // 判断是否有悬浮窗权限，没有则显示跳转授权的点击区域
        llOpenWindowPermission.setVisibility(FloatWindow.canDrawOverlays(this) ? View.GONE : View.VISIBLE);

        // Turning global on tries to promote a playing local window. Turning it off closes the
        // floating window only while it is publishing.
        switchGlobalWindow.setChecked(YzUserManager.isGlobalWindowEnabled());
        switchGlobalWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                YzUserManager.saveGlobalWindowEnabled(isChecked);
                if (isChecked) {
                    switchLocalToGlobalWindow();
                } else {
                    if (AppCache.isFloatWindowPublishing()) {
                        FloatWindow.close();
                    }
                }
            }
        });

        // CleanUtils.getCacheSize may throw. The label then falls back to 0MB, so the rest of
        // initViews still runs.
        try {
            tvClear.setText(CleanUtils.getCacheSize());
        } catch (Exception e) {
            tvClear.setText("0MB");
            e.printStackTrace();
        }
        // The voice row appears only when the mic is muted and the live status is neither 18 nor
        // 19. Its switch mirrors AppCache.isPushing and sends each change to the presenter.
        if (AppCache.isMicMuted() && AppCache.getLiveStatus() != 18
                && AppCache.getLiveStatus() != 19
        ) {
            voiceLayout.setVisibility(View.VISIBLE);
            switchVoice.setChecked(AppCache.isPushing());
            switchVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
                checkVersionPresenter.updateVoiceCallStatus(isChecked);
            });
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1437 is the request code used when opening the overlay permission page in onViewClicked.
        // The permission row is refreshed because the user may have granted or revoked the
        // permission there.
        if (requestCode == 1437) {
            // 更新权限的显示
            llOpenWindowPermission.setVisibility(FloatWindow.canDrawOverlays(this) ? View.GONE : View.VISIBLE);

            // 如果当前是开启全局窗口的状态，则显示全局窗口
            if (YzUserManager.isGlobalWindowEnabled()) {
                // Retried here because switchLocalToGlobalWindow does nothing without overlay
                // permission, and that permission may only now have been granted.
                switchLocalToGlobalWindow();
            }
        }
    }

    /**
     * Promotes a playing floating window to window type 2. It builds a new FloatWindowStreamInfo
     * that reuses the stream id and a copy of the stream info map, dismisses the current window,
     * stores the new info, and posts ShowFloatingWindowEvent for the subscriber that shows
     * windows. It does nothing unless a window is playing and overlay permission is granted.
     */
    private void switchLocalToGlobalWindow() {
        // 如果当前有推流或播流且本地有创建窗口权限，切换为全局窗口
        if (AppCache.isFloatWindowPlaying() && FloatWindow.canDrawOverlays(this)) {
            FloatWindowStreamInfo streamInfo = AppCache.getFloatWindowInfo();
            FloatWindowStreamInfo newStreamInfo = new FloatWindowStreamInfo();
            newStreamInfo.windowType = 2;
            newStreamInfo.streamId = streamInfo.streamId;
            // A new HashMap, so the new info does not share the old map instance. The entries
            // themselves are shared, not copied.
            newStreamInfo.zegoStreamInfos = new HashMap<>(streamInfo.zegoStreamInfos);
            FloatWindow.dismissDefault(false);
            AppCache.setFloatWindowInfo(newStreamInfo);
            LiveRoomLogger.getInstance().logMessage("局部悬浮窗切换为全局悬浮窗");
            EventBus.getDefault().post(new ShowFloatingWindowEvent());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of initPresenter in initVariables; runs after the base class teardown.
        releasePresenter();
    }

    @OnClick({R.id.rl_youth, R.id.rl_clear, R.id.rl_version, R.id.rl_about, R.id.tv_logout, R.id.rl_play_notification, R.id.tv_send_notify, R.id.ll_open_window_permission, R.id.rl_language})
    public void onViewClicked(View view) {
        // Dispatches by view id. Every id listed in @OnClick needs a branch here, or a tap on that
        // view does nothing.
        if (view.getId() == R.id.rl_youth) {
            ARouter.getInstance().build("/live/youth_description").withBoolean("enable_youth_model", true).navigation(this);
        } else if (view.getId() == R.id.rl_clear) {
            // Clearing runs only after confirmation. Internal and external caches and the
            // YzUserManager local data are wiped, then initViews runs again to refresh the cache
            // size label and the switch states.
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.clear_ok))
                    .setNegativeButton(getResources().getString(R.string.user_cancel), (dialog1, which) -> dialog1.dismiss())
                    .setPositiveButton(getResources().getString(R.string.user_confirm), (dialog12, which) -> {
                        CleanUtils.cleanInternalCache();
                        CleanUtils.cleanExternalCache();
                        // 清空本地缓存
                        YzUserManager.clearLocalData();
                        ToastUtils.showToast(getResources().getString(R.string.clear_scuess));
                        initViews();
                    }).show();


        } else if (view.getId() == R.id.rl_version) {
            checkVersion();

        } else if (view.getId() == R.id.rl_about) {
            startActivity(new Intent(this, AboutActivity.class));

        } else if (view.getId() == R.id.tv_logout) {
            logout();

        } else if (view.getId() == R.id.rl_play_notification) {
            startActivity(new Intent(this, PlayNotificationSettingActivity.class));
        } else if (view.getId() == R.id.tv_send_notify) {
            showSendNotifyDialog();
        } else if (view.getId() == R.id.ll_open_window_permission) {
            // Opens the system overlay permission page for this package. The result comes back to
            // onActivityResult with request code 1437.
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + AppUtils.getAppPackageName())), 1437);
        } else if (view.getId() == R.id.rl_language) {
            startActivity(new Intent(this, LanguageActivity.class));
        }
    }

    /**
     * Shown when the check returns a version code of 21 or lower. It only displays the new_version
     * message with a dismiss button.
     */
    private void showNewVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.new_version))
                .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showSendNotifyDialog() {
        SendNotifyDialog.Builder builder = new SendNotifyDialog.Builder(this);
        builder.create().show();
    }

    /**
     * 初始化
     */
    private void initPresenter() {
        // Attaching this activity as the view lets the presenter deliver onCheckVersionSuccess and
        // onCheckVersionFailure.
        checkVersionPresenter = new CheckVersionPresenterImpl();
        checkVersionPresenter.attachView(this);
    }

    /**
     * 释放
     */
    private void releasePresenter() {
        PresenterUtils.release(checkVersionPresenter);
    }

    @Override
    public void onCheckVersionSuccess(VersionBean versionBean) {
        // Saves the result so initViews can show the new-version label on later visits. For
        // example, a latest version code of 22 opens the update dialog, while 21 shows the plain
        // message.
        AppCache.setChannel(versionBean.getLatestVersion());
        AppCache.setNetType(versionBean.getLatestVersionCode());
        if (21 < versionBean.getLatestVersionCode()) {
            showUpdateDialog(versionBean);
        } else {
            showNewVersionDialog();
        }
    }

    @Override
    public void onCheckVersionFailure() {

    }

    /**
     * 退出登录
     */
    private void logout() {
        // A logged-in user is logged out through the LoginService found by RouterServiceManager.
        // Without a login, the screen simply closes.
        if (YzUserManager.isLoggedIn()) {
            LiveRoomLogger.getInstance().logMessage("登录登出逻辑日志===接口认证，用户主动退出应用");
            RouterServiceManager.getInstance().getService(LoginService.class).doLogOut(null);
        } else {
            finish();
        }
    }

    private void showUpdateDialog(VersionBean bean) {
        // An isForceUpdate of 1 makes the dialog forced, and any other value leaves it optional.
        // Tapping update first asks for storage permissions.
        new UpdateDialog.Builder(this)
                .setForceUpdate(bean.getIsForceUpdate() == 1)
                .setUpdateList(bean.getUpdateTips())
                .setClickListener(new UpdateDialog.OnUpdateClickListener() {

                    @Override
                    public void onUpdateClick() {
                        requestPermissionAndUpdate(bean);
                    }
                })
                .build()
                .show();
    }

    private void installOrDownloadUpdate(VersionBean bean) {
        // Installs an APK already downloaded for this version name, and otherwise starts a
        // download. A forced update finishes the settings screen in both cases.
        if (ApkUtils.isApkExists(bean.getLatestVersion())) {
            AppUtils.installApp(ApkUtils.getApkFile(bean.getLatestVersion()));
        } else {
            downloadApk(bean.getUpdateUrl(), bean.getLatestVersion());
        }
        if (bean.getIsForceUpdate() == 1) {
            finish();
        }
    }

    private void checkVersion() {
        // Passes two fixed identifier strings. The answer arrives in onCheckVersionSuccess or
        // onCheckVersionFailure.
        checkVersionPresenter.doCheckVersion("HiLive", "Android");
    }

    private void requestPermissionAndUpdate(VersionBean bean) {
        // Asks for external storage read and write. Installation or download proceeds only when
        // both are granted; a denial falls back to the callback's default onDenied.
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        installOrDownloadUpdate(bean);
                    }

                    @Override
                    public void onDenied() {
                        QCompatUtils.PermissionCallback.super.onDenied();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE,//读取内存卡
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    private void downloadApk(String apkUrl, String version) {

        // A null or empty URL skips the download without any message.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }

        ToastUtils.showToast(getResources().getString(R.string.loading));
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

        // When PathUtils reports no external downloads directory, the APK goes to the public
        // Downloads folder; otherwise it goes to the app's own external Downloads folder. Both use
        // the same relative path derived from the version.
        if (TextUtils.isEmpty(PathUtils.getExternalDownloadsDir())) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    PathUtils.getDownloadApkRelativePath(version));
        } else {
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                    PathUtils.getDownloadApkRelativePath(version));
        }


        // Keeps a system notification visible during the download and tags the file as an APK. The
        // download id returned by enqueue is not kept.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType("application/vnd.android.package-archive");
        downloadManager.enqueue(request);
    }

    @Subscribe
    public void onDemoEvent(Object testEvent) {

    }

}
