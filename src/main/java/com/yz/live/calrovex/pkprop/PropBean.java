/*
 * Data for one prop use, built from PKPropUseBean by PKPropCountdownHelper and passed to the
 * countdown view. compareTo orders by endTime, so sorting a queue puts the prop that ends first at
 * its head. duration drives the countdown animation in milliseconds, and startTime and curTime
 * decide whether the prop is shown at once.
 */
package com.yz.live.calrovex.pkprop;

import androidx.annotation.NonNull;

/**
 * Description：道具，特效数据bean
 */
public class PropBean implements Comparable<PropBean> {

    /**
     * 道具id
     */
    private int propId;
    /**
     * 道具时长
     */
    private long duration;
    /**
     * Room the prop was used from; it is compared with the helper's room for transparent smoke.
     */
    private String roomId;
    private String imageUrl;
    private CharSequence propName;
    private boolean showSvg;
    /**
     * True when the prop is shown on the opponent side; onPropUsed derives it from the prop kind
     * and the room.
     */
    private boolean opponent;
    /**
     * A prop is shown immediately only if curTime is at least startTime; endTime sets its queue
     * order.
     */
    private long startTime;
    private long endTime;
    private long curTime;

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CharSequence getPropName() {
        return propName;
    }

    public void setPropName(CharSequence propName) {
        this.propName = propName;
    }

    public boolean isShowSvg() {
        return showSvg;
    }

    public void setShowSvg(boolean showSvg) {
        this.showSvg = showSvg;
    }

    public boolean isOpponent() {
        return opponent;
    }

    public void setOpponent(boolean opponent) {
        this.opponent = opponent;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * Orders by endTime alone, so two props with the same end time compare as equal and keep
     * arrival order under the stable sort.
     */
    @Override
    public int compareTo(@NonNull PropBean o) {
        return Long.compare(this.endTime, o.endTime);
    }
}
