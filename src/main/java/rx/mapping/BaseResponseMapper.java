/*
 * Stateless singleton RxJava Function that hands each BaseResponse to
 * AppConfigureHelper.applySensitiveWords and then emits that same object. This lets it sit in a
 * map chain without changing the stream's element.
 */
package rx.mapping;

import com.yz.live.basicres.helper.AppConfigureHelper;
import com.yz.live.basicres.net.BaseResponse;

import io.reactivex.rxjava3.functions.Function;

public final class BaseResponseMapper implements Function {
    public static final BaseResponseMapper INSTANCE = new BaseResponseMapper();

    private BaseResponseMapper() {
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object response) throws Throwable {
        // An element that is not a BaseResponse throws ClassCastException here, which RxJava
        // delivers downstream as an error.
        AppConfigureHelper.applySensitiveWords((BaseResponse) response);
        return (BaseResponse) response;
    }
}
