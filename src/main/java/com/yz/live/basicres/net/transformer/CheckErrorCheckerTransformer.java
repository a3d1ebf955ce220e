/*
 * Converts a stream of BaseResponse into a stream of Optional by wrapping ErrorCheckerTransformer
 * with two recovery steps. Before the checks, a NoContentException from upstream is replaced by
 * one freshly constructed BaseResponse, which then goes through the checks like any other
 * response. After the checks, an ErrorResumeNextException becomes an ordinary Optional item that
 * carries the exception's data plus its code and msg as an ErrorContain, so the subscriber
 * receives a value and not an error. Every other error is passed on unchanged.
 */
package com.yz.live.basicres.net.transformer;

import androidx.annotation.NonNull;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.type.ErrorResumeNextException;
import com.yz.live.basicres.net.exception.type.NoContentException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CheckErrorCheckerTransformer<Z extends BaseResponse.ErrorResponse> implements ObservableTransformer<BaseResponse<Z>, Optional<Z>> {

    @Override
    public ObservableSource<Optional<Z>> apply(@NonNull Observable<BaseResponse<Z>> upstream) {
        return upstream
                .onErrorResumeNext(throwable -> {
                    // Only NoContentException is recovered here; any other upstream error is
                    // re-emitted by the return below.
                    if (throwable instanceof NoContentException) {
                        // switchOnNext over a source that emits exactly one inner Observable and
                        // then completes, so the result emits that inner Observable's single item
                        // and then completes.
                        return Observable.switchOnNext(observer -> {
                                // The Observer contract requires onSubscribe before onNext, and
                                // this hand-written source has nothing to cancel, so an empty
                                // Disposable satisfies it.
                                observer.onSubscribe(Disposable.empty());
                                observer.onNext(
                                        Observable.create(emitter -> {
                                                emitter.onNext(
                                                        new BaseResponse<>()
                                                );
                                                emitter.onComplete();
                                        })
                                );
                                observer.onComplete();
                        });
                    }
                    return Observable.error(throwable);
                })
                .compose(new ErrorCheckerTransformer<>())
                .onErrorResumeNext(throwable -> {
                    // ErrorResumeNextException is thrown by ErrorCheckerTransformer for resumable
                    // statuses; it is turned back into a value here instead of failing the stream.
                    if (throwable instanceof ErrorResumeNextException) {
                        return Observable.switchOnNext(observer -> {
                                observer.onSubscribe(Disposable.empty());
                                observer.onNext(
                                        Observable.create(emitter -> {
                                            ErrorResumeNextException exception = (ErrorResumeNextException) throwable;
                                            Optional<Z> optional;
                                            try {
                                                // Z is bounded by ErrorResponse, so this cast checks
                                                // against that bound at runtime and can throw
                                                // ClassCastException; in that case the Optional
                                                // holds null, but it still gets the ErrorContain.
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
