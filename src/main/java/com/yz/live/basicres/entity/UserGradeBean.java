/*
 * Pairs an int grade with a user id held as a string, unlike the long userId in UserCallInfoBean.
 */
package com.yz.live.basicres.entity;

public class UserGradeBean {

    public int grade;
    public String userId;

    public int getGrade() {
        return grade;
    }

    public String getUserId() {
        return userId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
