/*
 * Checks for an app update, and separately sets the voice-call status on the server, caching it
 * locally on success. doCheckVersion sends the channel and version code and reports the result to
 * the view. updateVoiceCallStatus carries no @Override and binds its LifeCycleTransformer to the
 * presenter itself instead of getView(). Both chains apply RemoteTransformer, then
 * LifeCycleTransformer, before a ToastObserver.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.VersionBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 检测版本更新实现类
 *
 */
public class CheckVersionPresenterImpl extends BasePresenter<CommonContract.CheckVersionView> implements CommonContract.CheckVersionPresenter {

    /**
     * 更新语音通话状态，成功后保存到本地缓存
     */
    public void updateVoiceCallStatus(final boolean enabled) {
        // enabled is final so the observer can write that same value to the cache once the server
        // call succeeds.
        ServiceFactory.createService(CommonApiService.class).updateVoiceCallStatus(enabled)
                .compose(new RemoteTransformer<NoDataResponse>())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse data) {
                        // The local cache is written only after the server call succeeds, and only
                        // while a view is attached. On error or after detach, the cached status is
                        // left unchanged.
                        if (!isViewAttached()) {
                            return;
                        }
                        AppCache.saveVoiceCallStatus(enabled);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                    }
                });
    }

    @Override
    public void doCheckVersion(String channel, String versionCode) {
        ServiceFactory.createService(CommonApiService.class).checkUpdate(channel, versionCode)
                .compose(new RemoteTransformer<VersionBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<VersionBean>() {
                    @Override
                    public void onCatchNext(VersionBean data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null body produces no callback at all: neither onCheckVersionSuccess
                        // nor onCheckVersionFailure runs.
                        if (data != null) {
                            getView().onCheckVersionSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onCheckVersionFailure();
                    }
                });
    }
}
