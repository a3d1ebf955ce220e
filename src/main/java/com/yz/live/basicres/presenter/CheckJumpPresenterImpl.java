/*
 * Asks the server to check a jump URL and returns the verdict to the attached view. check sends
 * the url to the service and runs the reply through RemoteTransformer and a view-bound
 * LifeCycleTransformer. The observer then calls onCheckJump with the returned
 * JumpInfoResponseBean, or onCheckJumpFail on error.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.JumpInfoResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 校验跳转地址接口实现类
 *
 */
public class CheckJumpPresenterImpl extends BasePresenter<CommonContract.CheckJumpView> implements CommonContract.CheckJumpPresenter {

    @Override
    public void check(String url) {
        // The url is passed through as given, with no local validation or encoding.
        ServiceFactory.createService(CommonApiService.class).checkJump(url)
                .compose(new RemoteTransformer<JumpInfoResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<JumpInfoResponseBean>() {
                    @Override
                    public void onCatchNext(JumpInfoResponseBean data) {
                        // Dropped when the view has detached, so a slow check cannot call back
                        // into a detached view.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onCheckJump(data);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onCheckJumpFail();
                    }
                });
    }
}
