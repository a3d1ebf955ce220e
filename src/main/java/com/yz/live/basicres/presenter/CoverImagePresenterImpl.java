/*
 * Queries cover images for a category and live type and hands them to the attached view. The class
 * implements no contract interface. queryCoverImage2 is a plain public method that converts the
 * LiveType to its code and calls the service. The reply then runs through RemoteTransformer and a
 * view-bound LifeCycleTransformer.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CoverImageResponseBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取封面图片
 *
 */

public class CoverImagePresenterImpl extends BasePresenter<CommonContract.CoverImageView> {
    /**
     * 获取封面图
     *
     * @param type 查询的具体类型
     */
    public void queryCoverImage2(String categoryId, LiveType type) {
        // type must not be null. type.getCode() is evaluated while the request is built, so a null
        // type throws before any network call is made.
        ServiceFactory.createService(CommonApiService.class)
                .queryCoverImage(categoryId, type.getCode())
                .compose(new RemoteTransformer<CoverImageResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<CoverImageResponseBean>() {
                    @Override
                    public void onCatchNext(CoverImageResponseBean data) {
                        // A result that arrives after detach is dropped instead of being
                        // delivered.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryCoverImageSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryCoverImageFailure();
                    }
                });
    }
}
