package com.yz.live.discovercp.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * One page of bids from fetchAuctionRecordList, newest first.
 */
public class AuctionRecordResponseBean extends BaseResponse.ErrorResponse {

    public List<Response> responseList;

    public List<Response> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<Response> responseList) {
        this.responseList = responseList;
    }

    /**
     * One bid: who offered how much, and when.
     */
    public static class Response {
        public String nickName;
        public long bidPrice;
        public String createTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(long bidPrice) {
            this.bidPrice = bidPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
