package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basiclib.widget.StopPlayDialog;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.recommendcp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** An anchor live from the app's start who stays away from the app past the limit finds the live stopped, told so on the main screen. */
public class AnchorAwayStartTest extends StartTestBase {

    @Test
    public void anAnchorAwayPastTheLimitFindsTheStopNoticeOnTheMainScreen() throws Exception {
        MainActivity main = startLoggedIn("8613900000028");
        LivePublishActivity publish = AnchorCloseFromTheStartTest.goLive(rest, main);
        toBackground();
        // the live takes itself as away (its three minutes start then), then three minutes pass, a second of the
        // app's time a round, with real time between for the IM link's heart-beats to be answered
        await("the anchor away", () -> publish.isAnchorOnBackground);
        for (int second = 0; second < 180; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        assertTrue(publish.isFinishing());
        // back in the app, on the main screen the anchor came from
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        ShadowLooper.idleMainLooper();
        StopPlayDialog notice = (StopPlayDialog) main.getSupportFragmentManager().findFragmentByTag(StopPlayDialog.TAG);
        TextView content = notice.getView().findViewById(R.id.tv_content);
        assertEquals(main.getString(R.string.leave_stop_play), content.getText().toString());
        assertEquals("", offScreen(content));
        show(notice.getDialog().getWindow().getDecorView(), "anchor-stop-notice");
    }
}
