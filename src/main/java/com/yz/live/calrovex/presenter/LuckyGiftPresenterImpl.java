/*
 * Checks whether the lucky-gift game should be shown in a room and hands the server's answer to
 * the view's onGameShow.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.CheckLuckyGiftShowResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LuckyGiftPresenterImpl extends BasePresenter<LiveApiContract.LuckyGiftView> implements LiveApiContract.LuckyGiftPresenter {
    @Override
    public void checkLuckyGiftShow(String roomId) {
        // The one-argument form always asks with a count of 1.
        checkLuckyGiftShow(roomId, 1);
    }

    @Override
    public void checkLuckyGiftShow(String roomId, int count) {
        ServiceFactory.createService(LiveApiService.class)
                .checkLuckyGiftShow(roomId, count)
                .compose(new RemoteTransformer<CheckLuckyGiftShowResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<CheckLuckyGiftShowResponseBean>() {
                    @Override
                    public void onCatchNext(CheckLuckyGiftShowResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        // The reply bean goes to the view as returned, without a null check.
                        getView().onGameShow(data);
                    }
                });
    }
}
