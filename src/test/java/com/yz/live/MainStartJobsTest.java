package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalmelia.ui.dialog.VoiceCallWindow;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.discovercp.ui.activity.AuctionActivity;
import com.yz.live.discovercp.ui.fragment.AuctionDialogFragment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pb_msg_call.Call;
import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ServiceOuterClass;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;
import valnorex.LiveRoom;

/**
 * After a fresh phone login, with the Me tab never opened, the jobs that read the user's info
 * which the main screen's start keeps: an incoming call, a gift sent in a video room, a bid in an
 * auction.
 */
public class MainStartJobsTest extends StartTestBase {

    @Test
    public void aFreshLoginIsCalledSendsAGiftAndBidsInAnAuctionWithoutTheMeTab() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000041");
        me.chargeCoinBalance = 500;
        Accounts.User anchor = rest.accounts.registerMobile("8613800000042");
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        rest.live.addGift(1, "rose", 30);
        DiscoverApiServiceRoutes.Auction auction = rest.discover.addAuction("car", 100, 10, 60000);
        startLoggedIn(me.mobile);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);

        // another member calls: the call window opens over the app
        Accounts.User caller = rest.accounts.registerMobile("8613800000043");
        im.putUser(caller.id, caller.nickName, "");
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"))) {
            socket.setSoTimeout(20000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            send(out, 1, Comm.PBMessage.newBuilder().setPbCommData(Comm.PBCommData.newBuilder().setSrcId(caller.id))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(im.issueCheckToken(caller.id))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            next(in, Gate.LoginRsp.getDescriptor().getFullName());
            send(out, 2, Comm.PBMessage.newBuilder().setService(ServiceOuterClass.Service.call.name()).setHashKey(String.valueOf(me.id))
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(caller.id).setAimId(me.id)
                            .setServiceType(ServiceOuterClass.Service.call).setMsgSn(caller.id << 32))
                    .setPbName(Call.CallReq.getDescriptor().getFullName()).setPbData(Call.CallReq.getDefaultInstance().toByteString()).build());
            assertEquals(0, next(in, Call.CallRsp.getDescriptor().getFullName()).getErrCode());
            await("the call window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof VoiceCallWindow);
            VoiceCallWindow window = (VoiceCallWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(window.isShowing());
            window.getContentView().findViewById(R.id.hangup_tv).performClick();
            next(in, Call.DeclineReq.getDescriptor().getFullName());
        }

        // a rose from the video room's gift panel
        RouteHelper.enterLiveRoomById(anchor.id);
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the room's overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        LayerFragment layer = room.getLayerFragment();
        layer.showGiftDialog(false);
        await("the gift panel", () -> layer.giftDialog.getView() != null && YzUserManager.getGiftCategories(1) != null
                && !YzUserManager.getGiftCategories(1).isEmpty());
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, YzUserManager.getGiftCategories(1).get(0).getDatas().get(0)));
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
        await("the gift sent", () -> me.chargeCoinBalance == 470);
        room.finish();

        // a bid in an auction, frozen from the balance the screen shows
        AuctionActivity auctionScreen = start(AuctionActivity.class,
                new Intent(BaseApplication.getInstance(), AuctionActivity.class).putExtra("id", auction.id));
        await("the auction", () -> auctionScreen.findViewById(R.id.tv_goods_name) != null
                && "car".equals(((android.widget.TextView) auctionScreen.findViewById(R.id.tv_goods_name)).getText().toString()));
        auctionScreen.findViewById(R.id.tv_buy).performClick();
        ShadowLooper.idleMainLooper();
        AuctionDialogFragment bid = (AuctionDialogFragment) auctionScreen.getSupportFragmentManager().findFragmentByTag(AuctionDialogFragment.TAG);
        bid.getView().findViewById(R.id.tv_confirm).performClick();
        await("the bid", () -> auction.leader() != null);
        assertEquals(110, auction.leader()[1]);
        assertEquals(360, me.chargeCoinBalance);

    }

    /** One frame of the IM link: int length, int cmdId, int taskId, PBMessage. */
    private static void send(DataOutputStream out, int taskId, Comm.PBMessage message) throws Exception {
        byte[] body = message.toByteArray();
        out.writeInt(body.length);
        out.writeInt(ImServer.CMD_ID);
        out.writeInt(taskId);
        out.write(body);
        out.flush();
    }

    /** The next message of this name, skipping others. */
    private static Comm.PBMessage next(DataInputStream in, String pbName) throws Exception {
        while (true) {
            byte[] body = new byte[in.readInt()];
            in.readInt();
            in.readInt();
            in.readFully(body);
            Comm.PBMessage message = Comm.PBMessage.parseFrom(body);
            if (message.getPbName().equals(pbName)) {
                return message;
            }
        }
    }
}
