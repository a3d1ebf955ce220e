package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.yz.live.basicres.service.AdvHelper;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.rest.CommonApiServiceRoutes;

/**
 * A cold start logged in with the server's splash advert.
 */
public class SplashAdvertTest extends StartTestBase {

    @Test
    public void theServersSplashAdvertIsFetchedThenShownAndSkipped() throws Exception {
        logIn("8613800000010");
        Bitmap image = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        CommonApiServiceRoutes.Advert advert = rest.common.addAdvert(png.toByteArray(), "png", 5);
        advert.jumpType = 1;
        advert.advDetailUrl = rest.putFile("pages/advert.html", "<html><body>advert</body></html>".getBytes(StandardCharsets.UTF_8));

        // The first start only downloads the advert and goes on to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class, follow("the main screen").getClass());
        await("the advert in the cache", () -> AdvHelper.isCached(advert.advUrl));

        // The next start shows it, and its skip leads on at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("the advert", () -> splash.mGroup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.mIvSplash.getVisibility());
        assertNotNull(splash.mIvAdv.getDrawable());
        show(splash, "advert");
        splash.mTvSkip.performClick();
        assertEquals(MainActivity.class, follow("the main screen after the skip").getClass());
        assertTrue(splash.isFinishing());

        // A start where the advert is tapped: its page opens (no cookie kept for it yet), and the
        // page's bridge answers.
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await("the advert again", () -> tapped.mGroup.getVisibility() == View.VISIBLE);
        tapped.mIvAdv.performClick();
        TranslucentWebViewActivity page = (TranslucentWebViewActivity) follow("the advert's page");
        assertTrue(shadowOf(page.web).getLastLoadedUrl().startsWith(advert.advDetailUrl + "?access_token="));
        assertEquals("{\"code\":0}", page.web.call("onPageLoaded", "{}"));
        // the page fills the screen below its toolbar at the top
        show(page, "advert-page");
        assertEquals("", offScreen(page.findViewById(R.id.toolbarLeftIcon), page.web));
        Rect bar = new Rect();
        Rect web = new Rect();
        page.findViewById(R.id.toolbar).getGlobalVisibleRect(bar);
        page.web.getGlobalVisibleRect(web);
        assertTrue(bar.top < web.top && bar.bottom <= web.top && web.height() > page.getWindow().getDecorView().getHeight() / 2);
    }
}
