package com.yz.live.discovercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.discovercp.bean.AuctionRecordResponseBean;
import com.yz.live.discovercp.bean.DiscoverBean;
import com.yz.live.discovercp.bean.DiscoverTopBean;
import com.yz.live.discovercp.bean.ProductListResponseBean;
import com.yz.live.discovercp.bean.PurchaseGoodsResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.DiscoverPresenter;
import com.yz.live.discovercp.presenter.GoodsDetailPresenter;
import com.yz.live.discovercp.ui.fragment.DailyTaskFragment;
import com.yz.live.discovercp.ui.fragment.EquipItemFragment;
import com.yz.live.discovercp.ui.fragment.ShopProductListFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;
import standin.rest.RecommendApiServiceRoutes;
import standin.rest.RestServer;

/** The discover module's jobs through its presenters and screens against the stand-in REST server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiscoverJobsTest {

    private RestServer server;
    private Accounts.User user;
    private FragmentActivity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final DiscoverContract.GoodsDetailView goodsView = new DiscoverContract.GoodsDetailView() {
        @Override
        public void onBuySuccess(PurchaseGoodsResponseBean response) {
            events.add("bought for " + response.getSingleValue());
        }

        @Override
        public void onBuyFail() {
            events.add("buy failed");
        }

        @Override
        public void onOfferPriceSuccess(long price) {
            events.add("offered " + price);
        }

        @Override
        public void onOfferPriceFailed() {
            events.add("offer failed");
        }

        @Override
        public void onFetchAuctionRecordSuccess(AuctionRecordResponseBean response) {
            for (AuctionRecordResponseBean.Response record : response.getResponseList()) {
                events.add(record.getNickName() + " " + record.getBidPrice());
            }
        }
    };

    // Presenters keep their views weakly: the test keeps them.
    private final DiscoverContract.DiscoverView discoverView = new DiscoverContract.DiscoverView() {
        @Override
        public void onSuccess(List<DiscoverBean> list) {
            list.forEach(room -> events.add("party " + room.getRoomName()));
        }

        @Override
        public void onHeaderSuccess(List<DiscoverTopBean> list) {
            events.add("top " + list.get(0).getTopUserList().get(0).getNickName());
        }

        @Override
        public void onFail() {
            events.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        Hawk.init(BaseApplication.getInstance()).build();
        MMKV.initialize(BaseApplication.getInstance());
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        user = server.accounts.registerMobile("8613900000001");
        YzUserManager.saveAccessToken(server.accounts.openSession(user).accessToken);
    }

    @After
    public void tearDown() {
        RestServer.stop();
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + events, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void discoverTabListsPartyRoomsAndTheBillboard() {
        Accounts.User actor = server.accounts.register("SYS");
        actor.receiveCoinBalance = 500;
        RecommendApiServiceRoutes.Room party = server.recommend.addRoom(actor);
        party.partyType = 1;
        party.roomName = "night talk";
        server.recommend.addRoom(server.accounts.register("SYS"));
        DiscoverPresenter presenter = new DiscoverPresenter();
        presenter.attachView(discoverView);
        presenter.loadPartyRooms();
        await(() -> events.size() == 1);
        presenter.loadTopUsers();
        await(() -> events.size() == 2);
        assertTrue(events.contains("party night talk"));
        assertTrue(events.contains("top " + actor.nickName));
    }

    private GoodsDetailPresenter goodsPresenter(DiscoverApiServiceRoutes.Product product) {
        ProductListResponseBean.ProductListItem item = new ProductListResponseBean.ProductListItem();
        item.setProductId(product.id);
        item.setName(product.name);
        GoodsDetailPresenter presenter = new GoodsDetailPresenter();
        presenter.attachView(goodsView);
        presenter.bindProductItem(item);
        return presenter;
    }

    @Test
    public void theShopListsGoodsAndBuyingOneTakesItsPriceFromTheBalance() {
        DiscoverApiServiceRoutes.Product product = server.discover.addProduct(2, "rose", 30);
        user.chargeCoinBalance = 100;
        ShopProductListFragment fragment = ShopProductListFragment.Companion.newInstance(2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_auction);
        // The good and the end-of-list footer.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("rose", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        goodsPresenter(product).buyGoods2(false, product.price);
        await(() -> !events.isEmpty());
        assertEquals("[bought for 30]", events.toString());
        assertEquals(70, user.chargeCoinBalance);
        assertEquals(1, server.discover.ownedCount(user.id, product.id));
    }

    @Test
    public void tooLittleBalanceTakesTheBuyFailurePath() {
        DiscoverApiServiceRoutes.Product product = server.discover.addProduct(2, "crown", 300);
        user.chargeCoinBalance = 100;
        goodsPresenter(product).buyGoods2(false, product.price);
        await(() -> !events.isEmpty());
        assertEquals("[buy failed]", events.toString());
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user.chargeCoinBalance);
    }

    @Test
    public void aBidIsFrozenFromTheBalanceAndListedInTheRecord() {
        DiscoverApiServiceRoutes.Auction auction = server.discover.addAuction("car", 100, 10, 60000);
        user.chargeCoinBalance = 500;
        GoodsDetailPresenter presenter = new GoodsDetailPresenter();
        presenter.attachView(goodsView);
        presenter.offerPrice2(auction.id, 120);
        await(() -> !events.isEmpty());
        presenter.fetchAuctionRecords(auction.id, true);
        await(() -> events.size() == 2);
        assertEquals("[offered 120, " + user.nickName + " 120]", events.toString());
        assertEquals(380, user.chargeCoinBalance);
    }

    @Test
    public void aBidBelowTheMinimumStepIsRefused() {
        DiscoverApiServiceRoutes.Auction auction = server.discover.addAuction("car", 100, 10, 60000);
        user.chargeCoinBalance = 500;
        GoodsDetailPresenter presenter = new GoodsDetailPresenter();
        presenter.attachView(goodsView);
        presenter.offerPrice2(auction.id, 120);
        await(() -> !events.isEmpty());
        presenter.offerPrice2(auction.id, 125);
        await(() -> events.size() == 2);
        assertEquals("[offered 120, offer failed]", events.toString());
        assertEquals("The bid is too low", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void equipmentIsListedWornAndRenamed() {
        DiscoverApiServiceRoutes.Equip equip = server.discover.addEquip(user.id, EquipItemFragment.TYPE_MEDAL, "flame");
        equip.userDefineEquipName = "mine";
        EquipItemFragment fragment = EquipItemFragment.newInstance(EquipItemFragment.TYPE_MEDAL);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_item_equip);
        // The group's title and the medal.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("flame(mine)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_equip_name)).getText().toString());
        ((SwitchButton) list.getChildAt(1).findViewById(R.id.sb_using)).setChecked(true);
        await(() -> equip.inUse);

        list.getChildAt(1).findViewById(R.id.tv_change_medal_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog takes two Chinese characters.
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("\u91d1\u51a0");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> "\u91d1\u51a0".equals(equip.userDefineEquipName));
        list.layout(0, 0, 1080, 1920);
        assertEquals("flame(\u91d1\u51a0)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_equip_name)).getText().toString());
    }

    @Test
    public void aDoneTaskIsListedAndItsAwardClaimed() {
        DiscoverApiServiceRoutes.Task task = server.discover.addTask(user.id, 1, "daily", "watch a live", 20);
        task.status = 2;
        DailyTaskFragment fragment = DailyTaskFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView button = list.getChildAt(0).findViewById(R.id.tv_btn);
        assertEquals("watch a live", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.receive), button.getText().toString());
        button.performClick();
        await(() -> task.status == 3);
        assertEquals(20, user.integral);
    }
}
