package com.yz.live.calrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.PKConfirmFragment;
import com.yz.live.calrovex.ui.fragment.PkFrListFragment;
import com.yz.live.calrovex.ui.fragment.PkModelFragment;
import com.yz.live.calrovex.ui.fragment.PkTypeFragment;
import com.yz.live.recommendcp.R;

import org.junit.Test;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;

/**
 * An anchor live from the app's start invites a live friend to a PK from the PK button; the friend
 * refuses, and the inviter's waiting page closes. Then the friend invites the app's anchor, who
 * declines on the confirm page: the toast names the friend, who hears the refusal, and no PK starts.
 */
public class AnchorFriendPkRefusedTest extends AnchorLiveTestBase {

    @Test
    public void aFriendsRefusalClosesTheInvitersWaitingPage() throws Exception {
        LayerFragment layer = awaitTheLive(goLive("8613900000661"));
        long me = YzUserManager.getUid();
        StandInServersBase servers = standIns();
        // a friend (each follows the other) who is live now
        StandInServersBase.Peer friend = goLive(servers, "8613900000662");
        rest.user.setFollowing(me, friend.user.id, true);
        rest.user.setFollowing(friend.user.id, me, true);

        // the PK button, the friend PK, the friend's row invited
        tap(layer.getView().findViewById(R.id.iv_pk));
        await("the PK modes", () -> page(layer, PkModelFragment.fragmentTag) != null && page(layer, PkModelFragment.fragmentTag).getView() != null
                && offScreen(page(layer, PkModelFragment.fragmentTag).getView().findViewById(R.id.v_friend)).isEmpty());
        tap(page(layer, PkModelFragment.fragmentTag).getView().findViewById(R.id.v_friend));
        PkFrListFragment[] friends = new PkFrListFragment[1];
        await("the friend's row", () -> (friends[0] = (PkFrListFragment) page(layer, PkFrListFragment.TAG)) != null
                && friends[0].mRvPk != null && friends[0].mRvPk.getChildCount() > 0
                && offScreen(friends[0].mRvPk.getChildAt(0).findViewById(R.id.tv_pk)).isEmpty());
        tap(friends[0].mRvPk.getChildAt(0).findViewById(R.id.tv_pk));
        friend.next(PkRoom.PKMatchedNotify.getDescriptor().getFullName());
        await("the waiting page", () -> page(layer, PKConfirmFragment.TAG) != null && ((PKConfirmFragment) page(layer, PKConfirmFragment.TAG)).sponsor
                && ((PKConfirmFragment) page(layer, PKConfirmFragment.TAG)).tvAgree != null);
        show(layer.pkLaunchDialog.getDialog().getWindow().getDecorView(), "pk-friend-waiting");

        // the friend refuses: the waiting page closes
        friend.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.REFUSE).build());
        await("the waiting page closed", () -> !layer.pkLaunchDialog.isAdded());
        assertFalse(layer.isPkStarted());
        show(layer.getActivity(), "pk-friend-refused");

        // the friend invites the app's anchor: the confirm page names the inviter; declining toasts
        // the inviter's name, the inviter hears the refusal and no PK starts
        friend.send(ServiceOuterClass.Service.pk_room, me, PkRoom.PKInviteReq.newBuilder().setPkTopic("dance").build());
        PKConfirmFragment[] invitation = new PKConfirmFragment[1];
        await("the invitation's page", () -> (invitation[0] = (PKConfirmFragment) page(layer, PKConfirmFragment.TAG)) != null
                && !invitation[0].sponsor && invitation[0].tvDisagree != null && offScreen(invitation[0].tvDisagree).isEmpty());
        assertEquals(friend.user.nickName, invitation[0].tvPkName.getText().toString());
        show(layer.pkLaunchDialog.getDialog().getWindow().getDecorView(), "pk-friend-invitation");
        tap(invitation[0].tvDisagree);
        String toast = "Declined " + friend.user.nickName + "'s PK invitation";
        await("the decline's toast", () -> toast.equals(latestToast()));
        friend.next(PkRoom.PKPeerRefusedNotify.getDescriptor().getFullName());
        await("the PK types", () -> page(layer, PkTypeFragment.tag) != null);
        assertFalse(layer.isPkStarted());
    }

    private static androidx.fragment.app.Fragment page(LayerFragment layer, String tag) {
        return layer.pkLaunchDialog.isAdded() ? layer.pkLaunchDialog.getChildFragmentManager().findFragmentByTag(tag) : null;
    }
}
