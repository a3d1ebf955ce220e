/*
 * Models one live-room message as a flat bean whose many optional sections sit side by side as
 * public fields with plain accessors. Those sections include gift, barrage, room info, PK, wish
 * pool, red envelope and the site-wide notice. The nested AllSiteJumpNotify and its ExtraData hold
 * the site-wide notice payload, and ExtraData can copy its red-envelope values into a fresh
 * RedPacketBean. Behaviour beyond plain get and set lies in setType, isActiveAlive and the field
 * initializers for tag, liveMode, corpType, weekStarActorRank and deviceIsRoot; setType also
 * refreshes liveMode from YzUserManager for a range of types. The initializers run on every
 * construction, so each new message reads the cached root state from LiveRoomMessageHelper.
 */
package com.yz.live.calrovex.bean;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;

import java.util.List;

public class RoomMessage {
    /**
     * Static nested class, so it can be created without an enclosing RoomMessage. A message
     * reaches it through allSiteJumpNotify, which stays null until set. Its own fields are single
     * values, and the per-notice details live one level down in extraData.
     */
    public static class AllSiteJumpNotify{
        public boolean jumpFlag;
        public String roomId;// 房间ID
        public String background;
        /**
         * childType, liveType and bigNewsType are primitive ints, so a value that was never
         * supplied reads as 0 instead of null, and a reader cannot tell an absent value from an
         * explicit 0.
         */
        public int childType;
        public int liveType;
        public String image;
        public String advertisement;

        public String getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(String advertisement) {
            this.advertisement = advertisement;
        }

        public int bigNewsType;

        public ExtraData getExtraData() {
            return extraData;
        }

        public void setExtraData(ExtraData extraData) {
            this.extraData = extraData;
        }

        /**
         * Null until set or supplied, so callers must check getExtraData() before calling
         * getRedPacketBean() or any other accessor on it, or they get a NullPointerException.
         */
        public ExtraData extraData;

        /**
         * Static nested payload that keeps user, anchor, gift, spinner and red-envelope fields
         * together in one object. Every field is public and most have accessor pairs;
         * getRedPacketBean is the only method here that reads several fields at once.
         */
        public static class ExtraData{


            public int getNobilityGrade() {
                return nobilityGrade;
            }

            public void setNobilityGrade(int nobilityGrade) {
                this.nobilityGrade = nobilityGrade;
            }

            public String getMedalIconUrl() {
                return medalIconUrl;
            }

            public void setMedalIconUrl(String medalIconUrl) {
                this.medalIconUrl = medalIconUrl;
            }

            /**
             * The int, long and boolean fields of this class default to 0 or false when never
             * supplied, and the String fields default to null. Code that shows, say, a nobility
             * grade of 0 cannot tell that apart from a missing grade.
             */
            public int nobilityGrade;

            public String medalIconUrl;
            public String jumpUrl;// 跳转地址
            public String userId;// 用户ID
            public String nickName; //用户名称
            public String headerImageOriginal;// 原图头像
            public String number;// 靓号数字
            public String actorId;// 主播Id
            public String actorHeaderImage;// 主播头像
            public String giftId;// 礼物Id
            public String userHeaderImage;
            public String userLevel;
            public String imageUrl;//红包封面
            public String spinnerPurityUrl;
            public String spinnerPurityAudio;
            public boolean userMixedStatus;
            public int version;
            public int type;// 红包类型
            public long ttl;// 倒计时
            public int totalAmount;// 红包面值
            public String passVerify;
            public int limitType;
            public int redEnvelopId;
            /**
             * Copied into the RedPacketBean that getRedPacketBean builds, together with limitType,
             * passVerify, redEnvelopId, ttl and type. totalAmount, imageUrl and hasRedWars are not
             * copied and stay readable only here.
             */
            public long robLeftTime;
            public boolean hasRedWars;

            public boolean isHasRedWars() {
                return hasRedWars;
            }

            public void setHasRedWars(boolean hasRedWars) {
                this.hasRedWars = hasRedWars;
            }

            public long getRobLeftTime() {
                return robLeftTime;
            }

            /**
             * Builds a new RedPacketBean through its setters on every call and returns it, so the
             * result is a snapshot. A later setTtl on this ExtraData does not reach a bean already
             * returned, and changes to the bean do not flow back. For example, with type 2, ttl 30
             * and redEnvelopId 7, two calls give two separate beans that each hold 2, 30 and 7.
             */
            public RedPacketBean getRedPacketBean() {
                RedPacketBean redPacketBean = new RedPacketBean();
                redPacketBean.setLimitType(limitType);
                redPacketBean.setPassVerify(passVerify);
                redPacketBean.setRedEnvelopId(redEnvelopId);
                redPacketBean.setTtl(ttl);
                redPacketBean.setType(type);
                redPacketBean.setRobLeftTime(robLeftTime);
                return redPacketBean;
            }

            public String getHeaderImageOriginal() {
                return headerImageOriginal;
            }

            public void setHeaderImageOriginal(String headerImageOriginal) {
                this.headerImageOriginal = headerImageOriginal;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getGiftId() {
                return giftId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserHeaderImage() {
                return userHeaderImage;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public int getTotalAmount() {
                return totalAmount;
            }

            public int getType() {
                return type;
            }



            public long getTtl() {
                return ttl;
            }

            public int getVersion() {
                return version;
            }

            public boolean isUserMixedStatus() {
                return userMixedStatus;
            }

            public void setUserMixedStatus(boolean userMixedStatus) {
                this.userMixedStatus = userMixedStatus;
            }

            public String getSpinnerPurityUrl() {
                return spinnerPurityUrl;
            }

            public void setSpinnerPurityUrl(String spinnerPurityUrl) {
                this.spinnerPurityUrl = spinnerPurityUrl;
            }

            public String getSpinnerPurityAudio() {
                return spinnerPurityAudio;
            }

            public void setSpinnerPurityAudio(String spinnerPurityAudio) {
                this.spinnerPurityAudio = spinnerPurityAudio;
            }


            /**
             * The field itself is named isReNew while its accessors are isReNew() and setReNew().
             * A mapper that works on field names, as Gson does by default, therefore reads and
             * writes the key isReNew, and a key spelled reNew would leave this field false.
             */
            public boolean isReNew;

            public boolean isReNew() {
                return isReNew;
            }

            public void setReNew(boolean reNew) {
                isReNew = reNew;
            }


            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getActorId() {
                return actorId;
            }

            public void setActorId(String actorId) {
                this.actorId = actorId;
            }

            public String getActorHeaderImage() {
                return actorHeaderImage;
            }

            public void setActorHeaderImage(String actorHeaderImage) {
                this.actorHeaderImage = actorHeaderImage;
            }


            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setGiftId(String giftId) {
                this.giftId = giftId;
            }


            public String getPassVerify() {
                return passVerify;
            }

            public void setPassVerify(String passVerify) {
                this.passVerify = passVerify;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public int getRedEnvelopId() {
                return redEnvelopId;
            }

            public void setRedEnvelopId(int redEnvelopId) {
                this.redEnvelopId = redEnvelopId;
            }

            public void setRobLeftTime(long robLeftTime) {
                this.robLeftTime = robLeftTime;
            }

            public void setTtl(long ttl) {
                this.ttl = ttl;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTotalAmount(int totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setUserHeaderImage(String userHeaderImage) {
                this.userHeaderImage = userHeaderImage;
            }

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        public boolean isJumpFlag() {
            return jumpFlag;
        }

        public void setJumpFlag(boolean jumpFlag) {
            this.jumpFlag = jumpFlag;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getChildType() {
            return childType;
        }

        public void setChildType(int childType) {
            this.childType = childType;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getBigNewsType() {
            return bigNewsType;
        }

        public void setBigNewsType(int bigNewsType) {
            this.bigNewsType = bigNewsType;
        }


    }

    /**
     * Non-static inner class, so each instance needs an enclosing RoomMessage. Code outside the
     * class creates one as message.new SingleData(), and a plain new SingleData() without an outer
     * instance does not compile. It wraps a single int, singleValue, which defaults to 0.
     */
    public class SingleData {

        public int singleValue;

        public int getSingleValue() {
            return singleValue;
        }

        public void setSingleValue(int singleValue) {
            this.singleValue = singleValue;
        }
    }

    public String backgroundSvga;

    public String userId;
    public String userName;
    /**
     * Change it through setType when liveMode must follow the type. Assigning this public field
     * directly, or passing the type to the two-argument constructor, skips the switch in setType
     * and leaves liveMode as it was.
     */
    public int type; // 消息类型


    public String msg;
    public String userDefineEquipName;
    public long startTime;
    public long leftTime;
    public String streamId;
    /**
     * Boxed Long, unlike the other numeric fields, so it stays null until set. Unboxing the result
     * of getPkTotalScore into a long while it is null throws a NullPointerException.
     */
    public Long pkTotalScore;

    public SingleData getRobRedEnvelopOver() {
        return robRedEnvelopOver;
    }

    public void setRobRedEnvelopOver(SingleData robRedEnvelopOver) {
        this.robRedEnvelopOver = robRedEnvelopOver;
    }

    /**
     * Null unless set or supplied; when present, its singleValue holds one int and defaults to 0.
     */
    public SingleData robRedEnvelopOver;

    public String headImg;

    public String medalImg;

    public int myVictoryTimes;

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public int forward;

    public int getManagerSubType() {
        return managerSubType;
    }

    public void setManagerSubType(int managerSubType) {
        this.managerSubType = managerSubType;
    }

    public int managerSubType;

    public String getStreamId() {
        return streamId;
    }

    public int getWeekStarActorRank() {
        return weekStarActorRank;
    }

    public void setWeekStarActorRank(int weekStarActorRank) {
        this.weekStarActorRank = weekStarActorRank;
    }

    /**
     * Starts at -1 rather than Java's default 0, so an instance whose rank was never set can be
     * told apart from one that was set to 0.
     */
    public int weekStarActorRank = -1;

    public WeekStarResponseBean.ContentBean getWeekRankContent() {
        return weekRankContent;
    }

    public void setWeekRankContent(WeekStarResponseBean.ContentBean weekRankContent) {
        this.weekRankContent = weekRankContent;
    }

    /**
     * Under Gson this field is read from and written to the JSON key content instead of
     * weekRankContent. Renaming the Java field is therefore harmless, but changing the annotation
     * changes the wire format.
     */
    @SerializedName("content")
    public WeekStarResponseBean.ContentBean weekRankContent;

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int targetVictoryTimes;

    public int privilege; // 特权

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int level; // 级别

    public String getFansCardName() {
        return fansCardName;
    }

    public void setFansCardName(String fansCardName) {
        this.fansCardName = fansCardName;
    }

    public String fansCardName;
    /**
     * Starts as android on every instance. setTag replaces it, and a mapper that fills fields only
     * overwrites it when the data carries a tag key.
     */
    public String tag = "android";
    public int cardLevel;
    public int broadType;// 跑马灯类型
    /**
     * Evaluated once per construction, so each message copies the root state cached in
     * LiveRoomMessageHelper at the moment it is built. A later change in that cache does not reach
     * existing messages, and setDeviceIsRoot can replace the value.
     */
    public Boolean deviceIsRoot = LiveRoomMessageHelper.getCachedRootState();
    public String headerImageOriginal;
    public SendGiftBean giftContent; // 礼物内容
    public RoomBarrageBean roomBarrageContent; // 弹幕内容
    public LiveRoomInfoBean roomInfo; // 直播间信息
    public String roomNotice;
    public List<RoomActivityBean> roomNoticeActivity;
    public String roomId; // 房间id
    public RedPacketBean roomRedEnvelop; // 房间红包

    /**
     * Explicit no-arg constructor. Gson uses such a constructor when one exists, which lets the
     * field initializers for tag, liveMode, corpType, weekStarActorRank and deviceIsRoot apply to
     * parsed messages that omit those keys.
     */
    public RoomMessage() {
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    /**
     * Starts at 2. setType replaces it with YzUserManager.getPkLiveMode() for types 34 to 38, and
     * setLiveMode sets it directly, so whichever of the two runs last decides the value.
     */
    public int liveMode = 2;// 直播模式

    public int getCorpType() {
        return corpType;
    }

    public String getUserDefineEquipName() {
        return userDefineEquipName;
    }

    public void setUserDefineEquipName(String userDefineEquipName) {
        this.userDefineEquipName = userDefineEquipName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setCorpType(int corpType) {
        this.corpType = corpType;
    }

    /**
     * Starts at -1, not 0, so an unset corp type is distinguishable from 0.
     */
    public int corpType = -1;

    public int roomManager;// 设置房间管理员
    public String horseEffectName; // 坐骑
    public String horseEffectUrl; // 坐骑

    public String getBackgroundSvga() {
        return backgroundSvga;
    }

    public void setBackgroundSvga(String backgroundSvga) {
        this.backgroundSvga = backgroundSvga;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public int nobilityId;
    public String nobilityMedalUrl;
    public String getNobilityMedalUrl() {
        return nobilityMedalUrl;
    }

    public void setNobilityMedalUrl(String nobilityMedalUrl) {
        this.nobilityMedalUrl = nobilityMedalUrl;
    }

    public String getPkTopic() {
        return pkTopic;
    }

    public void setPkTopic(String pkTopic) {
        this.pkTopic = pkTopic;
    }

    public String pkTopic;

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int pkType;

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getMyVictoryTimes() {
        return myVictoryTimes;
    }

    public void setMyVictoryTimes(int myVictoryTimes) {
        this.myVictoryTimes = myVictoryTimes;
    }

    public int getTargetVictoryTimes() {
        return targetVictoryTimes;
    }

    public void setTargetVictoryTimes(int targetVictoryTimes) {
        this.targetVictoryTimes = targetVictoryTimes;
    }

    public int getTargetUserScore() {
        return targetUserScore;
    }

    public void setTargetUserScore(int targetUserScore) {
        this.targetUserScore = targetUserScore;
    }

    /**
     * Held as an int while targetTotalPKValue is a String, so the two cannot be added or compared
     * without parsing the String first.
     */
    public int targetUserScore;

    public String getTargetTotalPKValue() {
        return targetTotalPKValue;
    }

    public void setTargetTotalPKValue(String targetTotalPKValue) {
        this.targetTotalPKValue = targetTotalPKValue;
    }

    public String targetTotalPKValue;
    public String targetUserName;
    public String targetUserId;

    public WishingWellRecordItemBean.WishingWellInfoBean getWishPoolBaseInfo() {
        return wishPoolBaseInfo;
    }

    public void setWishPoolBaseInfo(WishingWellRecordItemBean.WishingWellInfoBean wishPoolBaseInfo) {
        this.wishPoolBaseInfo = wishPoolBaseInfo;
    }

    public WishingWellRecordItemBean.WishingWellDetailBean getWishPoolInfo() {
        return wishPoolInfo;
    }

    public void setWishPoolInfo(WishingWellRecordItemBean.WishingWellDetailBean wishPoolInfo) {
        this.wishPoolInfo = wishPoolInfo;
    }

    public List<WishListItemBean> getWishProcess() {
        return wishProcess;
    }

    public void setWishProcess(List<WishListItemBean> wishProcess) {
        this.wishProcess = wishProcess;
    }

    /**
     * These three stay null, not empty, until set. getWishProcess returns the stored list itself,
     * so adding to or clearing the list it returns changes this message.
     */
    public WishingWellRecordItemBean.WishingWellInfoBean wishPoolBaseInfo;
    public WishingWellRecordItemBean.WishingWellDetailBean wishPoolInfo;
    public List<WishListItemBean> wishProcess;

    public WishContributionBean getLuckyMan() {
        return luckyMan;
    }

    public void setLuckyMan(WishContributionBean luckyMan) {
        this.luckyMan = luckyMan;
    }
    public WishContributionBean luckyMan;

    public Long getPkTotalScore() {
        return pkTotalScore;
    }

    public void setPkTotalScore(Long pkTotalScore) {
        this.pkTotalScore = pkTotalScore;
    }

    public ContributeInfoBean pkSeat;



    public ContributeInfoBean getPkSeat() {
        return pkSeat;
    }

    public void setPkSeat(ContributeInfoBean pkSeat) {
        this.pkSeat = pkSeat;
    }


    public PkEventualResponseBean pkEventualBean;

    public PkEventualResponseBean getPkEventualBean() {
        return pkEventualBean;
    }

    public void setPkEventualBean(PkEventualResponseBean pkEventualBean) {
        this.pkEventualBean = pkEventualBean;
    }

    public AllSiteJumpNotify getAllSiteJumpNotify() {
        return allSiteJumpNotify;
    }

    public void setAllSiteJumpNotify(AllSiteJumpNotify allSiteJumpNotify) {
        this.allSiteJumpNotify = allSiteJumpNotify;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RoomActionBean roomActionBean; // 弹窗
    public GuardianClubBean guardAngelVO;

    public int getFansCardState() {
        return fansCardState;
    }

    public void setFansCardState(int fansCardState) {
        this.fansCardState = fansCardState;
    }

    public int fansCardState;

    public int getBroadType() {
        return broadType;
    }

    public String getHorseEffectName() {
        return horseEffectName;
    }

    public void setHorseEffectName(String horseEffectName) {
        this.horseEffectName = horseEffectName;
    }

    public String getHorseEffectUrl() {
        return horseEffectUrl;
    }

    public void setHorseEffectUrl(String horseEffectUrl) {
        this.horseEffectUrl = horseEffectUrl;
    }


    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public List<String> allActivityGameIds;// 参与的活动，6-活体

    public AllSiteJumpNotify allSiteJumpNotify;

    public List<String> getAllActivityGameIds() {
        return allActivityGameIds;
    }

    /**
     * Returns true only when the list is non-null and contains the String "6". Matching uses
     * String.equals, so "06" or " 6" do not count, and a null or empty list gives false.
     */
    public boolean isActiveAlive(){

        // The null guard keeps a message without this list from throwing in contains().
        if(allActivityGameIds==null){

            return false;
        }

        return allActivityGameIds.contains("6");
    }

    public void setAllActivityGameIds(List<String> allActivityGameIds) {
        this.allActivityGameIds = allActivityGameIds;
    }


    public void setBroadType(int broadType) {
        this.broadType = broadType;
    }

    /**
     * Stores the type and, for 34, 35, 36, 37 or 38, overwrites liveMode with
     * YzUserManager.getPkLiveMode(); every other type leaves liveMode untouched. For example,
     * after setLiveMode(1), setType(35) replaces the 1 with the PK live mode, while setType(12)
     * keeps 1. Gson sets the type field directly and does not call this method.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                liveMode = YzUserManager.getPkLiveMode();
                break;
            default:
                break;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public List<RoomActivityBean> getRoomNoticeActivity() {
        return roomNoticeActivity;
    }

    public void setRoomNoticeActivity(List<RoomActivityBean> roomNoticeActivity) {
        this.roomNoticeActivity = roomNoticeActivity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public SendGiftBean getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(SendGiftBean giftContent) {
        this.giftContent = giftContent;
    }

    public RoomBarrageBean getRoomBarrageContent() {
        return roomBarrageContent;
    }

    public void setRoomBarrageContent(RoomBarrageBean roomBarrageContent) {
        this.roomBarrageContent = roomBarrageContent;
    }

    public LiveRoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Assigns type directly instead of calling setType, so a message built here keeps liveMode at
     * 2 even for types 34 to 38. The other fields keep their initializer values or Java defaults.
     */
    public RoomMessage(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public RedPacketBean getRoomRedEnvelop() {
        return roomRedEnvelop;
    }

    public void setRoomRedEnvelop(RedPacketBean roomRedEnvelop) {
        this.roomRedEnvelop = roomRedEnvelop;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int role;

    public int getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RoomActionBean getRoomActionBean() {
        return roomActionBean;
    }

    public void setRoomActionBean(RoomActionBean roomActionBean) {
        this.roomActionBean = roomActionBean;
    }

    public GuardianClubBean getGuardAngelVO() {
        return guardAngelVO;
    }

    public void setGuardAngelVO(GuardianClubBean guardAngelVO) {
        this.guardAngelVO = guardAngelVO;
    }

    public int getRoomManager() {
        return roomManager;
    }

    public void setRoomManager(int roomManager) {
        this.roomManager = roomManager;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int guardType;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Returns the boxed Boolean, which is whatever LiveRoomMessageHelper.getCachedRootState() gave
     * at construction unless replaced. setDeviceIsRoot accepts null, so callers that unbox it
     * should check first.
     */
    public Boolean getDeviceIsRoot() {
        return deviceIsRoot;
    }

    public void setDeviceIsRoot(Boolean deviceIsRoot) {
        this.deviceIsRoot = deviceIsRoot;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public boolean levelPrivilegeOpen; // 等级特权，true开通
}
