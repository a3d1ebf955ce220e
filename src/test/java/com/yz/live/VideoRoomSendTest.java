package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.firstGiftCell;
import static com.yz.live.VideoRoomDialogsTest.press;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.DiyDialogFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;

/**
 * From the start, a viewer of a video room sends by the Send that lies on the screen: a hand-drawn gift
 * drawn on its board (the drawing's Send over the board), and an in-room message from the bottom row's
 * inbox (the chat's Send over the conversations). Pictures: target/start-room-hand-drawn-gift.png,
 * target/start-room-messages.png, target/start-room-chat.png.
 */
public class VideoRoomSendTest extends StartTestBase {

    @Test
    public void aHandDrawnGiftAndAnInRoomMessageAreSentByTheirSend() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000026");
        me.chargeCoinBalance = 500;
        // the app knows gift 28 as one drawn on the screen
        Bitmap heart = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        heart.compress(Bitmap.CompressFormat.PNG, 100, png);
        rest.live.addGift(28, 1, "drawn heart", 10).giftImage = rest.putFile("gift/heart.png", png.toByteArray());
        openVideoRoom();
        OtherMember other = new OtherMember(rest, im, "8613800000027", "second viewer");
        MainActivity main = startLoggedIn(me.mobile);
        other.sendText(me.id, "hi from the room");
        await("the home rooms", () -> ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildCount() > 0);
        tap(((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0));
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize
                && room.getLayerFragment().liveFragment.enterRoomReady != null);
        LayerFragment layer = room.getLayerFragment();
        show(room, "room-overlay");

        // the drawn gift's cell opens the board; ten taps on it draw ten hearts, and its Send over the board sends them
        tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        com.yz.live.basicres.widget.diy.GiftDiyContainer board = layer.getView().findViewById(R.id.gift_diy_container);
        await("the board", () -> board.isShown() && board.giftDiyView.getCurrentGiftId() == 28);
        for (int i = 0; i < 10; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            board.giftDiyView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30 + i * 30, 120, 0));
            board.giftDiyView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 30 + i * 30, 120, 0));
            ShadowLooper.idleMainLooper();
        }
        await("the drawing's Send", () -> shownDiy(layer) != null && shownDiy(layer).mTvSend.isSelected());
        DiyDialogFragment drawing = shownDiy(layer);
        assertEquals("", offScreen(drawing.getView().findViewById(R.id.tv_hint), drawing.mTvSend));
        show(room, "room-hand-drawn-gift");
        press(room, drawing.mTvSend);
        await("the drawn gift sent", () -> me.chargeCoinBalance == 400 && !board.isShown());

        // the bottom row's messages: the other viewer's conversation opens its chat over the list, whose Send sends the reply
        tap(layer.getView().findViewById(R.id.rl_audience_message));
        await("the messages", () -> dialog(layer, MsgDialogFrag.class) != null);
        MsgDialogFrag messages = dialog(layer, MsgDialogFrag.class);
        RecentContactsFragment recent = (RecentContactsFragment) messages.getChildFragmentManager().findFragmentById(R.id.fl_message_list);
        View[] conversation = new View[1];
        await("the conversation", () -> {
            for (int i = 0; recent.getChatList() != null && i < recent.getChatList().size(); i++) {
                if (recent.getChatList().get(i).getTargetId() == other.user.id) {
                    conversation[0] = recent.recyclerView.getLayoutManager().findViewByPosition(i);
                }
            }
            return conversation[0] != null;
        });
        VideoRoomDialogsTest.show(room, messages.getDialog(), "room-messages");
        tap(conversation[0].findViewById(R.id.content));
        await("the chat", () -> messages.getChildFragmentManager().findFragmentById(R.id.fl_message_list) instanceof PriMsgFrag
                && ((PriMsgFrag) messages.getChildFragmentManager().findFragmentById(R.id.fl_message_list)).recyclerView.getChildCount() == 1);
        PriMsgFrag chat = (PriMsgFrag) messages.getChildFragmentManager().findFragmentById(R.id.fl_message_list);
        chat.inputEdit.setText("hello from the room");
        tap(chat.getView().findViewById(R.id.tv_send));
        await("the reply delivered", () -> chat.adapter.getData().size() == 2 && !ImChatBean.isSending(chat.adapter.getData().get(1))
                && chat.recyclerView.getChildCount() == 2 && offScreen(chat.recyclerView.getChildAt(1).findViewById(R.id.tv_msg)).isEmpty());
        VideoRoomDialogsTest.show(room, messages.getDialog(), "room-chat");
    }

    /** The drawing's own panel, once it lies in the overlay. */
    private static DiyDialogFragment shownDiy(LayerFragment layer) {
        for (Fragment fragment : layer.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DiyDialogFragment && fragment.getView() != null && fragment.getView().isShown()) {
                return (DiyDialogFragment) fragment;
            }
        }
        return null;
    }
}
