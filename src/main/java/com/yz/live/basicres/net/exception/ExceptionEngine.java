/*
 * Maps any throwable from a request to an ErrorException whose type names the failure family and
 * whose code and message are filled per family. The instanceof checks run in order and the first
 * match wins. Anything unmatched, null included, becomes the unknown family with type and code
 * 4096.
 */
package com.yz.live.basicres.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.yz.live.basicres.net.exception.type.AppException;
import com.yz.live.basicres.net.exception.type.BusinessException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    //对应HTTP的状态码
    public static final int UNAUTHORIZED_EXCEPTION = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    /**
     * Example: a SocketTimeoutException gives type 4098, code 4098 and NETWORK_ERROR_MSG; an HTTP
     * 404 gives type 4099, code 404 and HTTP_ERROR_MSG.
     */
    public static ErrorException toErrorException(Throwable throwable) {
        ErrorException eException;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            eException = new ErrorException(throwable, 4099);
            // Every status, listed or not, reaches the default block, so each one yields the
            // status itself as code and the same HTTP message.
            switch (httpException.code()) {
                case UNAUTHORIZED_EXCEPTION:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                default: {
                    eException.code = httpException.code();
                    eException.msg = YzError.HTTP_ERROR_MSG;
                }
            }
            return eException;
        } else if (throwable instanceof BusinessException) {
            BusinessException businessException = (BusinessException) throwable;
            // The business exception keeps its own code and msg, and as the cause it stays
            // reachable through getCause().
            eException = new ErrorException(businessException, 4100);
            eException.code = businessException.code;
            eException.msg = businessException.msg;
            return eException;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Gson's and org.json's parse errors and Android's ParseException all share type and
            // code 4097.
            eException = new ErrorException(throwable, 4097);
            eException.code = 4097;
            eException.msg = YzError.PARSE_ERROR_MSG;
            return eException;
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof NoRouteToHostException) {
            eException = new ErrorException(throwable, 4098);
            eException.code = 4098;
            eException.msg = YzError.NETWORK_ERROR_MSG;
            return eException;
        } else if (throwable instanceof AppException) {
            AppException appException = (AppException) throwable;
            // For app failures the code is fixed at 4101 and only the message comes from the
            // exception.
            eException = new ErrorException(throwable, 4101);
            eException.code = 4101;
            eException.msg = appException.msg;
            return eException;
        } else {
            eException = new ErrorException(throwable, 4096);
            eException.code = 4096;
            eException.msg = YzError.UNKNOWN_ERROR_MSG;
            return eException;
        }
    }

}
