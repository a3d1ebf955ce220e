package com.yz.live;

import static com.yz.live.AppStartForTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.recommendcp.ui.activity.SearchActivity;
import com.yz.live.recommendcp.ui.fragment.NewestFragment;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import pb_msg_pk_room.PkRoom;
import sollelio.ServiceOuterClass;
import valnorex.LiveRoom;

/**
 * From the README's start, video lives two other members started, in a PK with each other: the
 * home's newest column shows them as cards (the anchor's city, the PK badge) that open the room,
 * and the search finds an anchor by id.
 */
public class NewestAndSearchStartTest extends StartTestBase {

    @Test
    public void theNewestColumnShowsTheRoomsAsCardsAndTheSearchFindsTheAnchor() throws Exception {
        OtherMember singer = new OtherMember(rest, im, "8613800000035", "singer");
        singer.user.city = "Shenzhen";
        singer.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
        OtherMember rival = new OtherMember(rest, im, "8613800000041", "rival");
        rival.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
        await("the lives", () -> rest.recommend.liveRooms().size() == 2);
        // the two anchors in a PK
        singer.send(ServiceOuterClass.Service.pk_room, rival.user.id, PkRoom.PKInviteReq.newBuilder().setPkTopic("sing").build());
        await("the invitation", () -> im.videoPks.invites.containsKey(rival.user.id));
        rival.send(ServiceOuterClass.Service.pk_room, singer.user.id, PkRoom.PKAnswerReq.newBuilder().setAnswer(PkRoom.ANSWER.AGREE).build());
        await("the PK", () -> im.videoPks.peers.containsKey(singer.user.id));
        MainActivity main = startLoggedIn("8613800000036");
        RecommendFragment home = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0");

        // the newest column: the rooms' cards (cover, name, the anchor's city, the badge of a PK under way), several to a screen
        ((View) home.tabLayout.getTitleView(3).getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView newest = ((NewestFragment) home.fragments.get(3)).getView().findViewById(R.id.rv_newest);
        await("the newest rooms", () -> newest.getAdapter().getItemCount() == 2 && newest.getChildCount() == 2);
        show(main, "lives-newest");
        View card = singer.user.nickName.equals(text(newest.getChildAt(0), R.id.tv_nickname)) ? newest.getChildAt(0) : newest.getChildAt(1);
        assertEquals(singer.user.nickName, text(card, R.id.tv_nickname));
        assertEquals("Shenz...", text(card, R.id.tv_location));
        assertEquals("", offScreen(card.findViewById(R.id.iv_cover), card.findViewById(R.id.tv_nickname), card.findViewById(R.id.tv_location),
                card.findViewById(R.id.fl_pk_badge_container), card.findViewById(R.id.iv_pk_badge)));
        assertTrue(card.getHeight() < newest.getHeight() / 2);
        card.performClick();
        assertEquals(String.valueOf(singer.user.id), LiveListsTest.videoRoomOf(LiveListsTest.opened(LivePlayActivity.class)));

        ((View) home.tabLayout.getTitleView(1).getParent()).performClick();
        // the search: its bar at the top, the anchor found by id shows the id
        home.mIvSearch.performClick();
        SearchActivity search = (SearchActivity) follow("the search");
        assertEquals("", offScreen(search.findViewById(R.id.back_img), search.editSearch, search.findViewById(R.id.iv_clear), search.tvSearch));
        await("the search's lists", () -> search.listAdapter.getData().size() > 0);
        show(search, "search");
        search.editSearch.setText(String.valueOf(singer.user.id));
        search.tvSearch.performClick();
        await("the anchor found", () -> search.listAdapter.getData().size() == 1 && search.listAdapter.getData().get(0).getItemType() == 11
                && search.rvSearch.getLayoutManager().findViewByPosition(0) != null);
        show(search, "search-found");
        View found = search.rvSearch.getLayoutManager().findViewByPosition(0);
        assertEquals(singer.user.nickName, text(found, R.id.tv_nickname));
        assertEquals("", offScreen(found.findViewById(R.id.tv_nickname), found.findViewById(R.id.tv_id), found.findViewById(R.id.tv_no_attention)));
        assertTrue(!found.findViewById(R.id.tv_effect_id).isShown());
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", search.editSearch.getText().toString());

        // a search that finds nobody offers the newest column, and its link lands there
        ShadowLooper.idleMainLooper();
        search.editSearch.setText("nobody at all");
        search.tvSearch.performClick();
        await("the empty result", () -> search.findViewById(R.id.tv_look) != null && search.findViewById(R.id.tv_look).isShown());
        show(search, "search-none");
        search.findViewById(R.id.tv_look).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, home.tabLayout.getCurrentTab());
    }
}
