package com.yz.live;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordResultDialog;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordRoleDialog;
import com.yz.live.calrovex.audio.evbero.game.findword.FindWordSettingDialog;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.adapter.LmListDialogAdapter;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;
import com.yz.live.calrovex.audio.evbero.ui.fragment.EvbeRoPreviewFragment;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.fragment.GameListFrag;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * From the README's start: a verified anchor opens a party room from the preview's party page, seats
 * three members from its queue (the mic button's bar) and starts a find-word round with its own words
 * (FindWordSettingDialog): with a field empty its check holds the round back, with both words each
 * seated player is told one.
 */
public class PartyFindWordTest extends StartTestBase {

    /** A member who enters the owner's room and applies for a seat; the owner puts it on one from the open queue. */
    private OtherMember seated(EvbeRoFrag room, long roomId, String mobile, String name) throws Exception {
        OtherMember member = new OtherMember(rest, im, mobile, name);
        member.send(ServiceOuterClass.Service.live_room, roomId, Comm.EnterRoomReq.getDefaultInstance());
        // its entrance message lies whole on the room's screen
        await("the entrance message", () -> room.comeMsgLowLevel.itemView != null
                && ((TextView) room.comeMsgLowLevel.itemView.findViewById(R.id.tv_content)).getText().length() > 0
                && offScreen(room.comeMsgLowLevel.itemView.findViewById(R.id.tv_content)).isEmpty());
        show(room.getActivity(), "party-entrance");
        member.send(ServiceOuterClass.Service.live_room, roomId, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());
        RecyclerView queue = shown(room, LmListDialog.class).getView().findViewById(R.id.rv);
        await("the queue", () -> queue.getChildCount() > 1 && queue.getChildViewHolder(queue.getChildAt(0)).getAdapterPosition() == 0
                && ((LmListDialogAdapter) queue.getAdapter()).getData().get(0).getUserId() == member.user.id);
        View putOn = queue.getChildAt(0).findViewById(R.id.tv_action);
        await("the member's put-on whole on the screen", () -> offScreen(putOn).isEmpty());
        putOn.performClick();
        await("the member seated", () -> im.partyRooms.party(roomId).seatOf(member.user.id) >= 0);
        return member;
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

    @Test
    public void theOwnersOwnWordsAreCheckedThenSentFromTheFindWordSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = startLoggedIn("8613800000065");
        long uid = YzUserManager.getUid();
        verifyTheAnchor(rest, uid);
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());
        ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).mIvLive.performClick();
        LivePreviewActivity preview = (LivePreviewActivity) follow("the live preview");
        View partyTab = (View) preview.mSlidingTabLayout.getTitleView(1).getParent();
        assertEquals("", offScreen(partyTab));
        partyTab.performClick();
        EvbeRoPreviewFragment page = (EvbeRoPreviewFragment) preview.fragments.get(1);
        await("the party page", () -> page.mTvStart.isEnabled() && page.switchLayout.getVisibility() == View.VISIBLE);
        page.mTvStart.performClick();
        EvbeRoAnchorActivity party = (EvbeRoAnchorActivity) follow("the party room");
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        String myName = YzUserManager.getUserInfo().getNickName();
        await("the owner on the host's seat", () -> im.partyRooms.party(uid) != null && room.mEvbeRoActionViews != null
                && myName.equals(((TextView) room.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)).getText().toString()));

        // three members seated from the queue (the mic button's bar), then the game button's find-word
        View micButton = room.getView().findViewById(R.id.fl_lm);
        assertEquals("", offScreen(micButton));
        micButton.performClick();
        View queueButton = room.getView().findViewById(R.id.v_lm);
        await("the mic bar", () -> queueButton.isShown());
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(queueButton));
        queueButton.performClick();
        await("the queue open", () -> shown(room, LmListDialog.class) != null);
        OtherMember[] players = {seated(room, uid, "8613800000066", "first"), seated(room, uid, "8613800000067", "second"),
                seated(room, uid, "8613800000068", "third")};
        shown(room, LmListDialog.class).dismissAllowingStateLoss();
        await("the game button", () -> room.getEvbeRoManager().getOccupiedSeatCount() == 3 && room.actionView.gameImg.isShown());
        assertEquals("", offScreen(room.actionView.gameImg));
        room.actionView.gameImg.performClick();
        await("the games", () -> shown(room, GameListFrag.class) != null
                && ((RecyclerView) shown(room, GameListFrag.class).getView().findViewById(R.id.rv)).getChildCount() == 1);
        View findWord = ((RecyclerView) shown(room, GameListFrag.class).getView().findViewById(R.id.rv)).getChildAt(0);
        assertEquals("", offScreen(findWord));
        findWord.performClick();
        await("the find-word settings", () -> shown(room, FindWordSettingDialog.class) != null);
        FindWordSettingDialog settings = shown(room, FindWordSettingDialog.class);
        View ownWords = settings.getView().findViewById(R.id.rg_src_2);
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(ownWords));
        ownWords.performClick();
        assertEquals(2, settings.wordSource);
        EditText word = settings.getView().findViewById(R.id.et_word);
        EditText wordDiff = settings.getView().findViewById(R.id.et_word_diff);
        View start = settings.getView().findViewById(R.id.tv_action);
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(word, wordDiff, start));
        showWindow(settings.getDialog().getWindow().getDecorView(), "find-word-own-words");

        // with a field empty the check holds the round back; with both words the round starts with them
        word.setText("小狗");
        start.performClick();
        await("the empty field's check", () -> party.getString(R.string.toast1).equals(latestToast()));
        assertTrue(settings.isAdded());
        wordDiff.setText("小猫");
        start.performClick();
        List<String> words = new ArrayList<>();
        for (OtherMember player : players) {
            words.add(Game.UCGamePlayerInfo.parseFrom(player.next(Game.UCGamePlayerInfo.getDescriptor().getFullName()).getPbData()).getWord());
        }
        assertEquals(1, Collections.frequency(words, "小猫"));
        assertEquals(2, Collections.frequency(words, "小狗"));

        // the owner's role dialog: its "Civilians win" ends the round with the civilians' win
        await("the role dialog", () -> shown(room, FindWordRoleDialog.class) != null);
        View roles = shown(room, FindWordRoleDialog.class).getView();
        TextView civiliansWin = roles.findViewById(R.id.tv_action_2);
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(civiliansWin, roles.findViewById(R.id.tv_action_1)));
        showWindow(shown(room, FindWordRoleDialog.class).getDialog().getWindow().getDecorView(), "find-word-role");
        assertEquals("Civilians win", civiliansWin.getText().toString());
        civiliansWin.performClick();
        await("the civilians' win", () -> shown(room, FindWordResultDialog.class) != null
                && "平民胜利".equals(((TextView) shown(room, FindWordResultDialog.class).getView().findViewById(R.id.tv_title)).getText().toString()));
    }

    /** A picture of a dialog's window, as the screen shows it. */
    private static void showWindow(View window, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        window.jumpDrawablesToCurrentState(); // the radio buttons' checked marks, without their animation
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
