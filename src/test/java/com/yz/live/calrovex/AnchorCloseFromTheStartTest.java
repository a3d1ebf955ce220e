package com.yz.live.calrovex;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;
import com.yz.live.recommendcp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.RestServer;

/** An anchor who went live from the app's start closes the live from the overlay: asked first, it ends on the finish page. */
public class AnchorCloseFromTheStartTest extends StartTestBase {

    @Test
    public void anAnchorsCloseAsksAndEndsTheLiveOnTheFinishPage() throws Exception {
        LivePublishActivity publish = goLive(rest, startLoggedIn("8613900000027"));
        long me = YzUserManager.getUid();
        View close = publish.getLayerFragment().getView().findViewById(R.id.iv_close);
        assertEquals("", offScreen(close));
        close.performClick();
        ShadowLooper.idleMainLooper();
        // asked first: the live goes on until the anchor says yes
        assertFalse(publish.isFinishing());
        assertTrue(rest.live.room(me).live);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the finish page's totals", () -> publish.finishAnchorFragment != null && publish.finishAnchorFragment.isAdded()
                && "0".contentEquals(publish.finishAnchorFragment.tvLiveAudienceNum.getText()));
        assertFalse(rest.live.room(me).live);
        show(publish, "anchor-closed");
    }

    /** From the main screen's live button through the preview: the anchor is live. */
    static LivePublishActivity goLive(RestServer rest, MainActivity main) throws InterruptedException {
        verifyTheAnchor(rest, YzUserManager.getUid());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());
        main.findViewById(R.id.iv_live).performClick();
        LivePreviewActivity previewScreen = (LivePreviewActivity) follow("the preview");
        VideoLivePreviewFragment preview = (VideoLivePreviewFragment) previewScreen.fragments.get(0);
        await("the cover's state", () -> preview.coverState != 0);
        preview.tvStart.performClick();
        LivePublishActivity publish = (LivePublishActivity) follow("the publish screen");
        await("the live", () -> publish.publishFragment.mIsPublishing && publish.getLayerFragment() != null
                && publish.getLayerFragment().isInitialize);
        return publish;
    }
}
