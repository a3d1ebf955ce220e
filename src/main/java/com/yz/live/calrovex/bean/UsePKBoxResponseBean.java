package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class UsePKBoxResponseBean extends BaseResponse.ErrorResponse {
    public List<UsePKBoxResponseBean.RewardsBean> list;

    public List<UsePKBoxResponseBean.RewardsBean> getList() {
        return list;
    }

    public static class RewardsBean {
        public String goodsName;
        public String goodsImage;
        public int qty;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public int getQty() {
            return qty;
        }
    }
}
