package com.yz.live.basicres.entity;

public class DeviceInfoBean {
    public String appId;
    public String userId;
    public String mac;
    public String androidId;
    public String deviceType;
    public String deviceVersion;
    public PhysicsInfo physicsInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setPhysicsInfo(PhysicsInfo physicsInfo) {
        this.physicsInfo = physicsInfo;
    }

    public static class PhysicsInfo {
        public String manufacturer;
        public String phoneModel;
        public String simulator;

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        public void setSimulator(String simulator) {
            this.simulator = simulator;
        }
    }
}
