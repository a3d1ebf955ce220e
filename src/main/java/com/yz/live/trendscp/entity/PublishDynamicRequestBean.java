/*
 * Request body for publishing a dynamic. Only the type is set at construction. Media, text
 * components, topic id and live background are set afterwards through setters and stay null if
 * never set.
 */
package com.yz.live.trendscp.entity;

import java.util.List;

/**
 * @desc 发布动态请求体实体类
 */
public class PublishDynamicRequestBean {

    /**
     * 动态类型
     */
    public int dynamicType;
    /**
     * An array here, while DynamicBean holds its media as a List<String>.
     */
    public String[] mediaList;
    public List<TextComponent> textComponentList;
    /**
     * 话题ID
     */
    public String topicId;

    /**
     * 动态直播背景图
     */
    public String backImage;

    /**
     * There is no getter for dynamicType; it is read through the public field.
     */
    public PublishDynamicRequestBean(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getBackImage() {
        return backImage;
    }

    public String[] getMediaList() {
        return mediaList;
    }

    public List<TextComponent> getTextComponentList() {
        return textComponentList;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setMediaList(String[] mediaList) {
        this.mediaList = mediaList;
    }

    public void setTextComponentList(List<TextComponent> textComponentList) {
        this.textComponentList = textComponentList;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
