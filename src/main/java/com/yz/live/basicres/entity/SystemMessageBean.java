package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class SystemMessageBean extends BaseResponse.ErrorResponse {
    public List<NoticeListItemBean> content;

    public List<NoticeListItemBean> getContent() {
        return content;
    }

    public static class NoticeListItemBean {
        public String title;
        public String content;
        public String publishTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
