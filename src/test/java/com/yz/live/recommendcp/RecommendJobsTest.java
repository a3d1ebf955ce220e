package com.yz.live.recommendcp;

import static com.yz.live.AppStartForTests.row;
import static com.yz.live.AppStartForTests.text;
import static com.yz.live.AppStartForTests.await;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.openTheSession;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.UpdateLiveInfoRequestBean;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.recommendcp.bean.SearchBean;
import com.yz.live.recommendcp.ui.activity.SearchActivity;
import com.yz.live.recommendcp.ui.fragment.AttentionFragment;
import com.yz.live.recommendcp.ui.fragment.HotspotFragment;
import com.yz.live.recommendcp.ui.fragment.NearFragment;
import com.yz.live.recommendcp.ui.fragment.NewestFragment;
import com.yz.live.recommendcp.ui.fragment.OtherFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RestServer;

/** The home tabs of MainActivity and the search screen against the stand-in REST server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RecommendJobsTest {

    private RestServer server;
    private Accounts.User user;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        startWhatTheAppStarts();
        // The live module's service, which the start creates: it gives RouteHelper its activity checker.
        new LiveServiceImpl();
        user = server.accounts.registerMobile("8613900000002");
        openTheSession(server, user);
    }

    @After
    public void tearDown() throws Exception {
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    /** MainActivity's home tab, as the start shows it. */
    private static RecommendFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    /** Swipes the home pager to a tab and gives back the tab's page. */
    private static <T> T tab(RecommendFragment home, int position) {
        home.vp_pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        T page = (T) home.fragments.get(position);
        return page;
    }

    /** The room that the live player was opened on. */
    private static String openedRoom() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null);
        Intent intent = next[0];
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity", intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<LiveBean> rooms = (List<LiveBean>) intent.getSerializableExtra("beans");
        return rooms.get(intent.getIntExtra("pos", -1)).getRoomId();
    }

    @Test
    public void theHomeTabOpensOnTheHotRoomsUnderTheBannerAndATapOpensTheRoom() {
        Accounts.User quiet = server.accounts.register("SYS");
        Accounts.User busy = server.accounts.register("SYS");
        server.recommend.addRoom(quiet).onLineNum = 3;
        server.recommend.addRoom(busy).onLineNum = 50;
        server.recommend.addBanner(1, "https://img.example/summer.png", busy.id);
        RecommendFragment home = home();
        assertEquals(1, home.vp_pager.getCurrentItem());
        HotspotFragment hot = home.hotspotFragment;
        await(() -> hot.hotspotAdapter.getData().size() == 2);
        assertEquals(1, hot.hotspotAdapter.getHeaderLayoutCount());
        View first = row(hot.rvHotspot, 1);
        assertEquals(busy.nickName, text(first, R.id.tv_nickname));
        assertEquals(quiet.nickName, text(row(hot.rvHotspot, 2), R.id.tv_nickname));
        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(busy.id), openedRoom());
    }

    @Test
    public void theAttentionTabListsTheFollowedActorsLiveOnesFirst() {
        Accounts.User away = server.accounts.register("SYS");
        Accounts.User onAir = server.accounts.register("SYS");
        server.recommend.addRoom(onAir);
        server.user.setFollowing(user.id, away.id, true);
        server.user.setFollowing(user.id, onAir.id, true);
        AttentionFragment attention = tab(home(), 0);
        RecyclerView list = attention.getView().findViewById(R.id.rv_attention);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(onAir.nickName, text(row(list, 0), R.id.tv_nickname));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_live_status).getVisibility());
        assertEquals(away.nickName, text(row(list, 1), R.id.tv_nickname));
    }

    /** The actor goes live, and its app tells the back end where (update-live-info, as LivePublishFragment does once published). */
    private void goLiveAt(Accounts.User actor, String longitude, String latitude) {
        server.anchor.liveStarted(actor.id);
        openTheSession(server, actor);
        ServiceFactory.createService(LiveApiService.class).updateLiveInfo(
                new UpdateLiveInfoRequestBean(String.valueOf(actor.id), "phone", latitude, longitude)).blockingFirst();
        openTheSession(server, user);
    }

    @Test
    public void theNearTabListsTheRoomsNearestFirstWithTheirDistance() {
        shadowOf(BaseApplication.getInstance()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // Where the last fix put the viewer.
        AppCache.setLongitude(116.40);
        AppCache.setLatitude(39.90);
        Accounts.User far = server.accounts.register("SYS");
        Accounts.User close = server.accounts.register("SYS");
        goLiveAt(far, "116.40", "40.10");
        goLiveAt(close, "116.41", "39.90");
        NearFragment near = tab(home(), 2);
        RecyclerView list = near.getView().findViewById(R.id.rv_hotspot);
        // The location header and the two rooms.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(close.nickName, text(row(list, 1), R.id.tv_nickname));
        assertEquals("<3km", text(row(list, 1), R.id.tv_location));
        assertEquals(far.nickName, text(row(list, 2), R.id.tv_nickname));
        assertEquals("22.24km", text(row(list, 2), R.id.tv_location));
    }

    @Test
    public void theNewestTabListsTheLiveRoomsNewestFirstAndATapOpensTheRoom() {
        Accounts.User first = server.accounts.register("SYS");
        Accounts.User second = server.accounts.register("SYS");
        server.recommend.addRoom(first);
        server.recommend.addRoom(second);
        NewestFragment newest = tab(home(), 3);
        RecyclerView list = newest.getView().findViewById(R.id.rv_newest);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(second.nickName, text(row(list, 0), R.id.tv_nickname));
        assertEquals(first.nickName, text(row(list, 1), R.id.tv_nickname));
        row(list, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(first.id), openedRoom());
    }

    @Test
    public void noLiveRoomShowsTheEmptyView() {
        NewestFragment newest = tab(home(), 3);
        RecyclerView list = newest.getView().findViewById(R.id.rv_newest);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(newest.getString(R.string.no_newest), text(row(list, 0), R.id.tv_empty));
    }

    @Test
    public void eachColumnGetsATabListingItsRooms() {
        int music = server.recommend.addColumn("music");
        Accounts.User singer = server.accounts.register("SYS");
        server.recommend.addRoom(singer).columnId = music;
        server.recommend.addRoom(server.accounts.register("SYS"));
        RecommendFragment home = home();
        await(() -> home.pagerAdapter.getCount() == 5);
        assertEquals("music", home.pagerAdapter.getPageTitle(4));
        OtherFragment column = tab(home, 4);
        RecyclerView list = column.getView().findViewById(R.id.rv_newest);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(singer.nickName, text(row(list, 0), R.id.tv_nickname));
    }

    @Test
    public void searchShowsWatchedRoomsAndGuessesThenFindsAnActorByIdAndFollows() {
        Accounts.User watched = server.accounts.register("SYS");
        server.recommend.addRoom(watched);
        Accounts.User guessed = server.accounts.register("SYS");
        server.recommend.addRoom(guessed).onLineNum = 7;
        // The live room writes each room watched into the history.
        WatchLiveHistoryBean history = new WatchLiveHistoryBean();
        history.setUserId(user.id);
        history.setRoomId(String.valueOf(watched.id));
        history.setNickname(watched.nickName);
        history.setMillis(System.currentTimeMillis());
        GreenDaoManager.getInstance().getWatchLiveHistoryBeanDao().insert(history);

        RecommendFragment home = home();
        home.getView().findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // The watched rooms, the guess title and the live rooms.
        await(() -> search.listAdapter.getData().size() == 4);
        RecyclerView watchedList = row(search.rvSearch, 0).findViewById(R.id.recycler_view);
        View watchedRoom = row(watchedList, 0);
        assertEquals(watched.nickName, text(watchedRoom, R.id.tv_nickname));
        assertEquals(View.VISIBLE, watchedRoom.findViewById(R.id.tv_live_status).getVisibility());
        assertEquals(guessed.nickName, text(row(search.rvSearch, 2), R.id.tv_nickname));

        search.editSearch.setText(String.valueOf(guessed.id));
        search.tvSearch.performClick();
        await(() -> search.listAdapter.getData().size() == 1 && search.listAdapter.getData().get(0).getItemType() == 11);
        View found = row(search.rvSearch, 0);
        assertEquals(guessed.nickName, text(found, R.id.tv_nickname));
        found.findViewById(R.id.tv_no_attention).performClick();
        await(() -> ((SearchBean.ContentBean) search.listAdapter.getData().get(0)).isFocusStatus());
        assertTrue(server.user.isFollowing(user.id, guessed.id));
        assertEquals(View.VISIBLE, row(search.rvSearch, 0).findViewById(R.id.iv_has_attention).getVisibility());
    }
}
