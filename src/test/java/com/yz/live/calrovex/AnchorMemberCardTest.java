package com.yz.live.calrovex;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;
import com.yz.live.calrovex.ui.widget.QualityChangeDialog;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.calrovex.zego.ZegoApiManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;

/**
 * An anchor live from the app's start opens a viewer's card from the header and, as the room's
 * owner, sets it as room manager, mutes it and kicks it out.
 */
public class AnchorMemberCardTest extends AnchorLiveTestBase {

    @Test
    public void theAnchorSetsARoomManagerMutesAndKicksAViewerFromItsCard() throws Exception {
        LivePublishActivity publish = goLive("8613800000048");
        long me = YzUserManager.getUid();
        Accounts.User viewer = rest.accounts.registerMobile("8613800000049");
        viewer.nickName = "a viewer";
        StandInServersBase servers = standIns();
        servers.postAs(viewer, "liveshowcenter/api/room/heart-beat", "{\"roomId\":\"" + me + "\"}");
        LayerFragment layer = awaitTheLive(publish);
        RecyclerView watchers = layer.getView().findViewById(R.id.rv_audience);
        // the header lists the watchers at its refresh, every 30 seconds (the first may have come before the viewer)
        await("the viewer in the header", () -> watchers.getChildCount() > 0);

        // the viewer's card from its avatar in the header: set as room manager
        View tools = openCard(layer, watchers);
        show(tools, "anchor-member-card");
        tap(tools.findViewById(R.id.tv_set_manager));
        await("the manager", () -> rest.roomManage.isManager(me, viewer.id)
                && "取消房管".contentEquals(((TextView) tools.findViewById(R.id.tv_set_manager)).getText()));
        layer.userCardDialog.dismiss();
        // muted, then kicked after the confirm
        tap(openCard(layer, watchers).findViewById(R.id.tv_shut_up));
        await("the mute", () -> rest.live.room(me).muted.contains(viewer.id) && !layer.userCardDialog.isShowing());
        tap(openCard(layer, watchers).findViewById(R.id.tv_kick_out));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("the kick", () -> rest.roomManage.kicked.getOrDefault(me, java.util.Set.of()).contains(viewer.id) && !rest.live.room(me).viewers.contains(viewer.id)
                && !layer.userCardDialog.isShowing());

        // the anchor's tools: the managers' list (the viewer, removed from its row), the stream's speed, the quality
        RecyclerView menu = openTools(layer);
        tap(item(menu, R.string.guangfang_list));
        await("the managers", () -> layer.ownerTools.managerDialog != null && layer.ownerTools.managerDialog.dialog.isShowing()
                && layer.ownerTools.managerDialog.recyclerView.getChildCount() == 1);
        View managers = layer.ownerTools.managerDialog.dialog.getWindow().getDecorView();
        show(managers, "anchor-managers");
        tap(layer.ownerTools.managerDialog.recyclerView.getChildAt(0).findViewById(R.id.iv_manager_cancel));
        await("the manager removed", () -> !rest.roomManage.isManager(me, viewer.id) && layer.ownerTools.managerDialog.adapter.getData().isEmpty());
        layer.ownerTools.managerDialog.dialog.dismiss();
        tap(item(openTools(layer), R.string.wangsu));
        await("the stream's speed", () -> offScreen(layer.rlQuality).isEmpty());
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).dismiss();
        tap(layer.tvLiveQuality);
        ShadowLooper.idleMainLooper();
        QualityChangeDialog quality = (QualityChangeDialog) ShadowDialog.getLatestDialog();
        show(quality.getWindow().getDecorView(), "anchor-quality");
        tap(quality.high_text);
        assertEquals(540, ZegoApiManager.getInstance().getZegoAvConfig().getVideoEncodeResolutionWidth());
    }

    /** Taps the first watcher's avatar in the header and answers its card's window once it shows. */
    private static View openCard(LayerFragment layer, RecyclerView watchers) throws Exception {
        await("the watcher", () -> watchers.getChildCount() > 0 && watchers.getChildAt(0).findViewById(R.id.hl) != null);
        UserInfoDialog before = layer.userCardDialog;
        tap(watchers.getChildAt(0).findViewById(R.id.hl));
        await("the card", () -> layer.userCardDialog != before && layer.userCardDialog.isShowing());
        ShadowLooper.idleMainLooper();
        return layer.userCardDialog.getWindow().getDecorView();
    }
}
