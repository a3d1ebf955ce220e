/*
 * Turns incoming live-room events into one flat display record: a MessageBean whose int type tells
 * the kind of chat line, with the other fields filled only as far as that kind needs. Static
 * factories do the conversion. The RoomMessage-based ones copy sender fields one by one. The
 * LiveRoom-based ones take the fan card name and top-one flag from the caller and hand the sender
 * profile to fileUserProp. String-only factories set just type and msg, and the three system-text
 * factories read a string resource through the current top activity. getUserName is the one
 * accessor that transforms its value, wrapping the name for bidirectional text.
 */
package com.yz.live.calrovex.bean;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.entity.VipUpdateBean;
import com.yz.live.calrovex.R;

import java.util.Random;

import valnorex.LiveRoom;

public class MessageBean {

    /**
     * The TYPE_ codes are private, so other code sees only the raw number from getType. The
     * factories alone choose them: fans versus plain barrage and at versus normal chat are picked
     * by a branch, and two factories share the enter-room code.
     */
    private static final int TYPE_ACTION = 7;
    private static final int TYPE_NORMAL_MSG = 3;
    private static final int TYPE_BARRAGE = 6;
    private static final int TYPE_ENTER_ROOM = 2;
    private static final int TYPE_FANS_BARRAGE = 5;
    private static final int TYPE_FANS_CLUB_INVITE = 9;
    private static final int TYPE_AT_MSG = 4;
    private static final int TYPE_INCOME_TASK = 14;
    private static final int TYPE_LUCKY_DRAW = 8;
    private static final int TYPE_LUCKY_TREASURE = 12;
    private static final int TYPE_ROOM_NOTICE = 13;
    private static final int TYPE_SUMMON_NOTICE = 15;
    private static final int TYPE_SWEET_BARRIER = 11;
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_UC_GAME = 10;
    private static final int TYPE_VIP_UPDATE = 17;
    /**
     * Each public field is mirrored by a getter and setter. The factories write through the
     * setters, except that the action factory assigns actionType directly.
     */
    public String atName;
    public long atUserId;
    public int broadType;
    public int cardLevel;
    public String fansCardName;
    public int fansCardState;
    public long giftCount;
    public long giftId;
    public String giftImage;
    public String giftName;
    public boolean isRenew;
    public boolean isRobot;
    public String liveType;
    public String msg;
    public boolean top1;
    public String userId;
    public String userName;
    public int actionType;
    public boolean levelPrivilegeOpen;
    public int level;
    public long sendDegree;
    /**
     * corpType starts at -1 rather than 0. Beans from factories that never call setCorpType keep
     * -1, such as system, notice, VIP and summon lines, or LiveRoom factories given a null
     * UserProp.
     */
    public int corpType = -1;
    public String medalImg;
    public String horseEffectUrl;
    public String horseEffectName;
    public int role;
    public String horseEffectMp4;
    public String headerImageOriginal;
    public int guardType;
    public String userDefineEquipName;
    public int guardMedalType;
    public String nobilityMedalUrl;
    public int vipGrade;
    public String vipMadalUrl;
    public int type;
    public String targetUserName;

    public String fishPole;

    public boolean jumpEnabled;

    public long jumpRoomId;
    public int managerSubType;
    public boolean sendAnchor;
    public int nobilityId;

    /**
     * Only type is set here. Every other field keeps its Java default (null, 0, false), apart from
     * corpType, until a factory or setter fills it.
     */
    public MessageBean(int type) {
        this.type = type;
    }

    /**
     * Creates a bare action bean with no action data; the RoomAction overload near the end starts
     * from it and fills the rest.
     */
    public static MessageBean createActionMsg() {
        return new MessageBean(TYPE_ACTION);
    }

    public static MessageBean createAnchorSystemMsg() {
        // The text comes from the string resources of whatever activity is on top at call time,
        // and createSystemMsg2 stamps it with broadType 10. The two sibling factories below do the
        // same with other resource ids.
        String msg = ActivityUtils.getTopActivity().getResources().getString(R.string.im_kaishi_2);
        return createSystemMsg2(msg);
    }

    /**
     * Handles the LiveRoom enter-room event. The original header image and the horse effect's
     * Android mp4, URL and name are copied straight from enterRoom, and the caller supplies
     * fansCardName and isTop1. Sender identity comes last, through fileUserProp.
     */
    public static MessageBean createAudienceEnterRoom(LiveRoom.AudienceEnterRoom enterRoom, String fansCardName, final boolean isTop1) {
        MessageBean messageBean = new MessageBean(TYPE_ENTER_ROOM);
        messageBean.setFansCardName(fansCardName);
        messageBean.setTop1(isTop1);
        messageBean.setHeaderImageOriginal(enterRoom.getHeaderImageOriginal());
        messageBean.setHorseEffectMp4(enterRoom.getHorseEffectMp4Android());
        messageBean.setHorseEffectUrl(enterRoom.getHorseEffectUrl());
        messageBean.setHorseEffectName(enterRoom.getHorseEffectName());
        // nextInt(5) yields 0 to 4, so ROOM_ENTER_TEXTS must hold at least five entries. The
        // welcome line is picked at random instead of taken from the event.
        int index = new Random().nextInt(5);
        String welcome = AppConstants.ROOM_ENTER_TEXTS[index];
        messageBean.setMsg(welcome);
        // fileUserProp never touches msg, fansCardName, top1 or the header and horse fields, so
        // running it last overwrites nothing set above.
        fileUserProp(messageBean, enterRoom.getUserProp());
        return messageBean;
    }

    public static MessageBean createAudienceSystemMsg() {
        String msg = ActivityUtils.getTopActivity().getResources().getString(R.string.im_kaishi_1);
        return createSystemMsg2(msg);
    }

    /**
     * RoomMessage type 3 marks a fans barrage; any other value gives an ordinary barrage. Sender
     * name, id, text and level come from the nested barrage content, falling back to empty strings
     * and level 0 when it is null. Badge, guard and role fields come from the outer message.
     */
    public static MessageBean createBarrageMsg(RoomMessage message) {
        boolean isFans = message.getType() == 3;
        MessageBean messageBean = new MessageBean(isFans ? TYPE_FANS_BARRAGE : TYPE_BARRAGE);
        RoomBarrageBean msg = message.getRoomBarrageContent();
        boolean priv = false;
        if (msg != null) {
            priv = msg.isLevelPrivilegeOpen();
        }
        // Privilege counts as open if either the outer message or the barrage content says so. For
        // example, false outside and true inside gives true, and a null content contributes false.
        messageBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen() || priv);
        messageBean.setNobilityId(message.getNobilityId());
        messageBean.setFansCardName(message.getFansCardName());
        messageBean.setCardLevel(message.getCardLevel());
        messageBean.setFansCardState(message.getFansCardState());
        messageBean.setCorpType(message.getCorpType());
        messageBean.setMedalImg(message.getMedalImg());
        messageBean.setGuardType(message.getGuardType());
        messageBean.setUserDefineEquipName(message.getUserDefineEquipName());
        messageBean.setRole(message.getRole());
        messageBean.setManagerSubType(message.getManagerSubType());
        messageBean.setMsg(message.getRoomBarrageContent() == null ? "" : message.getRoomBarrageContent().getMessage());
        messageBean.setUserName(message.getRoomBarrageContent() == null ? "" : message.getRoomBarrageContent().getNickName());
        messageBean.setUserId(message.getRoomBarrageContent() == null ? "" : message.getRoomBarrageContent().getUserId());
        messageBean.setLevel(message.getRoomBarrageContent() == null ? 0 : message.getRoomBarrageContent().getLevel());

        return messageBean;
    }

    /**
     * Copies sender and decoration fields from a RoomMessage enter event. For a robot entry, the
     * event text is replaced by one of the first five ROOM_ENTER_TEXTS and isRobot is set. For a
     * real user, the event's own msg is kept and isRobot stays false.
     */
    public static MessageBean createEnterRoomMsg(RoomMessage message, boolean isRobot) {
        MessageBean messageBean = new MessageBean(TYPE_ENTER_ROOM);

        messageBean.setNobilityId(message.getNobilityId());
        messageBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen());
        messageBean.setUserName(message.getUserName());
        messageBean.setUserId(message.getUserId());
        messageBean.setLevel(message.getLevel());
        messageBean.setRole(message.getRole());
        messageBean.setManagerSubType(message.getManagerSubType());
        messageBean.setFansCardName(message.getFansCardName());
        messageBean.setCardLevel(message.getCardLevel());
        messageBean.setFansCardState(message.getFansCardState());
        messageBean.setCorpType(message.getCorpType());
        messageBean.setMedalImg(message.getMedalImg());
        messageBean.setHorseEffectUrl(message.getHorseEffectUrl());
        messageBean.setHorseEffectName(message.getHorseEffectName());
        messageBean.setHeaderImageOriginal(message.getHeaderImageOriginal());
        messageBean.setGuardType(message.getGuardType());
        messageBean.setUserDefineEquipName(message.getUserDefineEquipName());

        if (isRobot) {
            // The generator is seeded with the current time in milliseconds, so robot entries
            // built within the same millisecond get the same index.
            int index = new Random(System.currentTimeMillis()).nextInt(5);
            String msg = AppConstants.ROOM_ENTER_TEXTS[index];
            messageBean.setMsg(msg);
            messageBean.setRobot(true);
        } else {
            messageBean.setMsg(message.getMsg());
        }
        return messageBean;
    }

    /**
     * This factory and the other single-string ones (lucky draw, lucky treasure, room notice,
     * game) set only type and msg; the fans-club invite sets nothing but type.
     */
    public static MessageBean createIncomeTaskMsg(String msg) {
        MessageBean messageBean = new MessageBean(TYPE_INCOME_TASK);
        messageBean.setMsg(msg);
        return messageBean;
    }

    public static MessageBean createInviteJoinFansClubMsg() {
        MessageBean messageBean = new MessageBean(TYPE_FANS_CLUB_INVITE);
        return messageBean;
    }

    public static MessageBean createLuckyDrawMsg(String msg) {
        MessageBean messageBean = new MessageBean(TYPE_LUCKY_DRAW);
        messageBean.setMsg(msg);
        return messageBean;
    }

    public static MessageBean createLuckyTreasure(String msg) {
        MessageBean messageBean = new MessageBean(TYPE_LUCKY_TREASURE);
        messageBean.setMsg(msg);
        return messageBean;
    }

    /**
     * RoomMessage type 2 makes an at message; anything else is a normal chat line. The target name
     * and id are copied only in the at case, so a normal line keeps atName null and atUserId 0.
     */
    public static MessageBean createNormalOrAtMsg(RoomMessage message, boolean isRobot) {
        boolean isAt = message.getType() == 2;
        MessageBean messageBean = new MessageBean(isAt ? TYPE_AT_MSG : TYPE_NORMAL_MSG);
        messageBean.setNobilityId(message.getNobilityId());
        messageBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen());
        messageBean.setMsg(message.getMsg());
        messageBean.setUserName(message.getUserName());
        messageBean.setUserId(message.getUserId());
        messageBean.setLevel(message.getLevel());
        messageBean.setRole(message.getRole());
        messageBean.setManagerSubType(message.getManagerSubType());
        messageBean.setFansCardName(message.getFansCardName());
        messageBean.setCardLevel(message.getCardLevel());
        messageBean.setFansCardState(message.getFansCardState());
        messageBean.setCorpType(message.getCorpType());
        messageBean.setMedalImg(message.getMedalImg());
        messageBean.setGuardType(message.getGuardType());
        messageBean.setUserDefineEquipName(message.getUserDefineEquipName());
        messageBean.setRobot(isRobot);
        if (isAt) {
            messageBean.setAtName(message.getTargetUserName());
            // The target id arrives as a string and is turned into a long by
            // FormatUtils.parseLongOrZero.
            messageBean.setAtUserId(FormatUtils.parseLongOrZero(message.getTargetUserId()));
        }
        return messageBean;
    }

    public static MessageBean createPkStartSystemMsg() {
        String msg = ActivityUtils.getTopActivity().getResources().getString(R.string.im_kaishi_3);
        return createSystemMsg2(msg);
    }

    public static MessageBean createRoomNoticeMsg(String msg) {
        MessageBean messageBean = new MessageBean(TYPE_ROOM_NOTICE);
        messageBean.setMsg(msg);
        return messageBean;
    }


    /**
     * Reuses generic fields for a summon notice: userName holds the sponsor name, targetUserName
     * the room name, and userId the room id as text (room id 123 becomes "123"). Readers of this
     * type must treat userId as a room id.
     */
    public static MessageBean createSummonNotice(SummonNoticeBean data) {
        MessageBean messageBean = new MessageBean(TYPE_SUMMON_NOTICE);
        messageBean.setUserName(data.getSponsorName());
        messageBean.setTargetUserName(data.getRoomName());
        messageBean.setUserId(data.getRoomId() + "");
        return messageBean;
    }

    /**
     * Builds a fixed Chinese sentence around the two values; for curLevel 3 and name "A", both the
     * 3 and the quoted "A" are embedded. msg is the only field set besides type.
     */
    public static MessageBean createSweetBarrierMsg(int curLevel, String curBarrierName) {
        MessageBean messageBean = new MessageBean(TYPE_SWEET_BARRIER);
        messageBean.setMsg("主播已解锁第" + curLevel + "关“" + curBarrierName + "”，快去助力吧>");
        return messageBean;
    }

    /**
     * Both system overloads route to createSystemMsg(String, int). This one-argument form uses
     * broadType 0, while createSystemMsg2 uses 10, the value the three resource-based factories
     * above rely on.
     */
    public static MessageBean createSystemMsg(String msg) {
        return createSystemMsg(msg, 0);
    }

    public static MessageBean createSystemMsg2(String msg) {
        return createSystemMsg(msg, 10);
    }

    public static MessageBean createSystemMsg(String msg, int broadType) {
        MessageBean messageBean = new MessageBean(TYPE_SYSTEM);
        messageBean.setMsg(msg);
        messageBean.setBroadType(broadType);
        return messageBean;
    }

    public static MessageBean createUCGameMsg(String msg) {
        MessageBean messageBean = new MessageBean(TYPE_UC_GAME);
        messageBean.setMsg(msg);
        return messageBean;
    }

    /**
     * Nickname and grade are always copied. vipMadalUrl is copied only when the update carries a
     * non-empty privilege list; otherwise it stays null even if the update has a medal URL.
     */
    public static MessageBean createVipUpgradeMsg(VipUpdateBean vipUpdateBean) {
        MessageBean messageBean = new MessageBean(TYPE_VIP_UPDATE);
        messageBean.setUserName(vipUpdateBean.getNickName());
        messageBean.setVipGrade(vipUpdateBean.getVipGrade());
        if (vipUpdateBean.getVipPrivileges() != null && vipUpdateBean.getVipPrivileges().size() > 0) {
            messageBean.setVipMadalUrl(vipUpdateBean.getVipMedalURL());
        }
        return messageBean;
    }

    /**
     * Copies a LiveRoom.UserProp onto the bean and does nothing when userProp is null, leaving
     * earlier values and the -1 corpType default in place. The numeric user id becomes a string by
     * concatenation, so 42 becomes "42". It sets no message text, fan card name or top-one flag,
     * which is why callers set those themselves and may do so before or after this call.
     */
    public static void fileUserProp(MessageBean messageBean, LiveRoom.UserProp userProp) {
        if (userProp != null) {
            messageBean.setNobilityId(userProp.getNobleGrade());
            messageBean.setLevelPrivilegeOpen(userProp.getLevelPrivilege());
            messageBean.setUserName(userProp.getUsername());
            messageBean.setUserId(userProp.getUserId() + "");
            messageBean.setLevel(userProp.getUserLevel());
            messageBean.setRole(userProp.getRole());
            messageBean.setManagerSubType(userProp.getManagerSubType());
            messageBean.setCardLevel(userProp.getFansCardLevel());
            messageBean.setFansCardState(userProp.getFansCardStatus());
            messageBean.setCorpType(userProp.getCorpType());
            messageBean.setMedalImg(userProp.getMedalUrl());
            messageBean.setGuardType(userProp.getGuardType());
            messageBean.setUserDefineEquipName(userProp.getUserDefineEquipName());
            messageBean.setGuardMedalType(userProp.getGuardMedalType());
            messageBean.setNobilityMedalUrl(userProp.getNobilityMedalUrl());
            messageBean.setVipGrade(userProp.getVipGrade());
            messageBean.setVipMadalUrl(userProp.getVipMedalUrl());
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getAtName() {
        return atName;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public long getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(long atUserId) {
        this.atUserId = atUserId;
    }

    public int getBroadType() {
        return broadType;
    }

    public void setBroadType(int broadType) {
        this.broadType = broadType;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public int getCorpType() {
        return corpType;
    }

    public void setCorpType(int corpType) {
        this.corpType = corpType;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public void setFansCardName(String fansCardName) {
        this.fansCardName = fansCardName;
    }

    public int getFansCardState() {
        return fansCardState;
    }

    public void setFansCardState(int fansCardState) {
        this.fansCardState = fansCardState;
    }

    public String getFishPole() {
        return fishPole;
    }

    public void setFishPole(String fishPole) {
        this.fishPole = fishPole;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGuardMedalType() {
        return guardMedalType;
    }

    public void setGuardMedalType(int guardMedalType) {
        this.guardMedalType = guardMedalType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public String getHorseEffectMp4() {
        return horseEffectMp4;
    }

    public void setHorseEffectMp4(String horseEffectMp4) {
        this.horseEffectMp4 = horseEffectMp4;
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

    public long getJumpRoomId() {
        return jumpRoomId;
    }

    public void setJumpRoomId(long jumpRoomId) {
        this.jumpRoomId = jumpRoomId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getManagerSubType() {
        return managerSubType;
    }

    public void setManagerSubType(int managerSubType) {
        this.managerSubType = managerSubType;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public String getNobilityMedalUrl() {
        return nobilityMedalUrl;
    }

    public void setNobilityMedalUrl(String nobilityMedalUrl) {
        this.nobilityMedalUrl = nobilityMedalUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getSendDegree() {
        return sendDegree;
    }

    public void setSendDegree(long sendDegree) {
        this.sendDegree = sendDegree;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public int getType() {
        return type;
    }

    public String getUserDefineEquipName() {
        return userDefineEquipName;
    }

    public void setUserDefineEquipName(String userDefineEquipName) {
        this.userDefineEquipName = userDefineEquipName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Never returns null: a null name gives "". Otherwise the name passes through BidiFormatter
     * with a left-to-right heuristic, so a name in a right-to-left script does not reorder the
     * text around it. The result may contain invisible direction marks, so it can differ from the
     * value given to setUserName.
     */
    public String getUserName() {
        if (userName == null) {

            return "";
        }
        return BidiFormatter.getInstance().unicodeWrap(userName, TextDirectionHeuristics.LTR);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipMadalUrl() {
        return vipMadalUrl;
    }

    public void setVipMadalUrl(String vipMadalUrl) {
        this.vipMadalUrl = vipMadalUrl;
    }

    public boolean isJumpEnabled() {
        return jumpEnabled;
    }

    public void setJumpEnabled(boolean jumpEnabled) {
        this.jumpEnabled = jumpEnabled;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public boolean isRenew() {
        return isRenew;
    }

    public void setRenew(boolean renew) {
        isRenew = renew;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public boolean isSendAnchor() {
        return sendAnchor;
    }

    public void setSendAnchor(boolean sendAnchor) {
        this.sendAnchor = sendAnchor;
    }

    public boolean isTop1() {
        return top1;
    }

    public void setTop1(boolean top1) {
        this.top1 = top1;
    }

    /**
     * Converts a LiveRoom.RoomAction. The sender profile is applied first, then the action type
     * decides actionType and which expMap keys are read. Types not listed in the switch return
     * null instead of a bean, so callers must check for null.
     */
    public static MessageBean createActionMsg(LiveRoom.RoomAction roomAction, String fansCardName, final boolean isTop1) {
        MessageBean messageBean = createActionMsg();
        // Running fileUserProp before the switch lets the UPGRADE branch replace the profile level
        // with the one from expMap; moving it after the switch would undo that.
        fileUserProp(messageBean, roomAction.getUserProp());
        messageBean.setFansCardName(fansCardName);
        messageBean.setTop1(isTop1);
        switch (roomAction.getType()) {
            case GIFT:
                messageBean.actionType = 1;
                messageBean.setGiftName(roomAction.getExpMap().get("giftName"));
                messageBean.setGiftImage(roomAction.getExpMap().get("giftUrl"));
                // Gift count and send degree arrive as strings in expMap and are parsed with
                // FormatUtils.parseLongOrZero. The lucky bag text goes into msg.
                messageBean.setGiftCount(FormatUtils.parseLongOrZero(roomAction.getExpMap().get("giftCount")));
                messageBean.setSendDegree(FormatUtils.parseLongOrZero(roomAction.getExpMap().get("sendDegree")));
                messageBean.setMsg(roomAction.getExpMap().get("luckyBagMessage"));
                messageBean.setTargetUserName(roomAction.getExpMap().get("targetUserName"));
                messageBean.setLiveType(roomAction.getExpMap().get("liveType"));
                messageBean.setMsg(roomAction.getExpMap().get("luckyBagMessage"));
                break;
            case FOLLOW:
                messageBean.actionType = 2;
                // A follow stores the followed user's name in msg, not in targetUserName as the
                // gift case does.
                messageBean.setMsg(roomAction.getExpMap().get("targetUserName"));
                break;
            case SHARE:
                messageBean.actionType = 3;
                break;
            case LIGHT:
                messageBean.actionType = 4;
                break;
            case UPGRADE:
                messageBean.actionType = 5;
                // The level is parsed from expMap with parseIntOrZero and overwrites the level
                // fileUserProp set above.
                messageBean.setLevel(FormatUtils.parseIntOrZero(roomAction.getExpMap().get("level")));
                break;
            case FISH:
                messageBean.actionType = 9;
                messageBean.setFishPole(roomAction.getExpMap().get("fishPole"));
                messageBean.setGiftImage(roomAction.getExpMap().get("giftImage"));
                messageBean.setGiftName(roomAction.getExpMap().get("giftName"));
                break;
            case REENTER:
                messageBean.actionType = 11;
                // Builds a fixed Chinese phrase around the day value from expMap; for a day of
                // "3", the text embeds 3.
                messageBean.setMsg("连续来了" + roomAction.getExpMap().get("day") + "天");
                break;
            default:
                return null;
        }
        return messageBean;
    }

    /**
     * In the LiveRoom barrage, type 1 means a fans barrage, unlike the RoomMessage overload where
     * fans is 3. The jump flag and jump room id come from the barrage, and the sender from
     * fileUserProp.
     */
    public static MessageBean createBarrageMsg(LiveRoom.RoomBarrage roomBarrage, String fansCardName, final boolean isTop1) {
        boolean isFans = roomBarrage.getType() == 1;
        MessageBean messageBean = new MessageBean(isFans ? TYPE_FANS_BARRAGE : TYPE_BARRAGE);
        messageBean.setMsg(roomBarrage.getMsg());
        messageBean.setFansCardName(fansCardName);
        messageBean.setTop1(isTop1);
        messageBean.setJumpEnabled(roomBarrage.getJumpEnabled());
        messageBean.setJumpRoomId(roomBarrage.getJumpRoomId());
        fileUserProp(messageBean, roomBarrage.getUserProp());
        if (roomBarrage.getUserProp() != null) {
            messageBean.setFansCardState(roomBarrage.getUserProp().getFansCardStatus());
        }
        return messageBean;
    }

    /**
     * The message counts as an at only when the first entry of the target id list is nonzero. An
     * empty list or a leading 0 gives a normal line, so ids [0, 7] still produce a normal line.
     */
    public static MessageBean createNormalOrAtMsg(LiveRoom.RoomNormal roomNormal, String fansCardName, final boolean isTop1) {
        long targetId = ObjectUtils.isNotEmpty(roomNormal.getTargetUserIdList()) ? roomNormal.getTargetUserIdList().get(0) : 0L;
        boolean isAt = targetId != 0;
        MessageBean messageBean = new MessageBean(isAt ? TYPE_AT_MSG : TYPE_NORMAL_MSG);
        messageBean.setMsg(roomNormal.getMsg());
        if (isAt) {
            // The at name is the first target name, or null when the name list is null or empty,
            // so atName can be null even for an at message.
            messageBean.setAtName(roomNormal.getTargetUserNameList() != null && roomNormal.getTargetUserNameList().size() != 0 ? roomNormal.getTargetUserNameList().get(0) : null);
            messageBean.setAtUserId(targetId);
        }
        messageBean.setFansCardName(fansCardName);
        messageBean.setTop1(isTop1);
        // fileUserProp does not set fansCardName or top1, so the values set just above survive it.
        fileUserProp(messageBean, roomNormal.getUserProp());
        return messageBean;
    }
}
