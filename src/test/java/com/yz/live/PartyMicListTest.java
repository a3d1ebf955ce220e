package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * From the README's start: a member applies for the mic in the party room the user opened; the
 * owner's mic list, opened afterwards from the room's mic button, lists the applicant.
 */
public class PartyMicListTest extends StartTestBase {

    @Test
    public void theOwnersMicListOpenedAfterAnApplicationListsTheApplicant() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startLoggedIn("8613800000037");
        long owner = YzUserManager.getUid();
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        EvbeRoAnchorActivity party = start(EvbeRoAnchorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvbeRoAnchorActivity.class).putExtra("name", "party").putExtra("bool", false));
        EvbeRoFrag room = (EvbeRoFrag) party.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("the party", () -> im.partyRooms.party(owner) != null);
        // before any application the bar's queue half already says what it opens
        View home = room.getView().findViewById(R.id.fl_lm);
        await("the mic button", home::isShown);
        home.performClick();
        View queueHalf = room.getView().findViewById(R.id.tv_lm);
        await("the mic bar", queueHalf::isShown);
        assertEquals(party.getString(R.string.lm_list_zero), text(room.getView(), R.id.tv_lm));
        assertEquals("", offScreen(queueHalf));
        home.performClick();
        OtherMember applicant = new OtherMember(rest, im, "8613800000038", "applicant");
        applicant.send(ServiceOuterClass.Service.live_room, owner, Comm.EnterRoomReq.getDefaultInstance());
        await("the applicant in the room", () -> im.isInRoom(owner, applicant.user.id));
        applicant.send(ServiceOuterClass.Service.live_room, owner, LiveRoom.OnAnchorReq.newBuilder().setLoc(-2).build());

        // the mic button counts the application and opens the bar; its mic list lists the applicant
        await("the application counted", () -> "1".equals(text(room.getView(), R.id.tv_lm_num)) && home.isShown());
        assertEquals("", offScreen(home));
        home.performClick();
        View list = room.getView().findViewById(R.id.v_lm);
        await("the mic bar", list::isShown);
        assertEquals("", offScreen(list));
        list.performClick();
        LmListDialog[] dialog = new LmListDialog[1];
        await("the applicant listed", () -> (dialog[0] = (LmListDialog) room.getChildFragmentManager().findFragmentByTag(LmListDialog.TAG)) != null
                && dialog[0].getView() != null && ((RecyclerView) dialog[0].getView().findViewById(R.id.rv)).getChildCount() > 1
                && "applicant".equals(text(((RecyclerView) dialog[0].getView().findViewById(R.id.rv)).getChildAt(0), R.id.tv)));
        picture(party, dialog[0].getDialog().getWindow().getDecorView(), "party-mic-list");
    }

    /** The screen with the dialog's window at its bottom, written to target/start-NAME.png. */
    private static void picture(EvbeRoAnchorActivity activity, View window, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        canvas.drawARGB(0x66, 0, 0, 0);
        canvas.translate(0, screen.getHeight() - window.getHeight());
        window.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
