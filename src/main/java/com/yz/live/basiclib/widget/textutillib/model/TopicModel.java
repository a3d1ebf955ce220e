package com.yz.live.basiclib.widget.textutillib.model;

/**
 * The #topic# at the start of a RichEditText.
 */
public class TopicModel {
    public String topicName;
    public String topicId;

    public TopicModel(String topicName, String topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicId() {
        return topicId;
    }
}
