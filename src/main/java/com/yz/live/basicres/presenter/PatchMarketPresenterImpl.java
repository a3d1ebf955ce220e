/*
 * Loads the patch exchange mall and exchanges a gift from it. The list load sends the stored user
 * id with the fixed values 3 and 2. It then posts the returned goods count on EventBus and hands
 * the mall gifts to the view. The exchange sends the same fields plus the gift id. On success it
 * posts a backpack count change event, and it reports to the user only through toasts and events,
 * never through the view.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.ExchangeGiftRequestBean;
import com.yz.live.basicres.entity.ExchangeGiftsResponseBean;
import com.yz.live.basicres.entity.PatchMarketDetailResponseBean;
import com.yz.live.basicres.entity.PatchMarketRequestBean;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.RefreshPatchCountEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PatchMarketPresenterImpl extends BasePresenter<CommonContract.PatchMarketListView>
        implements CommonContract.GetPatchListPresenter {

    @Override
    public void exchangeGift(String giftId,final int quantity) {
        ServiceFactory.createService(CommonApiService.class)
                .exchangeGifts(new ExchangeGiftRequestBean(YzUserManager.getUid()+"", "3", 2+"",giftId))
                .compose(new RemoteTransformer<ExchangeGiftsResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ExchangeGiftsResponseBean>() {
                    @Override
                    public void onCatchNext(ExchangeGiftsResponseBean bean) throws Exception {
                        //兑换成功
                        if(bean.getResultFlag() == 1){
                            ToastUtils.showToast("兑换礼物成功");
                            // The event carries 3, the same value sent as the request's second
                            // field, together with the caller's quantity.
                            EventBus.getDefault().post(new BackpackPropCountChangeEvent(3,quantity));
                        }else{
                            ToastUtils.showToast("兑换礼物失败");
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Only base error handling runs; no toast or event comes from here.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getPatchMarketList() {
        ServiceFactory.createService(CommonApiService.class)
                .getExchangeMallGifts(new PatchMarketRequestBean(YzUserManager.getUid()+"", "3", 2+""))
                .compose(new RemoteTransformer<PatchMarketDetailResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<PatchMarketDetailResponseBean>() {
                    @Override
                    public void onCatchNext(PatchMarketDetailResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null bean skips both the event and the view update, and the failure
                        // callback is not called either.
                        if(bean!=null){
                            //发送事件更新背包碎片数量
                            EventBus.getDefault().post(new RefreshPatchCountEvent(bean.getGoodsNum()));
                            getView().onGetPatchList(bean.getMallGifts());
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The view is told of the failure only after base handling, and no count
                        // event is posted.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetPatchListFail();
                    }
                });
    }
}
