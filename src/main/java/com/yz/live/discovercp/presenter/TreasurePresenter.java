/*
 * Loads the treasure list and claims one treasure, both through CommonApiService with
 * RemoteTransformer, LifeCycleTransformer and a ToastObserver. Neither call overrides onError, so
 * failures get only the base observer's handling, and the view hears only about successes.
 */
package com.yz.live.discovercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.discovercp.contract.DiscoverContract;

public class TreasurePresenter extends BasePresenter<DiscoverContract.TreasureView> {

    public void fetchTreasureList() {
        ServiceFactory.createService(CommonApiService.class).getTreasureList()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<TreasureListResponseBean>() {
                    @Override
                    public void onCatchNext(TreasureListResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetTreasureListSuccess(bean);
                    }
                });
    }

    /**
     * pos is never sent to the server; it is carried through the closure and returned with the
     * rewards, so the view can relate them to the item at that position.
     */
    public void receiveTreasure(String packageId, int pos) {
        ServiceFactory.createService(CommonApiService.class).receiveTreasure(packageId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<ReceiveTreasureResponseBean>() {
                    @Override
                    public void onCatchNext(ReceiveTreasureResponseBean bean) throws Exception {
                        if (bean == null) {
                            return;
                        }
                        // A non-zero receiveCode shows the server message but does not stop the
                        // flow, and the view still gets onReceiveTreasureSuccess with whatever
                        // rewards the bean holds.
                        if (bean.getReceiveCode() != 0) {
                            ToastUtils.showToast(bean.getMessage());
                        }

                        // This check comes after the toast, so the message still shows when the
                        // view has detached; only the view callback is skipped.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onReceiveTreasureSuccess(bean.getRewards(), pos);
                    }
                });
    }
}
