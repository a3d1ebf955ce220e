package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class BaseData<T> extends BaseResponse.ErrorResponse {
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
