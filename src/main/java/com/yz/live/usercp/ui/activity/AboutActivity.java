/*
 * Shows the about screen. It has a version label, web links for anchor rules, community
 * convention, privacy terms and service terms, a logoff entry opening ConfirmClearActivity, and
 * two hidden test actions. All clicks arrive in btnClick through AboutActivity_ViewBinding.
 * Long-pressing the test row reveals the log-upload row, which uploads three log types covering
 * the last three days. Tapping the test row calls getPKListInfo and shows the raw reply text in a
 * dialog.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.service.UploadLogHelper;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.apiservice.UserApiService;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R2.id.tv_version_name)
    public TextView tvVersionName;


    /**
     * Tapping this row runs requestPkList. Long-pressing it reveals mRlUploadLog.
     */
    @BindView(R2.id.ll_test_pk)
    public View mTestPk;
    /**
     * This row is revealed by the long-press on mTestPk and disabled after its first tap.
     */
    @BindView(R2.id.rl_upload_log)
    public RelativeLayout mRlUploadLog;

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_about;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.about);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Ties the status bar area to the layout's view_status view and switches to a dark status
        // bar font.
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        tvVersionName.setText("V" + "1.0.0");
        mTestPk.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mRlUploadLog.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the row's click handler does not also
                // fire a PK request.
                return true;
            }
        });
    }

    private void uploadLog(String type) {
        // 3 * 86400000 is 259,200,000 ms. That still fits in an int before it widens to long, so
        // the start time is exactly three days before now.
        long oldTime = System.currentTimeMillis() - 3 * 86400000; // 上传3天的日志
        // Both bounds use TimeUtils' default string format, running from the computed start time
        // to the current time.
        UploadLogHelper.uploadLogs(type, TimeUtils.millis2String(oldTime), TimeUtils.getNowString());
    }

    /**
     * Issues the PK list request only when the guard below passes, and reports the outcome in a
     * dialog either way.
     */
    private void requestPkList() {

        long uid = YzUserManager.getUid();
        // The request runs only when isAppEnabled() is true or the logged-in uid is one of three
        // fixed ids. Otherwise the tap does nothing.
        if (BaseApplication.isAppEnabled() || uid == 27018L || uid == 27159 || uid == 10227579) {
            // Disabling the row blocks repeated taps while a request is in flight. Both onNext and
            // onError enable it again.
            mTestPk.setEnabled(false);
            // This chain has no RemoteTransformer, so the observer receives the raw ResponseBody
            // and displays its text as is.
            ServiceFactory.createService(UserApiService.class)
                    .getPKListInfo()
                    .compose(SchedulerTransformer.create())
                    .compose(new LifeCycleTransformer<>(this)).subscribe(new Observer<ResponseBody>() {


                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    String message;
                    try {
                        // string() reads the whole body. If reading fails, the exception text is
                        // shown in the dialog instead.
                        message = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        message = e.toString();
                    }
                    mTestPk.setEnabled(true);
                    new AlertDialog.Builder(AboutActivity.this)
                            .setTitle(getResources().getString(R.string.qingqiu_sucess))
                            .setMessage(message)
                            .setPositiveButton(R.string.common_hint_sure, (dialog1, which) -> dialog1.dismiss())
                            .show();
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    mTestPk.setEnabled(true);
                    // The failure dialog shows the throwable's toString(), so both its type and
                    // message are visible.
                    new AlertDialog.Builder(AboutActivity.this)
                            .setTitle(getResources().getString(R.string.qingqiu_fail))
                            .setMessage(throwable.toString())
                            .setPositiveButton(R.string.common_hint_sure, (dialog1, which) -> dialog1.dismiss())
                            .show();
                }

                @Override
                public void onComplete() {

                }

            });
        }
    }

    @Override
    public void initVariables() {

    }

    /**
     * The annotation uses R2 ids because annotation values must be compile-time constants. The
     * comparisons below use R ids at runtime.
     */
    @OnClick({R2.id.rl_logoff, R2.id.rl_zbgf, R2.id.rl_sqgy, R2.id.rl_ystk, R2.id.ll_test_pk, R2.id.rl_upload_log, R2.id.rl_fwtk})
    public void btnClick(View v) {
        int i = v.getId();
        // Privacy and service term URLs get "zh" appended when LanguageUtil.isChinese() is true
        // and "en" otherwise; for a non-Chinese locale, for example, the privacy page opens
        // PRIVACY_TERMS_URL + "en". The community convention and privacy pages open with an empty
        // title.
        if (i == R.id.rl_zbgf) {
            //主播规范
            WebViewActivity.start(this, getResources().getString(R.string.zhuboguifan), AppConstants.ANCHOR_STANDARD_URL);

        } else if (i == R.id.rl_sqgy) {
            //社区公约
            WebViewActivity.start(this, "", AppConstants.COMMUNITY_CONVENTION_URL);

        } else if (i == R.id.rl_ystk) {
            //隐私条款
            WebViewActivity.start(this, "", AppConstants.PRIVACY_TERMS_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
        } else if (i == R.id.rl_fwtk) {
            //服务条款
            WebViewActivity.start(this, getResources().getString(R.string.fuwutiaokuan), AppConstants.SERVICE_AGREEMENT_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
        } else if (i == R.id.ll_test_pk) {
            requestPkList();

        } else if (i == R.id.rl_upload_log) {
            // Log types "1", "2" and "3" are uploaded in three separate calls, each covering the
            // same three-day window.
            uploadLog("1");
            uploadLog("2");
            uploadLog("3");
            ToastUtils.showToast(getResources().getString(R.string.shagnchuan_ing));
            // Nothing in this class enables the row again, so the upload can be triggered only
            // once per activity instance.
            mRlUploadLog.setEnabled(false);
        } else if (i == R.id.rl_logoff) {
            //注销
            startActivity(new Intent(this, ConfirmClearActivity.class));
        }
    }

    @Override
    public boolean shouldBindEvent() {
        // Returning false tells BaseActivity not to do its event binding for this screen.
        return false;
    }
}
