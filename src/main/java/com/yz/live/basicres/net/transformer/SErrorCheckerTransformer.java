/*
 * Maps each SimpleResponse to an Optional of its data, and throws a BusinessException when the
 * code is non-zero. An "unauthorized" message also logs and posts a PerformLogoutEvent first.
 * emitOptional is a standalone helper that apply does not use.
 */
package com.yz.live.basicres.net.transformer;

import com.yz.live.basicres.event.PerformLogoutEvent;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.SimpleResponse;
import com.yz.live.basicres.net.exception.YzError;
import com.yz.live.basicres.net.exception.type.BusinessException;
import com.yz.live.basicres.utils.LiveRoomLogger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class SErrorCheckerTransformer<Z> implements ObservableTransformer<SimpleResponse<Z>, Optional<Z>>{

    /**
     * Returns an Observable that emits the given Optional once and completes, routing any
     * exception from onNext to onError.
     */
    public static <Z> Observable<Optional<Z>> emitOptional(Optional<Z> optional) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(optional);
                emitter.onComplete();
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        });
    }

    @Override
    public Observable<Optional<Z>> apply(Observable<SimpleResponse<Z>> upstream) {
        return upstream.map(new Function<SimpleResponse<Z>, Optional<Z>>() {
            @Override
            public Optional<Z> apply(SimpleResponse<Z> response) throws Throwable {
                if (response.code != 0) {
                    // The response's code is not used. A non-zero code fails with status -1 and the
                    // response's msg, or DEFAULT_ERROR_MSG when it has none.
                    String title = response.msg != null ? response.msg : YzError.DEFAULT_ERROR_MSG;
                    // Exact, case-sensitive match; the logout is posted and the BusinessException
                    // is still thrown.
                    if ("unauthorized".equals(title)) {
                        LiveRoomLogger.getInstance().logMessage("登录失效"+response.code);
                        EventBus.getDefault().post(new PerformLogoutEvent());
                    }

                    if (title != null) {
                        // propagate leaves a RuntimeException or Error as is and wraps a checked
                        // exception in a RuntimeException.
                        throw Exceptions.propagate(new BusinessException(-1, title));
                    }
                }
                // A zero code returns the data with no status checks, so this class never raises
                // ErrorResumeNextException itself.
                return new Optional<Z>(response.data);
            }
        });
    }
}
