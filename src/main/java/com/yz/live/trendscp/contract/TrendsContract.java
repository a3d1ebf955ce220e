/*
 * Defines the screen contracts for the dynamics feature: one view interface per screen, each
 * extending BaseView with success and failure callbacks that a presenter calls once its work ends.
 * The views receive the entity beans of this package, such as a page of dynamics, a comment page,
 * a single dynamic, compressed files, @-able users or topics. Also holds the prefix of the web
 * page for one dynamic, which has a dynamic id appended.
 */
package com.yz.live.trendscp.contract;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.trendscp.entity.AtListOptionalBean;
import com.yz.live.trendscp.entity.CommentListResponseBean;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.DynamicPraiseRequestBean;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.SearchAttentionResponseBean;
import com.yz.live.trendscp.entity.TopicBean;

import java.io.File;
import java.util.List;

public interface TrendsContract {

    /**
     * H5动态详情页url域名
     */
    String DYNAMIC_URL_PREFIX = BaseApplication.isOnlineEnv() ? "https://h5.live.example/#/dynamic?id=" : "http://test-wap.live.example/app/#/dynamic?id=";

    interface DynamicView extends BaseView {

        void onGetDynamicListSuccess(DynamicResponseBean dynamicResponseBean);

        void onGetDynamicListFailed();

        /**
         * 动态点赞、取消点赞成功回调
         */
        void onHandlePraiseSuccess(DynamicPraiseRequestBean requestBean);

        /**
         * Gets the same kind of request bean as the success callback, so the view can tell which
         * dynamic and flag the failed like or unlike was for.
         */
        void onHandlePraiseFailed(DynamicPraiseRequestBean requestBean);


        void onReportDynamicSuccess();

        /**
         * pos is the list position of the deleted item, not its id.
         */
        void onDeleteDynamicSuccess(int pos);
    }

    interface CommentListView extends BaseView {
        void onFetchSuccess(CommentListResponseBean commentListResponseBean);

        void onFetchFail();

        void onAddCommentSuccess();

        /**
         * pos is the list position of the deleted comment, not its id.
         */
        void onDeleteCommentSuccess(int pos);
    }

    interface DynamicDetailView extends BaseView {

        void onFetchSuccess(DynamicBean dynamicBean);

        void onFetchFail();
    }

    interface PublishDynamicView extends BaseView {
        /**
         * Receives the files produced by compression, which come before the publish step.
         */
        void onCompressSuccess(List<File> fileList);

        void onCompressFailed();

        void onPublishDynamicSuccess(DynamicBean dynamicBean);

        void onPublishDynamicFailed();
    }

    interface AtListView extends BaseView {
        void onSearchSuccess(SearchAttentionResponseBean result);

        void onSearchFailed();

        void onFetchSuccess(AtListOptionalBean atListOptionalBeans);

        void onFetchFail();

        /**
         * Called with the user entry whose save has finished.
         */
        void saveComplete(AttentionAndFansBean bean);
    }

    interface TopicView extends BaseView {
        void onFetchSuccess(List<TopicBean> topicBeans);

        void onFetchFail();
    }
}
