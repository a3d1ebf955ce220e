// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), which Maven
// Central does not serve. Locates through Android's LocationManager (last known fix of any provider)
// and names the place through Android's Geocoder; reports each result to the listener on the main
// thread, once or every two seconds while started, as the option says.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final long INTERVAL_MILLIS = 2000;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locate = this::locate;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    private void locate() {
        if (!started) {
            return;
        }
        AMapLocation result = currentLocation();
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locate, INTERVAL_MILLIS);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private AMapLocation currentLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限",
                    "location permission not granted");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败",
                    "no provider has a location fix");
        }
        AMapLocation result = new AMapLocation(best);
        try {
            List<Address> addresses = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setAddress(address.getAdminArea(), address.getLocality(), address.getSubLocality());
            }
        } catch (Exception e) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_PARSER, "逆地理编码失败", e.toString());
        }
        return result;
    }
}
