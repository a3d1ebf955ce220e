/*
 * Holds a key-follow result as two lists, partyLists and liveLists, on a response type extending
 * BaseResponse.ErrorResponse. Both lists use the nested PartyListsBean, which carries an actor id,
 * image URL and nickname. The accessors only read or write the public fields.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * description:重点关注列表
 */
public class KeyCalledBean extends BaseResponse.ErrorResponse {

    public List<PartyListsBean> partyLists;
    /**
     * Live entries use the same PartyListsBean element type as party entries, so code reading them
     * can treat items from either list alike. Each list is null until set.
     */
    public List<PartyListsBean> liveLists;

    public List<PartyListsBean> getPartyLists() {
        return partyLists;
    }

    public void setPartyLists(List<PartyListsBean> partyLists) {
        this.partyLists = partyLists;
    }

    public List<PartyListsBean> getLiveLists() {
        return liveLists;
    }

    public void setLiveLists(List<PartyListsBean> liveLists) {
        this.liveLists = liveLists;
    }


    public static class PartyListsBean {

        public long actorId;
        public String imageUrl;
        public String nickName;

        public long getActorId() {
            return actorId;
        }

        public void setActorId(long actorId) {
            this.actorId = actorId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
