package com.yz.live.discovercp.apiservice;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.discovercp.bean.AuctionDetailResponseBean;
import com.yz.live.discovercp.bean.AuctionListResponseBean;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.DiscoverBean;
import com.yz.live.discovercp.bean.DiscoverTopBean;
import com.yz.live.discovercp.bean.EquipResponseBean;
import com.yz.live.discovercp.bean.GoodsDetailPageBean;
import com.yz.live.discovercp.bean.IncomeTaskShareInfoResponse;
import com.yz.live.discovercp.bean.ProductListResponseBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.bean.TaskProgressAwardResponseBean;
import com.yz.live.discovercp.bean.TaskTabResponseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc: 发现页接口
 */
public interface DiscoverApiService {


    /**
     * 装备列表
     *
     * @param equipType 装备类型
     */
    @GET("/membercenter/api/equip-user/list-v2")
    Observable<BaseResponse<EquipResponseBean>> userEquipList(@Query("equipType") int equipType);

    /**
     * 更换装备
     */
    @POST("/membercenter/api/equip-user/change-equip")
    @FormUrlEncoded
    Observable<BaseResponse<BaseResponse.ErrorResponse>> changeEquip(@FieldMap Map<String, Object> params);

    /**
     * 商品购买列表
     * @param flag 商品类型标识
     * @param page 第几页
     * @param size 每页大小
     */
    @GET("/membercenter/api/getProductList")
    Observable<BaseResponse<ProductListResponseBean>> getProductList(@Query("flag") int flag, @Query("page") int page, @Query("size") int size);

    /**
     * 商品购买
     * @param productId 商品Id
     * @param goldCoins 金币个数
     */
    @POST("/membercenter/api/product/purchase-in-coco-bean")
    @FormUrlEncoded
    Observable<BaseResponse<PurchaseGoodsResponseBean>> buyGoods(@Field("productId") long productId, @Field("goldCoins") long goldCoins);

    /**
     * 获取商品详情信息
     */
    @GET("/membercenter/api/getProductDetailInfo")
    Observable<BaseResponse<GoodsDetailPageBean>> getGoodsDetail(@Query("productId") long productId);

    /**
     * 自定义装备名称
     */
    @POST("/membercenter/api/equip-user/change-user-define-equip-name")
    @FormUrlEncoded
    Observable<BaseResponse<BaseResponse.ErrorResponse>> changeUserDefineEquipName(@FieldMap Map<String, Object> params);

    /**
     * 获取拍卖品列表
     *
     * @param page 第几页
     * @param size 每页大小
     */
    @GET("/membercenter/api/auction/get-auction-product-list")
    Observable<BaseResponse<AuctionListResponseBean>> getAuctionProductList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取拍卖品详情
     *
     * @param id 拍卖品记录id
     */
    @GET("/membercenter/api/auction/get-auction-product-detail-info-vo")
    Observable<BaseResponse<AuctionDetailResponseBean>> fetchAuctionDetail(@Query("id") int id);

    /**
     * 竞价
     *
     * @param id    拍卖品记录id
     * @param price 出价
     */
    @POST("/membercenter/api/auction/bid")
    @FormUrlEncoded
    Observable<BaseResponse<NoDataResponse>> offerPrice(@Field("id") int id, @Field("price") long price);

    /**
     * 获取竞价记录
     */
    @GET("/membercenter/api/auction/get-auction-bid-list")
    Observable<BaseResponse<AuctionRecordResponseBean>> fetchAuctionRecordList(@Query("auctionId") int auctionId,
                                                                               @Query("page") int page,
                                                                               @Query("size") int size);

    /**
     * 获取发现页-任务tab
     */
    @GET("membercenter/api/get-task-tab-list-v4")
    Observable<BaseResponse<BaseData<List<TaskTabResponseBean>>>> getTaskTab();

    /**
     * 获取收益任务分享信息
     */
    @GET("/membercenter/api/task/profit-task-share-info")
    Observable<BaseResponse<IncomeTaskShareInfoResponse>> getIncomeTaskShareInfo();

    /**
     * 获取推荐派对房
     */
    @GET("/mainpage/mainPage/party-room-new")
    Observable<BaseResponse<BaseData<List<DiscoverBean>>>> findPartyRooms();

    /**
     * 放弃收益任务
     */
    @GET("/membercenter/api/give-up-profit-task")
    Observable<BaseResponse<NoDataResponse>> giveUpIncomeTask();

    /**
     * 领取进度宝箱
     *
     * @param rateType 进度宝箱的类型
     */
    @GET("membercenter/api/task-rate-award")
    Observable<BaseResponse<TaskProgressAwardResponseBean>> receiveProgressAward(@Query("rateType") int rateType);
    /**
     * 查询排行榜前N名用户
     */
    @GET("/liveshowcenter/api/billboard/get-party-billboard-top-users")
    Observable<BaseResponse<BaseData<List<DiscoverTopBean>>>> queryTopUsers();
}
