/*
 * Holds the profile values a caller fills in for an update. Nothing is checked, trimmed or
 * formatted here, and unset fields stay null, with id staying 0.
 */
package com.yz.live.basicres.entity;

import java.util.List;

public class UpdateCommonInfoRequestBean {
    /**
     * id is a long, the same type as the id in UpdateCommonInfoResponseBean.
     */
    public long id;
    public String sign;
    /**
     * residentCity is a list of strings, while UpdateCommonInfoResponseBean holds a single city
     * string.
     */
    public List<String> residentCity;
    public String profession;
    /**
     * height and weight are strings here but ints in UpdateCommonInfoResponseBean, so a value
     * taken from that bean must be converted before it is set here.
     */
    public String height;
    public String weight;
    public String constellation;
    public String birthDay;
    public String gender;
    public String nickName;

    /**
     * getBirth() and setBirth() read and write the field birthDay; the names differ, so anything
     * that goes by field name sees birthDay.
     */
    public String getBirth() {
        return birthDay;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfession() {
        return profession;
    }

    public List<String> getResidentCity() {
        return residentCity;
    }

    public String getSign() {
        return sign;
    }

    public String getWeight() {
        return weight;
    }

    public void setBirth(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setResidentCity(List<String> residentCity) {
        this.residentCity = residentCity;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
