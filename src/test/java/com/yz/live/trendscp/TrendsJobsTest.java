package com.yz.live.trendscp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.ui.fragment.BaseDynamicFragment;
import com.yz.live.trendscp.ui.fragment.OtherDynamicFragment;
import com.yz.live.trendscp.ui.fragment.SelfDynamicFragment;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;

import java.util.ArrayList;
import java.util.List;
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
import standin.rest.TrendsApiServiceRoutes;

/**
 * The moments' jobs through trendscp's own screens against the stand-in REST server: the feeds,
 * liking, publishing, comments, topics, video playback and the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrendsJobsTest {

    private RestServer server;
    private Accounts.User user;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        BaseApplication app = BaseApplication.getInstance();
        Hawk.init(app).build();
        Utils.init(app);
        MMKV.initialize(app);
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        user = server.accounts.registerMobile("8613600000000");
        user.nickName = "Alice";
        YzUserManager.saveAccessToken(server.accounts.openSession(user).accessToken);
        YzUserManager.saveUid(user.id);
        YzUserManager.saveLoginStatus(true);
        UserInfo userInfo = new UserInfo();
        userInfo.setId(user.id);
        userInfo.setNickName(user.nickName);
        YzUserManager.saveUserInfo(userInfo);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RestServer.stop();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(BaseDynamicFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (Object item : fragment.adapter.getData()) {
            texts.add(((DynamicBean) item).getTextComponentList().get(((DynamicBean) item).getTopicId() == null ? 0 : 1).text);
        }
        return texts;
    }

    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedsListTheServersPostsAndAFollowAndALikeAreKept() {
        Accounts.User bob = server.accounts.register("SYS");
        Accounts.User carol = server.accounts.register("SYS");
        TrendsApiServiceRoutes.Topic music = server.trends.addTopic("music", "songs we love");
        TrendsApiServiceRoutes.Post bobsPost = server.trends.addPost(bob, "hello from bob", music);
        server.trends.addPost(carol, "carol here", null);
        server.trends.addPost(user, "my own words", null);

        TrendsFragment trends = TrendsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trends).commitNow();
        BaseDynamicFragment square = (BaseDynamicFragment) trends.fragments.get(0);
        BaseDynamicFragment attention = (BaseDynamicFragment) trends.fragments.get(1);
        await(() -> square.adapter != null && square.adapter.getData().size() == 3);
        assertEquals("[my own words, carol here, hello from bob]", texts(square).toString());
        assertTrue(attention.adapter.getData().isEmpty());

        SelfDynamicFragment self = SelfDynamicFragment.newInstance();
        OtherDynamicFragment other = OtherDynamicFragment.newInstance(carol.id);
        activity.getSupportFragmentManager().beginTransaction().add(self, "self").add(other, "other").commitNow();
        await(() -> self.adapter.getData().size() == 1 && other.adapter.getData().size() == 1);
        assertEquals("[my own words]", texts(self).toString());
        assertEquals("[carol here]", texts(other).toString());

        // Follow Bob and like his post from the square: the attention tab then lists it.
        int position = 2 + square.adapter.getHeaderLayoutCount();
        itemView(square.mRecyclerView, position).findViewById(R.id.v_attention).performClick();
        await(() -> attention.adapter.getData().size() == 1);
        assertTrue(server.user.isFollowing(user.id, bob.id));
        assertEquals("[hello from bob]", texts(attention).toString());
        itemView(square.mRecyclerView, position).findViewById(R.id.tv_praise).performClick();
        await(() -> bobsPost.likes.contains(user.id));
    }
}
