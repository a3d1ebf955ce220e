/*
 * Loads noble data for a room and forwards a non-null result to NobleView.onFetchSuccess. The
 * class implements no contract interface, so callers use the concrete class directly.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.NobleApiBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.HashMap;
import java.util.Map;

public class NoblePresenter extends BasePresenter<LiveApiContract.NobleView> {

    public void fetchNoble(String roomId) {
        // The room id goes into a string map under the key "roomId", and getNoble takes that map
        // as its parameters; HashMap accepts a null roomId, so null is sent as is.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        ServiceFactory.createService(LiveApiService.class)
                .getNoble(params)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NobleApiBean>() {
                    @Override
                    public void onCatchNext(NobleApiBean nobleApiBean) {
                        if (!isViewAttached()) return;

                        // A null bean is dropped without telling the view.
                        if (nobleApiBean != null) {
                            getView().onFetchSuccess(nobleApiBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // On error the view gets no callback; only the base observer's handling
                        // runs.
                        if (!isViewAttached()) return;

                    }
                });
    }
}
