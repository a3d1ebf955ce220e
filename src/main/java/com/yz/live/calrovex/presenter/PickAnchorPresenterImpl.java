/*
 * Fetches a list of candidate anchors, either for a given position or without one, and reports
 * success only when at least six come back. Both request methods subscribe a fresh observer from
 * createObserver, so the threshold and the failure handling are the same on either path.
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
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PickAnchorPresenterImpl extends BasePresenter<LiveApiContract.PickAnchorView>
        implements LiveApiContract.PickAnchorPresenter {

    @Override
    public void getPickAnchorList(double longitude, double latitude) {
        // The service call receives latitude before longitude, which is the reverse of this
        // method's parameter order.
        ServiceFactory.createService(LiveApiService.class)
                .getPickAnchorList(latitude, longitude)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(createObserver());
    }

    @NotNull
    private ToastObserver<BaseData<List<PickAnchorBean>>> createObserver() {
        return new ToastObserver<BaseData<List<PickAnchorBean>>>() {
            @Override
            public void onCatchNext(BaseData<List<PickAnchorBean>> data) throws Exception {
                if (!isViewAttached()) {
                    return;
                }
                List<PickAnchorBean> pickAnchors = data.getData();
                // Six is the minimum. A list of six or more goes to onPickAnchorSuccess, while a
                // list of five goes to onPickAnchorFail, the same callback a network error
                // reaches.
                if (pickAnchors.size() >= 6) {
                    getView().onPickAnchorSuccess(pickAnchors);
                } else {
                    getView().onPickAnchorFail();
                }
            }

            @Override
            public void onError(ErrorException exception) {
                // The parent handler runs first. The view is then told of the failure only if it
                // is still attached.
                super.onError(exception);
                if (!isViewAttached()) {
                    return;
                }
                getView().onPickAnchorFail();
            }
        };
    }

    @Override
    public void getPickAnchorList() {
        ServiceFactory.createService(LiveApiService.class)
                .getPickAnchorList()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(createObserver());
    }
}
