package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.calrovex.ui.fragment.LiveFinishAnchorFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.im.ImServer;
import standin.im.VideoLives;
import standin.rest.Accounts;
import standin.rest.LoginApiServiceRoutes;
import standin.rest.RestServer;

/**
 * Going live (LivePublishActivity and its LivePublishFragment) against the stand-in REST and IM
 * servers and the Zego stand-in: the IM live start gives the push address, the stream is published
 * and seen by a viewer, and stopping shows LiveFinishAnchorFragment with the back end's totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LivePublishTest {

    private RestServer server;
    private ImServer imServer;
    private Accounts.User anchor;
    private ZegoLiveRoom viewerDevice;
    private ActivityController<LivePublishActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        imServer = ImServer.start();
        server.login.imLink = new LoginApiServiceRoutes.ImLink() {
            @Override
            public String issueCheckToken(long userId) {
                return imServer.issueCheckToken(userId);
            }

            @Override
            public void putUser(long userId, String nickName, String headerImage) {
                imServer.putUser(userId, nickName, headerImage);
            }
        };
        // The back end hears of the IM server's live starts and stops.
        imServer.videoLives.backEnd = new VideoLives.BackEnd() {
            @Override
            public void liveStarted(long roomId) {
                server.anchor.liveStarted(roomId);
            }

            @Override
            public void liveStopped(long roomId) {
                server.anchor.liveStopped(roomId);
            }
        };
        BaseApplication app = BaseApplication.getInstance();
        Utils.init(app);
        GreenDaoManager.instance = null;
        GreenDaoManager.daoMaster = null;
        GreenDaoManager.daoSession = null;
        // Conceal, Hawk's default cipher, is native: the test keeps values unencrypted
        Hawk.init(app).setEncryption(new NoEncryption()).build();
        ServiceFactory.serviceCache.clear();
        ServiceFactory.initWithBaseUrl(ServiceFactory.getAppSource());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[] {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        IMClient.init(app);
        IMClient.getInstance().setHttpClient(ServiceFactory.httpClient);
        IMClient.getInstance().setClientInfoProvider(() -> {
            ClientInfoProviderBean bean = new ClientInfoProviderBean();
            bean.packageName = app.getPackageName();
            return bean;
        });
        LoginCallback ignored = new LoginCallback() {
            @Override
            public void loginSuccess(long uid) {
            }

            @Override
            public void loginFail(String msg) {
            }
        };
        IMClient.getInstance().initialize(false, ignored);
        Constant.setChannel(server.getBaseUrl());
        MsgReceiver.registerCallbacks();
        ChatRoomMsgReceiver.registerCallbacks();

        // The anchor, logged in at both servers as the app's login leaves it.
        anchor = server.accounts.registerMobile("8613400000000");
        imServer.putUser(anchor.id, anchor.nickName, "");
        YzUserManager.saveUid(anchor.id);
        YzUserManager.saveAccessToken(server.accounts.openSession(anchor).accessToken);
        UserInfo info = new UserInfo();
        info.setId(anchor.id);
        info.setNickName(anchor.nickName);
        info.setUserLevel("0");
        YzUserManager.saveUserInfo(info);
        SimpleStorageImpl.getInstance().saveUid(anchor.id);
        IMClient.getInstance().login(anchor.id, ignored);
        await(() -> IMClient.getInstance().isLoggedIn());
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (viewerDevice != null) {
            viewerDevice.logoutRoom();
        }
        IMClient.getInstance().logout();
        ShadowLooper.idleMainLooper();
        MarsServiceProxy.inst = null;
        imServer.stop();
        RestServer.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** What the preview starts: the publish screen with the preview's choices. */
    private LivePublishFragment goLive() throws InterruptedException {
        Intent intent = new Intent(BaseApplication.getInstance(), LivePublishActivity.class)
                .putExtra("PUBLISH_TITLE", "tonight").putExtra("ENABLE_FRONT_CAM", true)
                .putExtra("ENABLE_TORCH", false).putExtra("ENABLE_MIRROR", true).putExtra("APP_ORIENTATION", 0);
        controller = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        LivePublishFragment publish = controller.get().publishFragment;
        await(() -> publish.mIsPublishing);
        return publish;
    }

    @Test
    public void goesLiveIsSeenByAViewerAndStopsWithTheBackEndsTotals() throws Exception {
        LivePublishFragment publish = goLive();
        assertTrue(imServer.videoLives.live.contains(anchor.id));
        assertEquals(VideoLives.pushAddress(anchor.id), publish.mPublishAddress);
        assertTrue(server.live.room(anchor.id).live);

        // a viewer's device in the room finds the anchor's stream
        Accounts.User viewer = server.accounts.registerMobile("8613400000001");
        ZegoLiveRoom.setUser(String.valueOf(viewer.id), viewer.nickName);
        viewerDevice = new ZegoLiveRoom();
        List<String> streams = new ArrayList<>();
        viewerDevice.loginRoom(String.valueOf(anchor.id), 2, (errorCode, infos) -> {
            for (ZegoStreamInfo info : infos) {
                streams.add(info.streamID);
            }
        });
        await(() -> streams.contains(publish.mPublishStreamID));
        // the viewer is in the room at the back end and sends the anchor 30 coins' worth of gifts
        server.live.room(anchor.id).viewers.add(viewer.id);
        anchor.receiveCoinBalance += 30;

        // back, and yes to leaving
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> controller.get().finishAnchorFragment != null && controller.get().finishAnchorFragment.isAdded());
        LiveFinishAnchorFragment finish = controller.get().finishAnchorFragment;
        await(() -> "30".contentEquals(finish.tvLiveAwardNum.getText()));
        assertEquals("1", finish.tvLiveAudienceNum.getText().toString());
        assertFalse(imServer.videoLives.live.contains(anchor.id));
        assertFalse(server.live.room(anchor.id).live);
    }
}
