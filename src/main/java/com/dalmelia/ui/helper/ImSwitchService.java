/*
 * Retrofit interface with one GET call that fetches a user's app version by userId, returned as an
 * RxJava Observable.
 */
package com.dalmelia.ui.helper;

import com.yz.live.basicres.net.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ImSwitchService {

    @GET("membercenter/api/user-app-version")
    Observable<BaseResponse<AppVersionBean>> getUserAppVersion(@Query("userId") long userId);

}
