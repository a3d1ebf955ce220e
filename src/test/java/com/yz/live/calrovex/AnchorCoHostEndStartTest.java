package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yz.live.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basiclib.zego.adapter.IZegoLivePlayerCallbackAdapter;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LmEndFragment;
import com.yz.live.calrovex.ui.fragment.LmListFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;

/**
 * An anchor live from the app's start agrees to a viewer's co-host application; in the session the
 * viewer gives a rose and follows the anchor, and the anchor's end shows the session's summary: its
 * length, the coins of its gifts (not one given before it) and the new fan.
 */
public class AnchorCoHostEndStartTest extends AnchorLiveTestBase {

    @Test
    public void theCoHostsEndTellsItsLengthCoinsAndNewFans() throws Exception {
        LivePublishActivity publish = goLive("8613800000161");
        long me = YzUserManager.getUid();
        LayerFragment layer = awaitTheLive(publish);
        StandInServersBase servers = standIns();
        // a viewer in the room applies to co-host; its device agrees to the invitation and publishes
        Accounts.User viewer = rest.accounts.registerMobile("8613800000162");
        // before the session the viewer gives the anchor a 12-coin gift, which the end leaves out
        viewer.chargeCoinBalance = 12;
        servers.postAs(viewer, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + rest.live.addGift(1, "kiss", 12).id
                + ",\"roomId\":" + me + ",\"actorId\":" + me + ",\"giftNumber\":1}");
        String coHostStream = String.valueOf(viewer.id);
        ZegoLiveRoom.setUser(coHostStream, viewer.nickName);
        ZegoLiveRoom viewerDevice = new ZegoLiveRoom();
        viewerDevice.setZegoLivePlayerCallback(new IZegoLivePlayerCallbackAdapter() {
            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                viewerDevice.respondJoinLiveReq(seq, 0);
                viewerDevice.startPublishing2(coHostStream, "co-host", 0, null, null, 0);
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
                viewerDevice.stopPublishing();
            }
        });
        viewerDevice.loginRoom(String.valueOf(me), 2, (errorCode, streams) -> { });
        ZegoLiveRoom.setUser(String.valueOf(me), YzUserManager.getUsername());
        servers.postAs(viewer, "liveshowcenter/api/lm/apply", "{\"userId\":" + viewer.id + ",\"actorId\":" + me + "}");

        // the co-host lists' applications: the viewer's, agreed
        tap(layer.rlLm);
        await("the co-host lists", () -> layer.lmAnchorFragment != null && layer.lmAnchorFragment.fragments != null
                && layer.lmAnchorFragment.fragments.size() == 3);
        LmListFragment applications = (LmListFragment) layer.lmAnchorFragment.fragments.get(0);
        await("the application", () -> applications.rvLm != null && applications.dataList != null && applications.dataList.size() == 1
                && applications.rvLm.findViewHolderForAdapterPosition(0) != null
                && applications.rvLm.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
        assertEquals(viewer.id, applications.dataList.get(0).getUserId());
        long agreed = System.currentTimeMillis();
        tap(applications.rvLm.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree));
        await("the co-host", () -> publish.publishFragment.isLming && ZegoLiveRoom.playingStreams().contains(coHostStream));
        layer.dismissLmAnchorFragment();

        // in the session, which lasts a second at least, the viewer gives a rose and follows the anchor
        long began = System.currentTimeMillis();
        viewer.chargeCoinBalance = 10;
        servers.postAs(viewer, "liveshowcenter/api/sendNewGift", "{\"giftId\":" + rest.live.addGift(1, "rose", 10).id
                + ",\"roomId\":" + me + ",\"actorId\":" + me + ",\"giftNumber\":1}");
        servers.postAs(viewer, "relation/api/haibai-follow", "{\"follow_id\":" + me + ",\"flag\":1}");
        await("a second of co-host", () -> System.currentTimeMillis() - began >= 1000);

        // the anchor ends it from the overlay's co-host button: the session's summary
        tap(layer.rlLm);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the summary", () -> summary(publish) != null && summary(publish).getView() != null
                && summary(publish).tvLiveTime.getText().length() > 0);
        long lasted = System.currentTimeMillis() - agreed;
        LmEndFragment summary = summary(publish);
        ShadowLooper.idleMainLooper();
        show(summary.getDialog().getWindow().getDecorView(), "anchor-cohost-end");
        long shown = java.time.LocalTime.parse(summary.tvLiveTime.getText()).toSecondOfDay();
        assertTrue(summary.tvLiveTime.getText() + " in " + lasted + " ms", shown >= 1 && shown <= lasted / 1000);
        assertEquals("10", summary.tvGoldNum.getText().toString());
        assertEquals("1", summary.tvNewFans.getText().toString());
        assertEquals("", offScreen(summary.tvLiveTime, summary.tvGoldNum, summary.tvNewFans));
        viewerDevice.logoutRoom();
    }

    private static LmEndFragment summary(LivePublishActivity publish) {
        return publish.publishFragment.getChildFragmentManager().findFragmentByTag("livepublishfragment") instanceof LmEndFragment
                ? (LmEndFragment) publish.publishFragment.getChildFragmentManager().findFragmentByTag("livepublishfragment") : null;
    }
}
