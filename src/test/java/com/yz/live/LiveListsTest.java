package com.yz.live;

import static com.yz.live.AppStartForTests.row;
import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.entity.LiveBean;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.discovercp.ui.fragment.DiscoverFragment;
import com.yz.live.recommendcp.ui.fragment.HotspotFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import valnorex.LiveRoom;

/**
 * From the README's start, with the stand-ins joined by themselves: the lives other members start
 * over the IM link (a video live, a party room) are in the home and discover lists, and open the
 * right room from either list and from a room link.
 */
public class LiveListsTest extends StartTestBase {

    /** The next screen started, which must be of this type. */
    static Intent opened(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(type.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static String videoRoomOf(Intent intent) {
        @SuppressWarnings("unchecked")
        List<LiveBean> rooms = (List<LiveBean>) intent.getSerializableExtra("beans");
        return rooms.get(intent.getIntExtra("pos", -1)).getRoomId();
    }

    @Test
    public void aVideoLiveAndAPartyRoomAreListedAndOpenFromTheListsAndFromALink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OtherMember singer = new OtherMember(rest, im, "8613800000031", "singer");
        singer.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
        OtherMember host = new OtherMember(rest, im, "8613800000032", "host");
        host.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("night talk").build());
        await("both lives", () -> rest.recommend.liveRooms().size() == 2);
        MainActivity main = startLoggedIn("8613800000033");

        // the home tab's hot list: a tap on the video room opens the player on it, on the party room its room
        HotspotFragment hot = ((RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0")).hotspotFragment;
        await("the hot list", () -> hot.hotspotAdapter.getData().size() == 2);
        show(main, "lives-home");
        for (int position = 0; position < 2; position++) {
            View item = row(hot.rvHotspot, position);
            item.performClick();
            if (singer.user.nickName.equals(text(item, R.id.tv_nickname))) {
                assertEquals(String.valueOf(singer.user.id), videoRoomOf(opened(LivePlayActivity.class)));
            } else {
                assertEquals(host.user.id, opened(EvbeRoAudienceActivity.class).getIntExtra("id", 0));
            }
        }

        // the discover tab: the party room, which opens its room, and the boards of the live anchors
        main.findViewById(R.id.tab_discover).performClick();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView list = discover.getView().findViewById(com.yz.live.discovercp.R.id.rv);
        await("the party list", () -> discover.mAdapter.getData().size() == 1);
        assertEquals(3, discover.mAdapter.getData().get(0).getLiveType());
        // the party's row, a card well under half the list, lies whole on the screen
        View party = list.getLayoutManager().findViewByPosition(1);
        assertEquals("", offScreen(party, party.findViewById(com.yz.live.discovercp.R.id.tv_name),
                party.findViewById(com.yz.live.discovercp.R.id.riv_avatar)));
        assertTrue(party.getHeight() < list.getHeight() / 2);
        party.performClick();
        assertEquals(host.user.id, opened(EvbeRoAudienceActivity.class).getIntExtra("id", 0));
        assertEquals(View.VISIBLE, discover.mHeaderView.findViewById(com.yz.live.discovercp.R.id.tv_live).getVisibility());
        assertEquals(View.VISIBLE, discover.mHeaderView.findViewById(com.yz.live.discovercp.R.id.tv_party).getVisibility());
        show(main, "lives-discover");

        // a room link (a banner, a notification, a chat) to each room
        CheckJumpUtils.checkJump2(singer.user.id);
        assertEquals(String.valueOf(singer.user.id), videoRoomOf(opened(LivePlayActivity.class)));
        CheckJumpUtils.checkJump2(host.user.id);
        assertEquals(host.user.id, opened(EvbeRoAudienceActivity.class).getIntExtra("id", 0));
    }
}
