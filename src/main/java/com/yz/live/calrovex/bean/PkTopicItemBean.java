package com.yz.live.calrovex.bean;

public class PkTopicItemBean {
    public int imgLevel;
    public String topic;
    public boolean select;

    public PkTopicItemBean(int imgLevel, String topic) {
        this.imgLevel = imgLevel;
        this.topic = topic;
    }

    public int getImgLevel() {
        return imgLevel;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
