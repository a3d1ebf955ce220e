/*
 * Loads a user's member info by a string user id and hands it to the member-info view, or tells
 * the view that loading failed.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.UserMemberInfoBean;
import com.yz.live.usercp.contract.UserContract;

public class UserMemberInfoPresenterImpl extends BasePresenter<UserContract.UserMemberInfoView> implements UserContract.UserMemberInfoPresenter {

    @Override
    public void getGetUserMemberInfo(String userId) {
        ServiceFactory.createService(UserApiService.class)
                .getUserMemberInfo(userId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserMemberInfoBean>() {
                    @Override
                    public void onCatchNext(UserMemberInfoBean userMemberInfoBean) {
                        // Delivery is skipped once the view has detached, the same guard the error
                        // path uses.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetUserMemberInfo(userMemberInfoBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer handles the error first, and then the view gets a
                        // failure callback with no error details.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetUserMemberInfoFail();
                    }
                });
    }

}
