package com.yz.live.basicres.entity;

import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class GiftListResponse extends BaseResponse.ErrorResponse {
    public List<Long> categoryIdList;
    public List<GiftCategoryBean> categoryList;
    public long lastUpdateTime;

    public List<Long> getCategoryIdList() {
        return categoryIdList;
    }

    public List<GiftCategoryBean> getCategoryList() {
        return categoryList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
