package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.bussiness.PerfectInfoDialog;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmelia.ui.recent.RecentContactsBaseFragment;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoFrag;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.discovercp.ui.fragment.EquipItemFragment;
import com.yz.live.trendscp.ui.activity.DynamicDetailAct;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RecommendApiServiceRoutes;
import valnorex.LiveRoom;

/**
 * The screens a new user taps through from the start draw what they bind: each main tab's list
 * holds rows on the screen, the video room's overlay and video area have room, its gift button and
 * bottom bar lie on the screen, and a party room's seats show their names. Each screen's
 * picture is written to target/start-*.png.
 */
public class ScreensDrawTest extends StartTestBase {

    /** Whether the view, and the first row of it when it is a list, lies on the screen with a size. */
    private static boolean drawn(View view) {
        Rect onScreen = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(onScreen) || onScreen.height() == 0) {
            return false;
        }
        return !(view instanceof RecyclerView) || ((ViewGroup) view).getChildCount() > 0 && drawn(((ViewGroup) view).getChildAt(0));
    }

    /** Whether the view lies on the screen with all its size. */
    private static boolean whole(View view) {
        Rect onScreen = new Rect();
        return drawn(view) && view.getGlobalVisibleRect(onScreen) && onScreen.height() == view.getHeight() && view.getHeight() > 0;
    }

    /** Whether the first view ends above the second's start on the screen. */
    private static boolean above(View top, View below) {
        int[] first = new int[2];
        int[] second = new int[2];
        top.getLocationOnScreen(first);
        below.getLocationOnScreen(second);
        return first[1] + top.getHeight() <= second[1];
    }

    /** Whether each view of the ids lies whole on the screen inside the area (a page above the tab bar, a window). */
    private static boolean within(View area, int... ids) {
        Rect box = new Rect();
        Rect onScreen = new Rect();
        area.getGlobalVisibleRect(box);
        for (int id : ids) {
            View view = area.findViewById(id);
            if (!whole(view) || !view.getGlobalVisibleRect(onScreen) || !box.contains(onScreen)) {
                return false;
            }
        }
        return true;
    }

    private static void tapTab(MainActivity main, int tab, String name) throws Exception {
        main.findViewById(tab).performClick();
        show(main, name);
    }

    @Test
    public void theMainTabsListWhatTheyFetchAndTheVideoRoomHasItsOverlayAndVideo() throws Exception {
        Accounts.User anchor = rest.accounts.register("SYS");
        anchor.actorGrade = 3;
        rest.live.addGift(1, "rose", 30);
        rest.recommend.addRoom(anchor).onLineNum = 5;
        rest.live.openRoom(anchor);
        im.openRoom(LiveRoom.RoomInfo.newBuilder().setRoomId(anchor.id).setActorId(anchor.id)
                .setNickName(anchor.nickName).setRoomStatus(1).build());
        RecommendApiServiceRoutes.Room party = rest.recommend.addRoom(rest.accounts.register("SYS"));
        party.partyType = 1;
        party.roomName = "night talk";
        rest.trends.addComment(rest.trends.addPost(anchor, "hello from the anchor", null), anchor, "first!", null);

        MainActivity main = startLoggedIn("8613800000021");
        await("the home rooms", () -> drawn(main.findViewById(R.id.rv_hotspot)));
        show(main, "home");
        // The home's column strip lies above its pages.
        assertTrue(within(main.findViewById(R.id.main_container), R.id.ctl_recommend)
                && main.findViewById(R.id.ctl_recommend).getBottom() <= main.findViewById(R.id.vp_pager).getTop());
        // all its tabs lie whole in it
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ctl_recommend)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Rect tab = new Rect();
            assertTrue(tabs.getChildAt(i).getGlobalVisibleRect(tab) && tab.width() == tabs.getChildAt(i).getWidth());
        }
        tapTab(main, R.id.tab_discover, "discover");
        await("the discover rows", () -> drawn(main.findViewById(R.id.rv)));
        tapTab(main, R.id.tab_trends, "moments");
        await("the moments posts", () -> drawn(main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.recycler_view)));
        show(main, "moments");
        // The voice pair asks first for the member's missing info: one name field and one pair of radios,
        // each row with its label, Confirm and Close below them.
        TrendsFragment moments = (TrendsFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        await("the call info", () -> moments.callInfo != null);
        moments.getView().findViewById(R.id.voice_pair_layout).performClick();
        ShadowLooper.idleMainLooper();
        PerfectInfoDialog info = (PerfectInfoDialog) moments.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PerfectInfoDialog).findFirst().get();
        show(info.getDialog().getWindow().getDecorView(), "perfect-info");
        View form = info.getView();
        assertEquals("", offScreen(info.nameEt, info.maleRb, info.femaleRb, form.findViewById(R.id.age_layout),
                form.findViewById(R.id.hobby_layout), form.findViewById(R.id.open_tv), form.findViewById(R.id.close_img)));
        assertTrue(form.findViewById(R.id.hobby_layout).getBottom() <= form.findViewById(R.id.open_tv).getTop());
        form.findViewById(R.id.close_img).performClick();
        ShadowLooper.idleMainLooper();
        // A post opens its comments.
        RecyclerView posts = main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.recycler_view);
        posts.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) posts.getAdapter()).getHeaderLayoutCount()).itemView.performClick();
        DynamicDetailAct post = (DynamicDetailAct) follow("the post");
        await("the comment", () -> post.getSupportFragmentManager().findFragmentById(R.id.body) instanceof CommentListFrag
                && ((CommentListFrag) post.getSupportFragmentManager().findFragmentById(R.id.body)).mRecyclerView.getChildCount() > 1
                && drawn(((CommentListFrag) post.getSupportFragmentManager().findFragmentById(R.id.body)).mRecyclerView.getChildAt(1)));
        show(post, "post");

        tapTab(main, R.id.tab_message, "messages");
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("3");
        RecyclerView chats = ((RecentContactsBaseFragment) messages.getChildFragmentManager().findFragmentById(R.id.frag_container)).recyclerView;
        await("the recent chats laid out", () -> chats.isShown() && chats.getHeight() > main.findViewById(R.id.main_container).getHeight() / 2);
        tapTab(main, R.id.tab_mine, "me");
        assertTrue(drawn(main.findViewById(R.id.tv_coin)));
        assertTrue(drawn(main.findViewById(R.id.tv_id)));
        // The Me tab's entries lie above the tab bar; the charm's leads to the exchange centre's page, the
        // equipment's to the list of medals, whose switch leaves their names clear; the settings show
        // all their rows.
        assertTrue(within(main.findViewById(R.id.main_container), R.id.rl_charm, R.id.noble_tv, R.id.ll_incom, R.id.rl_phone,
                R.id.rl_level, R.id.rl_my_fans_club, R.id.task_center_tv, R.id.update_equip_tv, R.id.rl_setting));
        main.findViewById(R.id.rl_charm).performClick();
        Activity exchange = follow("the exchange centre");
        show(exchange, "exchange-centre");
        assertTrue(within(exchange.getWindow().getDecorView(), R.id.web));
        rest.discover.addEquip(YzUserManager.getUid(), EquipItemFragment.TYPE_MEDAL, "flame");
        main.findViewById(R.id.update_equip_tv).performClick();
        Activity equipment = follow("the equipment");
        await("the medal", () -> drawn(equipment.findViewById(R.id.sb_using)));
        show(equipment, "equipment");
        Rect name = new Rect();
        Rect toggle = new Rect();
        equipment.findViewById(R.id.tv_equip_name).getGlobalVisibleRect(name);
        equipment.findViewById(R.id.sb_using).getGlobalVisibleRect(toggle);
        assertTrue(within(equipment.getWindow().getDecorView(), R.id.tv_equip_name) && !Rect.intersects(name, toggle));
        // the noble page's title controls and the own page's back and edit lie at the top
        main.findViewById(R.id.noble_tv).performClick();
        Activity noble = follow("the noble page");
        show(noble, "noble");
        View nobleBack = noble.findViewById(R.id.iv_title_l);
        assertEquals("", offScreen(nobleBack, noble.findViewById(R.id.iv_title_r)));
        assertTrue(above(nobleBack, noble.findViewById(R.id.stl)));
        nobleBack.performClick();
        assertTrue(noble.isFinishing());
        assertEquals("", offScreen(main.findViewById(R.id.rl_title)));
        // (a tap right after another is dropped until the main looper runs)
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_title).performClick();
        Activity own = follow("the own page");
        show(own, "own-page");
        View back = own.findViewById(R.id.back);
        assertEquals("", offScreen(back, own.findViewById(R.id.edit)));
        assertTrue(above(back, own.findViewById(R.id.banner_cover)));
        back.performClick();
        assertTrue(own.isFinishing());
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_setting).performClick();
        Activity settings = follow("the settings");
        show(settings, "settings");
        assertTrue(within(settings.getWindow().getDecorView(), R.id.toolbarLeftIcon, R.id.switch_notify, R.id.rl_play_notification,
                R.id.rl_language, R.id.tv_logout));
        // About, under its toolbar: the log upload row a long press on the test row shows holds its label.
        assertTrue(within(settings.getWindow().getDecorView(), R.id.rl_about));
        settings.findViewById(R.id.rl_about).performClick();
        Activity about = follow("about");
        about.findViewById(R.id.ll_test_pk).performLongClick();
        show(about, "about");
        ViewGroup uploadLog = about.findViewById(R.id.rl_upload_log);
        assertTrue(within(about.getWindow().getDecorView(), R.id.toolbarLeftIcon, R.id.ll_test_pk, R.id.rl_upload_log, R.id.rl_logoff)
                && uploadLog.getChildCount() == 1 && whole(uploadLog.getChildAt(0)));
        // Language: the mark of the language in use lies in its row.
        settings.findViewById(R.id.rl_language).performClick();
        Activity language = follow("the languages");
        show(language, "language");
        assertTrue(within(language.getWindow().getDecorView(), R.id.toolbarLeftIcon, R.id.rl_english, R.id.rl_chinses));
        View mark = language.findViewById(R.id.iv_english).isShown() ? language.findViewById(R.id.iv_english) : language.findViewById(R.id.iv_chinese);
        View row = language.findViewById(mark.getId() == R.id.iv_english ? R.id.rl_english : R.id.rl_chinses);
        Rect markOnScreen = new Rect();
        Rect rowOnScreen = new Rect();
        mark.getGlobalVisibleRect(markOnScreen);
        row.getGlobalVisibleRect(rowOnScreen);
        assertTrue(whole(mark) && markOnScreen.top >= rowOnScreen.top && markOnScreen.bottom <= rowOnScreen.bottom);

        // The home room opens the video room: the overlay over the video, both filling the room's page.
        main.findViewById(R.id.tab_home).performClick();
        ((RecyclerView) main.findViewById(R.id.rv_hotspot)).getChildAt(0).performClick();
        LivePlayActivity room = (LivePlayActivity) follow("the video room");
        await("the overlay", () -> room.getLayerFragment() != null && room.getLayerFragment().isInitialize);
        LayerFragment layer = room.getLayerFragment();
        show(room, "video-room");
        View page = room.findViewById(R.id.fl_layer);
        assertTrue(drawn(page) && drawn(layer.getView().findViewById(R.id.iv_avatar)));
        assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
        assertEquals(page.getHeight(), room.findViewById(R.id.fl_live).getHeight());

        // The header at the top, the bottom row's controls, the co-host button and chat rows over the video.
        await("a chat row", () -> drawn(layer.rvMsg));
        // the online count, which the room's list of watchers brings after the viewer's heart-beat
        await("the online count", () -> whole(layer.getView().findViewById(R.id.tv_online_num)));
        for (int id : new int[]{R.id.ll_info, R.id.tv_anchor_name, R.id.tv_online_num, R.id.iv_attention, R.id.ll_glamour,
                R.id.cl_pk_level_root, R.id.tv_pk_end, R.id.rl_lm, R.id.iv_chat, R.id.rl_audience_message, R.id.rl_audience_func}) {
            assertTrue(room.getResources().getResourceEntryName(id), whole(layer.getView().findViewById(id)));
        }
        assertTrue(layer.rvMsg.getChildAt(0).getHeight() < layer.rvMsg.getHeight() / 2 && drawn(layer.rvMsg.getChildAt(0).findViewById(R.id.tv_content)));
        // The gift button, whole at the bottom of the overlay, opens its panel over the overlay.
        assertTrue(whole(layer.ivGift) && whole(layer.getView().findViewById(R.id.iv_close)));
        layer.ivGift.performClick();
        await("the gift panel", () -> layer.giftDialog.getView() != null && drawn(layer.giftDialog.getView().findViewById(R.id.rv_gift)));
        show(room, "gift-panel");
        layer.hideGiftDialog();

        // An avatar's tap opens the member's card.
        layer.handleRoomText(String.valueOf(anchor.id));
        await("the member card", () -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await("the member card's counts", () -> drawn(card.findViewById(R.id.tv_fans)) && drawn(card.findViewById(R.id.bg_gift_wall)));
        show(card, "member-card");
        room.finish();

        // A party room's seats show the names of those on them.
        OtherMember owner = new OtherMember(rest, im, "8613800000046", "owner");
        owner.goLive(LiveRoom.LiveStartReq.newBuilder().setRoomType(LiveRoom.RoomType.Party)
                .setPartyType(LiveRoom.PartyType.Six).setRoomName("party").build());
        owner.next(LiveRoom.LiveStartRsp.getDescriptor().getFullName());
        rest.live.openRoom(owner.user);
        EvbeRoAudienceActivity partyRoom = start(EvbeRoAudienceActivity.class,
                new Intent(BaseApplication.getInstance(), EvbeRoAudienceActivity.class).putExtra("id", (int) owner.user.id));
        EvbeRoFrag seats = (EvbeRoFrag) partyRoom.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        await("the owner's seat", () -> owner.user.nickName.equals(
                ((TextView) seats.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)).getText().toString()));
        show(partyRoom, "party-room");
        assertTrue(whole(seats.mEvbeRoActionViews.get(0).findViewById(R.id.tv_name)) && whole(seats.mEvbeRoActionViews.get(6)));
    }
}
