package com.yz.live.calrovex.ui.activity;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.yz.live.MainActivity;
import com.yz.live.OtherMember;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.fragment.EvbeRoPreviewFragment;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.fragment.VoiceRoomFrag;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * From the README's start, home's iv_live opens the live preview, whose party page (EvbeRoPreviewFragment)
 * lets a verified anchor open a party room of six and a voice room of eight as their owner.
 */
public class LivePreviewPartyPageTest extends StartTestBase {

    /** Home's iv_live, then the preview's party page once the server's answers are in. */
    private EvbeRoPreviewFragment partyPage(MainActivity main) throws InterruptedException {
        ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).mIvLive.performClick();
        LivePreviewActivity preview = (LivePreviewActivity) follow("the live preview");
        View partyTab = (View) preview.mSlidingTabLayout.getTitleView(1).getParent();
        assertEquals("", offScreen(partyTab));
        partyTab.performClick();
        EvbeRoPreviewFragment party = (EvbeRoPreviewFragment) preview.fragments.get(1);
        await("the party page", () -> party.mTvStart.isEnabled() && party.switchLayout.getVisibility() == View.VISIBLE);
        return party;
    }

    @Test
    public void theOwnerOpensAPartyRoomAndAVoiceRoomFromThePreviewsPartyPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = startLoggedIn("8613800000261");
        long uid = YzUserManager.getUid();
        verifyTheAnchor(rest, uid);
        // the effect resources the splash downloaded, unzipped
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());

        EvbeRoPreviewFragment party = partyPage(main);
        // the pager scrolls to the page as the window draws its frames
        View window = party.getActivity().getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        await("the party page's fields on the screen", () -> {
            window.draw(frame);
            return offScreen(party.mEditText, party.mSixTv, party.mEightTv, party.mTvStart).isEmpty();
        });
        show(party.getActivity(), "preview-party-page");
        party.mTvStart.performClick();
        EvbeRoAnchorActivity partyRoom = (EvbeRoAnchorActivity) follow("the party room");
        await("the party room open", () -> im.partyRooms.party(uid) != null);
        assertEquals(LiveRoom.PartyType.Six, im.partyRooms.party(uid).partyType);
        show(partyRoom, "party-room-owner");
        // the header at the top, the action bar at the bottom
        assertEquals("", offScreen(partyRoom.findViewById(R.id.iv_close), partyRoom.findViewById(R.id.secret_view), partyRoom.findViewById(R.id.iv_chat),
                partyRoom.findViewById(R.id.iv_emoji), partyRoom.findViewById(R.id.iv_action), partyRoom.findViewById(R.id.iv_gift)));
        // the owner starts again, as a voice room
        toBackground();

        EvbeRoPreviewFragment voice = partyPage(main);
        voice.mEightTv.performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        voice.mTvStart.performClick();
        VoiceRoomAnchorActivity voiceRoom = (VoiceRoomAnchorActivity) follow("the voice room");
        await("the voice room open", () -> im.partyRooms.party(uid).partyType == LiveRoom.PartyType.Eight);
        VoiceRoomFrag room = (VoiceRoomFrag) voiceRoom.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        // the owner on the host's seat: its name, its value and the seat's label apart
        String myName = YzUserManager.getUserInfo().getNickName();
        await("the owner on the host's seat", () -> myName.equals(((TextView) room.seatManager.findViewById(R.id.tv_name)).getText().toString()));
        show(voiceRoom, "voice-room-owner");
        assertEquals("", offScreen(room.seatManager, room.rvSeat.getChildAt(7).findViewById(R.id.iv_apply),
                voiceRoom.findViewById(R.id.iv_close), room.actionView.findViewById(R.id.iv_gift), room.actionView.findViewById(R.id.iv_pk)));
        // a member enters: its entrance message lies whole on the voice room's screen
        OtherMember guest = new OtherMember(rest, im, "8613800000262", "voice guest");
        guest.send(ServiceOuterClass.Service.live_room, uid, Comm.EnterRoomReq.getDefaultInstance());
        guest.send(ServiceOuterClass.Service.live_room, uid, LiveRoom.EnterRoomReadyReq.getDefaultInstance());
        await("the entrance message", () -> room.comeMsgLowLevel.itemView != null
                && ((TextView) room.comeMsgLowLevel.itemView.findViewById(R.id.tv_content)).getText().toString().contains("voice guest")
                && offScreen(room.comeMsgLowLevel.itemView.findViewById(R.id.tv_content)).isEmpty());
        show(voiceRoom, "voice-room-entrance");
    }
}
