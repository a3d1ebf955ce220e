/*
 * Declares the recommendation module's HTTP endpoints as a Retrofit interface. Each method builds
 * one request from its annotations and returns an RxJava 3 Observable, which performs the request
 * when subscribed and emits the converted body. Nearly every endpoint wraps its payload in
 * BaseResponse, and the list endpoints also nest the list inside BaseData. Paths that start with a
 * slash resolve against the host root and replace any path in the base URL, while the others are
 * appended to it, so a change to the base URL affects the two groups differently. Paging values
 * are sent as strings, and the live-status query posts a string map as its request body.
 */
package com.yz.live.recommendcp.apiservice;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.recommendcp.bean.ActorLiveStatusResponseBean;
import com.yz.live.recommendcp.bean.AttentionRoomBean;
import com.yz.live.recommendcp.bean.BannerBean;
import com.yz.live.recommendcp.bean.ColumnResponseBean;
import com.yz.live.recommendcp.bean.GuessLikeBean;
import com.yz.live.recommendcp.bean.HotspotRoomBean;
import com.yz.live.recommendcp.bean.NearRoomBean;
import com.yz.live.recommendcp.bean.NewestRoomBean;
import com.yz.live.recommendcp.bean.RankListBean;
import com.yz.live.recommendcp.bean.RecommendListBean;
import com.yz.live.recommendcp.bean.SearchBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 推荐模块接口管理
 */
public interface RecommendApiService {

    /**
     * 获取轮播图
     */
    @GET("mainpage/mainPage/banner/{appId}")
    Observable<BaseResponse<BannerBean>> getBanner(@Path("appId") String appId);

    /**
     * 获取专栏栏目
     */
    @GET("/mainpage/mainPage/appColumns")
    Observable<BaseResponse<ColumnResponseBean>> getAppColumns(
            @Query("hallId") Integer hallId);

    /**
     * 获取直播间分类列表数据
     */
    @GET("/mainpage/mainPage/appColumnRoomInfos")
    Observable<BaseResponse<BaseData<List<RecommendListBean>>>> getAppColumnRoomInfos(@Query("appColumnId") Integer appColumnId
    );

    /**
     * 获取离你最近的人
     */
    @GET("mainpage/mainPage/nearbyRoom")
    Observable<BaseResponse<BaseData<List<NearRoomBean>>>> getNearbyList(
            @Query("userLng") String userLng,
            @Query("userLat") String userLat);

    /**
     * 获取关注的主播列表
     */
    @GET("mainpage/mainPage/get-attention-actor")
    Observable<BaseResponse<AttentionRoomBean>> getAttentionRoomList(
            @Query("userId") String userId,
            @Query("page") String page,
            @Query("pageSize") String pageSize);

    /**
     * 搜索主播
     */
    @GET("mainpage/mainPage/actor")
    Observable<BaseResponse<SearchBean>> doSearch(
            @Query("fuzzy") String fuzzy,
            @Query("userId") String userId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize);

    /**
     * 获取猜你喜欢的主播数据
     */
    @GET("mainpage/mainPage/getGussYouLikeActors")
    Observable<BaseResponse<GuessLikeBean>> requestGuessData(@Query("ignoreLiveType") boolean ignoreLiveType);

    /**
     * 获取最新直播间
     */
    @GET("mainpage/mainPage/lastRoom")
    Observable<BaseResponse<NewestRoomBean>> getNewestRoomList(
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize);

    /**
     * 获取热点及官方推荐
     */
    @GET("mainpage/mainPage/hotRoomsAndOfficialRecommV2")
    Observable<BaseResponse<HotspotRoomBean>> getHotspotRoomList();

    /**
     * 批量查询主播列表是否在线
     */
    @POST("/liveshowcenter/api/actors-live-status")
    Observable<BaseResponse<ActorLiveStatusResponseBean>> queryActorsLiveStatus(
            @Body Map<String, String> body
    );

    /**
     * Unlike the other endpoints, this one is not wrapped in BaseResponse: the caller receives the
     * response body as a plain String and must parse it. The id goes out as the lowercase query
     * parameter appid, whereas getBanner puts its appId into the path. The relative path is
     * appended to the base URL.
     */
    @GET("roomlist")
    Observable<String> getRoomList(
            @Query("appid") long appId
    );

    /**
     * app首页榜单排行
     */
    @GET("liveshowcenter/api/{rankType}")
    Observable<BaseResponse<RankListBean>> getRankList(
            @Path("rankType") String rankType
    );
}
