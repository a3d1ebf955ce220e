package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.TaskFragment;
import com.yz.live.calrovex.ui.widget.InputDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.LoveGuardRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * From the README's start: a member of the owner's fan club who sends five chat messages in the
 * owner's party room (the room's data says the member holds the club's card) has the club's chat
 * task done, as the club's Tasks tab, opened from the room's guardian entry, shows.
 */
public class PartyFanChatTaskTest extends StartTestBase {

    @Test
    public void aClubMembersFifthChatMessageInThePartyRoomDoesTheClubsChatTask() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000091");
        me.userLevel = 10;
        OtherMember owner = new OtherMember(rest, im, "8613800000092", "owner");
        rest.user.fanClubs.put(owner.user.id, new UserApiServiceRoutes.FanClub());
        rest.user.memberships(me.id).put(owner.user.id, System.currentTimeMillis() + 86400000L);
        LoveGuardRoutes.Task chat = new LoveGuardRoutes.Task(4, "chat five times", "a rose", "", 1000000, rest.live.addGift(1, "rose", 10), 1);
        rest.loveGuard.tasks.add(chat);
        EvbeRoFrag room = enterParty(me.mobile, owner);
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) room.getActivity();
        await("the owner in the chair", () -> "owner".equals(((TextView) room.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)).getText().toString())
                && room.evbeRoManager.getUserProp() != null);

        // each line shows in the room's chat; the looper runs before the next tap (ButterKnife takes a tap only then)
        for (int i = 1; i <= 5; i++) {
            room.actionView.findViewById(R.id.iv_chat).performClick();
            await("the chat input", () -> room.actionView.inputDialog != null && room.actionView.inputDialog.isShowing());
            InputDialog input = room.actionView.inputDialog;
            String line = "hello " + i;
            input.getContentEditText().setText(line);
            input.findViewById(R.id.tv_send).performClick();
            await(line, () -> room.msgHelper.adapter.getData().stream().anyMatch(message -> line.equals(message.getMsg())));
            ShadowLooper.idleMainLooper();
        }
        await("the task done", () -> rest.loveGuard.status(me.id, owner.user.id, chat) == 1);

        // following the owner from the room's head turns its follow button into the guardian entry, which opens the
        // owner's club; its Tasks tab shows the task's award waiting
        room.getView().findViewById(R.id.tv_attention_anchor).performClick();
        View entry = room.getView().findViewById(R.id.iv_guardian_launch);
        await("the guardian entry", entry::isShown);
        entry.performClick();
        LoveGuardClubFragment[] club = new LoveGuardClubFragment[1];
        await("the club", () -> (club[0] = (LoveGuardClubFragment) room.getChildFragmentManager().getFragments().stream()
                .filter(LoveGuardClubFragment.class::isInstance).findFirst().orElse(null)) != null && club[0].taskLayout.isShown());
        club[0].taskLayout.performClick();
        await("the task listed", () -> club[0].fragments[1] instanceof TaskFragment && ((TaskFragment) club[0].fragments[1]).recyclerView != null
                && ((TaskFragment) club[0].fragments[1]).recyclerView.getChildCount() == 1);
        RecyclerView tasks = ((TaskFragment) club[0].fragments[1]).recyclerView;
        assertEquals("chat five times", text(tasks.getChildAt(0), R.id.title_tv));
        assertEquals(party.getString(R.string.dailingqu), text(tasks.getChildAt(0), R.id.status_tv));
        show(club[0].getDialog().getWindow().getDecorView(), "party-fan-chat-task");
    }
}
