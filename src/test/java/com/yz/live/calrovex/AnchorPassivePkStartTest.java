package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import androidx.fragment.app.DialogFragment;

import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.PKConfirmFragment;
import com.yz.live.calrovex.ui.fragment.PkMatchFragment;
import com.yz.live.calrovex.ui.fragment.PkModelFragment;
import com.yz.live.calrovex.ui.fragment.PkTypeFragment;
import com.yz.live.recommendcp.R;

import org.junit.Test;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import standin.im.VideoPks;

/**
 * An anchor live from the app's start: the PK types page shows the PK star's qualifier under way,
 * and the final round operators open starts a PK the anchor can't cancel (the tip, the match page
 * without its cancel), matched with the other finalist on the final round's confirm page.
 */
public class AnchorPassivePkStartTest extends StartTestBase {

    @Test
    public void theFinalRoundStartsAPkTheAnchorCannotCancel() throws Exception {
        LivePublishActivity publish = AnchorCloseFromTheStartTest.goLive(rest, startLoggedIn("8613900000031"));
        long me = YzUserManager.getUid();
        LayerFragment layer = publish.getLayerFragment();
        im.videoPks.qualifierBegin = System.currentTimeMillis();
        // a random match started and cancelled leads to the PK types page, the stage PK with the star of the qualifier
        layer.getView().findViewById(R.id.iv_pk).performClick();
        await("the PK modes", () -> page(layer, PkModelFragment.fragmentTag) != null && page(layer, PkModelFragment.fragmentTag).getView() != null);
        // ButterKnife takes one tap until its main-looper post takes taps again: a user's next tap comes later
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        page(layer, PkModelFragment.fragmentTag).getView().findViewById(R.id.v_random).performClick();
        await("the match page", () -> match(layer) != null && match(layer).tvCancelMatch != null);
        assertEquals(View.VISIBLE, match(layer).tvCancelMatch.getVisibility());
        match(layer).tvCancelMatch.performClick();
        await("the PK types", () -> page(layer, "PkTypeFragment") != null && ((PkTypeFragment) page(layer, "PkTypeFragment")).qualifierBegin != null);
        assertEquals(View.VISIBLE, ((PkTypeFragment) page(layer, "PkTypeFragment")).starBgView.getVisibility());
        layer.pkLaunchDialog.dismissAllowingStateLoss();

        // operators open the final round of this anchor and another
        StandInServersBase servers = StandInServersBase.of(rest, im);
        StandInServersBase.Peer rival = servers.new Peer("8613900000032");
        im.videoPks.openFinalRound(1, me, rival.user.id);
        await("the passive PK's tip and match page", () -> tip(layer) != null && tip(layer).getDialog() != null
                && match(layer) != null && match(layer).tvCancelMatch != null);
        assertEquals(View.GONE, match(layer).tvCancelMatch.getVisibility());
        show(tip(layer).getDialog().getWindow().getDecorView(), "passive-pk-tip");
        tip(layer).getDialog().findViewById(R.id.tv_confirm).performClick();
        await("the tip closed", () -> tip(layer) == null);
        show(layer.pkLaunchDialog.getDialog().getWindow().getDecorView(), "passive-pk-match");

        // the other finalist queues too: matched, the final round's confirm page
        rival.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKEnqueueReq.newBuilder().setPkTypeValue(VideoPks.PK_TYPE_FINAL_ROUND).build());
        await("the final round's confirm page", () -> page(layer, PKConfirmFragment.TAG) != null
                && ((PKConfirmFragment) page(layer, PKConfirmFragment.TAG)).tvTitle.getText().toString().contains("1"));
        assertTrue(((PKConfirmFragment) page(layer, PKConfirmFragment.TAG)).tvTitle.getText().toString().startsWith("Peak battle: round 1"));
        // a final round's page hides its opponent row, the label with the name (no empty "Opponent")
        assertFalse(((PKConfirmFragment) page(layer, PKConfirmFragment.TAG)).tvPkNameTitle.isShown());
        show(layer.pkLaunchDialog.getDialog().getWindow().getDecorView(), "passive-pk-final-round");
    }

    private static androidx.fragment.app.Fragment page(LayerFragment layer, String tag) {
        return layer.pkLaunchDialog.isAdded() ? layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(tag) : null;
    }

    private static PkMatchFragment match(LayerFragment layer) {
        return (PkMatchFragment) page(layer, PkMatchFragment.fragmentTag);
    }

    private static DialogFragment tip(LayerFragment layer) {
        return (DialogFragment) layer.getChildFragmentManager().findFragmentByTag("PassivePKTipDialog");
    }
}
