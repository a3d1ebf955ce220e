/*
 * Sends device details to the server once per process after login. It builds a DeviceInfoBean
 * holding the user id, MAC, Android id, OS release, brand, model and an emulator flag. It logs
 * that bean and posts it on the IO scheduler to an endpoint chosen by
 * BaseApplication.isOnlineEnv(). The static uploaded flag is set only in the success callback, so
 * a failed upload lets a later call try again.
 */
package com.yz.live.basicres.utils;

import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.DeviceInfoBean;
import com.yz.live.basicres.net.factory.ServiceFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class UploadInfoUtils {
    /**
     * Stays false until a response succeeds, so two calls made before the first response both send
     * a request.
     */
    public static boolean uploaded;

    public static void reportDeviceInfo() {
        // Does nothing when the user is logged out or the upload has already succeeded.
        if (YzUserManager.isLoggedIn() && !uploaded) {
            try {
                DeviceInfoBean request = new DeviceInfoBean();
                request.setAppId("1");
                request.setUserId(YzUserManager.getUid() + "");
                request.setMac(DeviceId.getMacAddress());
                request.setAndroidId(DeviceId.getAndroidId(Utils.getApp()));
                request.setDeviceType("android");
                request.setDeviceVersion(android.os.Build.VERSION.RELEASE);
                DeviceInfoBean.PhysicsInfo physicsInfo = new DeviceInfoBean.PhysicsInfo();
                physicsInfo.setManufacturer(android.os.Build.BRAND);
                physicsInfo.setPhoneModel(android.os.Build.MODEL);
                // Maps the cached flag to a string: null gives "0", true (emulator) gives "1", and
                // false (real device) gives "2".
                if (AppCache.getEmulatorFlag() == null) {
                    physicsInfo.setSimulator("0");
                } else if (AppCache.getEmulatorFlag()) { //模拟器
                    physicsInfo.setSimulator("1");
                } else {// 真机
                    physicsInfo.setSimulator("2");
                }
                request.setPhysicsInfo(physicsInfo);
                LiveRoomLogger.getInstance().logMessage("用户上报信息" + request.toString());
                // Both the request and its callbacks run on IO threads. A request failure only
                // logs and leaves uploaded false. The surrounding catch covers only building the
                // request and subscribing.
                ServiceFactory.createService(CommonApiService.class)
                        .uploadDeviceInfo(BaseApplication.isOnlineEnv() ? "http://um.example/api/device-info/prod" : "http://um.example/api/device-info/dev", request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(response -> {
                            LiveRoomLogger.getInstance().logMessage("用户上报信息成功");
                            uploaded = true;
                        }, throwable -> {
                            LiveRoomLogger.getInstance().logMessage("用户上报信息失败");
                        });
            } catch (Exception e) {
                LiveRoomLogger.getInstance().logMessage("用户上报信息捕获到异常");
            }
        }
    }
}
