/*
 * Fetches the discover page's two data sets, top users and party rooms, as separate requests with
 * identical chains. RemoteTransformer unwraps the response, LifeCycleTransformer binds it to the
 * view, and a ToastObserver forwards the BaseData payload. Each success goes to its own view
 * callback, while both failures call the same onFail.
 */
package com.yz.live.discovercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.DiscoverBean;
import com.yz.live.discovercp.bean.DiscoverTopBean;
import com.yz.live.discovercp.contract.DiscoverContract;

import java.util.List;

public class DiscoverPresenter extends BasePresenter<DiscoverContract.DiscoverView> {
    public void loadTopUsers() {
        ServiceFactory.createService(DiscoverApiService.class).queryTopUsers().compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<DiscoverTopBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<DiscoverTopBean>> listBaseData) throws Exception {
                        // Passes whatever getData returns, without null checks or filtering.
                        if (isViewAttached()) getView().onHeaderSuccess(listBaseData.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before onFail so ToastObserver's handling is not
                        // skipped; the view cannot tell this failure from a party-room failure.
                        super.onError(e);
                        if (isViewAttached()) getView().onFail();
                    }
                });
    }

    /**
     * Mirrors loadTopUsers but feeds onSuccess with the party room list.
     */
    public void loadPartyRooms() {
        ServiceFactory.createService(DiscoverApiService.class).findPartyRooms().compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<List<DiscoverBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<DiscoverBean>> baseData) throws Exception {
                        if (isViewAttached()) getView().onSuccess(baseData.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same onFail as the top-user request.
                        super.onError(e);
                        if (isViewAttached()) getView().onFail();
                    }
                });
    }
}
