package cn.brivovia.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;
import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.state.lifecycle.StatusPool;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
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
import standin.im.ImServer;

/**
 * The IM long link through the app's IMClient, the Mars stand-in and the stand-in IM server:
 * Token, Gate, Server, Certify and Login states, a refused token, 1:1 messages both ways with the
 * server's receipt, and the kick of the first login by a second one. The peer is a plain socket
 * client speaking the stand-in's frames.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that Robolectric makes IMClient's System.loadLibrary calls (xlog) no-ops.
@Config(application = Application.class, instrumentedPackages = "cn.brivovia.im.sdk")
@LooperMode(LooperMode.Mode.PAUSED)
public class IMClientTest {

    private ImServer server;
    private HttpServer backEnd;
    private String badToken;
    private final List<String> loginResults = new CopyOnWriteArrayList<>();
    private final List<Comm.PBMessage> received = new CopyOnWriteArrayList<>();

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(long uid) {
            loginResults.add("success " + uid);
        }

        @Override
        public void loginFail(String msg) {
            loginResults.add("fail " + msg);
        }
    };

    private final OnReceiveMsgCallback receiveCallback = received::add;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start();
        // The back end's auth/get-check-token, answering the server's token unless badToken is set.
        backEnd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backEnd.createContext("/auth/get-check-token", exchange -> {
            long userId = Long.parseLong(exchange.getRequestURI().getQuery().replace("userId=", ""));
            String token = badToken != null ? badToken : server.issueCheckToken(userId);
            byte[] body = ("{\"checkToken\":\"" + token + "\",\"userId\":" + userId + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        backEnd.start();

        Application app = RuntimeEnvironment.getApplication();
        IMClient.init(app);
        IMClient client = IMClient.getInstance();
        client.setHttpClient(new OkHttpClient());
        client.setClientInfoProvider(() -> {
            ClientInfoProviderBean bean = new ClientInfoProviderBean();
            bean.packageName = app.getPackageName();
            bean.systemName = "android";
            bean.phoneModel = "robolectric";
            return bean;
        });
        client.initialize(false, loginCallback);
        Constant.setChannel("http://127.0.0.1:" + backEnd.getAddress().getPort() + "/");
        client.addMsgCallback(receiveCallback);
    }

    @After
    public void tearDown() {
        IMClient.getInstance().removeMsgCallback(receiveCallback);
        IMClient.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        // the next test has a new Application: the Mars stand-in starts again with it
        MarsServiceProxy.inst = null;
        backEnd.stop(0);
        server.stop();
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }

    /**
     * Runs the main looper, with its delayed tasks, until the condition holds (AppStartForTests' wait).
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        AppStartForTests.awaitInHundredMillisecondRounds(null, condition);
    }

    private void logIn(long uid) throws InterruptedException {
        SimpleStorageImpl.getInstance().saveUid(uid);
        IMClient.getInstance().login(uid, loginCallback);
        await(() -> IMClient.getInstance().isLoggedIn());
    }

    @Test
    public void logsInThroughAllStates() throws Exception {
        logIn(1001);
        assertEquals(StatusPool.getLoginStatus(), IMClient.getInstance().getCurrentStatus());
        assertEquals(1001, IMClient.getInstance().getLoginUid());
        assertTrue(loginResults.contains("success 1001"));
        assertTrue(server.isOnline(1001));
        assertNotNull(SimpleStorageImpl.getInstance().getIMToken());
    }

    @Test
    public void wrongTokenEndsInLoginFail() throws Exception {
        badToken = "not-issued";
        IMClient.getInstance().login(1002, loginCallback);
        await(() -> !loginResults.isEmpty());
        assertEquals("fail 认证错误", loginResults.get(0));
        assertEquals(StatusPool.getCloseStatus(), IMClient.getInstance().getCurrentStatus());
        assertTrue(!server.isOnline(1002));
    }

    @Test
    public void chatsWithAPeerAndIsKickedBySecondLogin() throws Exception {
        logIn(1003);
        RawClient peer = new RawClient();
        peer.login(2003, server.issueCheckToken(2003));

        // peer -> app: arrives at the registered message callback
        peer.send(Comm.PBMessage.newBuilder()
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(2003).setAimId(1003).setMsgSn(9).setNeedReadReceipt(true))
                .setPbName(Gate.ChatText.getDescriptor().getFullName())
                .setPbData(Gate.ChatText.newBuilder().setAimUserId(1003).setText("hello app").build().toByteString()).build());
        await(() -> received.stream().anyMatch(message -> message.getPbName().equals(Gate.ChatText.getDescriptor().getFullName())));

        // app -> peer, through a task of the app's own kind
        boolean[] ended = new boolean[1];
        LongLinkTask task = new LongLinkTask() {
            @Override
            public void onPreEncode(Comm.PBMessage.Builder builder) {
                builder.setPbCommData(Comm.PBCommData.newBuilder().setSrcId(1003).setAimId(2003).setMsgSn(77))
                        .setPbName(Gate.ChatText.getDescriptor().getFullName())
                        .setPbData(Gate.ChatText.newBuilder().setAimUserId(2003).setText("hello peer").build().toByteString());
            }
        };
        task.setEndCallback(() -> ended[0] = true);
        IMClient.getInstance().sendTask(task);
        Comm.PBMessage atPeer = peer.next(Gate.ChatText.getDescriptor().getFullName());
        assertEquals("hello peer", Gate.ChatText.parseFrom(atPeer.getPbData()).getText());
        await(() -> ended[0] && received.stream().anyMatch(message -> message.getPbName().equals(Comm.MsgReceipt.getDescriptor().getFullName())));

        // a second login of the same user: the first client gets KickOffUser
        RawClient second = new RawClient();
        second.login(1003, server.issueCheckToken(1003));
        await(() -> received.stream().anyMatch(message -> message.getPbName().equals(Gate.KickOffUser.getDescriptor().getFullName())));
    }

    /**
     * A second client on the stand-in's frames: int length, int cmdId, int taskId, PBMessage.
     */
    private class RawClient {
        private final Socket socket;
        private final DataOutputStream output;
        private final DataInputStream input;
        private int taskId;

        RawClient() throws Exception {
            socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
            socket.setSoTimeout(10000);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
        }

        void send(Comm.PBMessage message) throws Exception {
            byte[] body = message.toByteArray();
            output.writeInt(body.length);
            output.writeInt(10007);
            output.writeInt(++taskId);
            output.write(body);
            output.flush();
        }

        /**
         * The next push named pbName; replies and other pushes are skipped.
         */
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

        void login(long uid, String token) throws Exception {
            send(Comm.PBMessage.newBuilder()
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(uid))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(token)
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            Comm.PBMessage response = next(Gate.LoginRsp.getDescriptor().getFullName());
            assertEquals(sollelio.ErrorCode.ErrCode.SUCCESS, Gate.LoginRsp.parseFrom(response.getPbData()).getResult());
        }
    }
}
