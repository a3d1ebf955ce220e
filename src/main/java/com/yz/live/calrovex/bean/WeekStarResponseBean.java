package com.yz.live.calrovex.bean;

import java.util.List;

import com.yz.live.basicres.net.BaseResponse;

public class WeekStarResponseBean extends BaseResponse.ErrorResponse {
    public WeekStarResponseBean.ContentBean content;

    public WeekStarResponseBean.ContentBean getContent() {
        return content;
    }

    /** The week's star gift, and the anchors by how many of it they received (most first). */
    public static class ContentBean {
        public String giftName;
        public String giftImage;
        public List<Long> actorIds;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public List<Long> getActorIds() {
            return actorIds;
        }
    }
}
