/*
 * Declares the Retrofit HTTP endpoints for posts (dynamics): publishing, scene and topic feeds,
 * detail, deletion, reporting, likes, comments, the topic list, and a paged search of the follow
 * list. Every method returns an RxJava 3 Observable of BaseResponse, and the payload type varies
 * per call. POST calls send their request bean as the body, except deleteDynamic, which puts the
 * id in the path. Every POST call except publishDynamic expects a NoDataResponse payload, and
 * publishDynamic gets back a DynamicBean. Relative paths resolve against the base URL of the
 * Retrofit instance that creates this service.
 */
package com.yz.live.trendscp.apiservice;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.trendscp.entity.CommentListResponseBean;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.DynamicCommentAddBean;
import com.yz.live.trendscp.entity.DynamicCommentDeleteBean;
import com.yz.live.trendscp.entity.DynamicPraiseRequestBean;
import com.yz.live.trendscp.entity.DynamicReportRequestBean;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.PublishDynamicRequestBean;
import com.yz.live.trendscp.entity.SearchAttentionResponseBean;
import com.yz.live.trendscp.entity.TopicBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TrendsApiService {
    /**
     * 创建动态
     *
     * @param requestBean
     * @return
     */
    @POST("messagecenter/api/dynamics/v2/create-dynamic")
    Observable<BaseResponse<DynamicBean>> publishDynamic(@Body PublishDynamicRequestBean requestBean);

    /**
     * 获取动态列表
     *
     * @param sceneType
     * @param anotherUserId
     * @param maxDynamicId
     * @return
     */
    @GET("messagecenter/api/dynamics/v3/get-dynamics")
    Observable<BaseResponse<DynamicResponseBean>> getDynamicList(@Query("sceneType") int sceneType,
                                                                 @Query("anotherUserId") long anotherUserId,
                                                                 @Query("maxDynamicId") long maxDynamicId);

    /**
     * 获取话题流动态列表
     *
     * @param topicId
     * @param maxDynamicId
     * @return
     */
    @GET("messagecenter/api/dynamics/v3/get-topic-dynamics")
    Observable<BaseResponse<DynamicResponseBean>> getTopicDynamicList(@Query("topicId") String topicId,
                                                                      @Query("maxDynamicId") long maxDynamicId);

    /**
     * 搜索关注列表
     *
     * @param searchStr
     * @param page
     * @return
     */
    @GET("relation/api/haibai-fans/page-search")
    Observable<BaseResponse<SearchAttentionResponseBean>> searchAttentionList(@Query("searchStr") String searchStr,
                                                                              @Query("page") int page);

    /**
     * 动态点赞 取消点赞
     *
     * @param requestBean
     * @return
     */
    @POST("messagecenter/api/changeLikeStatus")
    Observable<BaseResponse<NoDataResponse>> handlePraise(@Body DynamicPraiseRequestBean requestBean);

    /**
     * 动态评论
     *
     * @param commentAddBean
     * @return
     */
    @POST("messagecenter/api/addComment")
    Observable<BaseResponse<NoDataResponse>> addComment(@Body DynamicCommentAddBean commentAddBean);

    /**
     * 删除评论
     *
     * @param commentDeleteBean
     * @return
     */
    @POST("messagecenter/api/deleteComment")
    Observable<BaseResponse<NoDataResponse>> deleteComment(@Body DynamicCommentDeleteBean commentDeleteBean);

    /**
     * 获取动态评论列表
     *
     * @param dynamicId
     * @param size
     * @param page
     * @return
     */
    @GET("messagecenter/api/getCommentsByDynamicId")
    Observable<BaseResponse<CommentListResponseBean>> getCommentsByDynamicId(@Query("dynamicId") long dynamicId,
                                                                             @Query("size") int size,
                                                                             @Query("page") int page);

    /**
     * 获取动态详情
     *
     * @param id
     * @return
     */
    @GET("messagecenter/api/dynamics/{id}")
    Observable<BaseResponse<DynamicBean>> getDynamicDetail(@Path("id") long id);

    /**
     * 举报动态
     *
     * @param requestBean
     * @return
     */
    @POST("messagecenter/api/reports")
    Observable<BaseResponse<NoDataResponse>> reportDynamic(@Body DynamicReportRequestBean requestBean);

    /**
     * 删除已发布的动态
     *
     * @param dynamicId
     * @return
     */
    @POST("messagecenter/api/dynamics/delete/{id}")
    Observable<BaseResponse<NoDataResponse>> deleteDynamic(@Path("id") long dynamicId);

    /**
     * 动态分类-话题列表
     *
     * @return
     */
    @GET("messagecenter/api/topic/get-topic-vo-list")
    Observable<BaseResponse<BaseData<List<TopicBean>>>> fetchTopicList();
}
