package com.yz.live.calrovex.ui.activity;

import static com.yz.live.AppStartForTests.sendFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.yz.live.basiclib.widget.VerticalViewPager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.calrovex.LiveRoomTestBase;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.ui.adapter.BackpackGiftAdapter;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayParentFragment;
import com.yz.live.calrovex.ui.widget.PaymentRemindDialog;
import com.zego.zegoliveroom.ZegoLiveRoom;

import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pb_msg_gate.Gate;
import sollelio.Comm;
import standin.rest.Accounts;
import standin.rest.LiveApiServiceRoutes;
import valnorex.LiveRoom;

/**
 * Watching a video room (LivePlayActivity and its fragments down to the LayerFragment overlay)
 * against the stand-in REST and IM servers and the Zego stand-in: entering from a room link, the
 * room's history, its stream, and leaving; a room message from the overlay that another member
 * hears, and a blank one not sent; a paid barrage; gifts paid from the balance the server keeps,
 * sent again with the combo button, and another member's gift playing its animation on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LivePlayActivityTest extends LiveRoomTestBase {

    private Accounts.User viewer;
    private ZegoLiveRoom anchorDevice;
    private ZegoLiveRoom nextAnchorDevice;

    @Before
    public void setUp() {
        // The viewer, the app's user, with a balance and an avatar.
        viewer = me;
        viewer.chargeCoinBalance = 100;
        viewer.headerImage = server.getBaseUrl() + "head/" + viewer.id + ".png";
        UserInfo info = new UserInfo();
        info.setId(viewer.id);
        info.setNickName(viewer.nickName);
        info.setHeaderImageOriginal(viewer.headerImage);
        YzUserManager.saveUserInfo(info);

        // The anchor's stream published through Zego.
        ZegoLiveRoom.setUser(String.valueOf(anchor.id), anchor.nickName);
        anchorDevice = new ZegoLiveRoom();
        anchorDevice.loginRoom(String.valueOf(anchor.id), 1, (errorCode, streams) -> { });
        anchorDevice.startPublishing2(String.valueOf(anchor.id), "live", 0, null, null, 0);
    }

    @Override
    public void leaveTheRoom() {
        super.leaveTheRoom();
        if (anchorDevice != null) {
            anchorDevice.logoutRoom();
        }
        if (nextAnchorDevice != null) {
            nextAnchorDevice.logoutRoom();
        }
    }

    /** Enters the anchor's room from the screen in front, as a room link does. */
    @Override
    protected LayerFragment enterRoom() throws InterruptedException {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHelper.enterLiveRoomById(anchor.id);
        Intent intent = shadowOf(front).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        await(() -> controller.get().getLayerFragment() != null && controller.get().getLayerFragment().isInitialize);
        await(() -> imServer.isInRoom(anchor.id, viewer.id));
        await(() -> ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
        // the room's ready reply, which the overlay's own messages carry the member's props from
        await(() -> controller.get().getLayerFragment().liveFragment.enterRoomReady != null);
        return controller.get().getLayerFragment();
    }

    private static boolean shows(LayerFragment layer, String text) {
        for (MessageBean message : layer.commentAdapter.getData()) {
            if (text.equals(message.getMsg())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void entersTheRoomPlaysItsStreamShowsItsHistoryAndLeaves() throws Exception {
        Peer peer = new Peer(server.accounts.registerMobile("8613900000003").id);
        peer.say("before you came");

        LayerFragment layer = enterRoom();
        await(() -> shows(layer, "before you came"));

        controller.get().logout(true);
        await(() -> !imServer.isInRoom(anchor.id, viewer.id));
        assertFalse(ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aRoomMessageFromTheOverlayReachesAnotherMember() throws Exception {
        Peer peer = new Peer(server.accounts.registerMobile("8613900000003").id);
        LayerFragment layer = enterRoom();

        layer.getView().findViewById(R.id.iv_chat).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("hello anchor");
        input.findViewById(R.id.tv_send).performClick();
        // shown at once in the sender's own chat list
        assertTrue(shows(layer, "hello anchor"));
        Comm.PBMessage heard = peer.next(LiveRoom.RoomNormal.getDescriptor().getFullName());
        assertEquals("hello anchor", LiveRoom.RoomNormal.parseFrom(heard.getPbData()).getMsg());
        assertEquals(viewer.id, heard.getPbCommData().getSrcId());
    }

    @Test
    public void aBarrageIsPaidAndReachesAnotherMember() throws Exception {
        server.common.putConfiguration("INNERROOM", "10");
        Peer peer = new Peer(server.accounts.registerMobile("8613900000003").id);
        LayerFragment layer = enterRoom();

        layer.getView().findViewById(R.id.iv_chat).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.sb_barrage).performClick();
        ((EditText) input.findViewById(R.id.et_content)).setText("flying words");
        input.findViewById(R.id.tv_send).performClick();
        Comm.PBMessage heard = peer.next(LiveRoom.RoomBarrage.getDescriptor().getFullName());
        LiveRoom.RoomBarrage barrage = LiveRoom.RoomBarrage.parseFrom(heard.getPbData());
        assertEquals("flying words", barrage.getMsg());
        assertEquals(viewer.id, barrage.getUserProp().getUserId());
        assertEquals(90, viewer.chargeCoinBalance);
        // and it flies across the sender's own overlay
        await(() -> java.util.stream.Stream.concat(layer.dmView.waiting.stream(), layer.dmView.showing.stream())
                .anyMatch(model -> "flying words".equals(model.text)));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Peer peer = new Peer(server.accounts.registerMobile("8613900000003").id);
        LayerFragment layer = enterRoom();

        layer.getView().findViewById(R.id.iv_chat).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("   ");
        input.findViewById(R.id.tv_send).performClick();
        ((EditText) input.findViewById(R.id.et_content)).setText("after the blank one");
        input.findViewById(R.id.tv_send).performClick();
        // the first room message the other member hears is the second one
        LiveRoom.RoomNormal heard = LiveRoom.RoomNormal.parseFrom(peer.next(LiveRoom.RoomNormal.getDescriptor().getFullName()).getPbData());
        assertEquals("after the blank one", heard.getMsg());
    }

    /** Opens the room's gift panel, waits for the server's gifts and sends the one named. */
    private void sendGift(LayerFragment layer, String name) throws InterruptedException {
        layer.showGiftDialog(false);
        GiftBean[] listed = new GiftBean[1];
        await(() -> {
            List<GiftCategoryBean> categories = YzUserManager.getGiftCategories(1);
            for (GiftCategoryBean category : categories == null ? new ArrayList<GiftCategoryBean>() : categories) {
                for (GiftBean gift : category.getDatas()) {
                    if (name.equals(gift.getGiftName())) {
                        listed[0] = gift;
                    }
                }
            }
            // the panel asked the server for the balance too
            return listed[0] != null && layer.giftDialog.getView() != null
                    && YzUserManager.getChargeCoinBalance() == viewer.chargeCoinBalance;
        });
        EventBus.getDefault().post(new GiftItemClickEvent(0, 0, false, listed[0]));
        layer.giftDialog.getView().findViewById(R.id.tv_send_gift).performClick();
    }

    @Test
    public void aGiftSpendsTheBalanceTheServerKeeps() throws Exception {
        server.live.addGift(1, "rose", 30);
        LayerFragment layer = enterRoom();

        sendGift(layer, "rose");
        await(() -> viewer.chargeCoinBalance == 70);
        assertEquals(30, anchor.receiveCoinBalance);
        await(() -> YzUserManager.getChargeCoinBalance() == 70);
    }

    @Test
    public void theComboButtonSendsTheSameGiftAgainWithinItsWindow() throws Exception {
        server.live.addGift(1, "rose", 30);
        LayerFragment layer = enterRoom();

        sendGift(layer, "rose");
        // the combo button takes the gift button's place; pressed right away, it sends the gift again
        // once before the finger lifts (the lift comes as the next input, after the send it posted)
        assertEquals(View.VISIBLE, layer.mClRepeat.getVisibility());
        layer.mIvRepeatBg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layer.handler.post(() -> layer.mIvRepeatBg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
        await(() -> viewer.chargeCoinBalance == 40);
        assertEquals(60, anchor.receiveCoinBalance);
    }

    @Test
    public void aComboPastTheBalanceIsRefusedWithThePaymentReminder() throws Exception {
        server.live.addGift(1, "ring", 60);
        LayerFragment layer = enterRoom();

        sendGift(layer, "ring");
        layer.mIvRepeatBg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layer.handler.post(() -> layer.mIvRepeatBg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
        // the two sends go out as one request that the balance does not cover: the server refuses it
        await(() -> ShadowDialog.getLatestDialog() instanceof PaymentRemindDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, viewer.chargeCoinBalance);
        assertEquals(0, anchor.receiveCoinBalance);
    }

    @Test
    public void aGiftAnotherMemberSendsPlaysItsAnimationOnTheScreen() throws Exception {
        LiveApiServiceRoutes.Gift heart = server.live.addGift(1, "heart", 10);
        heart.effectPurityUrl = server.putFile("effect/heart.svga", svgaMovie());
        Accounts.User other = server.accounts.registerMobile("8613900000003");
        other.chargeCoinBalance = 100;
        LayerFragment layer = enterRoom();

        // sent as the other member's app sends it
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "liveshowcenter/api/sendNewGift").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cookie", "access_token=" + server.accounts.openSession(other).accessToken);
        connection.getOutputStream().write(("{\"giftId\":" + heart.id + ",\"roomId\":" + anchor.id + ",\"actorId\":" + anchor.id
                + ",\"giftNumber\":1}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        assertEquals(90, other.chargeCoinBalance);
        // the room hears it; this screen, which had not listed the gift, asks the server for it and
        // plays its effect (a player on the overlay's animation view, or back in its pool once played)
        await(() -> java.util.stream.Stream.concat(java.util.stream.IntStream.range(0, layer.ivYzAnimGift.getChildCount())
                        .mapToObj(layer.ivYzAnimGift::getChildAt), layer.ivYzAnimGift.getSvgaCache().stream())
                .anyMatch(view -> view instanceof SVGAImageView && ((SVGAImageView) view).getDrawable() instanceof SVGADrawable));
    }

    /** An SVGA 2.x movie: a deflated MovieEntity whose params give 100 frames at 20 fps. */
    private static byte[] svgaMovie() {
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[] {0x12, 4, 0x18, 20, 0x20, 100});
        deflater.finish();
        byte[] movie = new byte[64];
        return java.util.Arrays.copyOf(movie, deflater.deflate(movie));
    }

    @Test
    public void tooLittleBalanceTakesTheRechargePath() throws Exception {
        server.live.addGift(1, "castle", 500);
        LayerFragment layer = enterRoom();

        sendGift(layer, "castle");
        Intent recharge = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(MyCoinsActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(100, viewer.chargeCoinBalance);
    }

    @Test
    public void whenTheAnchorEndsTheLiveTheFinishPageShowsAndFollowsTheAnchor() throws Exception {
        imServer.putUser(anchor.id, anchor.nickName, "");
        Peer anchorSide = new Peer(anchor.id);
        anchorSide.send(anchorSide.roomMessage(LiveRoom.LiveStartReq.getDescriptor().getFullName(),
                LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build().toByteString()));
        anchorSide.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        enterRoom();

        anchorSide.send(anchorSide.roomMessage(LiveRoom.LiveStopReq.getDescriptor().getFullName(), com.google.protobuf.ByteString.EMPTY));
        LivePlayParentFragment room = controller.get().getCurrentLivePlayParentFragment();
        await(() -> room.finishFragment != null && room.finishFragment.getView() != null);
        assertFalse(ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
        assertEquals(anchor.nickName, room.finishFragment.tvNickname.getText().toString());
        room.finishFragment.tvAttention.performClick();
        await(() -> server.user.isFollowing(viewer.id, anchor.id) && room.finishFragment.attention);
        // its other live goes on to the live video room the server draws
        Accounts.User next = server.accounts.register("SYS");
        server.recommend.addRoom(next);
        server.live.openRoom(next);
        room.finishFragment.getView().findViewById(R.id.tv_other_live).performClick();
        await(() -> controller.get().getCurrentLivePlayFragment() != null
                && String.valueOf(next.id).equals(controller.get().getCurrentLivePlayFragment().mRoomID));
    }

    @Test
    public void swipingUpLeavesTheRoomForTheNextOne() throws Exception {
        Accounts.User next = server.accounts.registerMobile("8613900000004");
        server.live.openRoom(next);
        imServer.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(next.id).setActorId(next.id)
                .setNickName(next.nickName).setRoomStatus(1).build());
        ZegoLiveRoom.setUser(String.valueOf(next.id), next.nickName);
        nextAnchorDevice = new ZegoLiveRoom();
        nextAnchorDevice.loginRoom(String.valueOf(next.id), 1, (errorCode, streams) -> { });
        nextAnchorDevice.startPublishing2(String.valueOf(next.id), "live", 0, null, null, 0);
        // the home list's rooms, entered at the first
        List<LiveBean> rooms = new ArrayList<>();
        for (Accounts.User actor : new Accounts.User[] {anchor, next}) {
            LiveBean bean = new LiveBean();
            bean.setRoomId(String.valueOf(actor.id));
            bean.setAnchorName(actor.nickName);
            rooms.add(bean);
        }
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        RouteHelper.openLivePlayerList(rooms, 0);
        controller = Robolectric.buildActivity(LivePlayActivity.class, shadowOf(front).getNextStartedActivity()).setup();
        await(() -> imServer.isInRoom(anchor.id, viewer.id) && ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));

        VerticalViewPager pager = controller.get().containerFragment.vp;
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // the pager settles as the screen's frames draw it (computeScroll), then the room changes
        await(() -> {
            pager.computeScroll();
            return imServer.isInRoom(next.id, viewer.id) && ZegoLiveRoom.playingStreams().contains(String.valueOf(next.id));
        });
        assertFalse(imServer.isInRoom(anchor.id, viewer.id));
        assertFalse(ZegoLiveRoom.playingStreams().contains(String.valueOf(anchor.id)));
    }

    @Test
    public void theBackpackTabListsTheGiftsTheServerKeepsForTheViewer() throws Exception {
        server.common.addToBackpack(viewer, server.live.addGift(1, "star", 20), 3);
        LayerFragment layer = enterRoom();

        layer.getView().findViewById(R.id.tv_open_backpack).performClick();
        // the backpack's gift page lists them, as many as the server keeps
        await(() -> layer.giftDialog.getView() != null && lists(layer.giftDialog.getView(), "star", 3));
    }

    /** Whether a backpack gift list under the view holds that many of the gift. */
    private static boolean lists(android.view.View view, String giftName, int quantity) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof BackpackGiftAdapter) {
            return ((BackpackGiftAdapter) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter()).getData().stream()
                    .anyMatch(item -> giftName.equals(item.getGoodsName()) && item.getQuantity() == quantity);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (lists(group.getChildAt(i), giftName, quantity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A second member of the room on the IM stand-in's frames: int length, int cmdId, int taskId, PBMessage.
     */
    private class Peer {
        private final long uid;
        private final DataOutputStream output;
        private final DataInputStream input;
        private int taskId;

        Peer(long uid) throws Exception {
            this.uid = uid;
            Socket socket = new Socket("127.0.0.1", Integer.getInteger("mars.longlink.port"));
            socket.setSoTimeout(20000);
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            send(Comm.PBMessage.newBuilder().setPbCommData(Comm.PBCommData.newBuilder().setSrcId(uid))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(imServer.issueCheckToken(uid))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString()).build());
            next(Gate.LoginRsp.getDescriptor().getFullName());
            send(roomMessage(Comm.EnterRoomReq.getDescriptor().getFullName(), com.google.protobuf.ByteString.EMPTY));
            next(Comm.EnterRoomRsp.getDescriptor().getFullName());
        }

        Comm.PBMessage roomMessage(String pbName, com.google.protobuf.ByteString pbData) {
            return Comm.PBMessage.newBuilder().setService("live_room").setHashKey(String.valueOf(anchor.id))
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(uid).setAimId(anchor.id).setMsgSn((uid << 32) + taskId + 1))
                    .setPbName(pbName).setPbData(pbData).build();
        }

        void say(String text) throws Exception {
            send(roomMessage(LiveRoom.RoomNormal.getDescriptor().getFullName(), LiveRoom.RoomNormal.newBuilder()
                    .setUserProp(LiveRoom.UserProp.newBuilder().setUserId(uid).setUsername("peer")).setMsg(text).build().toByteString()));
        }

        void send(Comm.PBMessage message) throws Exception {
            sendFrame(output, ++taskId, message);
        }

        Comm.PBMessage next(String pbName) throws Exception {
            while (true) {
                // the app runs on the main looper while this member waits
                await(() -> {
                    try {
                        return input.available() > 0;
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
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
