/*
 * Compresses picked images into a cache directory and publishes a dynamic post through the trends
 * API, then reports each outcome to the attached publish view. Both chains pass through a
 * lifecycle transformer bound to the view. Every view callback is guarded by isViewAttached,
 * because results arrive asynchronously and the view may detach first.
 */
package com.yz.live.trendscp.presenter;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.PublishDynamicRequestBean;

import io.reactivex.rxjava3.core.Observable;

import java.io.FileNotFoundException;
import java.util.List;

public class PublishDynamicPresenter extends BasePresenter<TrendsContract.PublishDynamicView> {


    @SuppressLint("CheckResult")
    public void compressImages(@NonNull List<Uri> uri) {

        // The whole list is emitted once, so flatMap compresses every image in a single batch call
        // and the view gets all resulting files together.
        Observable.just(uri)
                .flatMap(uris -> {
                    String cacheDir = PathUtils.getCompressDir();
                    // If the compress directory can neither be created nor found, the chain fails
                    // with FileNotFoundException instead of compressing, so no file is written
                    // elsewhere.
                    if (FileUtils.createOrExistsDir(cacheDir)) {
                        return Observable.just(QCompatUtils.getLubanBuilder()
                                .load(uris).setTargetDir(cacheDir).get());
                    } else {
                        return Observable.error(new FileNotFoundException("创建目录失败"));
                    }
                })
                .compose(SchedulerTransformer.create())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(files -> {
                    if (isViewAttached()) {
                        getView().onCompressSuccess(files);
                    }
                }, e -> {
                    // Only the directory failure shows its message as a toast; any other
                    // compression error just tells the view it failed.
                    if (e instanceof FileNotFoundException) {
                        ToastUtils.showToast(e.getMessage());
                    }
                    if (isViewAttached()) {
                        getView().onCompressFailed();
                    }
                });

    }

    /**
     * 发布动态
     */
    public void publishDynamic2(PublishDynamicRequestBean bean) {
        // The request bean is sent unchanged, and the response is unwrapped by RemoteTransformer
        // before the observer sees a DynamicBean.
        ServiceFactory.createService(TrendsApiService.class)
                .publishDynamic(bean)
                .compose(new RemoteTransformer<DynamicBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<DynamicBean>() {
                    @Override
                    public void onCatchNext(DynamicBean dynamicBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onPublishDynamicSuccess(dynamicBean);
                        }
                    }

                    @Override
                    public void onError(ErrorException error) {
                        // The base observer's error handling runs first, and only then is the view
                        // told that publishing failed.
                        super.onError(error);
                        if (isViewAttached()) {
                            getView().onPublishDynamicFailed();
                        }
                    }
                });
    }
}
