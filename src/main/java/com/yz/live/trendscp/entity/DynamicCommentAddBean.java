/*
 * Request body for posting a comment on a dynamic, either on the dynamic itself or as a reply to
 * one comment. The constructor decides which, based on whether a comment to reply to is given.
 */
package com.yz.live.trendscp.entity;

import javax.annotation.Nullable;

public class DynamicCommentAddBean {
    /**
     * 被评论id
     */
    public Long commentId;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 动态id
     */
    public long dynamicId;
    /**
     * 被回复用户的Id
     */
    public Long replyUserId;
    /**
     * 动态用户的Id(接受方的userId)
     */
    public long dynamicUserId;

    /**
     * commentId is a Long that stays null for a comment on the dynamic itself. Unboxing it here
     * then throws NullPointerException, so call this only for a reply.
     */
    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public long getDynamicUserId() {
        return dynamicUserId;
    }

    /**
     * Like getCommentId: replyUserId is null unless a comment was given, and unboxing null throws.
     */
    public long getReplyUserId() {
        return replyUserId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicUserId(long dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * A null bean leaves commentId and replyUserId null, which makes this a comment on the dynamic
     * itself. A non-null bean copies that comment's id and its author's user id as the reply
     * target. dynamicUserId is the dynamic owner's id in both cases.
     */
    public DynamicCommentAddBean(String content, long dynamicId, @Nullable CommentListResponseBean.Content bean, long dynamicUserId) {
        this.content = content;
        this.dynamicId = dynamicId;
        if (bean != null) {
            this.commentId = bean.getId();
            this.replyUserId = bean.getCommentUserId();
        }
        this.dynamicUserId = dynamicUserId;
    }
}
