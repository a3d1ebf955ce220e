/*
 * Declares the Retrofit endpoints for the noble feature: the tab list, one noble's detail by id,
 * opening a noble from a request body map, and the order info used for opening. Each call returns
 * an RxJava Observable wrapping the parsed BaseResponse, so no request is sent until something
 * subscribes.
 */
package com.yz.live.usercp.noble;

import androidx.annotation.Keep;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.NobleOpenApiBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.usercp.noble.main.NobleApiBean;
import com.yz.live.usercp.noble.main.NobleBriefApiBean;
import com.yz.live.usercp.noble.open.NobleOpenInofApiBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Keep
public interface NobleService {

    /**
     * 贵族首页标签
     */
    @GET("membercenter/api/getNobilityTabV2")
    Observable<BaseResponse<BaseData<List<NobleBriefApiBean>>>> getNobleTab();

    /**
     * 获取单个贵族详细信息
     */
    @GET("membercenter/api/getNobilityIcon")
    Observable<BaseResponse<NobleApiBean>> getNobleDetail(
            @Query("nobilityId") int nobleId);

    /**
     * 开通贵族
     */
    @POST("membercenter/api/openUpNobility")
    Observable<BaseResponse<NobleOpenApiBean>> openNoble(
            @Body Map map);

    /**
     * 开通贵族信息获取
     */
    @POST("membercenter/api/openUpNobilityOrderV2")
    Observable<BaseResponse<NobleOpenInofApiBean>> getOpenInfo();

}
