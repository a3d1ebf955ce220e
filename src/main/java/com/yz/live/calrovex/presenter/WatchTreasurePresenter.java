/*
 * Loads the watch-treasure list for a room and passes the unwrapped list to WatchTreasureView. The
 * response arrives as a BaseData wrapping an ArrayList, and data.getData() is forwarded as it is,
 * null included.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.WatchTreasureResultBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.ArrayList;

/**
 * 围观宝
 */
public class WatchTreasurePresenter extends BasePresenter<LiveApiContract.WatchTreasureView> {

    public void loadWatchTreasure(int roomId) {
        ServiceFactory.createService(LiveApiService.class).getWatchTreasure(roomId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseData<ArrayList<WatchTreasureResultBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<ArrayList<WatchTreasureResultBean>> data) throws Exception {
                        // The view is called only when getView() is non-null. There is no failure
                        // callback, so on error the view gets nothing from this presenter.
                        if (getView() != null) {
                            getView().onWatchTreasure(data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
