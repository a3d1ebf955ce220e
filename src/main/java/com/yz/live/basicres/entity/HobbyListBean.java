/*
 * Groups a list of HobbyBean entries under a String type; both are public fields with accessors
 * that store and return the references unchanged, and the list is null until set.
 */
package com.yz.live.basicres.entity;

import java.util.List;

public class HobbyListBean {

    public String type;
    public List<HobbyBean> hobbyList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HobbyBean> getHobbyList() {
        return hobbyList;
    }

    public void setHobbyList(List<HobbyBean> hobbyList) {
        this.hobbyList = hobbyList;
    }
}
