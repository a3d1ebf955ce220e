package com.yz.live.calrovex.audio.evbero;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.StandInServersBase;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordSettingDialog;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.adapter.LmListDialogAdapter;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;
import com.yz.live.calrovex.ui.fragment.GameListFrag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * The owner of a party room (EvbeRoAnchorActivity and EvbeRoFrag) over the stand-in IM server's
 * party rooms: opening the room, putting a member who applied on a seat from the queue
 * (LmListDialog), and starting a find-word round from the games the room offers (GameListFrag).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class EvbeRoAnchorActivityTest extends StandInServersBase {

    private ActivityController<EvbeRoAnchorActivity> controller;

    @After
    public void close() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static String seatName(EvbeRoFrag room, int index) {
        return ((TextView) room.mEvbeRoActionViews.get(index).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Opens the owner's party room, with its queue (LmListDialog) open. */
    private EvbeRoFrag openRoom() throws Exception {
        Intent intent = new Intent(BaseApplication.getInstance(), EvbeRoAnchorActivity.class).putExtra("name", "party").putExtra("bool", false);
        controller = Robolectric.buildActivity(EvbeRoAnchorActivity.class, intent).setup();
        EvbeRoFrag room = (EvbeRoFrag) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await(() -> imServer.partyRooms.party(me.id) != null && me.nickName.equals(seatName(room, 0)));
        room.getView().findViewById(R.id.v_lm).performClick();
        await(() -> shown(room, LmListDialog.class) != null);
        return room;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(EvbeRoFrag room, Class<T> type) {
        for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** A member who enters and applies for a seat; the owner puts it on one from the open queue. */
    private Peer seated(EvbeRoFrag room, String mobile) throws Exception {
        Peer member = new Peer(mobile);
        member.send(ServiceOuterClass.Service.live_room, me.id, Comm.EnterRoomReq.getDescriptor().getFullName(), ByteString.EMPTY);
        member.send(ServiceOuterClass.Service.live_room, me.id, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());
        RecyclerView queue = shown(room, LmListDialog.class).getView().findViewById(R.id.rv);
        // the queue lists the member first
        await(() -> ((TextView) room.getView().findViewById(R.id.tv_lm)).getText().toString().startsWith("1")
                && queue.getChildCount() > 1 && queue.getChildViewHolder(queue.getChildAt(0)).getAdapterPosition() == 0
                && ((LmListDialogAdapter) queue.getAdapter()).getData().get(0).getUserId() == member.user.id);
        queue.getChildAt(0).findViewById(R.id.tv_action).performClick();
        await(() -> imServer.partyRooms.party(me.id).seatOf(member.user.id) >= 0);
        return member;
    }

    @Test
    public void theOwnerOpensTheRoomAndPutsAnApplicantOnASeat() throws Exception {
        EvbeRoFrag room = openRoom();
        Peer member = seated(room, "8613900000002");
        await(() -> member.user.nickName.equals(seatName(room, 1)));
        assertEquals(0, imServer.partyRooms.party(me.id).seatOf(member.user.id));
    }

    @Test
    public void theOwnerStartsAFindWordRoundFromTheGamesTheRoomOffers() throws Exception {
        EvbeRoFrag room = openRoom();
        Peer[] players = {seated(room, "8613900000002"), seated(room, "8613900000003"), seated(room, "8613900000004")};
        await(() -> room.getEvbeRoManager().getOccupiedSeatCount() == 3 && room.actionView.gameImg.getVisibility() == View.VISIBLE);

        // the game button lists the server's games; the find-word one opens its settings
        room.actionView.gameImg.performClick();
        await(() -> shown(room, GameListFrag.class) != null
                && ((RecyclerView) shown(room, GameListFrag.class).getView().findViewById(R.id.rv)).getChildCount() == 1);
        ((RecyclerView) shown(room, GameListFrag.class).getView().findViewById(R.id.rv)).getChildAt(0).performClick();
        await(() -> shown(room, FindWordSettingDialog.class) != null);
        View settings = shown(room, FindWordSettingDialog.class).getView();
        // the owner's own words: the civilians' and the undercover one's
        ((RadioGroup) settings.findViewById(R.id.rg_src)).check(R.id.rg_src_2);
        ((EditText) settings.findViewById(R.id.et_word)).setText("小狗");
        ((EditText) settings.findViewById(R.id.et_word_diff)).setText("小猫");
        settings.findViewById(R.id.tv_action).performClick();

        // each seated player is told a word, one of them the undercover one
        List<String> words = new ArrayList<>();
        for (Peer player : players) {
            words.add(Game.UCGamePlayerInfo.parseFrom(player.next(Game.UCGamePlayerInfo.getDescriptor().getFullName()).getPbData()).getWord());
        }
        assertEquals(1, Collections.frequency(words, "小猫"));
        assertEquals(2, Collections.frequency(words, "小狗"));
        await(() -> room.getEvbeRoManager().ucGameActive);
    }
}
