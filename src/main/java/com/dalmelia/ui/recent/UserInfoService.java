/*
 * Retrofit API declaring one POST that sends a map of string lists as the body and returns user
 * grade beans wrapped in BaseResponse and BaseData.
 */
package com.dalmelia.ui.recent;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.UserGradeBean;
import com.yz.live.basicres.net.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInfoService {
    @POST("membercenter/api/getNobilityInfoByUserIdsV2")
    Observable<BaseResponse<BaseData<List<UserGradeBean>>>> getUserNobleGrade(@Body Map<String, List<String>> param);
}
