/*
 * Supplies ARouter's SerializationService under the path /service/json, converting objects to and
 * from JSON with one static Gson instance shared by all calls; init needs no setup.
 */
package com.yz.live.cpservice.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    public static Gson gson = new Gson();

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input,clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // The Type overload handles generic targets such as lists, which a Class cannot describe.
        return gson.fromJson(input,clazz);
    }

    @Override
    public void init(Context context) {

    }
}
