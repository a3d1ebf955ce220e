/*
 * Carries a user id and selected hobby ids, set once through the constructor. The list is kept by
 * reference, so later edits to the caller's ArrayList show up here.
 */
package com.yz.live.basicres.entity;

import java.util.ArrayList;

public class HobbyListRequestBean {

    public ArrayList<Integer> hobbyIds;
    public long userId;

    public HobbyListRequestBean(long userId, ArrayList<Integer> hobbyIds) {
        this.userId = userId;
        this.hobbyIds = hobbyIds;
    }

    public ArrayList<Integer> getHobbyIds() {
        return hobbyIds;
    }

    public long getUserId() {
        return userId;
    }
}
