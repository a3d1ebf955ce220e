package com.yz.live.basicres.net;

/**
 * The reply envelope that the error-checking transformers take apart. Beans that carry their own
 * status and title extend ErrorResponse.
 */
public class BaseResponse<T> extends BaseResponseWithNoErrorCheck<T> {

    /**
     * The status and title inside data. ErrorCheckerTransformer counts status 200 as success.
     */
    public static class ErrorResponse {
        public int status;
        public String title;
    }
}
