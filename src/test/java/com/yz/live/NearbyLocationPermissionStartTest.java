package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.yz.live.basicres.helper.LocationService;
import com.yz.live.recommendcp.ui.fragment.NearFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start, with the location not yet allowed: Nearby's "Turn on location" shows the app's
 * explanation, then the system's request; once allowed, the location service starts.
 */
public class NearbyLocationPermissionStartTest extends StartTestBase {

    @Test
    public void turnOnLocationExplainsTheLocationThenStartsIt() throws Exception {
        MainActivity main = startLoggedIn("8613800000072");
        RecommendFragment home = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ((View) home.tabLayout.getTitleView(2).getParent()).performClick();
        NearFragment near = (NearFragment) home.fragments.get(2);
        View[] turnOn = new View[1];
        await("the Nearby tab's button", () -> near.getView() != null
                && (turnOn[0] = near.getView().findViewById(R.id.tv_start_permission)) != null && turnOn[0].isShown());
        show(main, "nearby-no-location");
        assertEquals("", offScreen(turnOn[0]));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the start started
        }
        turnOn[0].performClick();
        allowAfterTheExplanation(main, "location-explanation",
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        await("the location", () -> {
            android.content.Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return service != null && LocationService.class.getName().equals(service.getComponent().getClassName());
        });
    }
}
