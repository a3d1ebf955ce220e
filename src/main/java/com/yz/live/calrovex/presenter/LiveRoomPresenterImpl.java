/*
 * Asks the server to switch the host's microphone and camera on or off and reports the requested
 * pair back to the attached AnchorRoomInfoView, whether the switch succeeded or failed. The
 * response carries no data, so success is taken from the request completing without error.
 */
package com.yz.live.calrovex.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LiveRoomPresenterImpl extends BasePresenter<LiveApiContract.AnchorRoomInfoView> implements LiveApiContract.AnchorRoomInfoPresenter {
    @Override
    public void changeHostMode(final boolean micEnabled, final boolean cameraEnabled) {
        // The lifecycle transformer is built from this presenter rather than from getView(),
        // unlike in the sibling presenters.
        ServiceFactory.createService(LiveApiService.class)
                .changeHostMode(micEnabled, cameraEnabled)
                .compose(new RemoteTransformer<NoDataResponse>())
                .compose(new LifeCycleTransformer<>(LiveRoomPresenterImpl.this))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse data) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onChangeHostModeSuccess(micEnabled, cameraEnabled);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        // The fixed failure toast from the blankj ToastUtils is shown before the
                        // attachment check, so it appears even after the view has detached.
                        ToastUtils.showShort("设置失败");
                        if (!isViewAttached()) return;
                        getView().onChangeHostModeFailed(micEnabled, cameraEnabled);
                    }
                });
    }
}
