package com.yz.live.basicres.entity;

import com.yz.live.basicres.entity.db.ChatGiftBean;
import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class NimGiftResponse extends BaseResponse.ErrorResponse {
    public List<ChatGiftBean> giftList;
    public long lastUpdateTime;

    public List<ChatGiftBean> getGiftList() {
        return giftList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
