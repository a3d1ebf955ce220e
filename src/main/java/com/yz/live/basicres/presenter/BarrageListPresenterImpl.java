/*
 * Fetches a list of barrage entries in one request and hands it to the attached view. No input is
 * taken. The service reply passes through RemoteTransformer and a view-bound LifeCycleTransformer.
 * The observer then calls onGetBarrageListSuccess with the data, or onGetBarrageListFailure on
 * error.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BarrageListResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取批量弹窗接口实现类
 *
 */
public class BarrageListPresenterImpl extends BasePresenter<CommonContract.BarrageListView> implements CommonContract.BarrageListPresenter {

    @Override
    public void getBarrageList() {
        ServiceFactory.createService(CommonApiService.class).getBarrageList()
                .compose(new RemoteTransformer<BarrageListResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BarrageListResponseBean>() {
                    @Override
                    public void onCatchNext(BarrageListResponseBean data) throws Exception {
                        // A late reply after detach is dropped; otherwise the data is forwarded as
                        // received, with no null check.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetBarrageListSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base handler runs first, so its handling is not lost when the view
                        // has already detached.
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetBarrageListFailure();
                    }
                });
    }
}
