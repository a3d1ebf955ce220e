package com.yz.live.calrovex;

import static com.yz.live.AppStartForTests.sendFrame;
import static com.yz.live.AppStartForTests.awaitInHundredMillisecondRounds;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.startTheRouter;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;

import com.blankj.utilcode.util.Utils;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.google.protobuf.ByteString;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.BackEnd;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * What the audio room and call tests share: the stand-in back end started (REST and IM joined),
 * the app set up as App's start leaves it, its user logged in at both servers, and other users as
 * plain IM clients (Peer).
 */
public abstract class StandInServersBase {

    /** Peers' message sns, distinct over the tests of a class: the app drops a message whose sn it saw. */
    private static final AtomicInteger PEER_SNS = new AtomicInteger();

    protected BackEnd backEnd;
    protected RestServer server;
    protected ImServer imServer;
    protected Accounts.User me;

    /** The servers a start test already runs, to act through as other members (Peer, postAs). */
    static StandInServersBase of(RestServer rest, ImServer im) {
        StandInServersBase servers = new StandInServersBase() {
        };
        servers.server = rest;
        servers.imServer = im;
        return servers;
    }

    @Before
    public void startServersAndLogIn() throws Exception {
        backEnd = BackEnd.start();
        server = backEnd.rest;
        imServer = backEnd.im;
        BaseApplication app = BaseApplication.getInstance();
        Utils.init(app);
        GreenDaoManager.instance = null;
        GreenDaoManager.daoMaster = null;
        GreenDaoManager.daoSession = null;
        // Conceal, Hawk's default cipher, is native: the test keeps values unencrypted
        Hawk.init(app).setEncryption(new NoEncryption()).build();
        ServiceFactory.serviceCache.clear();
        ServiceFactory.initWithBaseUrl(ServiceFactory.getAppSource());
        // What App does at its start: the route tables and the IM link.
        startTheRouter(app);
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
        // a fresh process has seen no sns: each test's servers count from their start again
        ChatRoomMsgReceiver.snCacheMap.clear();
        ChatRoomMsgReceiver.lastSnMap.clear();
        // the microphone is the user's to grant; these tests take it as granted
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        me = server.accounts.registerMobile("8613900000001");
        YzUserManager.saveUid(me.id);
        YzUserManager.saveAccessToken(server.accounts.openSession(me).accessToken);
        UserInfo info = new UserInfo();
        info.setId(me.id);
        info.setNickName(me.nickName);
        info.setHeaderImageOriginal("");
        YzUserManager.saveUserInfo(info);
        imServer.putUser(me.id, me.nickName, "");
        SimpleStorageImpl.getInstance().saveUid(me.id);
        IMClient.getInstance().login(me.id, ignored);
        await(() -> IMClient.getInstance().isLoggedIn());
        // the screen the user comes from stays below the ones under test
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stopServers() throws ReflectiveOperationException {
        IMClient.getInstance().logout();
        ShadowLooper.idleMainLooper();
        MarsServiceProxy.inst = null;
        backEnd.stop();
        forgetTheDefaultEventBus();
    }

    /** A JSON request of another member's app to the REST stand-in, answered 200. */
    protected void postAs(Accounts.User user, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cookie", "access_token=" + server.accounts.openSession(user).accessToken);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        if (connection.getResponseCode() != 200) {
            throw new AssertionError(path + " answered " + connection.getResponseCode());
        }
        connection.getInputStream().close();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        awaitInHundredMillisecondRounds(null, condition);
    }

    /**
     * Another user of the app, logged in at the IM stand-in on its frames: int length, int cmdId,
     * int taskId, PBMessage.
     */
    protected class Peer {
        public final Accounts.User user;
        private final DataOutputStream output;
        private final DataInputStream input;
        private int taskId;

        public Peer(String mobile) throws Exception {
            user = server.accounts.registerMobile(mobile);
            imServer.putUser(user.id, user.nickName, "");
            Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
            socket.setSoTimeout(20000);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            send(Comm.PBMessage.newBuilder().setPbCommData(Comm.PBCommData.newBuilder().setSrcId(user.id))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(imServer.issueCheckToken(user.id))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            next(Gate.LoginRsp.getDescriptor().getFullName());
        }

        /** Sends a request of the service to aimId (a user or a room). */
        public void send(ServiceOuterClass.Service service, long aimId, com.google.protobuf.Message payload) throws Exception {
            send(service, aimId, payload.getDescriptorForType().getFullName(), payload.toByteString());
        }

        public void send(ServiceOuterClass.Service service, long aimId, String pbName, ByteString pbData) throws Exception {
            send(Comm.PBMessage.newBuilder().setService(service.name()).setHashKey(String.valueOf(aimId))
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(user.id).setAimId(aimId)
                            .setServiceType(service).setMsgSn((user.id << 32) + PEER_SNS.incrementAndGet()))
                    .setPbName(pbName).setPbData(pbData).build());
        }

        void send(Comm.PBMessage message) throws Exception {
            sendFrame(output, ++taskId, message);
        }

        /** The next push of this name, skipping others. */
        public Comm.PBMessage next(String pbName) throws Exception {
            while (true) {
                int length = input.readInt();
                input.readInt();
                int replyTo = input.readInt();
                byte[] body = new byte[length];
                input.readFully(body);
                if (replyTo == 0) {
                    Comm.PBMessage message = Comm.PBMessage.parseFrom(body);
                    if (message.getPbName().equals(pbName)) {
                        return message;
                    }
                }
            }
        }
    }
}
