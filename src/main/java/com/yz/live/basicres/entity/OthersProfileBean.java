/*
 * Profile response for a user: basic personal details, coin totals, three item lists that share
 * the EquipBean shape, ranking boards with member lists, and a list of integer role codes.
 * getGender turns a stored code into a display string, and the role checks test the role list for
 * fixed integer codes. Every other accessor returns or stores its field unchanged. The nested
 * beans are plain containers with public fields, so data can be filled either through setters or
 * by writing the fields directly.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * @desc 用户资料
 */

public class OthersProfileBean extends BaseResponse.ErrorResponse {

    public BasicInfoBean basicInfo;
    public WealthBean wealth;
    public List<EquipBean> medalInfos; //勋章
    public List<EquipBean> horseInfos; //座驾
    public List<EquipBean> pendantInfos; //挂件
    public List<RankingBean> rankingList; //排行榜
    /**
     * Role codes stored as Integers. The is...() methods below read this list and treat null as
     * holding no roles.
     */
    public List<Integer> userRoleList;

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public List<EquipBean> getHorseInfos() {
        return horseInfos;
    }

    public List<EquipBean> getMedalInfos() {
        return medalInfos;
    }

    public List<EquipBean> getPendantInfos() {
        return pendantInfos;
    }

    public List<RankingBean> getRankingList() {
        return rankingList;
    }

    public WealthBean getWealth() {
        return wealth;
    }

    public List<Integer> getUserRoleList() {
        return userRoleList;
    }


    /**
     * Returns false when the list is null. Otherwise the int 16 is boxed to an Integer and matched
     * with equals, so the list must hold Integer elements for a match to happen.
     */
    public boolean isPartyPresenter() {
        return userRoleList != null && userRoleList.contains(16);
    }



    /**
     * Same check as isPartyPresenter but with code 3. A list of [3, 16] makes both this method and
     * isPartyPresenter return true.
     */
    public boolean isEvbeRoHost() {
        return userRoleList != null && userRoleList.contains(3);
    }


    /**
     * Same check with code 6. The codes are tested independently, so one list can satisfy several
     * of these methods at once.
     */
    public boolean isEvbeRoOwner() {
        return userRoleList != null && userRoleList.contains(6);
    }

    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setHorseInfos(List<EquipBean> horseInfos) {
        this.horseInfos = horseInfos;
    }

    public void setMedalInfos(List<EquipBean> medalInfos) {
        this.medalInfos = medalInfos;
    }

    public void setPendantInfos(List<EquipBean> pendantInfos) {
        this.pendantInfos = pendantInfos;
    }

    public void setRankingList(List<RankingBean> rankingList) {
        this.rankingList = rankingList;
    }

    public void setUserRoleList(List<Integer> userRoleList) {
        this.userRoleList = userRoleList;
    }

    public void setWealth(WealthBean wealth) {
        this.wealth = wealth;
    }

    /**
     * Personal details. gender is kept as a raw code and is only translated in getGender.
     */
    public static class BasicInfoBean {

        public String registerTime;
        public String gender;
        public String city;
        public String lastLiveTime;
        public int height;
        public int weight;
        public String profession;
        public String birthDay;
        public String constellation;
        /**
         * Kept as a list of strings, separate from the single city field.
         */
        public List<String> residentCity;
        public List<HobbyListBean> userHobbyList;

        public String getRegisterTime() {
            return registerTime;
        }

        /**
         * Maps the stored code to a Chinese display word: "M" gives 男 and "F" gives 女. The
         * comparison is exact and case-sensitive, so "m" or a null gender returns null. Calling
         * equals on the literal keeps a null gender from throwing.
         */
        public String getGender() {
            if ("M".equals(gender)) {
                return "男";
            } else if ("F".equals(gender)) {
                return "女";
            }
            return null;
        }

        public String getCity() {
            return city;
        }

        public String getLastLiveTime() {
            return lastLiveTime;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getProfession() {
            return profession;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getConstellation() {
            return constellation;
        }

        public List<String> getResidentCity() {
            return residentCity;
        }

        public List<HobbyListBean> getUserHobbyList() {
            return userHobbyList;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        /**
         * Takes the raw code, not the display word. Passing 男 here would make getGender return
         * null.
         */
        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setLastLiveTime(String lastLiveTime) {
            this.lastLiveTime = lastLiveTime;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setResidentCity(List<String> residentCity) {
            this.residentCity = residentCity;
        }

        public void setUserHobbyList(List<HobbyListBean> userHobbyList) {
            this.userHobbyList = userHobbyList;
        }
    }

    /**
     * Coin totals stored as longs. Both are 0 until set.
     */
    public static class WealthBean {

        public long consumeCoins;
        public long totalReceiveCoins;

        public long getConsumeCoins() {
            return consumeCoins;
        }

        public long getTotalReceiveCoins() {
            return totalReceiveCoins;
        }

        public void setConsumeCoins(long consumeCoins) {
            this.consumeCoins = consumeCoins;
        }

        public void setTotalReceiveCoins(long totalReceiveCoins) {
            this.totalReceiveCoins = totalReceiveCoins;
        }
    }

    /**
     * Shared item shape used by medalInfos, horseInfos and pendantInfos: an id, a name and a URL.
     */
    public static class EquipBean {

        public long equipId;
        public String equipName;
        public String equipUrl;

        public long getEquipId() {
            return equipId;
        }

        public String getEquipName() {
            return equipName;
        }

        public String getEquipUrl() {
            return equipUrl;
        }

        public void setEquipId(long equipId) {
            this.equipId = equipId;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public void setEquipUrl(String equipUrl) {
            this.equipUrl = equipUrl;
        }
    }

    /**
     * One ranking board: its name, a rank number, the current user's rank on it, and its member
     * list.
     */
    public static class RankingBean {

        public int rankNum;
        public int currentUserRank;
        public String rankingName;
        public List<RankMemberBean> rankMemberInfoList;

        public int getCurrentUserRank() {
            return currentUserRank;
        }

        public List<RankMemberBean> getRankMemberInfoList() {
            return rankMemberInfoList;
        }

        public int getRankNum() {
            return rankNum;
        }

        public String getRankingName() {
            return rankingName;
        }

        public void setCurrentUserRank(int currentUserRank) {
            this.currentUserRank = currentUserRank;
        }

        public void setRankMemberInfoList(List<RankMemberBean> rankMemberInfoList) {
            this.rankMemberInfoList = rankMemberInfoList;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public void setRankingName(String rankingName) {
            this.rankingName = rankingName;
        }

        /**
         * One member entry on a ranking board: an id, an image URL, and a privilege flag that is
         * false until set.
         */
        public static class RankMemberBean {

            public long id;
            public String headerImageOriginal;
            public boolean levelPrivilegeOpen;

            public long getId() {
                return id;
            }

            public String getHeaderImageOriginal() {
                return headerImageOriginal;
            }

            public boolean isLevelPrivilegeOpen() {
                return levelPrivilegeOpen;
            }


            public void setId(long id) {
                this.id = id;
            }

            public void setHeaderImageOriginal(String headerImageOriginal) {
                this.headerImageOriginal = headerImageOriginal;
            }

            public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
                this.levelPrivilegeOpen = levelPrivilegeOpen;
            }
        }
    }
}
