package com.yz.live.basicres.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;
import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import standin.rest.Accounts;

/**
 * Location through the AMap stand-in: LocationHelper starts LocationService, the place the device
 * reports is kept by the app and, for a member with no city yet, sent to the server.
 */
public class LocationTest extends StartTestBase {

    @Test
    public void theDevicesPlaceBecomesTheMembersCity() throws Exception {
        MainActivity main = startLoggedIn("8613800000019");
        Accounts.User user = rest.accounts.user(YzUserManager.getUid());
        // The member's own profile ("me" tab) is read first, without a city.
        main.selectTab(4);
        await("the member's profile", () -> YzUserManager.getUserInfo() != null);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州");
        // The place names the location client's Geocoder answers.
        Field geocoder = AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Geocoder clientGeocoder = (Geocoder) geocoder.get(LocationHelper.getClient(LocationHelper.getInstance()));
        ((ShadowGeocoder) Shadow.extract(clientGeocoder)).setFromLocation(Collections.singletonList(address));

        LocationHelper.getInstance().startLocationService();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create();

        await("the member's city at the server", () -> "杭州市".equals(user.city));
        assertEquals(30.27, AppCache.getLatitude(), 1e-6);
        assertEquals("杭州市", AppCache.getDeviceInfo());
    }
}
