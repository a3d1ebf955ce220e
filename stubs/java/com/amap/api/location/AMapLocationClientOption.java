// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location), which
// Maven Central does not serve: how AMapLocationClient locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum GeoLanguage {
        DEFAULT, ZH, EN
    }

    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;
    private boolean onceLocation;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
