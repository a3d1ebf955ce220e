package com.yz.live.trendscp.entity;

public class TopicBean {
    public long id;
    public String name;
    public String content;
    public int participantNum;
    public boolean select;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getParticipantNum() {
        return participantNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
