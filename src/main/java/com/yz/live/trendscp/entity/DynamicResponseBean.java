/*
 * Response page of the dynamics feed: a list of dynamics and a list of topics, both filled by
 * Gson.
 */
package com.yz.live.trendscp.entity;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class DynamicResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Gson fills this from the JSON key "topicVoList". It stays null when the key is absent.
     */
    @SerializedName("topicVoList")
    public List<TopicBean> topicData;

    /**
     * Gson fills this from the JSON key "dynamicDetailVOList". It stays null when the key is
     * absent.
     */
    @SerializedName("dynamicDetailVOList")
    public List<DynamicBean> data;

    public List<DynamicBean> getData() {
        return data;
    }

    public List<TopicBean> getTopicData() {
        return topicData;
    }

    public void setData(List<DynamicBean> data) {
        this.data = data;
    }

    public void setTopicData(List<TopicBean> topicData) {
        this.topicData = topicData;
    }
}
