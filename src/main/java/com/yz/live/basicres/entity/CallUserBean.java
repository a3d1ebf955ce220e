/*
 * Holds a called user's profile as a response that extends the shared error response type, and
 * turns the grouped hobby lists into one short flat list. getUserHobbyListAll gathers hobbies from
 * every non-empty group, then either substitutes a single placeholder when none exist or narrows
 * the result to three random picks through getRandomList. The other methods are plain accessors
 * over public fields.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CallUserBean extends BaseResponse.ErrorResponse{

    public MemberBaseInfoVoBean memberBaseInfoVo;
    public String nickName;
    public String headerImageOriginal;
    public String bigImageOriginal;
    public int userId;
    public String gender;
    /**
     * Hobbies arrive grouped, each HobbyListBean carrying its own list; getUserHobbyListAll
     * flattens them.
     */
    public List<HobbyListBean> userHobbyList;

    /**
     * Picks three distinct entries at random and returns them in their original order. Each draw
     * uses a range one smaller than the last, and a later draw is shifted up by one for each
     * earlier index it meets or passes, so no index repeats. The insert positions keep the result
     * sorted by index. Expects at least three entries; getUserHobbyListAll only calls it with more
     * than three.
     */
    private List<HobbyBean> getRandomList(List<HobbyBean> list){
        int size = list.size();
        int randomA = (int) (Math.random()*size);//这个包括0,不包括size
        int randomB = (int) (Math.random()*(size-1));//这个包括0,不包括size-1
        int randomC = (int) (Math.random()*(size-2));//这个包括0,不包括size-2
        List<HobbyBean> randomList = new ArrayList<>();
        randomList.add(list.get(randomA));
        // Example with five entries, A=2, B=3, C=2: B is not below A, so index 4 is appended. C is
        // not below A but is below B, so index 3 is inserted at position 1, giving indices 2, 3,
        // 4.
        if(randomB < randomA){
            randomList.add(0,list.get(randomB));
            if(randomC < randomB){
                randomList.add(0,list.get(randomC));
            }else {
                if(randomC < randomA - 1){
                    randomList.add(1,list.get(randomC +1));
                }else {
                    randomList.add(list.get(randomC +2));
                }
            }
        }else {
            randomList.add(list.get(randomB +1));
            if(randomC < randomA){
                randomList.add(0,list.get(randomC));
            }else {
                if(randomC < randomB){
                    randomList.add(1,list.get(randomC +1));
                }else {
                    randomList.add(list.get(randomC +2));
                }
            }
        }
        return randomList;
    }


    public MemberBaseInfoVoBean getMemberBaseInfoVo() {
        return memberBaseInfoVo;
    }

    public void setMemberBaseInfoVo(MemberBaseInfoVoBean memberBaseInfoVo) {
        this.memberBaseInfoVo = memberBaseInfoVo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<HobbyListBean> getUserHobbyList() {
        return userHobbyList;
    }

    /**
     * Never returns null or an empty list. It yields one placeholder, one to three real hobbies,
     * or exactly three random ones.
     */
    public List<HobbyBean> getUserHobbyListAll() {
        // This local list shadows the field, so the field itself is never modified here.
        List<HobbyBean> userHobbyList = new ArrayList<>();
        if(this.userHobbyList != null && this.userHobbyList.size() > 0){
            for(HobbyListBean hobbyListBean:this.userHobbyList){
                if(hobbyListBean != null && hobbyListBean.getHobbyList() != null && hobbyListBean.getHobbyList().size() > 0){
                    userHobbyList.addAll(hobbyListBean.getHobbyList());
                }
            }
        }
        // With no hobbies at all, a placeholder with id -1 and a fixed name is returned instead of
        // an empty list.
        if(userHobbyList.size() == 0){
            HobbyBean hobbyBean = new HobbyBean();
            hobbyBean.setId(-1);
            hobbyBean.setName("保密");
            userHobbyList.add(hobbyBean);
        }else if(userHobbyList.size() > 3){
            // With four or more hobbies, only three random ones are kept. Lists of one to three
            // are returned whole.
            userHobbyList = getRandomList(userHobbyList);
        }
        return userHobbyList;
    }

    public void setUserHobbyList(List<HobbyListBean> userHobbyList) {
        this.userHobbyList = userHobbyList;
    }

    public static class MemberBaseInfoVoBean {

        public String birthDay;
        public int height;
        public String profession;

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }
    }
}
