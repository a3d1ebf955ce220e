package com.yz.live.usercp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalmelia.ui.primsg.PriMsgAct2;
import com.yz.live.OtherMember;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;

import java.util.Set;

import org.junit.Test;

import pb_msg_gate.Gate;
import sollelio.Comm;
import standin.rest.Accounts;

/**
 * From the README's start: another member's page greets the member once with the operators' greeting, which
 * reaches the member as a chat message; the page opened again chats with them. The page shows the member's name.
 */
public class OthersPageGreetingTest extends StartTestBase {

    @Test
    public void aGreetingReachesTheMemberAndTheNextTapOpensTheChat() throws Exception {
        startLoggedIn("8613800000381");
        long me = YzUserManager.getUid();
        rest.user.volunteerGreetings.add("Hello, nice to meet you");
        OtherMember member = new OtherMember(rest, im, "8613800000382", "Bob");
        Accounts.User other = member.user;
        OthersCenterActivity page = othersPage(other);
        assertEquals(page.getString(R.string.da_zhaohu), page.mTvMsg.getText().toString());
        page.mFlMessage.performClick();
        await("the greeting", () -> rest.common.greetings.getOrDefault(me, Set.of()).contains(other.id));
        await("the chat button", () -> page.getString(R.string.user_private_message).equals(page.mTvMsg.getText().toString()));
        Comm.PBMessage greeting = member.next(Gate.ChatText.getDescriptor().getFullName());
        assertEquals(me, greeting.getPbCommData().getSrcId());
        assertEquals("Hello, nice to meet you", Gate.ChatText.parseFrom(greeting.getPbData()).getText());
        page.finish();

        OthersCenterActivity again = othersPage(other);
        assertEquals(again.getString(R.string.user_private_message), again.mTvMsg.getText().toString());
        again.mFlMessage.performClick();
        assertEquals(PriMsgAct2.class.getName(), nextScreen("the chat"));
    }

    /** The member's page with its info, its message button lying on the screen. */
    private OthersCenterActivity othersPage(Accounts.User other) throws Exception {
        OthersCenterActivity page = start(OthersCenterActivity.class,
                new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", other.id));
        await("the member's info", () -> page.userInfo != null);
        assertEquals("", offScreen(page.mFlMessage));
        // The collapsing layout draws its title, the member's name, on the bar it holds.
        assertEquals(other.nickName, page.mCollapsingToolbarLayout.getTitle().toString());
        assertEquals("", offScreen(page.findViewById(R.id.tb_name)));
        show(page, "others-page");
        return page;
    }
}
