/*
 * Drives a goods detail screen by keeping one GoodsDetailPageBean as shared page state, filling it
 * first from a product list item and then merging the server's detail into it, and it also sends
 * purchase, auction detail, auction record and bid requests. Each request runs through
 * RemoteTransformer, LifeCycleTransformer and a ToastObserver, and every view callback is skipped
 * once the view is detached. bindProductItem must run before fetchGoodsDetail or buyGoods2,
 * because both send goodsDetail's id. recordOffset carries the auction record paging position from
 * one call to the next.
 */
package com.yz.live.discovercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.event.FragmentUpdateEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.ProductListResponseBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailPresenter extends BasePresenter<DiscoverContract.GoodsDetailView>{

    /**
     * Created once in the constructor and never replaced: bindProductItem and fetchGoodsDetail
     * write different fields into this same object, and the view receives this instance.
     */
    public GoodsDetailPageBean goodsDetail;
    /**
     * A page index for fetchAuctionRecords, not an item count. It grows by one for each
     * successfully delivered page of 20 and goes back to 0 only on a reset request.
     */
    public int recordOffset;

    public GoodsDetailPresenter() {
        goodsDetail = new GoodsDetailPageBean();
        recordOffset = 0;
    }

    public static GoodsDetailPageBean getGoodsDetail2(GoodsDetailPresenter presenter) {
        return presenter.goodsDetail;
    }

    /**
     * Post-increment returns the offset from before the step, so with recordOffset 2 it returns 2
     * and leaves 3; the only caller ignores the returned value.
     */
    public static int advanceRecordOffset(GoodsDetailPresenter presenter) {
        return presenter.recordOffset++;
    }

    public void fetchGoodsDetail() {
        ServiceFactory.createService(DiscoverApiService.class).getGoodsDetail(goodsDetail.getId())
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<GoodsDetailPageBean>() {
                    @Override
                    public void onCatchNext(GoodsDetailPageBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Server fields are copied one by one into the existing bean instead of
                        // replacing it, so the name, category, id, period and price set by
                        // bindProductItem survive the refresh.
                        getGoodsDetail2(GoodsDetailPresenter.this).setTip(bean.getTip());
                        getGoodsDetail2(GoodsDetailPresenter.this).setNum(bean.getNum());
                        getGoodsDetail2(GoodsDetailPresenter.this).setBalance(bean.getBalance());
                        getGoodsDetail2(GoodsDetailPresenter.this).setFragmentsNum(bean.getFragmentsNum());
                        getGoodsDetail2(GoodsDetailPresenter.this).setImg(bean.getImg());
                        getGoodsDetail2(GoodsDetailPresenter.this).setSvgUrl(bean.getSvgUrl());
                        getGoodsDetail2(GoodsDetailPresenter.this).setEffectAndroidMp4(bean.getEffectAndroidMp4());
                        getGoodsDetail2(GoodsDetailPresenter.this).setEffectIosMp4(bean.getEffectIosMp4());
                        getGoodsDetail2(GoodsDetailPresenter.this).setExchangeCenterUrl(bean.getExchangeCenterUrl());
                        getView().onFetchSuccess(getGoodsDetail2(GoodsDetailPresenter.this));
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs before the attach check, so the base observer's error
                        // handling happens even when the view is gone; only the view callback is
                        // skipped.
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }

                        getView().onFetchFail();
                    }
                });

    }

    public void bindProductItem(ProductListResponseBean.ProductListItem item) {
        goodsDetail.setName(item.getName());
        goodsDetail.setCategory(item.getCategoryName());
        goodsDetail.setId(item.getProductId());
        // The stored period is whatever + yields for the two getter results; with a numeric time
        // and a string unit, such as 30 and "d", it is the text "30d".
        goodsDetail.setPeriod(item.getEffectiveTime() + item.getEffectiveTimeUnit());
        goodsDetail.setPrice(item.getPrice());
    }

    /**
     * When notifyFragmentUpdate is true, a successful purchase posts a FragmentUpdateEvent on the
     * default EventBus before onBuySuccess; nothing is posted on failure or when the view is
     * detached.
     */
    public void buyGoods2(boolean notifyFragmentUpdate, long price) {
        ServiceFactory.createService(DiscoverApiService.class).buyGoods(goodsDetail.getId(), price)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<PurchaseGoodsResponseBean>() {
                    @Override
                    public void onCatchNext(PurchaseGoodsResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (notifyFragmentUpdate) {
                            EventBus.getDefault().post(new FragmentUpdateEvent());
                        }
                        getView().onBuySuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onBuyFail();
                    }
                });
    }

    /**
     * Only onCatchNext is overridden, so a failed request gets just the ToastObserver's default
     * error handling and the view receives no failure callback.
     */
    public void fetchAuctionDetail2(int productId) {
        ServiceFactory.createService(DiscoverApiService.class).fetchAuctionDetail(productId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<AuctionDetailResponseBean>() {
                    @Override
                    public void onCatchNext(AuctionDetailResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFetchAuctionDetailSuccess(bean);
                    }
                });

    }

    /**
     * Example: with reset true, page 0 is requested, and after it succeeds the offset is 1, so the
     * next call with reset false asks for page 1. A failed response, or one that arrives after the
     * view detaches, leaves the offset unchanged, so the next call repeats the same page.
     */
    public void fetchAuctionRecords(int productId, boolean reset) {
        if (reset) {
            recordOffset = 0;
        }
        ServiceFactory.createService(DiscoverApiService.class).fetchAuctionRecordList(productId, recordOffset, 20)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<AuctionRecordResponseBean>() {
                    @Override
                    public void onCatchNext(AuctionRecordResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The offset advances before the view callback, so code run from
                        // onFetchAuctionRecordSuccess already sees the next page index.
                        advanceRecordOffset(GoodsDetailPresenter.this);
                        getView().onFetchAuctionRecordSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onFetchAuctionRecordFailed();
                    }
                });
    }

    /**
     * On success the view gets back the price the caller offered, captured from the argument,
     * because the NoDataResponse body is never read.
     */
    public void offerPrice2(int productId, long price) {
        ServiceFactory.createService(DiscoverApiService.class).offerPrice(productId, price)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onOfferPriceSuccess(price);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onOfferPriceFailed();
                    }
                });
    }
}
