/*
 * Full remote pipeline for SimpleResponse requests: subscribe on the io scheduler, observe on the
 * Android main thread, then check errors with SCheckErrorCheckerTransformer; the checks and any
 * logout events therefore run on the main thread.
 */
package com.yz.live.basicres.net.transformer;

import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.SimpleResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Desc: 运行于远端请求 [错误检测 + 线程切换]
 *
 */
public class SRemoteTransformer<Z>
        implements ObservableTransformer<SimpleResponse<Z>, Optional<Z>> {

    @Override
    public ObservableSource<Optional<Z>> apply(@NonNull Observable<SimpleResponse<Z>> upstream) {
        return upstream.compose(new SchedulerTransformer<>())
                .compose(new SCheckErrorCheckerTransformer<>());
    }
}
