/*
 * Holds a user's equipment lists from userEquipList, split into party, nobility, VIP,
 * anchor-exclusive and platform-wide groups. Four groups are flat EquipBean lists, while the
 * anchor-exclusive group nests one EquipBean list inside each AnchorUnicEquipBean. EquipBean is
 * also a MultiItemEntity, so a single list can mix header rows and equipment rows, with
 * getItemType choosing each row's view type from its title.
 */
package com.yz.live.discovercp.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * @desc: 装备列表
 */
public class EquipResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Fields start as null and nothing here replaces them with empty lists, so readers must guard
     * against null before iterating any group.
     */
    public List<EquipBean> partyEquipUserVoList; //党徽列表
    public List<EquipBean> nobilityEquipUserVoList; //男爵列表
    public List<EquipBean> vipEquipUserVoList; //vip特权列表
    /**
     * Unlike the other groups, entries here are AnchorUnicEquipBean, each pairing one anchor's id,
     * nickname and header image with that anchor's own EquipBean list.
     */
    public List<AnchorUnicEquipBean> equipUserForActorVOList; //专属装备列表
    /**
     * Platform-wide equipment as plain EquipBean entries, the same shape as the party, nobility
     * and VIP lists.
     */
    public List<EquipBean> allPlatform;//全平台装备

    /**
     * One equipment entry or, when title is set, a group header row; one class serves both so they
     * can share a single adapter list.
     */
    public static class EquipBean implements MultiItemEntity {
        public String title;//分组标题
        public long equipId; //装备id
        /**
         * Boxed Integer, unlike the other numeric fields, so it is null when not provided, and
         * unboxing getEquipScope's result into an int would then throw NullPointerException.
         */
        public Integer equipScope; //适用范围
        public String equipName; //装备名称
        public String medalName; //党徽名称
        public String nameAndId;
        public String nickName; //登录者昵称
        public String medalNameAndId;
        public String effectUrl; //装备动画地址
        public long oldId; //旧的勋章id
        public long userId; //登录者userid
        public String operator; //添加这个的操作者
        public long actorId; //适用主播id
        public long pendantId; //该装备下挂件的id
        public long equipType; //装备类型ID
        /**
         * startTime and endTime are kept as the strings received; nothing here parses or checks
         * them.
         */
        public String startTime; //开始时间
        public long id; //用户装备id
        public String endTime; //结束时间
        public String iconUrl; //装备icon url
        public String userDefineEquipName; //自定义装备名称
        public long medalId; //党徽（勋章）id
        /**
         * Named isInUse with setter setInUse, so field-based JSON mapping uses the key isInUse
         * while bean-style tools call the property inUse.
         */
        public boolean isInUse; //是否正在使用
        /**
         * Plain int that stays 0 if never set, so 0 cannot be told apart from a missing sub type.
         */
        public int equipSubType;//装备子类型

        public long getActorId() {
            return actorId;
        }

        public String getEffectUrl() {
            return effectUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getEquipId() {
            return equipId;
        }

        public String getEquipName() {
            return equipName;
        }

        public Integer getEquipScope() {
            return equipScope;
        }

        public long getEquipType() {
            return equipType;
        }

        public int getEquipSubType() {
            return equipSubType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public long getId() {
            return id;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so a null or "" title gives 1 and
         * any other title, even " ", gives 2; an adapter built on MultiItemEntity uses these
         * numbers to pick each row's layout.
         */
        @Override
        public int getItemType() {
            //有标题的是分组栏目
            return TextUtils.isEmpty(title) ? 1 : 2;
        }

        public long getMedalId() {
            return medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public String getMedalNameAndId() {
            return medalNameAndId;
        }

        public String getNameAndId() {
            return nameAndId;
        }

        public String getNickName() {
            return nickName;
        }

        public long getOldId() {
            return oldId;
        }

        public String getOperator() {
            return operator;
        }

        public long getPendantId() {
            return pendantId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUserDefineEquipName() {
            return userDefineEquipName;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isInUse() {
            return isInUse;
        }

        public void setActorId(long actorId) {
            this.actorId = actorId;
        }

        public void setEffectUrl(String effectUrl) {
            this.effectUrl = effectUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEquipId(long equipId) {
            this.equipId = equipId;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public void setEquipScope(Integer equipScope) {
            this.equipScope = equipScope;
        }

        public void setEquipType(long equipType) {
            this.equipType = equipType;
        }

        public void setEquipSubType(int equipSubType) {
            this.equipSubType = equipSubType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Writes this entry's flag only; other entries keep their own isInUse, so switching
         * equipment means updating every affected entry.
         */
        public void setInUse(boolean inUse) {
            isInUse = inUse;
        }

        public void setMedalId(long medalId) {
            this.medalId = medalId;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public void setMedalNameAndId(String medalNameAndId) {
            this.medalNameAndId = medalNameAndId;
        }

        public void setNameAndId(String nameAndId) {
            this.nameAndId = nameAndId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOldId(long oldId) {
            this.oldId = oldId;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPendantId(long pendantId) {
            this.pendantId = pendantId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserDefineEquipName(String userDefineEquipName) {
            this.userDefineEquipName = userDefineEquipName;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Builds a readable dump of the fields in a fixed order; equipSubType is not part of the
         * output.
         */
        @Override
        public String toString() {
            return "EquipBean{" +
                    "title='" + title + '\'' +
                    ", equipId=" + equipId +
                    ", equipScope=" + equipScope +
                    ", equipName='" + equipName + '\'' +
                    ", medalName='" + medalName + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", nameAndId='" + nameAndId + '\'' +
                    ", effectUrl='" + effectUrl + '\'' +
                    ", medalNameAndId='" + medalNameAndId + '\'' +
                    ", oldId=" + oldId +
                    ", userId=" + userId +
                    ", operator='" + operator + '\'' +
                    ", actorId=" + actorId +
                    ", pendantId=" + pendantId +
                    ", equipType=" + equipType +
                    ", startTime='" + startTime + '\'' +
                    ", id=" + id +
                    ", endTime='" + endTime + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", userDefineEquipName='" + userDefineEquipName + '\'' +
                    ", medalId=" + medalId +
                    ", isInUse=" + isInUse +
                    '}';
        }
    }

    public List<EquipBean> getPartyEquipUserVoList() {
        return partyEquipUserVoList;
    }

    public void setPartyEquipUserVoList(List<EquipBean> partyEquipUserVoList) {
        this.partyEquipUserVoList = partyEquipUserVoList;
    }

    public List<EquipBean> getNobilityEquipUserVoList() {
        return nobilityEquipUserVoList;
    }

    public void setNobilityEquipUserVoList(List<EquipBean> nobilityEquipUserVoList) {
        this.nobilityEquipUserVoList = nobilityEquipUserVoList;
    }

    public List<EquipBean> getVipEquipUserVoList() {
        return vipEquipUserVoList;
    }

    public void setVipEquipUserVoList(List<EquipBean> vipEquipUserVoList) {
        this.vipEquipUserVoList = vipEquipUserVoList;
    }

    /**
     * Returns the nested groups themselves; equipment is reached through each group's
     * getEquipUserVOList.
     */
    public List<AnchorUnicEquipBean> getEquipUserForActorVOList() {
        return equipUserForActorVOList;
    }

    public void setEquipUserForActorVOList(List<AnchorUnicEquipBean> equipUserForActorVOList) {
        this.equipUserForActorVOList = equipUserForActorVOList;
    }

    public List<EquipBean> getAllPlatform() {
        return allPlatform;
    }

    public void setAllPlatform(List<EquipBean> allPlatform) {
        this.allPlatform = allPlatform;
    }

    /**
     * Groups exclusive equipment by anchor: actorId, nickName and headerImageOriginal describe the
     * anchor, and equipUserVOList holds that anchor's entries.
     */
    public static class AnchorUnicEquipBean {
        public long actorId; //主播id
        public String headerImageOriginal;
        public String nickName;
        /**
         * May be null like the outer lists; each EquipBean inside also has its own actorId field,
         * which nothing here checks against the group's actorId.
         */
        public List<EquipBean> equipUserVOList; //主播专属列表

        public long getActorId() {
            return actorId;
        }

        public List<EquipBean> getEquipUserVOList() {
            return equipUserVOList;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public void setActorId(long actorId) {
            this.actorId = actorId;
        }

        public void setEquipUserVOList(List<EquipBean> equipUserVOList) {
            this.equipUserVOList = equipUserVOList;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
