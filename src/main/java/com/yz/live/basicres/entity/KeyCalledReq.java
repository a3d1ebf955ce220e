/*
 * Builds a key-follow request from an operator string and two lists of Long ids for party and live
 * entries. The values are set through the constructor and can be changed afterward through the
 * setters.
 */
package com.yz.live.basicres.entity;

import java.util.List;

/**
 * description:重点关注列表请求入参
 */
public class KeyCalledReq {
    public String operator;
    /**
     * The lists are kept by reference, not copied. Their Long elements may be null, and unboxing a
     * null one to long throws NullPointerException.
     */
    public List<Long> partyLists;
    public List<Long> liveLists;

    public KeyCalledReq(String operator, List<Long> partyLists, List<Long> liveLists) {
        this.operator = operator;
        this.partyLists = partyLists;
        this.liveLists = liveLists;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<Long> getPartyLists() {
        return partyLists;
    }

    public void setPartyLists(List<Long> partyLists) {
        this.partyLists = partyLists;
    }

    public List<Long> getLiveLists() {
        return liveLists;
    }

    public void setLiveLists(List<Long> liveLists) {
        this.liveLists = liveLists;
    }
}
