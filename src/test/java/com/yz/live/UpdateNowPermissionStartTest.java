package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.view.View;

import com.yz.live.basicres.widget.UpdateDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.UserApiServiceRoutes;

/**
 * From the start, with the storage not yet allowed: the settings' "Update now" shows the app's
 * explanation, then the system's request; once allowed, the release downloads.
 */
public class UpdateNowPermissionStartTest extends StartTestBase {

    @Test
    public void updateNowExplainsTheStorageThenDownloadsTheRelease() throws Exception {
        rest.user.releases.put("HiLive/Android", new UserApiServiceRoutes.Release("1.1.0", 22, false,
                Arrays.asList("Faster rooms"), rest.getBaseUrl() + "apk/1.1.0.apk"));
        MainActivity main = startLoggedIn("8613800000071");
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_setting).performClick();
        Activity settings = follow("the settings");
        settings.findViewById(R.id.rl_version).performClick();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        View updateNow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update);
        assertEquals("", offScreen(updateNow));
        updateNow.performClick();
        allowAfterTheExplanation(settings, "storage-explanation",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadManager downloads = settings.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(rest.getBaseUrl() + "apk/1.1.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
