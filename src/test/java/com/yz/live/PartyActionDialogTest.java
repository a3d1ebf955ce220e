package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.evbero.ui.dialog.ActionDialog;
import com.yz.live.calrovex.ui.fragment.TaskDialogFragment;

import org.junit.Test;

import standin.rest.Accounts;
import standin.rest.DiscoverApiServiceRoutes;

/**
 * From the README's start: a member in a party room opens the action dialog from the room's action
 * button; its summon row holds its icon and the summons left, whole on the screen, and summons the
 * member's fans until none are left, when the row goes with its icon; its task centre opens the
 * room's task dialog, whose pages fill the window the dialog is given and list the member's tasks.
 */
public class PartyActionDialogTest extends StartTestBase {

    private static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the room's action button (whole on the screen) and waits for the summons left in the dialog. */
    private static View openActions(EvbeRoAudienceActivity party, EvbeRoFrag room, String left) throws Exception {
        View button = room.getView().findViewById(R.id.iv_action);
        assertEquals("", offScreen(button));
        button.performClick();
        View[] dialog = new View[1];
        await("the action dialog", () -> {
            ActionDialog actions = shown(party.getSupportFragmentManager(), ActionDialog.class);
            dialog[0] = actions == null ? null : actions.getView();
            TextView count = dialog[0] == null ? null : dialog[0].findViewById(R.id.tv_call_count);
            return count != null && (left == null ? dialog[0].findViewById(R.id.rl_summon).getVisibility() == View.GONE
                    : count.isShown() && left.equals(count.getText().toString()));
        });
        return dialog[0];
    }

    @Test
    public void theActionDialogsSummonRowAndTaskCentreAreWholeOnTheScreen() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000081");
        DiscoverApiServiceRoutes.Task task = rest.discover.addTask(me.id, 1, "daily", "watch a live", 20);
        OtherMember owner = new OtherMember(rest, im, "8613800000082", "owner");
        EvbeRoFrag room = enterParty(me.mobile, owner);
        EvbeRoAudienceActivity party = (EvbeRoAudienceActivity) room.requireActivity();
        await("the owner in the chair", () -> "owner".equals(((TextView) room.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)).getText().toString()));

        // the summon row holds its icon and the summons left, and is tapped whole on the screen till none are left
        for (int left = 3; left > 0; left--) {
            View dialog = openActions(party, room, String.valueOf(left));
            View row = dialog.findViewById(R.id.rl_summon);
            assertEquals("", offScreen(row, dialog.findViewById(R.id.iv_summon), dialog.findViewById(R.id.tv_call_count)));
            assertSame(row, dialog.findViewById(R.id.iv_summon).getParent());
            if (left == 3) {
                show(dialog.getRootView(), "party-actions");
            }
            row.performClick();
            int made = 4 - left;
            await("the summon", () -> rest.roomTools.summons.size() == made);
        }
        View dialog = openActions(party, room, null);
        assertFalse(dialog.findViewById(R.id.iv_summon).isShown());

        // the task centre opens the task dialog, whose page lists the task whole on the screen
        View taskCentre = dialog.findViewById(R.id.tv_task_center);
        assertEquals("", offScreen(taskCentre));
        taskCentre.performClick();
        View[] row = new View[1];
        await("the task listed", () -> {
            TaskDialogFragment tasks = shown(party.getSupportFragmentManager(), TaskDialogFragment.class);
            RecyclerView list = tasks == null ? null : findList(tasks.getView());
            row[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
            return row[0] != null && row[0].findViewById(R.id.tv_btn) != null && row[0].getHeight() > 0;
        });
        show(shown(party.getSupportFragmentManager(), TaskDialogFragment.class).getView().getRootView(), "party-tasks");
        assertEquals("", offScreen(row[0].findViewById(R.id.tv_btn), row[0].findViewById(R.id.tv_title)));
        assertEquals(task.title, ((TextView) row[0].findViewById(R.id.tv_title)).getText().toString());
    }

    private static RecyclerView findList(View view) {
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }
}
