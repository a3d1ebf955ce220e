/*
 * Full remote pipeline for BaseResponse requests: the work is subscribed on the io scheduler and
 * observed on the Android main thread, and then CheckErrorCheckerTransformer checks it and yields
 * an Optional.
 */
package com.yz.live.basicres.net.transformer;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Desc: 运行于远端请求 [错误检测 + 线程切换]
 *
 */
public class RemoteTransformer<Z extends BaseResponse.ErrorResponse>
        implements ObservableTransformer<BaseResponse<Z>, Optional<Z>> {

    @Override
    public ObservableSource<Optional<Z>> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        // The checks come after observeOn, so the mapping, the error recovery and any logout
        // events run on the main thread.
        return upstream
                .compose(new SchedulerTransformer<>())
                .compose(new CheckErrorCheckerTransformer<>());
    }
}
