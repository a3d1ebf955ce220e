/*
 * Response to a check of which gift-area entries to show; as a BaseResponse.ErrorResponse it also
 * carries that type's error fields. Top-level flags switch whole features on or off. gameList
 * nests a GameListBean, which holds the list of GameBean entries, a gate image with its own flag,
 * and a separate fish game entry. A GameBean is identified by its integer id, and its is...
 * helpers compare that id against fixed values so callers need not repeat them.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class CheckLuckyGiftShowResponseBean extends BaseResponse.ErrorResponse {

    public boolean showFlag;

    /**
     * Despite the name this is a single GameListBean whose own gameList field is the actual List,
     * so reaching an entry takes response.gameList.gameList.
     */
    public GameListBean gameList;

    public boolean gameShowFlag;
    /**
     * Separate from gameShowFlag; the finger game has its own image and jump URL below instead of
     * a GameBean entry.
     */
    public boolean fingerGameShowFlag;

    public String fingerGameJumpUrl;
    public String fingerGameImageUrl;

    public String getFingerGameImageUrl() {
        return fingerGameImageUrl;
    }

    public String getFingerGameJumpUrl() {
        return fingerGameJumpUrl;
    }

    public GameListBean getGameList() {
        return gameList;
    }

    public boolean isFingerGameShowFlag() {
        return fingerGameShowFlag;
    }

    public boolean isGameShowFlag() {
        return gameShowFlag;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setFingerGameImageUrl(String fingerGameImageUrl) {
        this.fingerGameImageUrl = fingerGameImageUrl;
    }

    public void setFingerGameJumpUrl(String fingerGameJumpUrl) {
        this.fingerGameJumpUrl = fingerGameJumpUrl;
    }

    public void setFingerGameShowFlag(boolean fingerGameShowFlag) {
        this.fingerGameShowFlag = fingerGameShowFlag;
    }

    public void setGameList(GameListBean gameList) {
        this.gameList = gameList;
    }

    public void setGameShowFlag(boolean gameShowFlag) {
        this.gameShowFlag = gameShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }


    public static class GameListBean {

        /**
         * Nothing here initialises it, so it stays null if the response does not provide it.
         */
        public List<GameBean> gameList;
        public String gateImage;
        public boolean gateIsShow;
        /**
         * Held outside gameList and paired with its own visibility flag, fishGameIsShow.
         */
        public GameBean fishGame;
        public boolean fishGameIsShow;

        public GameBean getFishGame() {
            return fishGame;
        }

        public List<GameBean> getGameList() {
            return gameList;
        }

        public String getGateImage() {
            return gateImage;
        }

        public boolean isFishGameIsShow() {
            return fishGameIsShow;
        }

        public boolean isGateIsShow() {
            return gateIsShow;
        }

        public void setFishGame(GameBean fishGame) {
            this.fishGame = fishGame;
        }

        public void setFishGameIsShow(boolean fishGameIsShow) {
            this.fishGameIsShow = fishGameIsShow;
        }

        public void setGameList(List<GameBean> gameList) {
            this.gameList = gameList;
        }

        public void setGateImage(String gateImage) {
            this.gateImage = gateImage;
        }

        public void setGateIsShow(boolean gateIsShow) {
            this.gateIsShow = gateIsShow;
        }
    }

    /**
     * One game entry; its showFlag applies to this entry alone and is independent of the
     * response-level flags.
     */
    public static class GameBean {

        /**
         * Ids matched by isExchange, isCarGame and isFindWord. The values are distinct, so at most
         * one helper is true for a given id; for example, id 3 makes only isCarGame true.
         */
        public static final int ID_EXCHANGE = 2;
        public static final int ID_CAR_GAME = 3;
        public static final int ID_FIND_WORD = 9;

        public int id;
        public int recordType;
        public String imageUrl;
        public String jumpTitle;
        public String jumpUrl;
        public String remark;
        public String roleUrl;
        public boolean showFlag;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getRecordType() {
            return recordType;
        }

        public String getRemark() {
            return remark;
        }

        public String getRoleUrl() {
            return roleUrl;
        }

        public boolean isExchange(){
            return id == ID_EXCHANGE;
        }

        public boolean isCarGame(){
            return id == ID_CAR_GAME;
        }

        public boolean isFindWord(){
            return id == ID_FIND_WORD;
        }

        /**
         * Matches id 10; no constant is declared for this value.
         */
        public boolean isSanGuoGame(){
            return id == 10;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoleUrl(String roleUrl) {
            this.roleUrl = roleUrl;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }
    }
}
