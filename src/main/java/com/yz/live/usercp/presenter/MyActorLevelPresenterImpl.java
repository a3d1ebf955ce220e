/*
 * Loads one user's actor level info and pairs it with a locally built table of experience
 * thresholds for the MyActorLevelView. The request passes through ErrorCheckerTransformer. A map
 * step then builds a MyActorLevelBean for each threshold from LevelUtils and wraps the list, with
 * the server value, in a MyActorLevelZipBean. The result goes through SchedulerTransformer and a
 * view-bound LifeCycleTransformer, and a ToastObserver delivers it.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.MyActorLevelBean;
import com.yz.live.usercp.bean.MyActorLevelZipBean;
import com.yz.live.usercp.contract.UserContract;

import java.util.ArrayList;
import java.util.List;

public class MyActorLevelPresenterImpl extends BasePresenter<UserContract.MyActorLevelView> implements UserContract.MyActorLevelPresenter {

    @Override
    public void getActorLevelData(long currId) {
        ServiceFactory.createService(UserApiService.class).getActorLevelInfo(new UserIdRequestBean(currId))
                .compose(new ErrorCheckerTransformer<>())
                .map(optional -> {
                    // The table is rebuilt on every call and does not depend on the response; each
                    // bean gets its index i and duration[i].
                    List<MyActorLevelBean> levelConfigList = new ArrayList<>();
                    long[] duration = LevelUtils.getExpThresholds();
                    // Example: thresholds [0, 100, 300] produce beans (0, 0), (1, 100), (2, 300),
                    // in that order.
                    for (int i = 0; i < duration.length; i++) {
                        levelConfigList.add(new MyActorLevelBean(i, duration[i]));
                    }
                    // The server value is read with getValue() without an emptiness check and
                    // stored beside the local table.
                    MyActorLevelZipBean datas = new MyActorLevelZipBean(levelConfigList, optional.getValue());
                    return new Optional<>(datas);
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<MyActorLevelZipBean>() {
                    @Override
                    public void onCatchNext(MyActorLevelZipBean myLevelZipBean) throws Exception {
                        // The view may detach while the request runs; the zipped data is then
                        // discarded.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetActorLevelDataSuccess(myLevelZipBean);
                    }
                });
    }
}
