package com.yz.live;

import static com.yz.live.AppStartForTests.sendFrame;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.RestServer;
import valnorex.LiveRoom;

/**
 * Another member's app beside the one under test: on the IM link with the back end's check token,
 * sending room requests as its app does (CRLiveStartTask, CREnterRoomTask), and posting to the
 * REST back end in its own session.
 */
public final class OtherMember {
    public final Accounts.User user;
    private final RestServer rest;
    private final DataOutputStream output;
    private final DataInputStream input;
    private int taskId;

    public OtherMember(RestServer rest, ImServer im, String mobile, String nickName) throws Exception {
        this.rest = rest;
        user = rest.accounts.registerMobile(mobile);
        user.nickName = nickName;
        im.putUser(user.id, nickName, "");
        Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
        socket.setSoTimeout(20000);
        output = new DataOutputStream(socket.getOutputStream());
        input = new DataInputStream(socket.getInputStream());
        send(ServiceOuterClass.Service.gate, 0, Gate.LoginReq.newBuilder().setToken(im.issueCheckToken(user.id))
                .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build());
    }

    /** A request of the service to aimId (a user or a room), framed as the Mars link sends it. */
    public void send(ServiceOuterClass.Service service, long aimId, com.google.protobuf.Message payload) throws Exception {
        sendFrame(output, ++taskId, Comm.PBMessage.newBuilder().setService(service.name()).setHashKey(String.valueOf(aimId))
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(user.id).setAimId(aimId).setServiceType(service)
                        .setMsgSn((user.id << 32) + taskId + 1))
                .setPbName(payload.getDescriptorForType().getFullName()).setPbData(payload.toByteString()).build());
    }

    /** A 1:1 text to the member, as the chat screen sends it (the server answers it with receipts). */
    void sendText(long to, String text) throws Exception {
        sendFrame(output, ++taskId, Comm.PBMessage.newBuilder()
                .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(user.id).setAimId(to).setMsgSn((user.id << 32) + taskId + 1)
                        .setTime(System.currentTimeMillis() / 1000).setNeedReadReceipt(true))
                .setPbName(Gate.ChatText.getDescriptor().getFullName())
                .setPbData(Gate.ChatText.newBuilder().setAimUserId(to).setText(text).build().toByteString()).build());
    }

    /** The next message of this name that reaches this member, skipping others. */
    public Comm.PBMessage next(String pbName) throws Exception {
        while (true) {
            byte[] body = new byte[input.readInt()];
            input.readInt();
            input.readInt();
            input.readFully(body);
            Comm.PBMessage message = Comm.PBMessage.parseFrom(body);
            if (message.getPbName().equals(pbName)) {
                return message;
            }
        }
    }

    /** Goes live in its own room, as LivePublishFragment or EvbeRoManager start it. */
    void goLive(LiveRoom.LiveStartReq start) throws Exception {
        send(ServiceOuterClass.Service.live_room, user.id, start);
    }

    /** Posts a form to the REST back end in this member's session. */
    void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(rest.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Cookie", "access_token=" + rest.accounts.openSession(user).accessToken);
        try (OutputStream body = connection.getOutputStream()) {
            body.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().readAllBytes();
    }
}
