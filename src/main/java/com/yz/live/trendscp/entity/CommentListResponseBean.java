package com.yz.live.trendscp.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class CommentListResponseBean extends BaseResponse.ErrorResponse {
    public List<Content> content;
    public boolean first;
    public boolean last;

    public List<Content> getContent() {
        return content;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public static class Content {
        public long id;
        public long commentUserId;
        public String commentUserNickName;
        public String headerImageOriginal;
        public String replyUserNickName;
        public String commentContent;
        public long commentTime;

        public long getId() {
            return id;
        }

        public long getCommentUserId() {
            return commentUserId;
        }

        public String getCommentUserNickName() {
            return commentUserNickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getReplyUserNickName() {
            return replyUserNickName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public long getCommentTime() {
            return commentTime;
        }
    }
}
