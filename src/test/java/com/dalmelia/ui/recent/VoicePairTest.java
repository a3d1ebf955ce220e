package com.dalmelia.ui.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yz.live.MainActivity;
import com.yz.live.OtherMember;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;
import com.yz.live.calrovex.ui.fragment.OneToOneMatchingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the README's start, the Messages tab's voice pair (MessageFragmentV2.startVoicePair, with the
 * call info the server answers) starts a voice match; with no one else online whose voice calls are
 * on (another member is online with them off) the match is refused: its toast, and the matching
 * screen closes.
 */
public class VoicePairTest extends StartTestBase {

    @Test
    public void theVoicePairStartsAVoiceMatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        rest.accounts.registerMobile("8613800000263").chargeCoinBalance = 100;
        OtherMember other = new OtherMember(rest, im, "8613800000264", "other");
        await("the other member online", () -> im.isOnline(other.user.id));
        MainActivity main = startLoggedIn("8613800000263");
        await("the user's info", () -> YzUserManager.getChargeCoinBalance() == 100);

        main.findViewById(R.id.tab_message).performClick();
        MessageFragmentV2 messages = (MessageFragmentV2) main.getSupportFragmentManager().findFragmentByTag("3");
        await("the call info", () -> messages.userCallInfo != null);
        show(main, "messages-tab");
        assertEquals("", offScreen(messages.getView().findViewById(R.id.voice_pair_layout)));
        messages.getView().findViewById(R.id.voice_pair_layout).performClick();
        OneToOneTalkActivity talk = (OneToOneTalkActivity) follow("the voice match");
        assertTrue(talk.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof OneToOneMatchingFragment);
        show(talk, "voice-match");
        await("the refusal", talk::isFinishing);
        assertEquals(talk.getString(R.string.wufa_jieting), ShadowToast.getTextOfLatestToast());
    }
}
