/*
 * Signs a user in with two stages: an HTTP login returns tokens and user info, then the user id
 * from that response is used to log in to the IM client. On success, only the IM callback
 * completes the login. The loggingIn flag spans both stages. It blocks a second login while one
 * runs and makes the shared IM callback ignore events while no login from this helper is pending.
 * On IM success the stored HTTP response is saved, follow-up loads and push registration start,
 * and then the listener hears onLoginSuccess; an HTTP or IM failure calls onLoginFailed instead.
 * Request subscriptions are kept so that logout or a new login can dispose them.
 */
package com.yz.live.logincp.help;

import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.apiservice.PushServer;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.CheckErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.service.UploadLogHelper;
import com.yz.live.basicres.utils.FirstChargeUtils;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.UploadInfoUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.logincp.R;
import com.yz.live.logincp.apiservice.LoginApiService;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.bean.LoginResponseBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginHelper {

    public static final String TAG = "LoginHelper";
    /**
     * Set when getQqUnionId subscribes and disposed by disposeRequests, so a new login or a logout
     * also cancels a pending union id lookup.
     */
    public Disposable qqUnionIdDisposable;
    /**
     * Captured in doOnSubscribe so disposeRequests can cancel an HTTP login that has not yet
     * answered.
     */
    public Disposable loginDisposable;
    // 登录结果监听器
    public OnLoginStateChangeListener loginStateListener;
    /**
     * Written by the HTTP success step and read later by handleLoginSuccess; logout nulls it.
     */
    public LoginResponseBean loginResponse;
    /**
     * Kept from the request because saveUserInfo falls back to it when the server's user type is
     * empty.
     */
    public String loginType;
    /**
     * Created lazily on the first IM login and reused for every later one, so its checks read the
     * helper's current fields at callback time.
     */
    public LoginCallback imLoginCallback;
    /**
     * Set at the start of a login. Cleared on an HTTP error, by either IM callback, and by
     * logout.
     */
    public boolean loggingIn;

    // 注销
    public void logout() {
        // Detaches the callback from the IM client; the instance itself is kept and reused by the
        // next loginIm.
        unregisterImCallback();
        loginStateListener = null;
        loginResponse = null;
        disposeRequests();
        loggingIn = false;
    }

    private void unregisterImCallback() {
        IMClient.getInstance().removeLoginCallback(imLoginCallback);
    }

    public void login(LoginRequestBean requestBean, OnLoginStateChangeListener loginStateListener) {
        // A call made while a login is in progress returns silently, and the new listener is
        // neither stored nor notified.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        loginType = requestBean.getType();

        this.loginStateListener = loginStateListener;
        // Cancels any earlier login request and any pending QQ union id lookup before the new
        // request starts.
        disposeRequests();

        // Selects the endpoint path: an empty mobile gives "login", otherwise "fast-login"; a
        // loginType of 1 or 4 forces "fast-login" even with no mobile.
        String params = TextUtils.isEmpty(requestBean.getMobile()) ? "login" : "fast-login";

        if (null != requestBean.getLoginType()) {
            if (requestBean.getLoginType() == 1 || requestBean.getLoginType() == 4) {
                params = "fast-login";
            }
        }

        if (!StringUtils.isEmpty((CharSequence) YzUserManager.getInviteId())) {
            long id = FormatUtils.parseLongOrZero(YzUserManager.getInviteId());
            // An invite id whose parsed value is zero is left off the request.
            if (id != 0) {
                requestBean.setInviteId(id);
            }
        }

        Hawk.put("", new ArrayList<>());
        ServiceFactory.createService(LoginApiService.class)
                .doLogin(params, requestBean)
                .subscribeOn(Schedulers.io())
                .compose(new CheckErrorCheckerTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loginDisposable = disposable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<LoginResponseBean>() {
                    @Override
                    public void onCatchNext(LoginResponseBean responseBean) throws Exception {
                        // 登录响应结果
                        loginResponse = responseBean;
                        // 打开聊天通道
                        if (responseBean.getUserInfo()!=null){
                            // The user's register flag sets debug mode, which then picks the
                            // second openChat argument: 1 when debug mode is on, 2 otherwise.
                            AppCache.setDebugMode(responseBean.getUserInfo().isRegisterFlag());
                            // This is fire-and-forget: both consumers are empty, so the result and
                            // any error are dropped and the login does not wait for it.
                            ServiceFactory.createService(CommonApiService.class)
                                    .openChat(2,AppCache.isDebugMode()?1:2)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<BaseResponse<NoDataResponse>>() {
                                        @Override
                                        public void accept(BaseResponse<NoDataResponse> noDataResponseBaseResponse) throws Exception {

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                        }
                        // Passes the server's user id to the IM login; loggingIn stays true until
                        // one of the IM callbacks runs.
                        loginIm(responseBean.getUserInfo().getId());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // The flag is cleared before the listener is called, so the listener may
                        // start a new login right away.
                        loggingIn = false;
                        if (loginStateListener != null) {
                            loginStateListener.onLoginFailed();
                        }
                    }
                });
    }


    // 处理登录成功
    private void handleLoginSuccess(long uid) {

        // 提示
        ToastUtils.toastRes(R.string.login_login_success);

        // Runs from the IM success callback and reads loginResponse stored by the HTTP step.
        // 保存用户信息
        saveUserInfo(loginResponse,  uid);
        UploadInfoUtils.uploaded=false;
        /* 清空首冲状态*/
        FirstChargeUtils.clearState();
        GiftUtils.fetchLiveGifts();
        GiftUtils.fetchNimGiftList(true);
        LevelUpUtils.loadConfig(false);
        // 注册推送
        registerPush();
        // 刷新任务列表
        TaskManager.getInstance().refreshTaskList(true);
        // 回调登录结果
        OnLoginStateChangeListener listener = this.loginStateListener;
        // The field was copied into a local, so the null check and the call see the same listener
        // even if logout clears the field in between.
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    private void disposeRequests() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
            loginDisposable = null;
        }
        if (qqUnionIdDisposable != null) {
            qqUnionIdDisposable.dispose();
            qqUnionIdDisposable = null;
        }
    }

    // 保持用户信息
    private void saveUserInfo(LoginResponseBean loginResponseBean,  long uid) {
        SimpleStorageImpl.getInstance().saveUid(uid);
        LoginResponseBean.UserInfoBean user = loginResponseBean.getUserInfo();
        // These tokens and flags come from the response stored by the HTTP step, while saveUid
        // above uses the uid reported by the IM callback.
        AppCache.loggedIn = true;

        YzUserManager.saveAccessToken(loginResponseBean.getAccess_token());
        YzUserManager.saveSessionToken(loginResponseBean.getRefresh_token());

        YzLogUtils.log("设置ID 位置2 " + user.getId());
        YzUserManager.saveUid(user.getId());
        String type = user.getType();
        if (loginType != null) {
            // The mobile login type is true when the server's user type, or loginType if that type
            // is empty, equals "SYS". For example, type "" with loginType "SYS" gives true, and
            // type "QQ" gives false. With no loginType at all it is always true.
            YzUserManager.saveMobileLoginType((TextUtils.isEmpty(type) ? loginType : type).equals("SYS"));
        } else {
            YzUserManager.saveMobileLoginType(true);
        }

        YzUserManager.saveUserMobile(user.getMobile());
        YzUserManager.saveLoginStatus(true);

    }

    private void registerPush() {
        String id = MultiProcessStorageImpl.getInstance().getRegisterId();
        String brand = MultiProcessStorageImpl.getInstance().getRegisterBrand();
        // Push data is uploaded only when both the register id and the brand are present;
        // otherwise the step is skipped without notice.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(brand)) {
            PushServer.uploadPushData(brand, id);
        }
    }

    private void loginIm(long uid) {
        // 登录监听
        if (imLoginCallback == null) {
            imLoginCallback = new LoginCallback() {
                @Override
                public void loginSuccess(long uid) {
                    // The IM client keeps this callback after the login ends: a later login (another helper's) is not this one's.
                    if (!loggingIn) {
                        // Because loggingIn is cleared only after handleLoginSuccess returns, a
                        // login() started from the listener's onLoginSuccess is ignored.
                        return;
                    }
                    // Debug output is switched on just before each IM login and switched off again
                    // in whichever callback ends it.
                    IMClient.debugEnabled=false;
                    Lg.debug("LoginHelper", "IMSDK 登录成功");

                    handleLoginSuccess(uid);

                    loggingIn = false;
                }

                @Override
                public void loginFail(String unread) {
                    if (!loggingIn) {
                        return;
                    }
                    Lg.debug("LoginHelper", "IMSDK 登录失败 --- " + unread);
                    IMClient.debugEnabled=false;

                    // The toast appends the IM failure text to the generic failed message.
                    ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.login_login_failed)+"   im  :"+unread);
                    LogUtils.d("IMSDK      im  :"+unread);

                    loggingIn = false;
                    if (loginStateListener != null) {
                        loginStateListener.onLoginFailed();
                    }
                    // The same current time is passed as both the start and the end of the log
                    // upload.
                    UploadLogHelper.uploadLogs("2", TimeUtils.getNowString(), TimeUtils.getNowString());
                }
            };
        }
        // The callback built above is reused for every login, so this IM login reports to the same
        // instance each time.
        IMClient.debugEnabled=true;

        IMClient.getInstance().login(uid,imLoginCallback);

    }

    public void getQqUnionId(String accessToken, OnGetQQUnionIdListener listener) {
        ServiceFactory.createScalarService("https://api.service.example/", LoginApiService.class)
                .getQQUnionId(accessToken, "1")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        // The lookbehind and lookahead capture the text between the first "(" and
                        // the next ")". For example, cb( {"unionid":"u1"} ); yields
                        // {"unionid":"u1"} with its spaces, which Gson then reads as a string map.
                        Pattern pattern = Pattern.compile("(?<=\\()(.+?)(?=\\))");
                        Matcher matcher = pattern.matcher(response);
                        if (matcher.find()) {
                            String tmpStr = matcher.group();
                            // 取出回调括号中的 JSON 并解析
                            Gson gson = new Gson();
                            HashMap<String, String> hashMap = gson.fromJson(tmpStr, new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            // Returns null when the key is absent or no parenthesized text was
                            // found; RxJava 3 turns a null from map into an error, so the listener
                            // then gets onGetQQUnionIdFailed.
                            return hashMap.get("unionid");
                        }
                        return null;
                    }
                })
                .compose(SchedulerTransformer.create())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        qqUnionIdDisposable = disposable;
                    }

                    @Override
                    public void onNext(String s) {
                        if (listener != null) {
                            // An empty union id counts as a failure, just as a stream error does.
                            if (TextUtils.isEmpty(s)) {
                                listener.onGetQQUnionIdFailed();
                            } else {
                                listener.onGetQQUnionIdSuccess(s);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onGetQQUnionIdFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 登录结果接口
    public interface OnLoginStateChangeListener {
        /**
         * Fires once per login attempt, only after both the HTTP and the IM stages succeed.
         */
        void onLoginSuccess();
        /**
         * Fires once per attempt that fails in either stage; a call ignored because a login is
         * already running triggers neither method.
         */
        void onLoginFailed();
    }

    public interface OnGetQQUnionIdListener {
        void onGetQQUnionIdSuccess(String unionID);
        void onGetQQUnionIdFailed();
    }

}
