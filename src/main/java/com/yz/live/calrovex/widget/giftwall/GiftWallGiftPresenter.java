/*
 * Loads gift wall lists for a GiftWallGiftView. Both fetch methods call CommonApiService, apply
 * RemoteTransformer and a LifeCycleTransformer bound to the current view, and deliver results
 * through a ToastObserver to the view's onSuccess. The colorful endpoint already returns full
 * GiftWallGiftBean items. The gray endpoint returns only brief gift records, which are wrapped so
 * that the view always receives a single element type.
 */
package com.yz.live.calrovex.widget.giftwall;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.GiftWallGiftBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.ArrayList;
import java.util.List;

public class GiftWallGiftPresenter extends BasePresenter<GiftWallGiftView> {

    /**
     * The response data is passed to the view unchanged.
     */
    public void fetchColorfulList(long giftWallProId) {

        ServiceFactory.createService(CommonApiService.class).fetchGiftWallColorfulList(giftWallProId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView())).subscribe(new ToastObserver<BaseData<List<GiftWallGiftBean>>>() {
            @Override
            public void onCatchNext(BaseData<List<GiftWallGiftBean>> response) throws Exception {
                // The view may have been detached before the response arrived, so it is checked
                // before the callback.
                if (getView() != null) {
                    getView().onSuccess(response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to ToastObserver's own handling; the view's onFail is not called
                // here.
                super.onError(e);
            }
        });

    }

    public void fetchGrayList(long giftWallProId) {
        ServiceFactory.createService(CommonApiService.class).fetchGiftWallGrayList(giftWallProId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView())).subscribe(new ToastObserver<BaseData<List<GiftWallGiftBean.GiftBriefVoBean>>>() {
            @Override
            public void onCatchNext(BaseData<List<GiftWallGiftBean.GiftBriefVoBean>> response) throws Exception {
                if (getView() != null) {
                    // Each brief record is wrapped in a new bean that has only its GiftBriefVo
                    // set.
                    List<GiftWallGiftBean> gifts = new ArrayList<>();

                    // A null response or null data yields an empty list, so the view still gets
                    // onSuccess and shows an empty grid.
                    if (response != null && response.getData() != null) {
                        List<GiftWallGiftBean.GiftBriefVoBean> data = response.getData();
                        for (GiftWallGiftBean.GiftBriefVoBean giftBriefVoBean : data) {
                            GiftWallGiftBean giftWallGiftBean = new GiftWallGiftBean();
                            giftWallGiftBean.setGiftBriefVo(giftBriefVoBean);
                            gifts.add(giftWallGiftBean);

                        }
                    }
                    getView().onSuccess(gifts);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
