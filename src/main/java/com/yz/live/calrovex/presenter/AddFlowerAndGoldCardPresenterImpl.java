/*
 * Sends a flower gift for a user in a room and reports success or failure to AddFlowerView.
 * addFlower wraps the room id, user id and count into one request bean. The bean's constructor
 * takes roomId before userId, which is the reverse of this method's parameter order.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.AddFlowerRequestBean;
import com.yz.live.calrovex.bean.AddFlowerResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class AddFlowerAndGoldCardPresenterImpl extends BasePresenter<LiveApiContract.AddFlowerView> implements LiveApiContract.AddFlowerAndGoldCardPresenter {

    @Override
    public void addFlower(String userId, final String roomId, final int giftNum) {
        ServiceFactory.createService(LiveApiService.class)
                .addFlowers(new AddFlowerRequestBean(roomId, userId, giftNum))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView(), true))
                .subscribe(new ToastObserver<AddFlowerResponseBean>() {
                    // super.onError is not called here, unlike most presenters in this package.
                    // The view gets onAddFlowerFailed with the giftNum that was requested, so it
                    // knows which amount failed.
                    @Override
                    public void onError(ErrorException e) {
                        if (isViewAttached()) {
                            getView().onAddFlowerFailed(giftNum);
                        }
                    }

                    @Override
                    public void onCatchNext(AddFlowerResponseBean data) throws Exception {
                        if (isViewAttached()) {
                            getView().onAddFlowerSuccess(data);
                        }
                    }
                });
    }

}
