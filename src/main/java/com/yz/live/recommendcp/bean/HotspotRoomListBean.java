/*
 * Models one room in the hotspot and official-recommendation list, adding room, audience, stream
 * and corner-label data to the anchor and PK fields inherited from RecommendListBean. getItemType
 * picks the adapter view type and falls back to a default when none was assigned. The live-type
 * checks compare the stored liveType against LiveType codes.
 */
package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.enumeration.LiveType;

import java.util.List;

public class HotspotRoomListBean extends RecommendListBean implements MultiItemEntity {
    /**
     * Zero means unassigned, and getItemType then substitutes its default, so 0 is never returned
     * as a view type.
     */
    public int itemType;
    /**
     * Null unless supplied; getCornerEquipVoList returns it unchanged.
     */
    public List<CornerEquipVoList> cornerEquipVoList;
    public String pkTournamentRankImage;

    public long onLineNum;
    public String recommendImage;
    public String recommendTitle;
    public long roomId;
    public String roomName;
    /**
     * Both fields start at the video code, so an instance whose liveType or roomLiveType was never
     * set reports a video room. isVideoAnchor and isEvbeRoAnchor read only liveType, never
     * roomLiveType.
     */
    public int liveType = LiveType.LIVE_VIDEO.getCode();
    public int roomLiveType = LiveType.LIVE_VIDEO.getCode();


    public List<CornerEquipVoList> getCornerEquipVoList() {
        return cornerEquipVoList;
    }

    /**
     * For example, a bean with itemType 0 reports 33, while one given setItemType(5) reports 5.
     * Any nonzero value, negative ones included, is passed through unchanged.
     */
    @Override
    public int getItemType() {
        // 未设置类型时使用默认条目类型
        if (itemType == 0) {
            return 33;
        }
        return itemType;
    }

    public int getLiveType() {
        return liveType;
    }

    public long getOnLineNum() {
        return onLineNum;
    }

    public String getPkTournamentRankImage() {
        return pkTournamentRankImage;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomLiveType() {
        return roomLiveType;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isHasRedEnvelop() {
        return hasRedEnvelop;
    }

    /**
     * Maps the integer status to a boolean: only 1 counts as live, so 0, 2 and -1 all give false.
     */
    public boolean isLiveStatus() {
        if (liveStatus == 1) return true;
        return false;
    }

    public boolean isOpenLiveStream() {
        return openLiveStream;
    }

    /**
     * True only when liveType equals the party code. This check and isVideoAnchor can never both
     * be true, and a code that matches neither makes both false.
     */
    public boolean isEvbeRoAnchor() {
        return liveType == LiveType.LIVE_PARTY.getCode();
    }

    public boolean isVideoAnchor() {
        return liveType == LiveType.LIVE_VIDEO.getCode();
    }

    public void setCornerEquipVoList(List<CornerEquipVoList> cornerEquipVoList) {
        this.cornerEquipVoList = cornerEquipVoList;
    }

    public void setHasRedEnvelop(boolean hasRedEnvelop) {
        this.hasRedEnvelop = hasRedEnvelop;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setOnLineNum(long onLineNum) {
        this.onLineNum = onLineNum;
    }

    public void setOpenLiveStream(boolean openLiveStream) {
        this.openLiveStream = openLiveStream;
    }

    public void setPkTournamentRankImage(String pkTournamentRankImage) {
        this.pkTournamentRankImage = pkTournamentRankImage;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomLiveType(int roomLiveType) {
        this.roomLiveType = roomLiveType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Kept as an int and interpreted by isLiveStatus; setLiveStatus takes the raw code, not a
     * boolean.
     */
    public int liveStatus;
    //        是否打开直播流
    public boolean openLiveStream;
    public boolean hasRedEnvelop;

    /**
     * Stored and returned as is; nothing in this class reads it.
     */
    public int streamPriority;

    public int getStreamPriority() {
        return streamPriority;
    }

    public void setStreamPriority(int streamPriority) {
        this.streamPriority = streamPriority;
    }

    /**
     * A named corner label holding a list of covered-text entries, each of which pairs an image
     * URL with overlay text.
     */
    public static class CornerEquipVoList {

        public String cornerName;
        public List<CoveredTextCornerEquipVo> coveredTextCornerEquipVoList;

        public String getCornerName() {
            return cornerName;
        }

        public List<CoveredTextCornerEquipVo> getCoveredTextCornerEquipVoList() {
            return coveredTextCornerEquipVoList;
        }

        public void setCornerName(String cornerName) {
            this.cornerName = cornerName;
        }

        public void setCoveredTextCornerEquipVoList(List<CoveredTextCornerEquipVo> coveredTextCornerEquipVoList) {
            this.coveredTextCornerEquipVoList = coveredTextCornerEquipVoList;
        }

        public static class CoveredTextCornerEquipVo {

            public String cornerUrl;
            public String coveredText;

            public String getCornerUrl() {
                return cornerUrl;
            }

            public String getCoveredText() {
                return coveredText;
            }

            public void setCornerUrl(String cornerUrl) {
                this.cornerUrl = cornerUrl;
            }

            public void setCoveredText(String coveredText) {
                this.coveredText = coveredText;
            }
        }
    }


}
