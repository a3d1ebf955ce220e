package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LmListFragment;
import com.yz.live.calrovex.ui.widget.LmSettingDialog;
import com.yz.live.calrovex.widget.ActivityCenterBottomSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import valnorex.LiveRoom;

/**
 * An anchor's first live from the app's start: its guide ends at the stream quality's tip, and the
 * co-host settings of its tools set the room's host mode (the co-host's picture as the big one); its
 * events open the activity centre.
 */
public class AnchorCoHostSettingsTest extends AnchorLiveTestBase {

    @Test
    public void theGuideEndsAtTheQualityTipAndTheCoHostSettingsSetTheRoomsHostMode() throws Exception {
        LivePublishActivity publish = goLive("8613800000052");
        long me = YzUserManager.getUid();
        LayerFragment layer = awaitTheLive(publish);
        // the anchor's first live: its guide, through both steps, ends at the quality tip
        Activity guide = follow("the guide");
        guide.findViewById(R.id.view_anchor_bg1).performClick();
        // its taps are let through one a frame
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.view_anchor_bg2).performClick();
        await("the quality tip", () -> layer.qualityGuide != null && layer.qualityGuide.isShowing());
        assertEquals(layer.getString(R.string.quality_guide_tip),
                ((TextView) layer.qualityGuide.getContentView().findViewById(R.id.tv_content)).getText().toString());
        show(publish, "anchor-quality-tip");
        show(layer.qualityGuide.getContentView(), "anchor-quality-tip-window");
        tap(layer.tvLiveQuality);
        assertFalse(layer.qualityGuide.isShowing());
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).dismiss();
        ShadowLooper.idleMainLooper();

        // the co-host settings: the co-host's picture as the big one, which the server keeps
        tap(item(openTools(layer), R.string.lianmai_shezhi));
        await("the co-host settings", () -> layer.getChildFragmentManager().findFragmentByTag(LmSettingDialog.TAG) instanceof LmSettingDialog
                && ((LmSettingDialog) layer.getChildFragmentManager().findFragmentByTag(LmSettingDialog.TAG)).getView() != null);
        LmSettingDialog settings = (LmSettingDialog) layer.getChildFragmentManager().findFragmentByTag(LmSettingDialog.TAG);
        ShadowLooper.idleMainLooper();
        show(settings.getDialog().getWindow().getDecorView(), "anchor-cohost-settings");
        SwitchButton bigPicture = settings.getView().findViewById(R.id.switch_button);
        assertFalse(bigPicture.isChecked());
        tap(bigPicture);
        await("the host mode", () -> rest.coHost.hostModes.containsKey(me) && rest.coHost.hostModes.get(me).getIsHostMode()
                && publish.publishFragment.isDefaultHostMode());
        await("the settings closed", () -> !settings.isAdded());

        // the events: the activity centre's pages the operators put up
        rest.roomTools.addActivityPage("week star", rest.getBaseUrl() + "weekStar.html");
        ShadowLooper.idleMainLooper();
        RecyclerView tools = openTools(layer);
        show(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "anchor-tools");
        tap(item(tools, R.string.huodong));
        await("the activity centre", () -> layer.getChildFragmentManager().findFragmentByTag(ActivityCenterBottomSheet.TAG) != null);
    }

}
