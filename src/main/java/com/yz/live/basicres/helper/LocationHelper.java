/*
 * Wraps one AMap location client, set to give a single, possibly cached result per start, and
 * turns that result into cached location data. The listener writes a region text, a city name and
 * coordinates into AppCache and posts a LocationCompletedEvent; when AMap reports an error it
 * falls back to LocationUtils' system location. If a logged-in user has no city on file, the city
 * is uploaded, and when that request completes stopLocationService stops both LocationService and
 * the client. The singleton comes from Holder, and its constructor needs Utils.getApp() to be
 * ready; LocationService.onCreate is what calls startLocation.
 */
package com.yz.live.basicres.helper;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.CheckErrorCheckerTransformer;
import com.yz.live.basicres.utils.LocationUtils;
import com.yz.live.basicres.utils.YzLogUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper {

    public static final String TAG = "LocationHelper";

    public static Application application;
    /**
     * Set once by init and never cleared in this class; until it is true, stopLocation2 returns
     * without touching the client.
     */
    public static volatile boolean initialized = false;

    public AMapLocationClient client;

    private LocationHelper() {
        client = createClient();
    }

    /**
     * Static accessor the listener uses to reach the outer instance's client.
     */
    public static AMapLocationClient getClient(LocationHelper helper) {
        return helper.client;
    }


    /**
     * 初始化
     */
    public static void init(Application application) {
        LocationHelper.application = application;
        initialized = true;
    }


    /**
     * Not gated by initialized, unlike stopLocation2; with the once-location option each call asks
     * for one result, which goes to the listener set in createClient.
     */
    public void startLocation() {
        client.startLocation();

    }

    /**
     * 停止定位
     */
    public void stopLocation2() {
        // Before init runs, stopLocationService still stops the service but leaves the client as
        // it is.
        if (!initialized) {
            return;
        }
        if (client.isStarted()) {
            client.stopLocation();
        }
    }


    /**
     * 开启定位服务
     */
    public void startLocationService() {
        // From API 26 a service the app may start from the background must go through
        // startForegroundService, and LocationService meets the matching rule by calling
        // startForeground in its onCreate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Utils.getApp().startForegroundService(new Intent(Utils.getApp(), LocationService.class));
        } else {
            Utils.getApp().startService(new Intent(Utils.getApp(), LocationService.class));
        }
    }

    /**
     * 关闭定位服务
     */
    public void stopLocationService() {
        //关闭定位服务
        Utils.getApp().stopService(new Intent(Utils.getApp(), LocationService.class));
        //关闭定位
        stopLocation2();
    }


    /**
     * 创建高德定位管理对象
     */
    private AMapLocationClient createClient() {
        // Built on the application context from Utils.getApp(), so the client holds no activity.
        AMapLocationClient client = new AMapLocationClient(Utils.getApp());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置逆地理信息的语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        //设置是否只定位一次
        option.setOnceLocation(true);
        //缓存
        option.setLocationCacheEnable(true);
        client.setLocationOption(option);
        //设置定位监听
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // A null result only clears the cached city and coordinates and logs; no
                // LocationCompletedEvent is posted in this case.
                if (null != loc) {
                    StringBuilder cityStringBuilder = new StringBuilder();
                    String cityNameStr = "";
                    //解析定位结果
                    if (loc.getErrorCode() == 0) {
                        cityStringBuilder.append(loc.getProvince() + loc.getCity());
                        // Error code 0 means success; the city name is made to end in 市, so 杭州
                        // becomes 杭州市 while 杭州市 stays as it is.
                        if (loc.getCity().contains("市")) {
                            cityNameStr = loc.getCity();
                        } else {
                            cityNameStr = loc.getCity() + "市";
                        }
                        //如果用户登录，并且用户的城市为空
                        if (YzUserManager.isLoggedIn() && TextUtils.isEmpty(YzUserManager.getUserInfo().getCity())) {
                            // Uploads only for a logged-in user whose profile city is empty; for
                            // example, uid 42 with no city sends id 42 and city 杭州市.
                            Map<String, Object> body = new HashMap<>();
                            body.put("id", YzUserManager.getUid());
                            body.put("city", cityNameStr);
                            // The request runs on the io scheduler, and only its onComplete stops
                            // the service and client; when no upload is made, this branch leaves
                            // LocationService running.
                            ServiceFactory.createService(CommonApiService.class)
                                    .updateCity(body)
                                    .subscribeOn(Schedulers.io())
                                    .compose(new CheckErrorCheckerTransformer())
                                    .subscribe(new ToastObserver<NoDataResponse>() {
                                        @Override
                                        public void onCatchNext(NoDataResponse response) throws Exception {

                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                            stopLocationService();
                                        }
                                    });
                        }

                        // Display text is the province passed through extractRegionName, a space,
                        // then the simplified city; for a city containing 台湾 the district is
                        // simplified instead.
                        StringBuilder cityStringBuilderss = new StringBuilder();
                        if (!TextUtils.isEmpty(loc.getProvince())) {
                            cityStringBuilderss.append(AppCache.extractRegionName(loc.getProvince()));
                            cityStringBuilderss.append(" ");
                        }
                        if (!TextUtils.isEmpty(loc.getCity())) {
                            if (loc.getCity().contains("台湾")) {
                                cityStringBuilderss.append(AppCache.simplifyCityName(loc.getDistrict()));
                            }
                            else {
                                cityStringBuilderss.append(AppCache.simplifyCityName(loc.getCity()));
                            }
                        }

                        YzLogUtils.log("location11" + cityStringBuilderss.toString());
                        YzLogUtils.log("location11" + cityNameStr);
                        YzLogUtils.log("location11" + loc.getLongitude() + "--" + loc.getLatitude());
                        // Nickname gets the display text and device info gets the 市-suffixed name,
                        // so the two cached values differ in form.
                        AppCache.setNickname(cityStringBuilderss.toString());
                        AppCache.setDeviceInfo(cityNameStr);
                        AppCache.setLongitude(loc.getLongitude());
                        AppCache.setLatitude(loc.getLatitude());
                        // Code 200 marks a stored result.
                        EventBus.getDefault().post(new LocationCompletedEvent(200));

                    }
                    else {
                        // 系统定位
                        Location loc2 = LocationUtils.getLocation(Utils.getApp());
                        // The city name is read from LocationUtils' static field after
                        // getLocation, and loc2 supplies the coordinates; cityNameStr takes this
                        // value so the empty check below sees the fallback's outcome.
                        String cityName = LocationUtils.cityName;
                        cityNameStr = cityName;

                        // Same upload rule as the AMap branch, but it sends the system city name
                        // without adding a suffix.
                        if (!TextUtils.isEmpty(cityName)) {
                            //如果用户登录，并且用户的城市为空
                            if (YzUserManager.isLoggedIn() && TextUtils.isEmpty(YzUserManager.getUserInfo().getCity())) {
                                Map<String, Object> body = new HashMap<>();
                                body.put("id", YzUserManager.getUid());
                                body.put("city", cityName);
                                ServiceFactory.createService(CommonApiService.class)
                                        .updateCity(body)
                                        .subscribeOn(Schedulers.io())
                                        .compose(new CheckErrorCheckerTransformer())
                                        .subscribe(new ToastObserver<NoDataResponse>() {
                                            @Override
                                            public void onCatchNext(NoDataResponse response) throws Exception {

                                            }

                                            @Override
                                            public void onComplete() {
                                                super.onComplete();
                                                stopLocationService();
                                            }
                                        });

                            }
                        }

                        StringBuilder cityStringBuilderss = new StringBuilder();
                        if (!TextUtils.isEmpty(cityName)) {
                            cityStringBuilderss.append(AppCache.extractRegionName(cityName));
                            cityStringBuilderss.append(" ");
                        }

                        YzLogUtils.log("location" + cityStringBuilderss.toString());
                        YzLogUtils.log("location" + cityName);
                        YzLogUtils.log("location" + loc2.getLongitude() + "--" + loc2.getLatitude());
                        // On this path the builder is only logged; nickname and device info both
                        // receive the raw cityName.
                        AppCache.setNickname(cityName);
                        AppCache.setDeviceInfo(cityName);
                        AppCache.setLongitude(loc2.getLongitude());
                        AppCache.setLatitude(loc2.getLatitude());
                        // Posted even when cityName is empty, so an empty fallback sends 200 and
                        // then 444 from the block below.
                        EventBus.getDefault().post(new LocationCompletedEvent(200));

                    }

                    // cityNameStr ends in 市 when the error code is 0, and otherwise holds the
                    // system fallback's city name. So this block runs only when the fallback found
                    // no city, and then clears the cached values and sends code 444.
                    if (TextUtils.isEmpty(cityNameStr)) {
                        // Only logged; on this path the builder is still empty, so the report
                        // starts with the failure line.
                        cityStringBuilder
                                .append("定位失败\n")
                                .append("错误码:").append(loc.getErrorCode()).append("\n")
                                .append("错误信息:").append(loc.getErrorInfo()).append("\n")
                                .append("错误描述:").append(loc.getLocationDetail()).append("\n");

                        // Overwrites what the fallback branch just stored, leaving device info
                        // empty and coordinates at 0.
                        AppCache.setDeviceInfo("");
                        AppCache.setLongitude(0);
                        AppCache.setLatitude(0);

                        EventBus.getDefault().post(new LocationCompletedEvent(444));

                        // Stops only the client through getClient; the service itself keeps
                        // running on this path.
                        getClient(LocationHelper.this).stopLocation();

                        YzLogUtils.error("ccc0810",cityStringBuilder.toString());

                    }
                }
                else {
                    AppCache.setDeviceInfo("");
                    AppCache.setLongitude(0);
                    AppCache.setLatitude(0);

                    YzLogUtils.error("ccc0810","定位失败，loc is null");

                }
            }
        });
        return client;
    }

    /**
     * The instance is created when Holder is first loaded, which the JVM does once and in a
     * thread-safe way.
     */
    public static LocationHelper getInstance() {
        return Holder.getInstance();
    }


    public static class Holder {
        public static LocationHelper instance = new LocationHelper();

        public static LocationHelper getInstance() {
            return instance;
        }
    }

}
