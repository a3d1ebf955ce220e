package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.fragment.EvbeRoPreviewFragment;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.widget.EvbeRoActionView;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.Game;
import valnorex.LiveRoom;

/**
 * From the README's start: in the party room a verified anchor opened from the preview's party page
 * (Go live), with three members seated, the owner starts a find-word round from the room's games with
 * random words (the settings' default): the settings show a word pair operators set, and the seated
 * members are told its words.
 */
public class PartyRandomFindWordTest extends StartTestBase {

    @Test
    public void aRandomRoundTellsTheSeatedMembersAWordPairOperatorsSet() throws Exception {
        rest.audio.wordPairs.add(new String[] {"苹果", "香蕉"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = startLoggedIn("8613800000039");
        long owner = YzUserManager.getUid();
        verifyTheAnchor(rest, owner);
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());
        // home's live button, the preview's party page and its Go live
        ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).mIvLive.performClick();
        LivePreviewActivity preview = (LivePreviewActivity) follow("the live preview");
        ((View) preview.mSlidingTabLayout.getTitleView(1).getParent()).performClick();
        EvbeRoPreviewFragment page = (EvbeRoPreviewFragment) preview.fragments.get(1);
        await("the party page", () -> page.mTvStart.isEnabled() && page.switchLayout.getVisibility() == View.VISIBLE);
        page.mTvStart.performClick();
        EvbeRoAnchorActivity party = (EvbeRoAnchorActivity) follow("the party room");
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        String myName = YzUserManager.getUserInfo().getNickName();
        await("the owner on the host's seat", () -> im.partyRooms.party(owner) != null && room.mEvbeRoActionViews != null
                && myName.equals(text(room.mEvbeRoActionViews.get(0), R.id.tv_name)));
        // three members take seats (saying yes to the owner's invitations)
        List<OtherMember> players = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OtherMember player = new OtherMember(rest, im, "861380000004" + i, "player" + i);
            player.send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
            await("the player in the room", () -> im.isInRoom(owner, player.user.id));
            player.send(ServiceOuterClass.Service.live_room, owner, LiveRoom.ChairManInviteAudienceAnswerReq.newBuilder()
                    .setInviterId(owner).setInviteeId(player.user.id).setAnswerType(LiveRoom.AnswerType.Agree).build());
            players.add(player);
        }
        EvbeRoActionView actions = room.actionView;
        await("three seated, the games", () -> room.getEvbeRoManager().getOccupiedSeatCount() == 3 && actions.gameImg.isShown());

        // the game button lists the games; the find-word one opens its settings with a pair operators set
        assertEquals("", offScreen(actions.gameImg));
        actions.gameImg.performClick();
        await("the games listed", () -> actions.gameListFrag.getView() != null
                && ((RecyclerView) actions.gameListFrag.getView().findViewById(R.id.rv)).getChildCount() == 1);
        View findWord = ((RecyclerView) actions.gameListFrag.getView().findViewById(R.id.rv)).getChildAt(0);
        assertEquals("", offScreen(findWord));
        findWord.performClick();
        await("the settings with the pair", () -> actions.findWordSettingDialog != null && actions.findWordSettingDialog.getView() != null
                && "苹果".equals(text(actions.findWordSettingDialog.getView(), R.id.tv_word_random))
                && "香蕉".equals(text(actions.findWordSettingDialog.getView(), R.id.tv_word_diff_random)));
        View begin = actions.findWordSettingDialog.getView().findViewById(R.id.tv_action);
        assertEquals("", offScreen(begin));
        begin.performClick();

        // each seated member is told a word of the pair, one of them the undercover one
        await("the round", () -> room.getEvbeRoManager().ucGameActive);
        List<String> words = new ArrayList<>();
        for (OtherMember player : players) {
            words.add(Game.UCGamePlayerInfo.parseFrom(player.next(Game.UCGamePlayerInfo.getDescriptor().getFullName()).getPbData()).getWord());
        }
        assertEquals(2, Collections.frequency(words, "苹果"));
        assertEquals(1, Collections.frequency(words, "香蕉"));
    }
}
