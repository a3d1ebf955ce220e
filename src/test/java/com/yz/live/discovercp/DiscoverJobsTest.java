package com.yz.live.discovercp;

import static com.yz.live.AppStartForTests.row;
import static com.yz.live.AppStartForTests.text;
import static com.yz.live.AppStartForTests.awaitTellingOnATimeOut;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.MainActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.discovercp.ui.activity.AuctionActivity;
import com.yz.live.discovercp.ui.activity.EquipActivity;
import com.yz.live.discovercp.ui.activity.TaskCenterActivity;
import com.yz.live.discovercp.ui.fragment.AuctionDialogFragment;
import com.yz.live.discovercp.ui.fragment.AuctionResultDialogFragment;
import com.yz.live.discovercp.ui.fragment.DailyTaskFragment;
import com.yz.live.discovercp.ui.fragment.DiscoverFragment;
import com.yz.live.discovercp.ui.fragment.EquipFragment;
import com.yz.live.discovercp.ui.fragment.EquipItemFragment;
import com.yz.live.discovercp.ui.fragment.NewbieV2TaskFragment;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;
import com.yz.live.discovercp.ui.fragment.TreasureFragment;
import com.yz.live.discovercp.ui.fragment.WatchFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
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

/** The discover module's jobs through its screens (the discover tab in MainActivity) against the stand-in REST server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiscoverJobsTest {

    private static final String WINDOWS_VISIBLE = "robolectric.areWindowsMarkedVisible";
    private RestServer server;
    private Accounts.User user;
    private FragmentActivity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        startWhatTheAppStarts();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        user = server.accounts.registerMobile("8613900000001");
        logInAtTheServer(server, user);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(WINDOWS_VISIBLE);
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    private void await(BooleanSupplier done) {
        awaitTellingOnATimeOut(done, events);
    }

    /** Runs the looper and background work until a screen starts another one, and opens it. */
    private <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void theDiscoverTabListsPartyRoomsAndTheBillboard() {
        Accounts.User actor = server.accounts.register("SYS");
        actor.receiveCoinBalance = 500;
        RecommendApiServiceRoutes.Room party = server.recommend.addRoom(actor);
        party.partyType = 1;
        party.roomName = "night talk";
        server.recommend.addRoom(server.accounts.register("SYS"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.yz.live.R.id.tab_discover).performClick();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView list = discover.getView().findViewById(R.id.rv);
        // The billboard header and the party room.
        await(() -> discover.mAdapter.getData().size() == 1);
        assertEquals("night talk", text(row(list, 1), R.id.tv_name));
        await(() -> discover.mHeaderView.findViewById(R.id.tv_live).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, discover.mHeaderView.findViewById(R.id.tv_rich).getVisibility());
    }

    private AuctionActivity auctionScreen(DiscoverApiServiceRoutes.Auction auction) {
        Intent intent = new Intent(BaseApplication.getInstance(), AuctionActivity.class).putExtra("id", auction.id);
        AuctionActivity screen = Robolectric.buildActivity(AuctionActivity.class, intent).setup().get();
        await(() -> auction.productName.equals(text(screen.getWindow().getDecorView(), R.id.tv_goods_name)));
        return screen;
    }

    /** Opens the bid dialog from the screen's button and confirms the bid it offers; gives back its confirm button. */
    static View bid(AuctionActivity screen) {
        screen.findViewById(R.id.tv_buy).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(AuctionDialogFragment.TAG);
        View confirm = dialog.getView().findViewById(R.id.tv_confirm);
        confirm.performClick();
        return confirm;
    }

    @Test
    public void theWinnerIsShownTheResultWhenTheAuctionEnds() throws InterruptedException {
        DiscoverApiServiceRoutes.Auction auction = server.discover.addAuction("car", 100, 10, 2000);
        user.chargeCoinBalance = 500;
        AuctionActivity screen = auctionScreen(auction);
        bid(screen);
        await(() -> auction.leader() != null);
        // The server's clock passes the cut-off, then the screen's countdown runs out and it asks again.
        Thread.sleep(Math.max(0, auction.cutOffTime - System.currentTimeMillis() + 100));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(AuctionResultDialogFragment.TAG) != null);
        assertTrue(!screen.findViewById(R.id.tv_buy).isEnabled());
    }

    @Test
    public void aBidOvertakenMeanwhileIsRefused() {
        DiscoverApiServiceRoutes.Auction auction = server.discover.addAuction("car", 100, 10, 60000);
        user.chargeCoinBalance = 500;
        AuctionActivity screen = auctionScreen(auction);
        // Another member bids after the screen showed the price.
        auction.bids.add(new long[] {server.accounts.register("SYS").id, 150, System.currentTimeMillis()});
        View confirm = bid(screen);
        assertTrue(!confirm.isEnabled());
        await(() -> "The bid is too low".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog takes another bid.
        assertTrue(confirm.isEnabled());
        assertEquals(500, user.chargeCoinBalance);
    }

    @Test
    public void equipmentIsListedWornAndRenamed() {
        DiscoverApiServiceRoutes.Equip equip = server.discover.addEquip(user.id, EquipItemFragment.TYPE_MEDAL, "flame");
        equip.userDefineEquipName = "mine";
        ARouter.getInstance().build("/discover/equip").navigation(activity);
        EquipActivity screen = follow(EquipActivity.class);
        EquipFragment tabs = (EquipFragment) screen.getSupportFragmentManager().findFragmentById(R.id.equip_fragment);
        // The medals' tab comes first.
        EquipItemFragment medals = (EquipItemFragment) tabs.getChildFragmentManager().getFragments().get(0);
        assertEquals(EquipItemFragment.TYPE_MEDAL, medals.getArguments().getInt("type"));
        RecyclerView list = medals.getView().findViewById(R.id.rv_item_equip);
        // The group's title and the medal.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("flame(mine)", text(row(list, 1), R.id.tv_equip_name));
        ((SwitchButton) row(list, 1).findViewById(R.id.sb_using)).setChecked(true);
        await(() -> equip.inUse);

        row(list, 1).findViewById(R.id.tv_change_medal_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog takes two Chinese characters.
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("\u91d1\u51a0");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> "flame(\u91d1\u51a0)".equals(text(row(list, 1), R.id.tv_equip_name)));
        assertEquals("\u91d1\u51a0", equip.userDefineEquipName);
    }

    @Test
    public void aDoneTaskIsListedAndItsAwardClaimed() {
        DiscoverApiServiceRoutes.Task task = server.discover.addTask(user.id, 1, "daily", "watch a live", 20);
        task.status = 2;
        TaskCenterActivity.start(activity);
        TaskCenterActivity centre = follow(TaskCenterActivity.class);
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        // The daily tab, the one tab the server has.
        await(() -> tabs.mFragments != null && tabs.mFragments.get(0).getView() != null);
        assertTrue(tabs.mFragments.get(0) instanceof DailyTaskFragment);
        RecyclerView list = tabs.mFragments.get(0).getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        TextView button = row(list, 0).findViewById(R.id.tv_btn);
        assertEquals("watch a live", text(row(list, 0), R.id.tv_title));
        assertEquals(activity.getString(R.string.receive), button.getText().toString());
        button.performClick();
        await(() -> task.status == 3);
        assertEquals(20, user.integral);
    }

    @Test
    public void aTreasureBoxOfTheMembersLevelIsClaimed() {
        // Robolectric leaves its windows GONE unless told otherwise, and the box's animation
        // (LottieDrawable) plays only in a visible window, as on a device.
        System.setProperty(WINDOWS_VISIBLE, "true");
        user.userLevel = 12;
        server.discover.addTreasureBox(10, 5);
        server.discover.addTreasureBox(20, 9);
        server.discover.addTaskTab(-1, "treasure");
        TaskCenterActivity.start(activity);
        TaskCenterActivity centre = follow(TaskCenterActivity.class);
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        await(() -> tabs.mFragments != null && tabs.mFragments.get(0).getView() != null);
        TreasureFragment treasure = (TreasureFragment) tabs.mFragments.get(0);
        RecyclerView boxes = treasure.mRecyclerView;
        await(() -> boxes.getAdapter().getItemCount() == 2);
        assertEquals(centre.getString(R.string.ke_lingqu), text(row(boxes, 0), R.id.tv_status));
        assertEquals(String.format(centre.getString(R.string.lv_ke_lingqu), 20), text(row(boxes, 1), R.id.tv_status));
        row(boxes, 0).findViewById(R.id.iv_box).performClick();
        await(() -> server.discover.treasureClaimed(user.id, 10));
        // The box opens (its animation runs to the end), then the reward shows and the box reads claimed.
        await(() -> treasure.getChildFragmentManager().findFragmentByTag(ReceiveAwardDialogFragment.class.getSimpleName()) != null);
        assertEquals(centre.getString(R.string.lingqu), text(row(boxes, 0), R.id.tv_status));
    }

    /** Opens the task centre and gives back its first tab once that has its view. */
    private Fragment firstTaskTab() {
        TaskCenterActivity.start(activity);
        TaskCenterActivity centre = follow(TaskCenterActivity.class);
        TaskContainerFragment tabs = (TaskContainerFragment) centre.getSupportFragmentManager().findFragmentByTag("TaskFragment");
        await(() -> tabs.mFragments != null && tabs.mFragments.get(0).getView() != null);
        return tabs.mFragments.get(0);
    }

    @Test
    public void aDoneNewbieTaskIsClaimedIntoTheIncome() {
        DiscoverApiServiceRoutes.Task task = server.discover.addTask(user.id, 6, "newbie", "bind a phone", 5);
        server.discover.addTask(user.id, 6, "newbie", "follow an anchor", 5);
        task.status = 2;
        NewbieV2TaskFragment newbie = (NewbieV2TaskFragment) firstTaskTab();
        await(() -> newbie.adapter.getItemCount() == 2);
        // The done task comes first; the header's progress is the income of all the newbie tasks.
        assertEquals("bind a phone", text(row(newbie.mRecyclerView, 0), R.id.tv_title));
        assertEquals(10, ((ProgressView) newbie.mFlFixedHeadContainer.findViewById(R.id.progress_view)).maxProgress);
        row(newbie.mRecyclerView, 0).findViewById(R.id.tv_btn).performClick();
        await(() -> task.status == 3);
        assertEquals(5, user.receiveCoinBalance);
        assertEquals(0, user.integral);
    }

    @Test
    public void theWatchTabStartsTheFirstAwardNotReceived() {
        server.discover.addWatchAward(1, "rose", 2, "watch 5 minutes").receivedBy.add(user.id);
        server.discover.addWatchAward(2, "crown", 1, "watch 10 minutes");
        server.discover.addTaskTab(-2, "watch");
        WatchFragment watch = (WatchFragment) firstTaskTab();
        await(() -> watch.mAdapter.getItemCount() == 2);
        assertEquals(activity.getString(R.string.lingqu), text(row(watch.mRecyclerView, 0), R.id.status_tv));
        assertEquals("crown", text(row(watch.mRecyclerView, 1), R.id.gift_name_tv));
        assertEquals(activity.getString(R.string.receive), text(row(watch.mRecyclerView, 1), R.id.status_tv));
    }
}
