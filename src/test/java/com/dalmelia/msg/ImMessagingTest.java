package com.dalmelia.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;

import com.blankj.utilcode.util.Utils;
import com.dalmelia.msg.chat.ChatHelper;
import com.dalmelia.msg.chatroom.CRMessageTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.audience.CREnterRoomTask;
import com.dalmelia.msg.chatroom.audience.CRExitRoomTask;
import com.dalmelia.msg.offline.OfflineMsgTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.dalmelia.storage.ChatBeanDb;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.AppStartForTests;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.YxMsg;
import sollelio.YxMsgType;
import standin.im.ImServer;

/**
 * The app's IM messaging (com.dalmelia.msg) over IMClient, the Mars stand-in and the stand-in IM
 * server: 1:1 messages stored by MsgReceiver both ways, offline messages read after login, and a
 * chat room entered, talked in with a second member, and left. The peer is a plain socket client
 * speaking the stand-in's frames.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that Robolectric makes IMClient's System.loadLibrary calls (xlog) no-ops.
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
@LooperMode(LooperMode.Mode.PAUSED)
public class ImMessagingTest {

    private static final long USER = 3001;
    private static final long PEER = 4001;
    private static final long ROOM = 88;

    private ImServer server;
    private HttpServer backEnd;

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long uid) {
        }

        @Override
        public void loginFail(String msg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ImServer.start();
        backEnd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backEnd.createContext("/auth/get-check-token", exchange -> {
            long userId = Long.parseLong(exchange.getRequestURI().getQuery().replace("userId=", ""));
            byte[] body = ("{\"checkToken\":\"" + server.issueCheckToken(userId) + "\",\"userId\":" + userId + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        backEnd.start();

        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Conceal, Hawk's default cipher, is native: the test keeps values unencrypted
        Hawk.init(app).setEncryption(new NoEncryption()).build();
        YzUserManager.saveUid(USER);
        GreenDaoManager.instance = null;
        GreenDaoManager.daoMaster = null;
        GreenDaoManager.daoSession = null;

        IMClient.init(app);
        IMClient client = IMClient.getInstance();
        client.setHttpClient(new OkHttpClient());
        client.setClientInfoProvider(() -> {
            ClientInfoProviderBean bean = new ClientInfoProviderBean();
            bean.packageName = app.getPackageName();
            return bean;
        });
        client.initialize(false, loginCallback);
        Constant.setChannel("http://127.0.0.1:" + backEnd.getAddress().getPort() + "/");
        MsgReceiver.registerCallbacks();
        ChatRoomMsgReceiver.registerCallbacks();
    }

    @After
    public void tearDown() {
        IMClient.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        MarsServiceProxy.inst = null;
        backEnd.stop(0);
        server.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        AppStartForTests.awaitInHundredMillisecondRounds(null, condition);
    }

    private void logIn() throws InterruptedException {
        SimpleStorageImpl.getInstance().saveUid(USER);
        IMClient.getInstance().login(USER, loginCallback);
        await(() -> IMClient.getInstance().isLoggedIn());
    }

    private static Comm.PBMessage chatText(long from, long to, long sn, String text) {
        return Comm.PBMessage.newBuilder()
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(from).setAimId(to).setMsgSn(sn).setTime(1000).setNeedReadReceipt(true))
                .setPbName(Gate.ChatText.getDescriptor().getFullName())
                .setPbData(Gate.ChatText.newBuilder().setAimUserId(to).setText(text).build().toByteString()).build();
    }

    private static List<ImChatBean> conversation() {
        return new ChatBeanDb().queryPage(PEER, 0, 20);
    }

    @Test
    public void oneToOneMessagesAreStoredBothWays() throws Exception {
        logIn();
        Peer peer = new Peer();
        List<ImChatBean> received = new CopyOnWriteArrayList<>();
        MsgReceiver.OnReceiveCallback callback = new MsgReceiver.OnReceiveCallback() {
            @Override
            public void onReceiveMsg(ImChatBean bean) {
                received.add(bean);
            }

            @Override
            public void onReceiveMsgState(ImChatBean bean) {
            }
        };
        MsgReceiver.addReceiveCallback(callback);

        peer.send(chatText(PEER, USER, (PEER << 32) + 1, "hello app"));
        await(() -> !received.isEmpty());
        assertEquals("hello app", received.get(0).getContent());
        assertEquals("hello app", conversation().get(0).getContent());

        ImChatBean sent = ChatHelper.createTextBean("hello peer", PEER);
        ChatHelper.sendWithAppId(sent, "10100");
        Comm.PBMessage atPeer = peer.next(Gate.ChatText.getDescriptor().getFullName());
        assertEquals("hello peer", Gate.ChatText.parseFrom(atPeer.getPbData()).getText());
        // the server's receipt marks the stored message as sent
        await(() -> new ChatBeanDb().queryBySn(sent.getSequenceNumber()).getState() == 1);
        MsgReceiver.removeReceiveCallback(callback);
    }

    @Test
    public void offlineMessagesAreReadAfterLogin() throws Exception {
        Peer peer = new Peer();
        peer.send(chatText(PEER, USER, (PEER << 32) + 2, "while you were away"));
        peer.next(Comm.MsgReceipt.getDescriptor().getFullName());
        logIn();
        // what the app does once IM login succeeds
        IMClient.getInstance().sendTask(new OfflineMsgTask(0, 0L, USER));
        await(() -> conversation().stream().anyMatch(bean -> "while you were away".equals(bean.getContent())));
    }

    @Test
    public void chatRoomEnterTalkAndExit() throws Exception {
        logIn();
        List<String> results = new CopyOnWriteArrayList<>();
        List<String> heard = new CopyOnWriteArrayList<>();
        ChatRoomMsgReceiver.addRoomHandler(ROOM, new IYxMsgHandler() {
            @Override
            public void onReceive(YxMsg.YXCommMsg yxCommMsg, Long uid) {
                heard.add(yxCommMsg.getMessageBody());
            }

            @Override
            public void onReceiveOther(Object obj, long uid) {
            }
        });
        IMClient.getInstance().sendTask(new CREnterRoomTask(USER, ROOM).setResultCallback(new ISendResult<Object>() {
            @Override
            public void onSuccess(Object resp) {
                results.add("entered");
            }
        }));
        await(() -> results.contains("entered"));

        Peer peer = new Peer();
        peer.send(Comm.PBMessage.newBuilder().setService("live_room")
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(PEER).setAimId(ROOM).setMsgSn((PEER << 32) + 3))
                .setPbName(Comm.EnterRoomReq.getDescriptor().getFullName()).build());
        peer.next(Comm.EnterRoomRsp.getDescriptor().getFullName());

        IMClient.getInstance().sendTask(new CRMessageTask(YxMsgType.MessageType.MessageTypeUser.getNumber(), "hi room", USER, ROOM));
        Comm.PBMessage atPeer = peer.next(YxMsg.YXCommMsg.getDescriptor().getFullName());
        assertEquals("hi room", YxMsg.YXCommMsg.parseFrom(atPeer.getPbData()).getMessageBody());

        peer.send(Comm.PBMessage.newBuilder().setService("live_room")
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(PEER).setAimId(ROOM).setMsgSn((PEER << 32) + 4))
                .setPbName(YxMsg.YXCommMsg.getDescriptor().getFullName())
                .setPbData(YxMsg.YXCommMsg.newBuilder().setMessageType(YxMsgType.MessageType.MessageTypeUser)
                        .setMessageBody("hi app").build().toByteString()).build());
        await(() -> heard.contains("hi app"));

        IMClient.getInstance().sendTask(new CRExitRoomTask(USER, ROOM).setResultCallback(new ISendResult<Object>() {
            @Override
            public void onSuccess(Object resp) {
                results.add("exited");
            }
        }));
        await(() -> results.contains("exited"));
    }

    /**
     * The other user on the stand-in's frames: int length, int cmdId, int taskId, PBMessage.
     */
    private class Peer {
        private final DataOutputStream output;
        private final DataInputStream input;
        private int taskId;

        Peer() throws Exception {
            Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
            socket.setSoTimeout(10000);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            send(Comm.PBMessage.newBuilder()
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(PEER))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(server.issueCheckToken(PEER))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            next(Gate.LoginRsp.getDescriptor().getFullName());
        }

        void send(Comm.PBMessage message) throws Exception {
            byte[] body = message.toByteArray();
            output.writeInt(body.length);
            output.writeInt(10007);
            output.writeInt(++taskId);
            output.write(body);
            output.flush();
        }

        Comm.PBMessage next(String pbName) throws Exception {
            while (true) {
                int length = input.readInt();
                input.readInt();
                int replyTo = input.readInt();
                byte[] body = new byte[length];
                input.readFully(body);
                Comm.PBMessage message = Comm.PBMessage.parseFrom(body);
                if (replyTo == 0 && message.getPbName().equals(pbName)) {
                    return message;
                }
            }
        }
    }
}
