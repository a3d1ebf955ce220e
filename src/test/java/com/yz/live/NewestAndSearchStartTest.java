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

import valnorex.LiveRoom;

/**
 * From the README's start, a video live another member started: the home's newest column shows
 * it as a card that opens the room, and the search finds its anchor by id.
 */
public class NewestAndSearchStartTest extends StartTestBase {

    @Test
    public void theNewestColumnShowsTheRoomsAsCardsAndTheSearchFindsTheAnchor() throws Exception {
        OtherMember singer = new OtherMember(rest, im, "8613800000035", "singer");
        singer.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Video).build());
        await("the live", () -> rest.recommend.liveRooms().size() == 1);
        MainActivity main = startLoggedIn("8613800000036");
        RecommendFragment home = (RecommendFragment) main.getSupportFragmentManager().findFragmentByTag("0");

        // the newest column: the room's card (cover, name), no PK badge left showing, several to a screen
        ((View) home.tabLayout.getTitleView(3).getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView newest = ((NewestFragment) home.fragments.get(3)).getView().findViewById(R.id.rv_newest);
        await("the newest room", () -> newest.getAdapter().getItemCount() == 1 && newest.getChildCount() == 1);
        show(main, "lives-newest");
        View card = newest.getLayoutManager().findViewByPosition(0);
        assertEquals(singer.user.nickName, text(card, R.id.tv_nickname));
        assertEquals("", offScreen(card.findViewById(R.id.iv_cover), card.findViewById(R.id.tv_nickname)));
        assertTrue(card.getHeight() < newest.getHeight() / 2 && !card.findViewById(R.id.iv_pk_badge).isShown()
                && !card.findViewById(R.id.tv_pk_consecutive_victory_num).isShown());
        card.performClick();
        assertEquals(String.valueOf(singer.user.id), LiveListsTest.videoRoomOf(LiveListsTest.opened(LivePlayActivity.class)));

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
    }
}
