/*
 * A Retrofit service whose only call GETs the base URL itself as a String.
 */
package com.yz.live.basicres.net.service;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface ApiService {

    /**
     * @return xsrf-token
     */
    @GET(".")
    Observable<String> getXSRF();

}
