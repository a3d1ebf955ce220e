/*
 * An RxJava Observable that, on each subscription, first connects the observer to the upstream
 * source and then synchronously emits getInitialValue(). skipInitialValue gives a view that only
 * connects upstream.
 */
package com.yz.live.basicres.utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * 粘性监听，刚添加监听就能得到初始值
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    public final Observable<T> skipInitialValue() {
        return new Skipped();
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        subscribeUpstream(observer);
        // The initial value is sent after subscribeUpstream returns, so any value upstream pushes
        // synchronously during subscription arrives before it.
        observer.onNext(getInitialValue());  // emit initial value
    }

    public abstract void subscribeUpstream(Observer<? super T> observer);

    public abstract T getInitialValue();

    public final class Skipped extends Observable<T> {

        @Override
        public void subscribeActual(Observer<? super T> observer) {
            subscribeUpstream(observer);
        }
    }
}
