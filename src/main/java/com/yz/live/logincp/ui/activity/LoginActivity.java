/*
 * Login screen that shows a background image and a tappable policy sentence, and starts phone
 * login or Google sign-in once the agreement checkbox is ticked. Button clicks go through
 * onViewClicked, which first records install-referral data. A Google result comes back through
 * onActivityResult into handleGoogleSignIn, and then loginWithIdToken and loginWithRequest hand a
 * LoginRequestBean to a lazily created LoginHelper. On success, navigateAfterLogin routes to the
 * youth-mode page or the main page and closes this screen. The agreed flag is the gate that both
 * login buttons check, and loginHelper is released in onDestroy only if it was ever created.
 */
package com.yz.live.logincp.ui.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.AppConifgManager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.helper.YouthHelper;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.ActUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.logincp.R;
import com.yz.live.logincp.R2;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.help.LoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/login/login")
public class LoginActivity extends BaseActivity {

    @BindView(R2.id.iv_bg)
    public ImageView mIvBg;

    @BindView(R2.id.tv_policy)
    public TextView mTvPolicy;
    @BindView(R2.id.check_box)
    public ImageView checkBox;
    /**
     * Agreement state that onViewClicked checks. It starts ticked, so the buttons work before the
     * checkbox is ever touched.
     */
    public boolean agreed = true;


    /**
     * Google
     */
    public int requestCodeGoogleSignIn = 10000;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.login_activity_login;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        GlideApp
                .with(this)
                .load(R.mipmap.login_ic_bg)
                .placeholder(R.mipmap.login_ic_bg)
                .into(mIvBg);

        setupPolicyText();
        // Each tap flips agreed and swaps the checkbox image to match.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                agreed = !agreed;

                if (agreed) {
                    // When ticked, the user manager is marked initialized only the first time, but
                    // the application's onAppInit hook runs again on every re-tick.
                    if (!YzUserManager.isInitialized()) {
                        YzUserManager.markInitialized();
                    }
                    BaseApplication.getInstance().onAppInit();
                    checkBox.setImageResource(R.mipmap.check_sselecte);
                } else {
                    checkBox.setImageResource(R.mipmap.check_normals);
                }
            }
        });
    }

    /**
     * Builds the policy sentence from four appended pieces. The second and fourth carry click
     * spans that open the service agreement and the privacy terms in WebViewActivity.
     */
    private void setupPolicyText() {
        int linkColor = ContextCompat.getColor(this, R.color.login_color_aac6fe);
        // Each span's URL is its base URL plus "zh" when LanguageUtil reports Chinese and "en"
        // otherwise, for example SERVICE_AGREEMENT_URL + "en".
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // 《服务协议》
                WebViewActivity.start(LoginActivity.this,
                        getString(R.string.service_agreement_title),
                        AppConstants.SERVICE_AGREEMENT_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
            }

            // Overrides the default link look so the text is drawn in the link colour with no
            // underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                //《隐私条款》
                WebViewActivity.start(LoginActivity.this,
                        getString(R.string.privacy_policy_title),
                        AppConstants.PRIVACY_TERMS_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };

        // Each setForegroundColor and setClickSpan call styles the piece appended just before it,
        // so the order of append and style calls decides which words become links.
        SpanUtils.with(mTvPolicy)
                .append(getString(R.string.login_privacy))
                .append(getString(R.string.login_privacy1))
                .setForegroundColor(linkColor)
                .setClickSpan(clickableSpan1)
                .append(getString(R.string.login_he))
                .append(getString(R.string.login_privacy2))
                .setForegroundColor(linkColor)
                .setClickSpan(clickableSpan2)
                .create();

        String policyText = getString(R.string.login_privacy) + getString(R.string.service_agreement_title)
                + getString(R.string.login_he) + getString(R.string.privacy_policy_title);

    }


    public LoginHelper loginHelper;

    /**
     * The helper is created on first use and kept, so onDestroy can release the same instance.
     * Login code reaches it through this getter rather than the field.
     */
    private LoginHelper getLoginHelper() {
        if (null == loginHelper) {
            loginHelper = new LoginHelper();
        }
        return loginHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, whatever its request code.
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);

        // The Google result is handled regardless of resultCode. A cancelled or failed sign-in
        // surfaces as an ApiException inside handleGoogleSignIn.
        if (requestCode == requestCodeGoogleSignIn) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    @Override
    public void onDestroy() {
        // logout runs only when getLoginHelper was called at some point and created the helper.
        if (null != loginHelper) {
            loginHelper.logout();
        }
        super.onDestroy();
    }

    private void dismissLoading() {
        // Does nothing while the activity is finishing or when no dialog is showing, so late login
        // callbacks don't touch a closing screen.
        if (!isFinishing() && MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
        }
    }

    @OnClick({R2.id.v_mobile, R2.id.google})
    public void onViewClicked(View view) {

        // Both buttons are blocked with a toast until the agreement is ticked.
        if (!agreed) {
            ToastUtils.showToast(getResources().getString(R.string.agrement));
            return;
        }

        // Install data is requested on every permitted click, before the chosen login starts.
        fetchInstallData();

        int i = view.getId();
        if (i == R.id.v_mobile) {
            Intent intent = new Intent(this, MobileLoginActivity.class);
            startActivity(intent);

        } else if (i == R.id.google) {

            // The sign-in intent is launched for a result with requestCodeGoogleSignIn, which ties
            // the answer back to onActivityResult.
            MLoadingDialog.showLoading(this);
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, requestCodeGoogleSignIn);
            MLoadingDialog.dismissDialog(this);
        }
    }

    /**
     * Asks OpenInstall for install parameters. The callback parses the data string as JSON and
     * stores a non-empty user_id as the invite id.
     */
    private void fetchInstallData() {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                //解析数据
                JsonObject paramsMap = new Gson().fromJson(bindData, JsonObject.class);

                // Example: data {"user_id":"42"} yields "42", which is saved. A missing or
                // JSON-null user_id yields null, which TextUtils.isEmpty skips, so any invite id
                // saved earlier stays.
                if (paramsMap != null) {
                    JsonElement userIdElement = paramsMap.get("user_id");
                    String user_id = userIdElement == null || userIdElement.isJsonNull()
                            ? null : userIdElement.getAsString();
                    if (!TextUtils.isEmpty(user_id)) {
                        YzUserManager.saveInviteId(user_id);
                    }
                }

                //输出结果
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString() + "  mInviteId: " + YzUserManager.getInviteId());

            }
        });
    }

    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, so the login call below
            // runs only for a returned account.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // A null or empty ID token makes loginWithIdToken return without sending a request.
            loginWithIdToken(account.getIdToken());

            LogUtils.d("google 111  ");
            LogUtils.d("google 登录成功    ");
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            LogUtils.d("google 失败");
        }
    }

    private void loginWithAccount(String account) {
        YzLogUtils.log("用户点击登录位置2进了几次");
        LoginRequestBean requestBean = new LoginRequestBean(1, account, "Y");
        getLoginHelper().login(requestBean, new LoginHelper.OnLoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                dismissLoading();
                navigateAfterLogin();
            }

            @Override
            public void onLoginFailed() {
                dismissLoading();
            }
        });
    }

    private void handleQqLogin(Map<String, String> data) {
        String accessToken = data.get("accessToken");
        getLoginHelper().getQqUnionId(accessToken, new LoginHelper.OnGetQQUnionIdListener() {
            @Override
            public void onGetQQUnionIdSuccess(String uId) {
                // 性别
                String sex = data.get("gender");
                String code;
                if (getResources().getString(R.string.nan).equals(sex)) {
                    code = "M";
                } else if (getResources().getString(R.string.nv).equals(sex)) {
                    code = "F";
                } else {
                    code = "N";
                }
                LoginRequestBean requestBean = new LoginRequestBean(data.get("uid"),
                        uId, data.get("name"), "", code, "QQ",
                        data.get("iconurl"));

                loginWithRequest(requestBean);
            }

            @Override
            public void onGetQQUnionIdFailed() {
                dismissLoading();
            }
        });
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss. Only success goes on to navigate.
     */
    private void loginWithRequest(LoginRequestBean requestBean) {
        MLoadingDialog.showLoading(this);
        getLoginHelper().login(requestBean, new LoginHelper.OnLoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                dismissLoading();
                navigateAfterLogin();
            }

            @Override
            public void onLoginFailed() {
                dismissLoading();
            }
        });
    }

    private void loginWithIdToken(String token) {
        // An empty token ends the flow here, before any loading dialog is shown, so nothing needs
        // dismissing.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        LoginRequestBean requestBean = new LoginRequestBean(token);

        loginWithRequest(requestBean);
    }

    /**
     * 跳转主页
     */
    private void navigateAfterLogin() {
        AppConifgManager.getInstance().logCountry();
        YzLogUtils.log("用户点击登录位置3进了几次");
        // All other activities are finished before routing, so only this screen sits under the
        // target page until arrival.
        ActUtils.finishOtherActivities(this);

        // When youth mode is on, the route comes from YouthHelper. Otherwise it is the main page.
        Postcard postcard = YzUserManager.isYouthModelEnabled()
                ? YouthHelper.buildRoute() : ARouter.getInstance().build("/app/main");

        postcard
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // This screen closes only once navigation arrives, so a route that never
                        // arrives leaves the user on the login page.
                        finish();
                    }
                });
    }

}
