package com.yz.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.ui.gift.GiftMarketItemFragment;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.AudienceListDialogFragment;
import com.yz.live.calrovex.ui.fragment.GlamourDialogFragment;
import com.yz.live.calrovex.ui.fragment.GlamourSubFragment;
import com.yz.live.calrovex.ui.fragment.GuardianDialogFragment;
import com.yz.live.calrovex.ui.fragment.GuardianSubFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.ui.widget.WishingWellDialog;
import com.yz.live.calrovex.widget.FuncBottomSheet;
import com.yz.live.calrovex.widget.ShareBottomSheet;
import com.yz.live.calrovex.widget.giftwall.GiftWallDialog;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.calrovex.ui.widget.YiyuanDefendDialog;
import com.yz.live.calrovex.ui.widget.YiyuanGiftPayDialog;
import com.yz.live.basicres.YzUserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.CommonApiServiceRoutes;
import standin.rest.LiveApiServiceRoutes;
import standin.rest.LiveAnchorRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * From the start, the video room's dialogs, lists and windows a viewer reaches by taps show their
 * parts whole where the viewer taps them: the anchor's card with its grade, the header's watchers and
 * the online list, the chat input (a message and a barrage sent from its field and Send, shown once),
 * the combo after a gift (tapped, it sends again), the room's rank, the guard row following the
 * room's guardian, the guardian dialog's confirm and rows (its fan club joined, its only member the top one, then renewed, the app's balance lowered by each; a second member joined for longer ahead of it), the one-coin offer's rewards and the anchor's gift wall with its lit count on the card. Each picture is written to target/start-room-*.png.
 */
public class VideoRoomDialogsTest extends StartTestBase {

    /** Draws the screen with the dialog's window over it, where the window lies, to target/start-NAME.png. */
    static void show(Activity screen, Dialog dialog, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        View window = dialog.getWindow().getDecorView();
        // where the window's gravity puts it on the screen
        int vertical = dialog.getWindow().getAttributes().gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        canvas.translate((root.getWidth() - window.getWidth()) / 2f, vertical == android.view.Gravity.BOTTOM ? root.getHeight() - window.getHeight()
                : vertical == android.view.Gravity.TOP ? 0 : (root.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The overlay's dialog of the type, once its window shows. */
    static <T extends DialogFragment> T dialog(LayerFragment layer, Class<T> type) {
        for (Fragment fragment : layer.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The first cell of the list of the id on the gift wall's page at the index, once it lies whole on the screen. */
    private static View page(GiftWallDialog wall, int index, int list) {
        List<Fragment> pages = wall.getChildFragmentManager().getFragments();
        RecyclerView cells = pages.size() > index && pages.get(index).getView() != null ? pages.get(index).getView().findViewById(list) : null;
        return cells != null && cells.getChildCount() > 0 && offScreen(cells.getChildAt(0)).isEmpty() ? cells.getChildAt(0) : null;
    }

    /** Taps the view after checking that it lies whole on the screen. */
    static void tap(View view) {
        assertEquals("", offScreen(view));
        view.performClick();
    }

    /** A finger's press and lift on the view's middle, as the screen hands them on. */
    static void press(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // held a moment (less than the 200 ms after which a held combo sends again)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the list shows its first rows (count of them), each whole on the screen. */
    private static boolean rowsWhole(RecyclerView list, int count) {
        if (list == null || list.getChildCount() < count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!offScreen(list.getChildAt(i)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theVideoRoomsDialogsListsAndWindowsShowTheirPartsWhereAViewerTapsThem() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000024");
        me.chargeCoinBalance = 500 + 2 * UserApiServiceRoutes.FAN_CLUB_PRICE;
        Accounts.User anchor = openVideoRoom().actor;
        UserApiServiceRoutes.FanClub fanClub = new UserApiServiceRoutes.FanClub();
        fanClub.corpName = "roses";
        rest.user.fanClubs.put(anchor.id, fanClub);
        LiveApiServiceRoutes.Gift rose = rest.live.addGift(1, "rose", 30);
        rest.roomTools.addReward(2, 7, "guard badge", "", 1);
        rest.roomTools.addReward(2, 8, "frame", "", 1);
        rest.common.putConfiguration("INNERROOM", "10");
        // the anchor passed the review: a new anchor, of the operators' first grade
        rest.user.actorGrades.add(new UserApiServiceRoutes.Level(1, "Rookie", 0));
        rest.anchor.verifications.put(anchor.id, new LiveAnchorRoutes.Verification());
        rest.anchor.review(anchor.id, true, null);
        // another viewer watches the room
        OtherMember other = new OtherMember(rest, im, "8613800000025", "second viewer");
        other.post("liveshowcenter/api/room/heart-beat", "roomId=" + anchor.id);
        LivePlayActivity room = enterVideoRoom(me.mobile);
        LayerFragment layer = room.getLayerFragment();

        // the anchor's card shows its grade
        tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card", () -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        await("its grade", () -> card.findViewById(R.id.iv_actor_level).isShown());
        show(room, card, "room-anchor-card");
        assertEquals("", offScreen(card.findViewById(R.id.iv_actor_level)));
        card.dismiss();

        // the header's strip shows both watchers, as wide as their avatars; its more opens the online list's rows
        RecyclerView watchers = layer.getView().findViewById(R.id.rv_audience);
        await("both watchers", () -> rowsWhole(watchers, 2));
        show(room, "room-watchers");
        tap(watchers.getChildAt(1).findViewById(R.id.iv_more));
        await("the online list", () -> dialog(layer, AudienceListDialogFragment.class) != null);
        AudienceListDialogFragment online = dialog(layer, AudienceListDialogFragment.class);
        show(room, online.getDialog(), "room-online-list");
        await("its rows", () -> rowsWhole(online.mRecyclerView, 2));
        online.dismissAllowingStateLoss();

        // a chat message and a barrage, typed in the input's field and sent by its Send
        tap(layer.ivChat);
        await("the input", () -> layer.inputDialog != null && layer.inputDialog.isShowing());
        View input = layer.inputDialog.getWindow().getDecorView();
        show(room, layer.inputDialog, "room-input");
        assertEquals("", offScreen(input.findViewById(R.id.et_content), input.findViewById(R.id.sb_barrage),
                input.findViewById(R.id.tv_send), input.findViewById(R.id.rv_quick)));
        layer.inputDialog.contentEditText.setText("hello room");
        tap(input.findViewById(R.id.tv_send));
        await("the chat message", () -> layer.commentAdapter.getData().stream().anyMatch(message -> "hello room".equals(message.getMsg())));
        tap(layer.ivChat);
        ShadowLooper.idleMainLooper();
        tap(layer.inputDialog.barrageSwitch);
        layer.inputDialog.contentEditText.setText("a barrage");
        tap(layer.inputDialog.sendView);
        long afterBarrage = 490 + 2 * UserApiServiceRoutes.FAN_CLUB_PRICE;
        await("the barrage paid", () -> me.chargeCoinBalance == afterBarrage);
        // it shows once in the sender's chat, as the second viewer's barrage sent after it does
        other.user.chargeCoinBalance = 10;
        other.post("liveshowcenter/api/room/send-barrage", "roomId=" + anchor.id + "&content=second barrage");
        await("both barrages", () -> messages(layer, "second barrage") == 1 && messages(layer, "a barrage") > 0);
        assertEquals(1, messages(layer, "a barrage"));

        // a gift from the panel, then its combo over the bottom row
        tap(layer.ivGift);
        View[] cell = new View[1];
        await("the gift panel", () -> (cell[0] = firstGiftCell(layer)) != null && offScreen(cell[0]).isEmpty());
        tap(cell[0]);
        // the app's frames come as the clock moves on in small steps, so the combo's 30 s window runs as a viewer sees it
        ShadowChoreographer.setPaused(true);
        tap(layer.giftDialog.getView().findViewById(R.id.tv_send_gift));
        await("the gift sent", () -> me.chargeCoinBalance == afterBarrage - 30);
        // with the panel closed the combo stands whole in the gift button's place, and a tap on it sends the gift again
        layer.hideGiftDialog();
        View combo = layer.getView().findViewById(R.id.iv_repeat_bg);
        await("the combo", () -> offScreen(combo).isEmpty());
        show(room, "room-combo");
        press(room, combo);
        await("the combo's gift", () -> me.chargeCoinBalance == afterBarrage - 60);
        ShadowChoreographer.setPaused(false);

        // the room's rank names its first sender whole
        tap(layer.getView().findViewById(R.id.ll_glamour));
        TextView[] top = new TextView[1];
        await("the rank", () -> dialog(layer, GlamourDialogFragment.class) != null && (top[0] = topName(dialog(layer, GlamourDialogFragment.class))) != null
                && me.nickName.equals(top[0].getText().toString()) && offScreen(top[0]).isEmpty());
        show(room, dialog(layer, GlamourDialogFragment.class).getDialog(), "room-rank");
        dialog(layer, GlamourDialogFragment.class).dismissAllowingStateLoss();

        // the guard row shows the room's guardian: none, then the second viewer, told to the room once its guard is bought
        await("no guardian", () -> !layer.ivGuard.isShown());
        other.user.chargeCoinBalance = CommonApiServiceRoutes.GUARD_PRICES[1];
        other.post("liveshowcenter/api/guard-angel/guard", "actorId=" + anchor.id + "&duration=1");
        await("the guardian", () -> offScreen(layer.ivGuard).isEmpty());
        show(room, "room-guard-row");
        // the guard row opens the guardian dialog, its confirm and its last row inside its window
        tap(layer.clGuardRoot);
        await("the guardian tab", () -> dialog(layer, GuardianDialogFragment.class) != null && dialog(layer, GuardianDialogFragment.class).currentPosition >= 0
                && dialog(layer, GuardianDialogFragment.class).subFragments[dialog(layer, GuardianDialogFragment.class).currentPosition] instanceof GuardianSubFragment
                && ((GuardianSubFragment) dialog(layer, GuardianDialogFragment.class).subFragments[dialog(layer, GuardianDialogFragment.class).currentPosition]).joinStatus != GuardianSubFragment.STATUS_UNSET);
        GuardianDialogFragment guardian = dialog(layer, GuardianDialogFragment.class);
        GuardianSubFragment tab = (GuardianSubFragment) guardian.subFragments[guardian.currentPosition];
        show(room, guardian.getDialog(), "room-guardian");
        assertEquals("", offScreen(tab.mTvConfirm, tab.mTvTipOne));
        // the rows under the confirm scroll up to the guardian's last one
        ScrollView rows = (ScrollView) tab.mTvUnderstand.getParent().getParent();
        rows.scrollTo(0, Math.max(0, tab.mTvUnderstand.getBottom() - rows.getHeight()));
        show(room, guardian.getDialog(), "room-guardian-rows");
        assertEquals("", offScreen(tab.mTvConfirm, tab.mTvUnderstand));
        // its first tab joins the anchor's fan club: the app's balance drops by what it cost, and it says joined; again, renewed
        long beforeJoin = YzUserManager.getChargeCoinBalance();
        tap(tab.mTvConfirm);
        await("the fan club joined", () -> dialog(layer, GuardianDialogFragment.class) == null && "Joined".equals(latestToast())
                && YzUserManager.getChargeCoinBalance() == beforeJoin - UserApiServiceRoutes.FAN_CLUB_PRICE);
        tap(layer.clGuardRoot);
        await("the member's tab", () -> dialog(layer, GuardianDialogFragment.class) != null && dialog(layer, GuardianDialogFragment.class).subFragments[0] != null
                && ((GuardianSubFragment) dialog(layer, GuardianDialogFragment.class).subFragments[0]).joinStatus == GuardianSubFragment.STATUS_JOINED
                && offScreen(((GuardianSubFragment) dialog(layer, GuardianDialogFragment.class).subFragments[0]).mTvConfirm).isEmpty());
        // the club's only member is its top one
        await("the top one", () -> "You are No. 1".contentEquals(dialog(layer, GuardianDialogFragment.class).desText.getText())
                && "Rank 1 of 1".contentEquals(dialog(layer, GuardianDialogFragment.class).nicknameText.getText()));
        show(room, dialog(layer, GuardianDialogFragment.class).getDialog(), "room-guardian-member");
        tap(((GuardianSubFragment) dialog(layer, GuardianDialogFragment.class).subFragments[0]).mTvConfirm);
        await("the fan club renewed", () -> dialog(layer, GuardianDialogFragment.class) == null && "Renewed".equals(latestToast())
                && YzUserManager.getChargeCoinBalance() == beforeJoin - 2 * UserApiServiceRoutes.FAN_CLUB_PRICE);
        // the second viewer joins for longer, first in the club's list: the viewer is second of two, the gap to it shown
        other.user.chargeCoinBalance = 2 * UserApiServiceRoutes.FAN_CLUB_PRICE;
        other.post("liveshowcenter/api/fans-card/join-fans-crop", "actorId=" + anchor.id);
        other.post("liveshowcenter/api/fans-card/join-fans-crop", "actorId=" + anchor.id);
        tap(layer.clGuardRoot);
        await("second of two", () -> dialog(layer, GuardianDialogFragment.class) != null
                && "0 intimacy behind the one above".contentEquals(dialog(layer, GuardianDialogFragment.class).desText.getText())
                && "Rank 2 of 2".contentEquals(dialog(layer, GuardianDialogFragment.class).nicknameText.getText()));
        show(room, dialog(layer, GuardianDialogFragment.class).getDialog(), "room-guardian-second");
        dialog(layer, GuardianDialogFragment.class).dismissAllowingStateLoss();

        // the one-coin offer shows its rewards side by side, and its button leads to the payment
        tap(layer.getView().findViewById(R.id.iv_circle));
        await("the offer's rewards", () -> dialog(layer, YiyuanDefendDialog.class) != null
                && rowsWhole(dialog(layer, YiyuanDefendDialog.class).recyclerView, 2));
        YiyuanDefendDialog offer = dialog(layer, YiyuanDefendDialog.class);
        show(room, offer.getDialog(), "room-offer");
        tap(offer.yiyuanBtn);
        await("the offer's payment", () -> dialog(layer, YiyuanGiftPayDialog.class) != null);
        dialog(layer, YiyuanGiftPayDialog.class).dismissAllowingStateLoss();
        offer.dismissAllowingStateLoss();

        // the anchor's card opens the love guard club: its tabs side by side over its pages
        tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card again", () -> ShadowDialog.getLatestDialog() != card && ShadowDialog.getLatestDialog() instanceof UserInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bg_fans_card));
        await("the love guard club", () -> dialog(layer, LoveGuardClubFragment.class) != null);
        View club = dialog(layer, LoveGuardClubFragment.class).getDialog().getWindow().getDecorView();
        show(room, dialog(layer, LoveGuardClubFragment.class).getDialog(), "room-love-guard-club");
        assertEquals("", offScreen(club.findViewById(R.id.tv_love_club_rank), club.findViewById(R.id.tv_love_guard), club.findViewById(R.id.tv_open_guard), club.findViewById(R.id.fl_container)));
        dialog(layer, LoveGuardClubFragment.class).dismissAllowingStateLoss();
        // the anchor's card counts the rose lit on its gift wall tile, which opens the wall: the rose lit, a lily not, each cell whole;
        // tapped, the lit gifts' page with the rose
        rest.live.addGift(1, "lily", 50);
        tap(layer.getView().findViewById(R.id.ll_info));
        await("the anchor's card for the wall", () -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bg_gift_wall).isShown()
                && "点亮1个".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_wall_num)).getText()));
        show(room, ShadowDialog.getLatestDialog(), "room-anchor-card-wall");
        assertEquals("", offScreen(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_wall_num)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bg_gift_wall));
        await("the gift wall", () -> dialog(layer, GiftWallDialog.class) != null && page(dialog(layer, GiftWallDialog.class), 0, R.id.rv_colorful) != null
                && page(dialog(layer, GiftWallDialog.class), 0, R.id.rv_gray) != null);
        GiftWallDialog wall = dialog(layer, GiftWallDialog.class);
        show(room, wall.getDialog(), "room-gift-wall");
        tap(page(wall, 0, R.id.rv_colorful));
        await("the lit gifts", () -> page(wall, 1, R.id.rv) != null);
        show(room, wall.getDialog(), "room-gift-wall-lit");
        assertEquals("", offScreen(page(wall, 1, R.id.rv).findViewById(R.id.tv)));
        wall.dismissAllowingStateLoss();

        // the viewer's functions share the room: the share sheet's rows on its own background
        tap(layer.getView().findViewById(R.id.rl_audience_func));
        await("the functions", () -> dialog(layer, FuncBottomSheet.class) != null);
        tap(dialog(layer, FuncBottomSheet.class).getDialog().findViewById(R.id.fl_action_8));
        await("the share sheet", () -> dialog(layer, ShareBottomSheet.class) != null);
        ShareBottomSheet share = dialog(layer, ShareBottomSheet.class);
        show(room, share.getDialog(), "room-share");
        assertEquals("", offScreen(share.tvShareWx, share.tvShareLink));
        share.dismissAllowingStateLoss();

        // two members wish into the well: its icon opens the well, its texts readable on its panel
        for (OtherMember wisher : new OtherMember[] {other, new OtherMember(rest, im, "8613800000026", "third viewer")}) {
            rest.common.addToBackpack(wisher.user, rose, 1);
            rest.wishes.wish(wisher.user, rose, 1);
        }
        await("the wishing well's icon", () -> offScreen(layer.ivWishingWell).isEmpty());
        tap(layer.ivWishingWell);
        await("the wishing well", () -> dialog(layer, WishingWellDialog.class) != null && dialog(layer, WishingWellDialog.class).giftFragment != null
                && dialog(layer, WishingWellDialog.class).giftFragment.getView() != null);
        WishingWellDialog well = dialog(layer, WishingWellDialog.class);
        // the wished gifts with their count
        await("the wished gifts", () -> well.giftFragment.giftRecycler.getChildCount() > 0);
        show(room, well.getDialog(), "room-wishing-well");
        assertEquals("", offScreen(well.giftFragment.joinButton, well.giftFragment.giftRecycler.getChildAt(0).findViewById(R.id.tv_count)));
    }

    /** How many of the chat's messages read the text. */
    private static long messages(LayerFragment layer, String text) {
        return layer.commentAdapter.getData().stream().filter(message -> text.equals(message.getMsg())).count();
    }

    /** The first gift's cell of the panel's pages, as the panel lays it out. */
    static View firstGiftCell(LayerFragment layer) {
        Deque<Fragment> pages = new ArrayDeque<>(layer.giftDialog.isAdded() ? layer.giftDialog.getChildFragmentManager().getFragments() : java.util.List.of());
        while (!pages.isEmpty()) {
            Fragment page = pages.pop();
            if (page instanceof GiftMarketItemFragment && ((GiftMarketItemFragment) page).rvGift != null && page.isVisible()
                    && ((GiftMarketItemFragment) page).rvGift.getChildCount() > 0) {
                return ((GiftMarketItemFragment) page).rvGift.getChildAt(0);
            }
            if (page.isAdded()) {
                pages.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** The first sender's name on the rank's shown page. */
    private static TextView topName(GlamourDialogFragment ranks) {
        for (Fragment page : ranks.getChildFragmentManager().getFragments()) {
            if (page instanceof GlamourSubFragment && ((GlamourSubFragment) page).mTvNicknameOne != null && page.isVisible()
                    && ((GlamourSubFragment) page).mTvNicknameOne.isShown()) {
                return ((GlamourSubFragment) page).mTvNicknameOne;
            }
        }
        return null;
    }
}
