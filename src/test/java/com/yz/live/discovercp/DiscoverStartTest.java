package com.yz.live.discovercp;

import static com.yz.live.AppStartForTests.row;
import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.BaseFragmentAdapter;
import com.yz.live.discovercp.ui.activity.AuctionActivity;
import com.yz.live.discovercp.ui.activity.AuctionRecordActivity;
import com.yz.live.discovercp.ui.activity.GoodsDetailAct;
import com.yz.live.discovercp.ui.activity.ShopActivity;
import com.yz.live.discovercp.ui.fragment.AuctionDialogFragment;
import com.yz.live.discovercp.ui.fragment.AuctionResultDialogFragment;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;

/** The shop from the README's start (the Me tab): an equipment good's type and period, a gift bought with coins or refused for the balance, an auction's period and a bid, listed in the bid record. */
public class DiscoverStartTest extends StartTestBase {

    private Accounts.User user;

    /** Starts logged in with the coins given, taps the Me tab and its shop entry; answers the shop. */
    private ShopActivity shopFromTheMeTab(String mobile, long coins) throws Exception {
        MainActivity main = startLoggedIn(mobile);
        user = rest.accounts.userOfMobile(mobile);
        user.chargeCoinBalance = coins;
        main.findViewById(com.yz.live.R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.shop_tv).performClick();
        return (ShopActivity) follow("the shop");
    }

    /** The shop's page at the position, once its list holds the rows given (the footer included). */
    private static RecyclerView page(ShopActivity shop, int position, int rows) throws InterruptedException {
        Fragment page = ((BaseFragmentAdapter) ((ViewPager) shop.findViewById(R.id.vp_shop)).getAdapter()).getItem(position);
        RecyclerView list = page.getView().findViewById(R.id.rv_auction);
        await("the page's rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static GoodsDetailAct buy(RecyclerView goods, int position) throws Exception {
        row(goods, position).findViewById(R.id.iv_shop_bg).performClick();
        GoodsDetailAct detail = (GoodsDetailAct) follow("the goods detail");
        await("the goods detail", () -> detail.goodsDetail != null);
        detail.mTvSubmit.performClick();
        return detail;
    }

    @Test
    public void theShopFromTheMeTabSellsAGiftForCoinsRefusesOneBeyondTheBalanceAndTakesABid() throws Exception {
        DiscoverApiServiceRoutes.Product rose = rest.discover.addProduct(2, "rose", 30);
        DiscoverApiServiceRoutes.Product crown = rest.discover.addProduct(2, "crown", 300);
        // an auction of a day and two hours, whose bids in its last two minutes delay it, as operators set it
        DiscoverApiServiceRoutes.Auction auction = rest.discover.addAuction("car", 50, 10, TimeUnit.HOURS.toMillis(26));
        auction.delayPeriod = 120;
        DiscoverApiServiceRoutes.Product frame = rest.discover.addProduct(DiscoverApiServiceRoutes.FLAG_EQUIPMENT, "frame", 20);
        frame.categoryName = "head";
        frame.effectiveTime = 7;
        frame.effectiveTimeUnit = "Day";
        ShopActivity shop = shopFromTheMeTab("8613800000271", 100);
        // The Me tab opens the gifts' page.
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.vp_shop)).getCurrentItem());
        RecyclerView gifts = page(shop, 1, 3);
        show(shop, "shop");
        // a goods row lies whole in its list, with its type and stock
        View roseRow = gifts.getLayoutManager().findViewByPosition(0);
        assertEquals("", offScreen(roseRow.findViewById(R.id.iv_shop_bg), roseRow.findViewById(R.id.tv_goods_name),
                roseRow.findViewById(R.id.tv_goods_type), roseRow.findViewById(R.id.tv_stock)));
        // the toolbar at the top, above the page
        assertTrue(offScreen(shop.findViewById(R.id.toolbar)).isEmpty()
                && shop.findViewById(R.id.toolbar).getBottom() <= shop.findViewById(R.id.tab_shop_title).getTop());
        assertEquals("rose", text(row(gifts, 0), R.id.tv_goods_name));

        // An equipment good's row and detail tell its type and how long it lasts, as the operators set them.
        RecyclerView equipment = page(shop, 0, 2);
        assertEquals("head(7天)", text(row(equipment, 0), R.id.tv_goods_type));
        row(equipment, 0).findViewById(R.id.iv_shop_bg).performClick();
        GoodsDetailAct frameDetail = (GoodsDetailAct) follow("the equipment's detail");
        await("the equipment's detail", () -> frameDetail.goodsDetail != null);
        assertEquals("7Day", frameDetail.mTvPeriodValue.getText().toString());
        assertEquals("head", frameDetail.mTvCategoryValue.getText().toString());
        frameDetail.finish();

        GoodsDetailAct detail = buy(gifts, 0);
        // the stand-in takes the coins, then hands the goods over: both are awaited
        await("the buy", () -> user.chargeCoinBalance == 70 && rest.discover.ownedCount(user.id, rose.id) == 1);
        // The detail is fetched again with the balance left.
        await("the balance shown", () -> detail.getString(R.string.my_coin, 70).equals(detail.mTvCoins.getText().toString())
                && detail.mTvSubmit.isEnabled());
        show(detail, "goods-detail");
        // the goods handed over: the dialog says they are the member's
        await("the goods'", () -> detail.getSupportFragmentManager().findFragmentByTag(AuctionResultDialogFragment.TAG) != null);
        Dialog yours = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(AuctionResultDialogFragment.TAG)).getDialog();
        show(yours.getWindow().getDecorView(), "goods-yours");
        assertEquals("rose", ((TextView) yours.findViewById(R.id.tv_name)).getText().toString());

        detail.finish();
        buy(gifts, 1);
        assertEquals(MyCoinsActivity.class.getName(), nextScreen("the coins page"));
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals(70, user.chargeCoinBalance);
        assertEquals(0, rest.discover.ownedCount(user.id, crown.id));

        // The auctions' page: a bid, frozen from the balance and listed in the record.
        SlidingTabLayout tabs = shop.findViewById(R.id.tab_shop_title);
        ((View) tabs.getTitleView(3).getParent()).performClick();
        // The pager scrolls to the page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView auctions = page(shop, 3, 2);
        show(shop, "shop-auctions");
        View car = auctions.getLayoutManager().findViewByPosition(0);
        assertEquals("", offScreen(car.findViewById(R.id.iv_auction_bg), car.findViewById(R.id.tv_auction_goods_name)));
        assertEquals("car", text(row(auctions, 0), R.id.tv_auction_goods_name));
        row(auctions, 0).findViewById(R.id.iv_auction_bg).performClick();
        AuctionActivity screen = (AuctionActivity) follow("the auction");
        await("the auction", () -> "car".equals(text(screen.getWindow().getDecorView(), R.id.tv_goods_name)));
        assertEquals("1天2小时", text(screen.getWindow().getDecorView(), R.id.tv_buy_period));
        assertEquals(String.format(screen.getString(R.string.discover_minute), 2L), text(screen.getWindow().getDecorView(), R.id.tv_delay_period));
        show(screen, "auction");
        // the bid dialog: its prices and steps labelled, minus and plus beside the bid, Close apart
        screen.findViewById(R.id.tv_buy).performClick();
        ShadowLooper.idleMainLooper();
        Dialog bid = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AuctionDialogFragment.TAG)).getDialog();
        show(bid.getWindow().getDecorView(), "auction-bid-dialog");
        assertEquals("", offScreen(bid.findViewById(R.id.iv_subtract), bid.findViewById(R.id.tv_selected_price), bid.findViewById(R.id.iv_add),
                bid.findViewById(R.id.iv_close), bid.findViewById(R.id.rb_max)));
        bid.findViewById(R.id.tv_confirm).performClick();
        await("the bid", () -> auction.leader() != null);
        assertEquals(60, auction.leader()[1]);
        assertEquals(10, user.chargeCoinBalance);
        screen.findViewById(R.id.v_all).performClick();
        AuctionRecordActivity recordScreen = (AuctionRecordActivity) follow("the record");
        RecyclerView records = recordScreen.mRecyclerView;
        await("the record", () -> records.getAdapter().getItemCount() >= 1);
        // Back above the list, the network's and the load's retries hidden
        show(recordScreen, "auction-record");
        int[] back = new int[2];
        int[] list = new int[2];
        recordScreen.findViewById(R.id.iv_back).getLocationOnScreen(back);
        records.getLocationOnScreen(list);
        assertTrue(offScreen(recordScreen.findViewById(R.id.iv_back)).isEmpty() && back[1] + recordScreen.findViewById(R.id.iv_back).getHeight() <= list[1]);
        assertFalse(recordScreen.findViewById(R.id.tv_refresh).isShown() || recordScreen.findViewById(R.id.tv_reload).isShown());
        assertEquals(user.nickName, text(row(records, 0), R.id.tv_nickname));
        assertEquals("60", text(row(records, 0), R.id.tv_price));
    }
}
