/*
 * Fetches the given user's first-charge info and stores the flag and the time through
 * YzUserManager. No view callback is made, and the presenter is typed only to the base view.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.UserFirstChargeInfoResultBean;
import com.yz.live.usercp.contract.UserContract;

/**
 * Bound to BaseView because getView() is needed only for the lifecycle transformer.
 */
public class UserFirstChargeInfoPresenterImpl extends BasePresenter<BaseView> implements UserContract.UserFirstChargeInfoPresenter {
    @Override
    public void getUserFirstChargeInfo(long userId) {
        ServiceFactory.createService(UserApiService.class)
                .getFirstChargeInfo(new UserIdRequestBean(userId))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UserFirstChargeInfoResultBean>() {
                    @Override
                    public void onCatchNext(UserFirstChargeInfoResultBean userFirstChargeInfoResultBean) throws Exception {
                        // There is no isViewAttached check, because the result only goes to
                        // YzUserManager and never to a view.
                        YzUserManager.saveFirstCharge(userFirstChargeInfoResultBean.isFirstCharge());
                        // The time is multiplied by 1000L, so the product is computed as a long;
                        // for example, 5 becomes 5000.
                        YzUserManager.saveFirstChargeTimeValue(userFirstChargeInfoResultBean.getFirstChargeTime()*1000L);
                    }
                });
    }
}
