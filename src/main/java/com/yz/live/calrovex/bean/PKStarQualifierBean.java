/*
 * Response with a single boolean, qualifierBegin, read through isQualifierBegin, added to the
 * fields inherited from BaseResponse.ErrorResponse.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PKStarQualifierBean extends BaseResponse.ErrorResponse {
    public boolean qualifierBegin;

    public boolean isQualifierBegin() {
        return qualifierBegin;
    }

    public void setQualifierBegin(boolean qualifierBegin) {
        this.qualifierBegin = qualifierBegin;
    }
}
