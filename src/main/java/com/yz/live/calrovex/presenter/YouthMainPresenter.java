/*
 * Backs the youth-mode main screen with two independent loads: the current user's profile and a
 * video list. loadUserInfo reads the uid from YzUserManager, and loadVideoList unwraps a BaseData
 * before handing its list on. Both chains compose RemoteTransformer and then LifeCycleTransformer,
 * and both guard every view callback with isViewAttached(). Neither load depends on the other, so
 * they may be called in any order.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.YouthVideoBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

/**
 * 青少年模式主界面
 */
public class YouthMainPresenter extends BasePresenter<LiveApiContract.YouthMainView> {

    public void loadUserInfo() {
        // The same uid fills both parameters of getUserInfo.
        long uid = YzUserManager.getUid();
        ServiceFactory.createService(CommonApiService.class)
                .getUserInfo(uid, uid)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserInfo>() {
                    // Only success is overridden. A failed profile load gets ToastObserver's
                    // default handling and no view callback.
                    @Override
                    public void onCatchNext(UserInfo userInfo) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetUserInfoSuccess(userInfo);
                    }
                });
    }

    public void loadVideoList() {
        ServiceFactory.createService(LiveApiService.class)
                .getVideoList()
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<YouthVideoBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<YouthVideoBean>> rspData) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null wrapper gives a null list; otherwise the inner data is passed on,
                        // and it may itself be null.
                        getView().onGetVideoSuccess(rspData == null ? null : rspData.getData());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Base handling runs first; onGetVideoFailed follows only if the view is
                        // still attached.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetVideoFailed();
                    }
                });
    }
}
