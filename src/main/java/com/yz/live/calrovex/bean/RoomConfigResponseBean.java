package com.yz.live.calrovex.bean;

import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class RoomConfigResponseBean extends BaseResponse.ErrorResponse {
    public ExpCardBean expData;
    public RedPacketBean redEnvelop;
    public int userRedEnvelopStatus;
    public RedPacketBean mixedRedEnvelop;
    public int userMixedRedEnvelopStatus;
    public WatchTreasureBean watchTreasure;
    public LuckyTreasureBean countDownActivity;
    public InvestorApiBean.InvestorInfoBean investorInfo;
    public List<RoomActivityBean> roomActivites;
    public RedPacketRainBean redwar;
    public RoomConfigResponseBean.TreasureActivity treasureActivity;

    public ExpCardBean getExpData() {
        return expData;
    }

    public RedPacketBean getRedEnvelop() {
        return redEnvelop;
    }

    public int getUserRedEnvelopStatus() {
        return userRedEnvelopStatus;
    }

    public RedPacketBean getMixedRedEnvelop() {
        return mixedRedEnvelop;
    }

    public int getUserMixedRedEnvelopStatus() {
        return userMixedRedEnvelopStatus;
    }

    public WatchTreasureBean getWatchTreasure() {
        return watchTreasure;
    }

    public LuckyTreasureBean getCountDownActivity() {
        return countDownActivity;
    }

    public InvestorApiBean.InvestorInfoBean getInvestorInfo() {
        return investorInfo;
    }

    public List<RoomActivityBean> getRoomActivites() {
        return roomActivites;
    }

    public RedPacketRainBean getRedwar() {
        return redwar;
    }

    public RoomConfigResponseBean.TreasureActivity getTreasureActivity() {
        return treasureActivity;
    }

    public static class TreasureActivity {
        public int treasureType;

        public int getTreasureType() {
            return treasureType;
        }
    }
}
