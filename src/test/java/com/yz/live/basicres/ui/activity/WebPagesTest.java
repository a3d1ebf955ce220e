package com.yz.live.basicres.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yz.live.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.ui.dialog.WebDf;
import com.yz.live.receiver.WebActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's web pages load their page from the server, and the page's calls through DSBridge
 * reach the screen through JsApi.
 */
public class WebPagesTest extends StartTestBase {

    private String page(String name) {
        return rest.putFile("pages/" + name + ".html", ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Intent pageIntent(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "Page").putExtra("url", url);
    }

    @Test
    public void anEventPageLoadsAndItsCallsReachTheScreen() throws Exception {
        String url = page("event");
        TranslucentWebViewActivity screen = start(TranslucentWebViewActivity.class,
                pageIntent(TranslucentWebViewActivity.class, url).putExtra("needLoading", true));
        assertEquals(url, shadowOf(screen.web).getLastLoadedUrl());

        // The page tells it has loaded, then hands its result: the screen closes with it.
        assertEquals("{\"code\":0}", screen.web.call("onPageLoaded", "{}"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.ivLoading.getVisibility());
        screen.web.call("call", "{\"data\":\"done\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(256, shadowOf(screen).getResultCode());
    }

    @Test
    public void aBannerPageOffersItsShareAndClosesItself() throws Exception {
        String url = page("banner");
        BannerWebViewActivity screen = start(BannerWebViewActivity.class, pageIntent(BannerWebViewActivity.class, url));
        assertEquals(url, shadowOf(screen.bannerWeb).getLastLoadedUrl());

        screen.bannerWeb.call("showShareButton", "{\"data\":{\"title\":\"Banner\",\"url\":\"" + url + "\",\"content\":\"c\",\"icon_url\":\"\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.toolbarRightTv.getVisibility());
        show(screen, "banner-page");
        // Back, title and Share in the toolbar at the top, above the page
        assertEquals("", offScreen(screen.findViewById(R.id.toolbarLeftIcon), screen.findViewById(R.id.toolbarTitle), screen.toolbarRightTv));
        assertTrue(screen.findViewById(R.id.toolbar).getBottom() <= screen.bannerWeb.getTop());
        screen.bannerWeb.call("finishPage", "{}");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherPagesLoadTheirPage() throws Exception {
        String help = page("help");
        WebViewActivity plain = start(WebViewActivity.class, pageIntent(WebViewActivity.class, help));
        assertEquals(help, shadowOf(plain.web).getLastLoadedUrl());
        show(plain, "web-page");
        assertEquals("", offScreen(plain.findViewById(R.id.toolbarLeftIcon), plain.findViewById(R.id.toolbarTitle)));
        assertTrue(plain.findViewById(R.id.view_status).getBottom() <= plain.findViewById(R.id.toolbar).getTop()
                && plain.findViewById(R.id.toolbar).getBottom() <= plain.web.getTop());

        // "/app/web", the page a URL notice opens: its page's calls reach no screen.
        String notice = page("notice");
        ARouter.getInstance().build("/app/web").withString("title", "").withString("url", notice).navigation(plain);
        WebActivity routed = (WebActivity) follow("the routed page");
        assertEquals(notice, shadowOf(routed.web).getLastLoadedUrl());
        assertEquals("{\"code\":0}", routed.web.call("finishPage", "{}"));
        assertFalse(routed.isFinishing());

        String game = page("game");
        WebDf dialog = WebDf.newInstance(game, 600);
        dialog.show(((FragmentActivity) routed).getSupportFragmentManager(), "web");
        ShadowLooper.idleMainLooper();
        assertEquals(game, shadowOf(dialog.web).getLastLoadedUrl());
    }
}
