// Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location), which Maven
// Central does not serve.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
