package com.dalmelia.msg.receiver.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.google.protobuf.ByteString;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;
import valnorex.MultiPk;

/**
 * A live-room notice travels as Comm.PBMessage{pbName, pbData}; the receiver picks it by its
 * descriptor's full name and parses the payload back for the handlers of the room it is aimed at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiverRoutingTest {
    private static final long ROOM = 7001L;

    private final List<LiveRoom.AudienceEnterRoom> entered = new ArrayList<>();
    private final IAudienceEnterRoomHandler handler = entered::add;
    private final Map<Long, List<IBaseMessageHandler>> handlers = new HashMap<>();

    @Before
    public void setUp() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        handlers.put(ROOM, Collections.singletonList(handler));
    }

    private static Comm.PBMessage message(String pbName, long srcId, LiveRoom.AudienceEnterRoom payload) {
        return Comm.PBMessage.newBuilder()
                .setService(ServiceOuterClass.Service.live_room.name())
                .setPbName(pbName)
                .setPbData(ByteString.copyFrom(payload.toByteArray()))
                .setPbCommData(Comm.PBCommData.newBuilder()
                        .setSrcId(srcId)
                        .setAimId(ROOM)
                        .setServiceType(ServiceOuterClass.Service.live_room))
                .build();
    }

    @Test
    public void anEnterNoticeReachesTheRoomsHandlerParsed() throws Exception {
        LiveRoom.AudienceEnterRoom payload = LiveRoom.AudienceEnterRoom.newBuilder()
                .setHeaderImageOriginal("avatar.png").setHorseEffectName("horse").build();
        Comm.PBMessage sent = message(LiveRoom.AudienceEnterRoom.getDescriptor().getFullName(), 42L, payload);

        // What the long link carries is the message's bytes.
        Comm.PBMessage received = Comm.PBMessage.parseFrom(sent.toByteArray());
        new AudienceEnterRoomReceiver().dispatch(handlers, received);

        assertEquals(Collections.singletonList(payload), entered);
    }

    @Test
    public void otherNamesAndTheUsersOwnEchoAreNotHandled() {
        LiveRoom.AudienceEnterRoom payload = LiveRoom.AudienceEnterRoom.getDefaultInstance();
        AudienceEnterRoomReceiver receiver = new AudienceEnterRoomReceiver();

        assertFalse(receiver.dispatch(handlers,
                message(LiveRoom.LiveStartNotify.getDescriptor().getFullName(), 42L, payload)));
        // The current user (uid 0 while logged out) entering is not reported back to them.
        receiver.dispatch(handlers, message(LiveRoom.AudienceEnterRoom.getDescriptor().getFullName(), 0L, payload));
        assertTrue(entered.isEmpty());
    }

    @Test
    public void multiPkDescriptorLoadsAndRoundTrips() throws Exception {
        assertEquals("pb_msg_live_room.MultiPKStateChangeNotify",
                MultiPk.MultiPKStateChangeNotify.getDescriptor().getFullName());
        MultiPk.MultiPKStateChangeNotify notify = MultiPk.MultiPKStateChangeNotify.newBuilder()
                .setFromState(MultiPk.MULTI_PK_STATE.COMPETING)
                .setInfo(MultiPk.MultiPKInfo.newBuilder().setBlueScore(3).setRedScore(5))
                .build();
        assertEquals(notify, MultiPk.MultiPKStateChangeNotify.parseFrom(notify.toByteString()));
    }
}
