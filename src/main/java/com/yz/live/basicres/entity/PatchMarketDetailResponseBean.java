package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class PatchMarketDetailResponseBean extends BaseResponse.ErrorResponse {
    public int goodsNum;
    public List<PatchMarketBean> mallGifts;

    public int getGoodsNum() {
        return goodsNum;
    }

    public List<PatchMarketBean> getMallGifts() {
        return mallGifts;
    }
}
