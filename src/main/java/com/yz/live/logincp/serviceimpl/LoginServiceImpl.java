/*
 * Implements the LoginService contract: logging out, a login check keyed on a Context, and an
 * EventBus subscriber index. doLogOut acts only when YzUserManager reports a logged-in user. It
 * shows a toast, resets the stored user state, and closes the floating window. It then posts a
 * logout event through CommonServiceManager, logs out of the IM client, and finally asks the
 * server to log out. Once that request ends, whether it succeeds or fails, the stored access and
 * session tokens are overwritten.
 */
package com.yz.live.logincp.serviceimpl;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.cpservice.common.CommonServiceManager;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.logincp.R;
import com.yz.live.logincp.apiservice.LoginApiService;
import com.yz.live.logincp.ui.activity.LoginActivity;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class LoginServiceImpl implements LoginService {
    @Override
    public void doLogOut(String msg) {
        if (YzUserManager.isLoggedIn()) {
            // A non-empty msg is shown as is; otherwise the default text is loaded through the top
            // activity's resources, so this branch needs a top activity to exist.
            ToastUtils.showToast(!TextUtils.isEmpty(msg) ? msg : ActivityUtils.getTopActivity().getResources().getString(R.string.tuichu_cehnggong));
            // Local state is reset before the logout event is posted, so listeners see the
            // logged-out values: login status false, uid 0, AppCache user id -1, and empty mobile
            // and IM credentials.
            YzUserManager.saveLoginStatus(false);
            FloatWindow.close();
            YzUserManager.saveAuthenticationState(-1);
            YzLogUtils.log("设置ID 位置30");
            YzUserManager.saveUid(0L);
            YzUserManager.saveUsername("椰粉");
            YzUserManager.clearUserInfo();
            YzUserManager.saveUserMobile("");
            YzUserManager.saveMobileLoginType(false);
            AppCache.setUserId(-1);

            YzUserManager.saveNimImToken("");
            YzUserManager.saveNimImAccount("");
            YzUserManager.saveSystemMessageCount(-1);
            CommonServiceManager.getInstance().postLogoutEvent(true);

            // Cleared after the event is posted and before the IM and server logouts.
            YzUserManager.initialized = false;
            IMClient.getInstance().logout();
            // LifeCycleTransformer gets null because this service has no view. The stored tokens
            // are overwritten only when the request ends, not before it is sent, and the same
            // value is written on success and on error.
            ServiceFactory.createService(LoginApiService.class).doLogout()
                    .compose(new RemoteTransformer())
                    .compose(new LifeCycleTransformer(null))
                    .subscribe(new ToastObserver<NoDataResponse>() {

                        @Override
                        public void onCatchNext(NoDataResponse bean) throws Exception {
                            YzUserManager.saveAccessToken("123456");
                            YzUserManager.saveSessionToken("123456");
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            YzUserManager.saveAccessToken("123456");
                            YzUserManager.saveSessionToken("123456");
                        }
                    });
        }
    }

    @Override
    public boolean isLogin(Context context) {
        // Returns true only when the context is a LoginActivity; any other context, including
        // null, gives false.
        if (context instanceof LoginActivity) {
            return true;
        }
        return false;
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        // Supplies no subscriber index for this module.
        return null;
    }
}
