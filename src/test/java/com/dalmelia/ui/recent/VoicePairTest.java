package com.dalmelia.ui.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yz.live.MainActivity;
import com.yz.live.OtherMember;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.calrovex.ui.activity.OneToOneTalkActivity;
import com.yz.live.calrovex.ui.fragment.OneToOneMatchingFragment;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.UserApiServiceRoutes;

/**
 * From the README's start, the Messages tab's voice pair (MessageFragmentV2.startVoicePair, with the
 * call info the server answers) starts a voice match; with no one else online whose voice calls are
 * on (another member is online with them off) the match is refused: its toast, and the matching
 * screen closes. The Moments tab's voice pair starts the match at once for a complete profile. A tap on
 * the Messages tab's voice pair before the call info has answered starts nothing.
 */
public class VoicePairTest extends StartTestBase {

    @Test
    public void theVoicePairStartsAVoiceMatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Accounts.User me = rest.accounts.registerMobile("8613800000263");
        me.chargeCoinBalance = 100;
        // a profile with all the perfect-info dialog asks for, but the hobbies chosen once logged in
        me.birth = "1995-05-01 00:00:00";
        me.profession = "Teacher";
        me.height = 170;
        me.headerImage = rest.getBaseUrl() + "avatar.png";
        rest.user.addHobby("Sport", new UserApiServiceRoutes.Hobby(1, "Football", "#FF6600"));
        OtherMember other = new OtherMember(rest, im, "8613800000264", "other");
        await("the other member online", () -> im.isOnline(other.user.id));
        MainActivity main = startLoggedIn(me.mobile);
        await("the user's info", () -> YzUserManager.getChargeCoinBalance() == 100);

        main.findViewById(R.id.tab_message).performClick();
        MessageFragmentV2 messages = (MessageFragmentV2) main.getSupportFragmentManager().findFragmentByTag("3");
        // the call info the tab asks for as it shows has not answered yet (its answer waits for the
        // main looper): a tap starts nothing
        assertNull(messages.userCallInfo);
        messages.getView().findViewById(R.id.voice_pair_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("the call info", () -> messages.userCallInfo != null);
        show(main, "messages-tab");
        assertEquals("", offScreen(messages.getView().findViewById(R.id.voice_pair_layout)));
        messages.getView().findViewById(R.id.voice_pair_layout).performClick();
        OneToOneTalkActivity talk = (OneToOneTalkActivity) follow("the voice match");
        assertTrue(talk.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof OneToOneMatchingFragment);
        show(talk, "voice-match");
        await("the refusal", talk::isFinishing);
        assertEquals(talk.getString(R.string.wufa_jieting), ShadowToast.getTextOfLatestToast());

        // with the football chosen (as the hobby screen saves it) the profile is complete: the Moments
        // tab's voice pair asks for nothing more and starts the match
        ServiceFactory.createService(CommonApiService.class).saveHobby(
                new HobbyListRequestBean(me.id, new ArrayList<>(Arrays.asList(1)))).blockingFirst();
        main.findViewById(R.id.tab_trends).performClick();
        TrendsFragment moments = (TrendsFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        await("the call info", () -> moments.callInfo != null);
        assertEquals("", offScreen(moments.pairLayout));
        moments.pairLayout.performClick();
        assertEquals(OneToOneTalkActivity.class.getName(), nextScreen("the voice match"));
    }
}
