package com.yz.live.recommendcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.calrovex.serviceimpl.LiveServiceImpl;
import com.yz.live.recommendcp.bean.SearchBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.SearchPresenterImpl;
import com.yz.live.recommendcp.ui.fragment.NewestFragment;

import java.lang.reflect.Method;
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
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RestServer;

/** The home tabs and search against the stand-in REST server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RecommendJobsTest {

    private RestServer server;
    private Accounts.User user;
    private FragmentActivity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    // Presenters keep their views weakly: the test keeps them.
    private final RecommendContract.SearchView searchView = new RecommendContract.SearchView() {
        @Override
        public void onGetSearchListSuccess(SearchBean searchBean) {
            for (SearchBean.ContentBean found : searchBean.getContent()) {
                events.add(found.getNickName() + (found.isFocusStatus() ? " followed" : ""));
            }
        }

        @Override
        public void onGetSearchFailure() {
            events.add("failed");
        }

        @Override
        public void onDeleteAllWatchLiveRecordSuccess() {
        }

        @Override
        public void onRequestGuessDataSuccess(List<MultiItemEntity> searches) {
        }
    };

    private final CommonContract.RelationView relationView = new CommonContract.RelationView() {
        @Override
        public void onDoRelationOperationSuccess(RelationResponseBean response, int position, long userId) {
            events.add("relation " + response.getRelation());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        Hawk.init(BaseApplication.getInstance()).build();
        MMKV.initialize(BaseApplication.getInstance());
        // ARouter's route tables (found by scanning dex files on a device) and the app version its init reads.
        shadowOf(BaseApplication.getInstance().getPackageManager()).getInternalMutablePackageInfo(BaseApplication.getInstance().getPackageName()).versionName = "1.0";
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[] {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(BaseApplication.getInstance());
        // The live module's service, which the start creates: it gives RouteHelper its activity checker.
        new LiveServiceImpl();
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        user = server.accounts.registerMobile("8613900000002");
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

    private RecyclerView show(Fragment fragment, int listId) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(listId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newestTabListsTheLiveRoomsNewestFirstAndATapOpensTheRoom() {
        Accounts.User first = server.accounts.register("SYS");
        Accounts.User second = server.accounts.register("SYS");
        server.recommend.addRoom(first);
        server.recommend.addRoom(second);
        RecyclerView list = show(new NewestFragment(), R.id.rv_newest);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(second.nickName, text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals(first.nickName, text(list.getChildAt(1), R.id.tv_nickname));
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity",
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noLiveRoomShowsTheEmptyView() {
        RecyclerView list = show(new NewestFragment(), R.id.rv_newest);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(activity.getString(R.string.no_newest), text(list.getChildAt(0), R.id.tv_empty));
    }

    @Test
    public void searchFindsAnActorByIdAndFollowsFromTheResult() {
        Accounts.User actor = server.accounts.register("SYS");
        server.recommend.addRoom(actor);
        SearchPresenterImpl presenter = new SearchPresenterImpl();
        presenter.attachView(searchView);
        presenter.doSearch(String.valueOf(actor.id), String.valueOf(user.id), true, SearchPresenterImpl.PAGE_SIZE);
        await(() -> events.size() == 1);
        RelationPresenterImpl relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(relationView);
        relationPresenter.doRelationOperation(new RelationRequestBean(user.id, actor.id, 1), 0);
        await(() -> events.size() == 2);
        presenter.doSearch(actor.nickName, String.valueOf(user.id), true, SearchPresenterImpl.PAGE_SIZE);
        await(() -> events.size() == 3);
        assertEquals("[" + actor.nickName + ", relation 0, " + actor.nickName + " followed]", events.toString());
    }
}
