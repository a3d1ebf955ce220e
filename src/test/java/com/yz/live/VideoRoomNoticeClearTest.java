package com.yz.live;

import static com.yz.live.VideoRoomDialogsTest.dialog;
import static com.yz.live.VideoRoomDialogsTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.MessageCenterApiServiceRoutes;

/**
 * From the start, a viewer of a video room clears a new system notice from the room's inbox (its
 * "read all"): the notices' row loses its dot and the room's chat keeps its lines (whose first line's
 * task report, of a task the viewer does not hold, toasts no refusal). Pictures:
 * target/start-room-inbox-new-notice.png, target/start-room-inbox-notice-cleared.png,
 * target/start-room-chat-after-notice-cleared.png.
 */
public class VideoRoomNoticeClearTest extends StartTestBase {

    @Test
    public void aClearedSystemNoticeLeavesTheRoomsChat() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000095");
        openVideoRoom();
        rest.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("Welcome", "House rules", MessageCenterApiServiceRoutes.AUDIENCE_ALL));
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();
        // a line in the room's chat
        tap(layer.ivChat);
        await("the input", () -> layer.inputDialog != null && layer.inputDialog.isShowing());
        ShadowLooper.idleMainLooper();
        layer.inputDialog.contentEditText.setText("hello room");
        tap(layer.inputDialog.sendView);
        await("the chat line", () -> layer.commentAdapter.getData().stream().anyMatch(message -> "hello room".equals(message.getMsg())));
        ArrayList<?> lines = new ArrayList<>(layer.commentAdapter.getData());

        // the inbox's "read all" reads the notice; Back closes it; a new notice then marks the notices' row of the inbox opened again
        tap(layer.getView().findViewById(R.id.rl_audience_message));
        await("the inbox", () -> dialog(layer, MsgDialogFrag.class) != null);
        tap(dialog(layer, MsgDialogFrag.class).readAllText);
        await("the notice read", () -> YzUserManager.getCurrentSystemMessageCountValue() == 1);
        dialog(layer, MsgDialogFrag.class).getDialog().onBackPressed();
        rest.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("Tonight", "A new contest", MessageCenterApiServiceRoutes.AUDIENCE_ALL));
        await("the inbox closed", () -> dialog(layer, MsgDialogFrag.class) == null);
        tap(layer.getView().findViewById(R.id.rl_audience_message));
        await("the inbox again", () -> dialog(layer, MsgDialogFrag.class) != null);
        MsgDialogFrag inbox = dialog(layer, MsgDialogFrag.class);
        RecentContactsFragment recent = (RecentContactsFragment) inbox.getChildFragmentManager().findFragmentById(R.id.fl_message_list);
        await("the new notice's dot", () -> noticesDot(recent) != null && offScreen(noticesDot(recent)).isEmpty());
        VideoRoomDialogsTest.show(room, inbox.getDialog(), "room-inbox-new-notice");

        // "read all" clears it: the dot goes; the room's chat kept its lines through both
        tap(inbox.readAllText);
        await("the dot cleared", () -> !noticesDot(recent).isShown());
        VideoRoomDialogsTest.show(room, inbox.getDialog(), "room-inbox-notice-cleared");
        inbox.getDialog().onBackPressed();
        await("the inbox closed again", () -> dialog(layer, MsgDialogFrag.class) == null);
        show(room, "room-chat-after-notice-cleared");
        assertTrue(layer.commentAdapter.getData().containsAll(lines));
        assertFalse(ShadowToast.showedToast("No such task"));
    }

    /** The unread mark of the inbox's system notices' row, once laid out. */
    private static View noticesDot(RecentContactsFragment recent) {
        for (int i = 0; recent.getChatList() != null && i < recent.getChatList().size(); i++) {
            if (recent.getChatList().get(i).getTargetId() == -10086L) {
                View row = recent.recyclerView.getLayoutManager().findViewByPosition(i);
                return row == null ? null : row.findViewById(R.id.tv_unread);
            }
        }
        return null;
    }
}
