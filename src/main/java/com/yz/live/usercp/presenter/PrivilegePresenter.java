/*
 * Changes a level-privilege flag on the server and mirrors the outcome into the locally stored
 * user info. openPrivilege and closePrivilege both funnel into changePrivilegeState, and the
 * response's setCode decides success. On success the cached UserInfo is updated and saved.
 * loadPrivilegeState reads only that local copy, so it reports the saved flag without a network
 * call.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.PrivilegeResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class PrivilegePresenter extends BasePresenter<UserContract.PrivilegeView> {

    public void openPrivilege() {
        changePrivilegeState(1);
    }

    public void closePrivilege() {
        changePrivilegeState(0);
    }

    /**
     * The captured state picks the view callbacks in both onCatchNext and onError. A state other
     * than 0 or 1 would still be sent, but the view would get no callback at all.
     */
    private void changePrivilegeState(int state) {
        ServiceFactory.createService(UserApiService.class)
                .changePrivilege(state)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PrivilegeResponseBean>() {
                    @Override
                    public void onCatchNext(PrivilegeResponseBean t) throws Exception {
                        // The guard runs before the setCode checks, so a detached view also means
                        // the stored user info is not updated.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (state == 0) {
                            // A setCode of 0 counts as success; any other code goes to the fail
                            // callback and leaves the stored user info untouched.
                            if (t.getSetCode() == 0) {
                                getView().onOpenSuccess();
                                // Read, change and save: the saved copy is what loadPrivilegeState
                                // shows later.
                                UserInfo userInfo = YzUserManager.getUserInfo();
                                userInfo.setLevelPrivilegeOpen(true);
                                YzUserManager.saveUserInfo(userInfo);
                            } else {
                                getView().onOpenFail();
                            }
                        } else if (state == 1) {
                            if (t.getSetCode() == 0) {
                                getView().onCloseSuccess();
                                UserInfo userInfo = YzUserManager.getUserInfo();
                                userInfo.setLevelPrivilegeOpen(false);
                                YzUserManager.saveUserInfo(userInfo);
                            } else {
                                getView().onCloseFail();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // A request error maps to the same fail callback that a nonzero setCode
                        // would give for this state.
                        if (state == 0) {
                            getView().onOpenFail();
                        } else if (state == 1) {
                            getView().onCloseFail();
                        }
                    }
                });
    }

    /**
     * Answers at once from the cached user info; if none is stored, the view gets no callback at
     * all.
     */
    public void loadPrivilegeState() {
        if (YzUserManager.getUserInfo()!=null){
            getView().onFetchSuccess(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
        }
    }
}
