/*
 * Does the same as CheckErrorCheckerTransformer, but for SimpleResponse and an unbounded Z, with
 * SErrorCheckerTransformer in the middle. A NoContentException from upstream becomes one freshly
 * constructed SimpleResponse that is then checked like any other response. After the checks, an
 * ErrorResumeNextException becomes an Optional item that holds the exception's data and an
 * ErrorContain with its code and msg. Every other error is passed on unchanged.
 */
package com.yz.live.basicres.net.transformer;

import androidx.annotation.NonNull;

import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.SimpleResponse;
import com.yz.live.basicres.net.exception.type.ErrorResumeNextException;
import com.yz.live.basicres.net.exception.type.NoContentException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SCheckErrorCheckerTransformer<Z> implements ObservableTransformer<SimpleResponse<Z>, Optional<Z>> {

    @Override
    public ObservableSource<Optional<Z>> apply(@NonNull Observable<SimpleResponse<Z>> upstream) {
        return upstream
                .onErrorResumeNext(throwable -> {
                    // Other upstream errors are re-emitted by the return below.
                    if (throwable instanceof NoContentException) {
                        // A single-item inner Observable is fed through switchOnNext, so the
                        // result emits one value and completes.
                        return Observable.switchOnNext(observer -> {
                                // The Observer contract requires onSubscribe before any onNext;
                                // there is nothing to cancel, hence the empty Disposable.
                                observer.onSubscribe(Disposable.empty());
                                observer.onNext(
                                        Observable.create(emitter -> {
                                                emitter.onNext(
                                                        new SimpleResponse<>()
                                                );
                                                emitter.onComplete();
                                        })
                                );
                                observer.onComplete();
                        });
                    }
                    return Observable.error(throwable);
                })
                .compose(new SErrorCheckerTransformer<>())
                .onErrorResumeNext(throwable -> {
                    // Turns this exception type back into a value so the subscriber can inspect
                    // the ErrorContain rather than handling an error.
                    if (throwable instanceof ErrorResumeNextException) {
                        return Observable.switchOnNext(observer -> {
                                observer.onSubscribe(Disposable.empty());
                                observer.onNext(
                                        Observable.create(emitter -> {
                                            ErrorResumeNextException exception = (ErrorResumeNextException) throwable;
                                            Optional<Z> optional;
                                            try {
                                                // Z is unbounded here, so the cast erases to Object;
                                                // if building the Optional fails, it falls back to
                                                // null data but still receives the ErrorContain.
                                                optional = new Optional<>((Z)exception.data);
                                            } catch (Exception e) {
                                                optional = new Optional<>(null);
                                            }
                                            optional.setErrorContain(
                                                    new Optional.ErrorContain(exception.code, exception.msg)
                                            );
                                            emitter.onNext(optional);
                                            emitter.onComplete();
                                        })
                                );
                                observer.onComplete();
                        });
                    }
                    return Observable.error(throwable);
                });
    }
}
