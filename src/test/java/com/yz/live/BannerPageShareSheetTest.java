package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.widget.CommonShareBottomSheet;
import com.yz.live.recommendcp.ui.fragment.HotspotFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import org.junit.Test;

import standin.rest.RecommendApiServiceRoutes;

/**
 * From the start, a home banner's page that offers sharing (JsApi's showShareButton) shows the
 * toolbar's share, which opens the common share sheet with the apps' entries and no Copy link
 * (which only a caller asking for it shows). Picture: target/start-page-share-sheet.png.
 */
public class BannerPageShareSheetTest extends StartTestBase {

    @Test
    public void aPagesShareOpensTheShareSheetWithoutCopyLink() throws Exception {
        RecommendApiServiceRoutes.Banner banner = rest.recommend.addBanner(1, rest.putFile("banners/event.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'}), 0);
        banner.jumpType = 1;
        banner.jumpTitle = "Event";
        banner.jumpUrl = rest.putFile("pages/event.html", "<p>share the event</p>".getBytes());
        MainActivity main = startLoggedIn("8613800006531");
        HotspotFragment hot = ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).hotspotFragment;
        await("the banner", () -> hot.banner.getChildCount() > 0 && ((ViewGroup) hot.banner.getChildAt(0)).getChildCount() > 0);
        tap(((ViewGroup) hot.banner.getChildAt(0)).getChildAt(0));
        BannerWebViewActivity page = (BannerWebViewActivity) follow("the banner's page");

        // the page offers its sharing; the toolbar's share opens the sheet
        page.bannerWeb.call("showShareButton", "{\"data\":{\"title\":\"Event\",\"url\":\"" + banner.jumpUrl + "\",\"content\":\"share the event\",\"icon_url\":\"\"}}");
        await("the toolbar's share", () -> page.toolbarRightTv.isShown());
        tap(page.toolbarRightTv);
        CommonShareBottomSheet[] sheet = new CommonShareBottomSheet[1];
        await("the share sheet", () -> (sheet[0] = (CommonShareBottomSheet) page.getSupportFragmentManager().findFragmentByTag(CommonShareBottomSheet.TAG)) != null
                && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        show(sheet[0].getDialog().getWindow().getDecorView(), "page-share-sheet");
        assertEquals("", offScreen(sheet[0].tvShareWx, sheet[0].tvShareCircle, sheet[0].tvShareQQ, sheet[0].tvShareQQZon));
        assertEquals(View.GONE, sheet[0].tvShareCopyLink.getVisibility());
    }

    private static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }
}
