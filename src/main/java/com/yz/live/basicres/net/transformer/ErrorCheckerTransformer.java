/*
 * Maps each BaseResponse to an Optional of its data and turns failing responses into stream
 * errors. A non-zero code always ends in a BusinessException. A zero code whose data carries a
 * status other than 200 throws ErrorResumeNextException only when that status is listed in
 * ErrorResumeNextCode; otherwise the data is still returned. Some conditions also post a
 * PerformLogoutEvent on the default EventBus before the result is decided. emitOptional is a
 * standalone helper and is not used by apply.
 */
package com.yz.live.basicres.net.transformer;

import com.yz.live.basicres.event.PerformLogoutEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorResumeNextCode;
import com.yz.live.basicres.net.exception.YzError;
import com.yz.live.basicres.net.exception.type.BusinessException;
import com.yz.live.basicres.net.exception.type.ErrorResumeNextException;
import com.yz.live.basicres.utils.LiveRoomLogger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class ErrorCheckerTransformer<Z extends BaseResponse.ErrorResponse> implements ObservableTransformer<BaseResponse<Z>, Optional<Z>>{

    /**
     * Wraps one Optional in an Observable that emits it and completes; an exception thrown by a
     * downstream onNext is routed to onError.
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
    public Observable<Optional<Z>> apply(Observable<BaseResponse<Z>> upstream) {
        return upstream.map(new Function<BaseResponse<Z>, Optional<Z>>() {
            @Override
            public Optional<Z> apply(BaseResponse<Z> response) throws Exception {
                if (response.code != 0) { // !isSuccess
                    Z errorResponse = response.data;
                    int status;
                    String title;

                    // Data with a title takes precedence over the envelope, e.g. code 5, msg "x",
                    // data null gives status 5 and title "x", while data with status 7 and title
                    // "y" gives 7 and "y".
                    if (errorResponse == null || errorResponse.title == null) {
                        status = response.code;
                        title = response.msg;
                    } else {
                        status = errorResponse.status;
                        title = errorResponse.title;
                    }
                    if (title == null) {
                        title = YzError.DEFAULT_ERROR_MSG;
                    }

                    // Exact, case-sensitive match; it logs and posts a logout, but the
                    // BusinessException below is still thrown.
                    if ("unauthorized".equals(title)) {
                        LiveRoomLogger.getInstance().logMessage("登录失效"+response.code);
                        EventBus.getDefault().post(new PerformLogoutEvent());
                    }

                    if (title != null) {
                        // propagate rethrows a RuntimeException or Error unchanged and wraps a
                        // checked exception in a RuntimeException.
                        throw Exceptions.propagate(new BusinessException(status, title));
                    }
                } else {
                    Z errorResponse = response.data;
                    // Null data or a status of 200 counts as success and falls through to the
                    // plain Optional.
                    if (errorResponse != null && errorResponse.status != 200) {
                        int status = errorResponse.status;
                        String title = errorResponse.title;
                        if (title == null) {
                            title = YzError.DEFAULT_ERROR_MSG;
                        }

                        // The logout event for 400, 401 and 403 is posted whether or not the
                        // status is also resumable.
                        if (status == 401 || status == 403 || status == 400) {
                            EventBus.getDefault().post(new PerformLogoutEvent());
                        }

                        // Only statuses listed in ErrorResumeNextCode throw; any other status,
                        // e.g. 500 if it is not listed, falls through and is returned as a normal
                        // Optional with no error marker.
                        for (ErrorResumeNextCode code : ErrorResumeNextCode.values()) {
                            if (status == code.value) {
                                // Thrown as is, so CheckErrorCheckerTransformer's second
                                // onErrorResumeNext can recognise it by type.
                                throw new ErrorResumeNextException(status, title, response.data);
                            }
                        }
                    }
                }
                return new Optional<Z>(response.data);
            }
        });
    }
}
