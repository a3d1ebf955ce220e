/*
 * Claims a treasure map by its id and passes the server response to the view while it is attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.TreasureMapResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.HashMap;
import java.util.Map;

public class TreasureMapPresenter extends BasePresenter<LiveApiContract.TreasureMapView> {


    /**
     * 领取宝藏2
     */
    public void receiveTreasureMap2(int actorId) {
        // The int parameter named actorId is sent under the key treasureMapId as a decimal string,
        // so 7 becomes "7".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("treasureMapId", String.valueOf(actorId));
        ServiceFactory.createService(LiveApiService.class).receiveTreasureMap(paramsMap).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<TreasureMapResponseBean>() {
                    @Override
                    public void onCatchNext(TreasureMapResponseBean data) throws Exception {
                        if (isViewAttached()) {
                            getView().onReceiveTreasureMapSuccess(data);
                        }
                    }
                });
    }



}
