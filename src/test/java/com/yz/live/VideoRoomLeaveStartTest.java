package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.helper.LocationService;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.PickAnchorDialogFrag;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import standin.rest.Accounts;
import standin.rest.RecommendApiServiceRoutes;

/**
 * From the start, a viewer leaving a video room by its close button is first offered the anchors
 * live near the viewer's place, nearest first (once a day); the offer's quit leaves the room.
 * Picture: target/start-room-pick-anchors.png.
 */
public class VideoRoomLeaveStartTest extends StartTestBase {

    @Test
    public void leavingOffersTheAnchorsNearTheViewerFirst() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000132");
        RecommendApiServiceRoutes.Room listed = openVideoRoom();
        listed.onLineNum = 50;
        // six more anchors live, the i-th about i km north of the viewer's place
        Accounts.User[] others = new Accounts.User[6];
        for (int i = 5; i >= 0; i--) {
            others[i] = rest.accounts.register("SYS");
            RecommendApiServiceRoutes.Room place = rest.recommend.addRoom(others[i]);
            place.latitude = 30.27 + 0.01 * (i + 1);
            place.longitude = 120.15;
        }
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();
        assertEquals(listed.actor.id + "", layer.getRoomId());

        // the device's place, as its location provider and geocoder give it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州");
        Field geocoder = AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        ((ShadowGeocoder) Shadow.extract(geocoder.get(LocationHelper.getClient(LocationHelper.getInstance()))))
                .setFromLocation(Collections.singletonList(address));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the start started
        }

        // the close button asks for the location, which the location service then fixes
        tap(layer.getView().findViewById(R.id.iv_close));
        allowAfterTheExplanation(room, "room-leave-location", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent[] service = new Intent[1];
        await("the location service", () -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LocationService.class.getName().equals(service[0].getComponent().getClassName()));
        Robolectric.buildService(LocationService.class, service[0]).create();

        // the anchors offered, the nearest first, without the room being left
        await("the anchors offered", () -> dialog(layer, PickAnchorDialogFrag.class) != null
                && dialog(layer, PickAnchorDialogFrag.class).recyclerView.getChildCount() >= 2);
        PickAnchorDialogFrag offer = dialog(layer, PickAnchorDialogFrag.class);
        VideoRoomDialogsTest.show(room, offer.getDialog(), "room-pick-anchors");
        assertEquals(6, offer.adapter.getData().size());
        assertEquals(others[0].nickName, ((TextView) offer.recyclerView.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(others[1].nickName, ((TextView) offer.recyclerView.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("", offScreen(offer.recyclerView.getChildAt(0), offer.getDialog().findViewById(R.id.quit_tv)));

        // its quit leaves the room
        tap(offer.getDialog().findViewById(R.id.quit_tv));
        await("the room left", room::isFinishing);
    }
}
