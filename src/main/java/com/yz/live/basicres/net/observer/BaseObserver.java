/*
 * Base observer for requests that emit Optional-wrapped values. It passes each value to
 * onCatchNext, using the two-argument form when error details are present, and turns RxJava errors
 * into ErrorException through ExceptionEngine for the abstract onError. Exceptions from subclass
 * handlers are caught and printed rather than thrown back into the stream.
 */
package com.yz.live.basicres.net.observer;

import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.exception.ExceptionEngine;
import com.yz.live.basicres.net.exception.type.AppException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @Description: Observer基类（不做toast）
 */

abstract public class BaseObserver<T> implements Observer<Optional<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        try {
            this.onError(ExceptionEngine.toErrorException(e));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        e.printStackTrace();
    }

    @Override
    public void onNext(Optional<T> response) {

        try {
            if (response.getErrorContain() == null) {
                this.onCatchNext(response.getValue());
            } else {
                this.onCatchNext(response.getValue(), response.getErrorContain());
            }
        } catch (Exception e) {
            // A failing handler goes through the same conversion, so subclasses see it in
            // onError(ErrorException).
            onError(new AppException(e.toString()));
            e.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
    }

    abstract public void onCatchNext(T t) throws Exception;

    /**
     * The default does nothing, so a value carrying error details is dropped unless a subclass
     * overrides this.
     */
    public void onCatchNext(T t, Optional.ErrorContain errorContain) throws Exception {
    }

    abstract public void onError(ErrorException errorException) throws Exception;

}
