// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), which Maven Central
// does not serve: a location fix with the place names, or an error code with its description.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_PARSER = 5;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation failure(int errorCode, String errorInfo, String locationDetail) {
        AMapLocation location = new AMapLocation(new Location("lbs"));
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        location.locationDetail = locationDetail;
        return location;
    }

    void setAddress(String province, String city, String district) {
        this.province = province != null ? province : "";
        this.city = city != null ? city : "";
        this.district = district != null ? district : "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
