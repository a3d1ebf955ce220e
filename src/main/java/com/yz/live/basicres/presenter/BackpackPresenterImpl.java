/*
 * Loads the current user's backpack, split into gift and prop lists, and gives both to the
 * attached view. The user id is read from YzUserManager at call time and wrapped in a
 * UserIdRequestBean. The reply passes through RemoteTransformer and a view-bound
 * LifeCycleTransformer before the observer unpacks it.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BackpackDetailResponseBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取商品（礼物）列表
 *
 */

public class BackpackPresenterImpl extends BasePresenter<CommonContract.BackpackDetailView> implements CommonContract.GetBackpackDetailPresenter {

    @Override
    public void getBackpackDetail() {
        // The uid is read when getBackpackDetail is called, so each request sends whatever
        // YzUserManager returns at that moment.
        ServiceFactory.createService(CommonApiService.class).findBackpackDetail(new UserIdRequestBean(YzUserManager.getUid()))
                .compose(new RemoteTransformer<BackpackDetailResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BackpackDetailResponseBean>() {
                    @Override
                    public void onCatchNext(BackpackDetailResponseBean data) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body is treated like an error and ends in onGetBackpackListFail.
                        // Otherwise the gift and prop lists are passed exactly as their getters
                        // return them.
                        if (data != null) {
                            getView().onGetBackpackList(data.getGift(), data.getProp());
                        } else {
                            getView().onGetBackpackListFail();
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetBackpackListFail();
                    }
                });
    }
}
