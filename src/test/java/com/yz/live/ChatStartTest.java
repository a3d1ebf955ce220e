package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.ui.primsg.PriMsgAct2;
import com.dalmelia.ui.primsg.PriMsgFrag;
import com.dalmelia.ui.recent.RecentContactsFragment;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.widget.HangLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import standin.rest.DiscoverApiServiceRoutes;

/**
 * From the README's start, a 1:1 chat another member began: the Messages tab's conversation opens
 * the chat, whose messages, the member's and the reply delivered, show no fail mark, and both
 * members' avatars with the pendants they wear.
 */
public class ChatStartTest extends StartTestBase {

    @Test
    public void aChatFromTheMessagesTabShowsItsDeliveredMessagesWithoutAFailMark() throws Exception {
        OtherMember bob = new OtherMember(rest, im, "8613800000037", "Bob");
        MainActivity main = startLoggedIn("8613800000038");
        long me = rest.accounts.userOfMobile("8613800000038").id;
        String pendant = rest.putFile("pendants/ring.png", ring());
        for (long wearer : new long[] {me, bob.user.id}) {
            DiscoverApiServiceRoutes.Equip ring = rest.discover.addEquip(wearer, DiscoverApiServiceRoutes.EQUIP_TYPE_PENDANT, "Ring");
            ring.image = pendant;
            ring.inUse = true;
        }
        bob.sendText(me, "hi there");
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        RecentContactsFragment recent = (RecentContactsFragment) main.getSupportFragmentManager().findFragmentByTag("3")
                .getChildFragmentManager().findFragmentById(R.id.frag_container);
        View[] conversation = new View[1];
        await("bob's conversation", () -> {
            for (int i = 0; i < recent.getChatList().size(); i++) {
                if (recent.getChatList().get(i).getTargetId() == bob.user.id) {
                    conversation[0] = recent.recyclerView.getLayoutManager().findViewByPosition(i);
                }
            }
            return conversation[0] != null;
        });
        View content = conversation[0].findViewById(R.id.content);
        assertEquals("", offScreen(content));
        content.performClick();
        PriMsgAct2 screen = (PriMsgAct2) follow("the chat");
        PriMsgFrag chat = (PriMsgFrag) screen.fragment;
        await("bob's message", () -> chat.adapter.getData().size() == 1 && chat.recyclerView.getChildCount() == 1);
        View send = screen.findViewById(R.id.tv_send);
        chat.inputEdit.setText("hello Bob");
        assertEquals("", offScreen(chat.inputEdit, send));
        send.performClick();
        await("the reply delivered", () -> chat.adapter.getData().size() == 2 && !ImChatBean.isSending(chat.adapter.getData().get(1))
                && chat.recyclerView.getChildCount() == 2);
        RecyclerView rows = chat.recyclerView;
        await("both members' pendants", () -> pendantShown(rows.getLayoutManager().findViewByPosition(0))
                && pendantShown(rows.getLayoutManager().findViewByPosition(1)));
        show(screen, "chat");
        assertTrue(!ImChatBean.isFail(chat.adapter.getData().get(1)));
        for (int i = 0; i < 2; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            assertEquals("", offScreen(row.findViewById(R.id.tv_msg)));
            assertTrue(!row.findViewById(R.id.iv_fail).isShown() && row.findViewById(R.id.tv_msg).getHeight() < rows.getHeight() / 4);
        }
        // the chat's settings: the toolbar (Back, title) at the top, the report entry labelled
        screen.findViewById(R.id.toolbarRightIcon).performClick();
        Activity settings = follow("the chat's settings");
        show(settings, "chat-settings");
        assertEquals("", offScreen(settings.findViewById(R.id.toolbarLeftIcon), settings.findViewById(R.id.toolbarTitle),
                settings.findViewById(R.id.bg_tip)));
        assertTrue(settings.findViewById(R.id.toolbar).getBottom() <= settings.findViewById(R.id.container).getTop());
        assertEquals(settings.getString(R.string.label_report), ((TextView) settings.findViewById(R.id.bg_tip)).getText().toString());
        // the system notices, from their row in the messages tab
        await("the notices' row", () -> row(recent, -10086) != null);
        row(recent, -10086).findViewById(R.id.content).performClick();
        Activity notices = follow("the system notices");
        show(notices, "system-notices");
        assertEquals("", offScreen(notices.findViewById(R.id.toolbarLeftIcon), notices.findViewById(R.id.toolbarTitle)));
        assertTrue(notices.findViewById(R.id.toolbar).getBottom() <= notices.findViewById(R.id.system_message_fragment).getTop());
    }

    /** The recent chats' row of the conversation with the target, if laid out. */
    private static View row(RecentContactsFragment recent, long target) {
        for (int i = 0; i < recent.getChatList().size(); i++) {
            if (recent.getChatList().get(i).getTargetId() == target) {
                return recent.recyclerView.getLayoutManager().findViewByPosition(i);
            }
        }
        return null;
    }

    private static boolean pendantShown(View row) {
        ImageView hang = ((HangLayout) row.findViewById(R.id.hl_avatar)).getHangView();
        return hang.getDrawable() != null && hang.isShown();
    }

    /** A pendant's picture: a ring around the avatar. */
    private static byte[] ring() {
        Bitmap ring = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.rgb(255, 190, 0));
        new Canvas(ring).drawCircle(24, 24, 21, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ring.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
