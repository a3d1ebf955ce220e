/*
 * One page of search results over the user's follows, parsed from the server.
 */
package com.yz.live.trendscp.entity;

import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * @desc 搜索关注列表响应实体类
 */
public class SearchAttentionResponseBean extends BaseResponse.ErrorResponse {

    public List<AttentionAndFansBean> content;

    /**
     * Stored as sent and not derived from content, so it need not equal content.size().
     */
    public int size;

    public List<AttentionAndFansBean> getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public void setContent(List<AttentionAndFansBean> content) {
        this.content = content;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
