/*
 * Response mapping string keys to IconContain entries, each holding a last pendant image URL. It
 * extends the shared error response type without adding lookup logic, and the map stays null until
 * set.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.Map;

public class FetchUserIconUrlResponseBean extends BaseResponse.ErrorResponse {

    public Map<String,IconContain> datas;

    public Map<String, IconContain> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, IconContain> datas) {
        this.datas = datas;
    }

    public static class IconContain{
        public String lastPendantUrl;

        public String getLastPendantUrl() {
            return lastPendantUrl;
        }

        public void setLastPendantUrl(String lastPendantUrl) {
            this.lastPendantUrl = lastPendantUrl;
        }
    }
}
