package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yz.live.MainActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.PKConfirmFragment;
import com.yz.live.calrovex.ui.fragment.PkResultFragment;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;
import com.yz.live.recommendcp.R;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import standin.rest.LiveAnchorRoutes;

/**
 * An anchor who went live from the app's start (login, the home's live button, the preview, the
 * publish screen) gets another anchor's PK invitation and plays the PK to its result.
 */
public class AnchorPkFromTheStartTest extends StartTestBase {

    @Test
    public void anAnchorLiveFromTheAppGetsAnInvitationAndPlaysThePkToItsResult() throws Exception {
        MainActivity main = startLoggedIn("8613900000021");
        long me = YzUserManager.getUid();
        // a verified anchor, its camera and microphone granted; the effect resources the splash downloaded
        LiveAnchorRoutes.Verification verification = new LiveAnchorRoutes.Verification();
        verification.fields.put("liveType", "1");
        verification.result = "done";
        rest.anchor.verifications.put(me, verification);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        await("the effect resources", () -> ResUnZipPresenter.getInstance().isUnzipped());

        main.findViewById(R.id.iv_live).performClick();
        VideoLivePreviewFragment preview = (VideoLivePreviewFragment) ((LivePreviewActivity) follow("the preview")).fragments.get(0);
        await("the cover's state", () -> preview.coverState != 0);
        preview.tvStart.performClick();
        LivePublishActivity publish = (LivePublishActivity) follow("the publish screen");
        await("the live", () -> publish.publishFragment.mIsPublishing && publish.getLayerFragment() != null
                && publish.getLayerFragment().isInitialize);
        LayerFragment layer = publish.getLayerFragment();

        // another anchor invites this one
        StandInServersBase servers = new StandInServersBase() {
        };
        servers.server = rest;
        servers.imServer = im;
        StandInServersBase.Peer rival = servers.new Peer("8613900000022");
        rival.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());
        await("the invitation", () -> layer.pkLaunchDialog.isAdded() && confirmPage(layer) != null && confirmPage(layer).tvAgree != null);
        assertEquals(rival.user.nickName, confirmPage(layer).tvPkName.getText().toString());
        show(publish, "pk-invitation");
        confirmPage(layer).tvAgree.performClick();
        rival.next(PkRoom.PKStartNotify.getDescriptor().getFullName());
        await("the PK", layer::isPkStarted);

        // the rival runs away: the anchor wins, and after the punishment gets its result page
        im.videoPks.punishDuration = 1;
        rival.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKEscapeReq.getDefaultInstance());
        await("the PK's end", () -> layer.pkPanel.gameOverNotify != null);
        assertEquals(me, layer.pkPanel.gameOverNotify.getWinnerId());
        await("the result page", () -> layer.getChildFragmentManager().findFragmentByTag(PkResultFragment.TAG) != null);
        show(publish, "pk-result");
    }

    private static PKConfirmFragment confirmPage(LayerFragment layer) {
        return (PKConfirmFragment) layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(PKConfirmFragment.TAG);
    }
}
