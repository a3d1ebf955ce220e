/*
 * Moves subscription and upstream work to the io scheduler and delivers every signal on the
 * Android main thread, passing the items through unchanged.
 */
package com.yz.live.basicres.net.transformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Observable Scheduler Transformer
 */
public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Factory that lets the type parameter be inferred at the call site.
     */
    public static <T> SchedulerTransformer<T> create() {
        return new SchedulerTransformer<T>();
    }

    @Override
    public Observable<T> apply(@NonNull Observable<T> upstream) {
        // subscribeOn sets where the upstream source runs; observeOn hands every later step to the
        // main thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
