/*
 * Carries one ranking response: the ranked entries of caller-chosen type T, segment descriptors, a
 * description text, the viewer's rank position, a user record, and extra data for the gap to
 * oneself. Every member is a public field with a plain getter and setter. No logic combines them,
 * so how they relate is left to the callers.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class CommonRankResponseV2<T> extends BaseResponse.ErrorResponse {

    /**
     * Each Segment pairs an int segment with an int segmentType. Their meaning is not defined in
     * this class.
     */
    public List<Segment> segmentList;

    public List<T> commonBillboardVoList;

    /**
     * 到自己的差距用
     */
    public GuardLiveRankBean.AppendDataBean appendData;

    public String rankDescription;

    public RankPositionBean rankPosition;


    public List<T> getCommonBillboardVoList() {
        return commonBillboardVoList;
    }

    public void setCommonBillboardVoList(List<T> commonBillboardVoList) {
        this.commonBillboardVoList = commonBillboardVoList;
    }

    public String getRankDescription() {
        return rankDescription;
    }

    public void setRankDescription(String rankDescription) {
        this.rankDescription = rankDescription;
    }

    public GuardLiveRankBean.AppendDataBean getAppendData() {
        return appendData;
    }

    public void setAppendData(GuardLiveRankBean.AppendDataBean appendData) {
        this.appendData = appendData;
    }

    public List<Segment> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<Segment> segmentList) {
        this.segmentList = segmentList;
    }

    public RankPositionBean getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(RankPositionBean rankPosition) {
        this.rankPosition = rankPosition;
    }

    /**
     * Declared after the accessors but an ordinary public field like the rest; its getter and
     * setter sit at the end of the class.
     */
    public LiveUserBean userInfo;


    /**
     * Plain holder of two ints, with accessors and no validation.
     */
    public static class Segment {
        public int segment;
        public int segmentType;

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public int getSegmentType() {
            return segmentType;
        }

        public void setSegmentType(int segmentType) {
            this.segmentType = segmentType;
        }
    }

    public LiveUserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LiveUserBean userInfo) {
        this.userInfo = userInfo;
    }
}
