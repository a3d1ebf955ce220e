/*
 * Fetches the activity center tab list and hands it to the view together with a type tag from the
 * caller. loadTabList sends a request with no parameters. The type string is never sent to the
 * server; it is only echoed back to onSuccess, so the view can tell which caller the list belongs
 * to.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.ActivityCenterApiBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

public class ActivityCenterPresenter extends BasePresenter<LiveApiContract.ActivityCenterView<ActivityCenterApiBean>> {

    public void loadTabList(final String type) {
        ServiceFactory.createService(LiveApiService.class)
                .getTabList()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<BaseData<List<ActivityCenterApiBean>>>() {

                    // Errors go to the base observer, and no view method is called afterwards, so
                    // the view gets no failure callback.
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                    }

                    @Override
                    public void onCatchNext(BaseData<List<ActivityCenterApiBean>> data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null wrapper is dropped without a callback. Otherwise the unwrapped
                        // getData value is passed on as it is.
                        if (data != null) {
                            getView().onSuccess(data.getData(), type);
                        }
                    }
                });
    }


}
