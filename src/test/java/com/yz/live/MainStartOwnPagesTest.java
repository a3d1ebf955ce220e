package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.ui.recent.RecentContactsFragment;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.trendscp.ui.activity.PublishDynamicActivity;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;
import com.yz.live.trendscp.ui.fragment.SquareDynamicFragment;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;
import com.yz.live.trendscp.ui.widget.CommentBottomSheet;
import com.yz.live.usercp.noble.recharge.NobleRechargeAct;
import com.yz.live.usercp.ui.activity.HobbyEditActivity;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;
import com.yz.live.usercp.ui.activity.ProfileActivity;
import com.yz.live.usercp.ui.fragment.OthersCenterProfileFrag;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.MessageCenterApiServiceRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * After a fresh phone login, with the Me tab never opened, the pages that read the user's own
 * info as the back end holds it: the Moments tab's publish button (open from level 5), a topic's
 * page from its square and a like and a comment on its post, the Messages tab's system row, the
 * noble coins held, and the user's own profile (gender, height and weight, hobbies, their edit).
 */
public class MainStartOwnPagesTest extends StartTestBase {

    @Test
    public void aFreshLoginPublishesAMomentAndSeesItsNoticesNobleCoinsAndOwnProfile() throws Exception {
        Accounts.User me = rest.accounts.registerMobile("8613800000061");
        me.userLevel = 5;
        me.height = 170;
        me.weight = 60;
        rest.noble.nobleCoins.put(me.id, 200L);
        rest.messageCenter.notices.add(new MessageCenterApiServiceRoutes.Notice("Maintenance", "Tonight at two",
                MessageCenterApiServiceRoutes.AUDIENCE_ALL));
        rest.user.addHobby("Sport", new UserApiServiceRoutes.Hobby(1, "Football", "#FF6600"));
        rest.user.addHobby("Sport", new UserApiServiceRoutes.Hobby(2, "Tennis", "#00AAFF"));
        rest.trends.addPost(rest.accounts.register("SYS"), "a trip", rest.trends.addTopic("travel", "trips"));
        MainActivity main = startLoggedIn(me.mobile);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        // the task list the login asks for, loaded before the Moments tab opens and checks newbie task 44
        await("the task list", () -> TaskManager.getInstance().taskListResponse != null);

        main.findViewById(R.id.tab_trends).performClick();
        ShadowLooper.idleMainLooper();
        // the square's topic opens the topic's page, its name in the app bar
        SquareDynamicFragment square = (SquareDynamicFragment) ((TrendsFragment) main.getSupportFragmentManager().findFragmentByTag("2")).fragments
                .stream().filter(fragment -> fragment instanceof SquareDynamicFragment).findFirst().get();
        await("the square's topics", () -> square.squareHead != null && ((RecyclerView) square.squareHead.headerView.findViewById(R.id.rv_topic)).getChildCount() > 0);
        ((RecyclerView) square.squareHead.headerView.findViewById(R.id.rv_topic)).getChildAt(0).performClick();
        TopicDetailActivity topic = (TopicDetailActivity) follow("the topic's page");
        await("the topic", () -> topic.mTvCount.getText().length() > 0);
        show(topic, "topic");
        assertEquals("#travel#", topic.mCollapsingToolBar.getTitle().toString());
        topic.finish();
        // the tab claims no newbie task 44 (the member holds none); the square's like and comment report
        // their daily tasks (held by none), kept as done today, with no refusal
        await("the square's post", () -> square.mRecyclerView.findViewHolderForAdapterPosition(square.adapter.getHeaderLayoutCount()) != null);
        View trip = square.mRecyclerView.findViewHolderForAdapterPosition(square.adapter.getHeaderLayoutCount()).itemView;
        trip.findViewById(R.id.tv_praise).performClick();
        await("the like's task", () -> !YzUserManager.getTask6().isEmpty());
        trip.findViewById(R.id.tv_comments).performClick();
        CommentListFrag[] comments = new CommentListFrag[1];
        await("the comments", () -> square.getChildFragmentManager().findFragmentByTag(CommentBottomSheet.TAG) != null
                && (comments[0] = (CommentListFrag) square.getChildFragmentManager().findFragmentByTag(CommentBottomSheet.TAG)
                        .getChildFragmentManager().getFragments().stream().findFirst().orElse(null)) != null
                && comments[0].mEditText != null);
        comments[0].mEditText.performClick();
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edit_comment)).setText("lovely");
        box.findViewById(R.id.tv_send).performClick();
        await("the comment's task", () -> !YzUserManager.getTask5().isEmpty());
        assertEquals("lovely", rest.trends.posts.get(0).comments.get(0).content);
        assertFalse(ShadowToast.showedToast("No such task"));
        assertFalse(ShadowToast.showedToast("The task is not done or already claimed"));
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.iv_more).performClick();
        assertEquals(PublishDynamicActivity.class.getName(), nextScreen("the publish screen"));

        // the Messages tab's recent chats lead with the system notices' row: the latest notice
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        RecentContactsFragment recent = (RecentContactsFragment) main.getSupportFragmentManager().findFragmentByTag("3")
                .getChildFragmentManager().findFragmentById(R.id.frag_container);
        await("the system row", () -> recent.getChatList().stream().anyMatch(chat -> "Tonight at two".equals(chat.getContent())));

        NobleRechargeAct noble = start(NobleRechargeAct.class, new Intent(BaseApplication.getInstance(), NobleRechargeAct.class));
        assertEquals(noble.getString(R.string.my_guizubi) + "200", noble.mTvMine.getText().toString());

        // the football and tennis the user chose (as the hobby screen saves them)
        ServiceFactory.createService(CommonApiService.class).saveHobby(
                new HobbyListRequestBean(me.id, new ArrayList<>(Arrays.asList(1, 2)))).blockingFirst();
        OthersCenterActivity page = start(OthersCenterActivity.class,
                new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", me.id));
        OthersCenterProfileFrag[] profile = new OthersCenterProfileFrag[1];
        await("the profile", () -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OthersCenterProfileFrag) {
                    profile[0] = (OthersCenterProfileFrag) fragment;
                }
            }
            return profile[0] != null && profile[0].hobbyList != null;
        });
        assertEquals("[Football, Tennis]", profile[0].hobbyList.stream().map(HobbyBean::getName).collect(Collectors.toList()).toString());
        assertEquals("170cm/60kg", profile[0].mTvInfoEightValue.getText().toString());
        assertEquals("男", profile[0].mTvInfoGenderValue.getText().toString());
        show(page, "own-profile");
        // the page's counts and its profile tab's gender, height/weight and hobbies lie on the screen
        View screen = page.getWindow().getDecorView();
        for (View view : new View[] {page.findViewById(R.id.v_attention), page.mTvAttentionNum, page.findViewById(R.id.v_fans),
                page.mTvFansNum, profile[0].mTvInfoGenderValue, profile[0].mTvInfoEightValue, profile[0].getView().findViewById(R.id.flow)}) {
            Rect onScreen = new Rect();
            assertTrue(view.isShown() && view.getGlobalVisibleRect(onScreen) && onScreen.height() == view.getHeight()
                    && onScreen.height() > 0 && onScreen.bottom <= screen.getHeight());
        }
        ViewGroup tags = profile[0].getView().findViewById(R.id.flow);
        assertTrue(tags.getChildAt(0).getRight() < tags.getChildAt(1).getLeft());

        // the hobbies' edit: each tag apart from the next
        profile[0].getView().findViewById(R.id.fl_edit_hobby).performClick();
        HobbyEditActivity hobbies = (HobbyEditActivity) follow("the hobbies' edit");
        await("the hobbies", () -> hobbies.rv.getChildCount() > 0);
        show(hobbies, "hobbies");
        ViewGroup sport = hobbies.rv.getChildAt(0).findViewById(R.id.flow);
        assertTrue(sport.getChildAt(0).getRight() < sport.getChildAt(1).getLeft());
        hobbies.finish();

        // the edit button opens the profile screen; the avatar's cell, once the camera is allowed after
        // the app's explanation, offers the photo sources in a sheet, whose gallery item opens the picker
        View edit = page.findViewById(R.id.edit);
        assertTrue(edit.isShown());
        edit.performClick();
        ProfileActivity profileScreen = (ProfileActivity) follow("the profile screen");
        await("the avatar's cell", () -> profileScreen.mRvPhotos.getChildCount() > profileScreen.photoAdapter.getHeaderLayoutCount());
        // the wall's first cell, after its title
        View avatar = profileScreen.mRvPhotos.findViewHolderForAdapterPosition(profileScreen.photoAdapter.getHeaderLayoutCount()).itemView;
        show(profileScreen, "profile");
        assertEquals("", offScreen(profileScreen.mRvPhotos, avatar));
        avatar.performClick();
        allowAfterTheExplanation(profileScreen, "camera-explanation", Manifest.permission.CAMERA);
        await("the photo sources", () -> profileScreen.bottomSheet != null && profileScreen.bottomSheet.contentLayout != null
                && profileScreen.bottomSheet.contentLayout.isShown());
        ItemBottomSheet sheet = profileScreen.bottomSheet;
        View window = sheet.getDialog().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-photo-sheet.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(2, sheet.contentLayout.getChildCount());
        View gallery = sheet.contentLayout.getChildAt(1);
        assertEquals("", offScreen(sheet.contentLayout.getChildAt(0).findViewById(R.id.tvItem),
                gallery.findViewById(R.id.tvItem), sheet.cancelView));
        gallery.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profileScreen).getNextStartedActivityForResult();
        assertTrue(picker != null && picker.requestCode == ProfileActivity.REQUEST_GALLERY);

        // the wall's add cell, after the avatar: a picture picked from the gallery goes up to the wall
        ShadowLooper.idleMainLooper();
        View add = profileScreen.mRvPhotos.findViewHolderForAdapterPosition(profileScreen.photoAdapter.getHeaderLayoutCount() + 1)
                .itemView.findViewById(R.id.iv_fg);
        assertEquals("", offScreen(add));
        add.performClick();
        await("the photo sources again", () -> profileScreen.bottomSheet != sheet && profileScreen.bottomSheet.contentLayout != null
                && profileScreen.bottomSheet.contentLayout.isShown());
        profileScreen.bottomSheet.contentLayout.getChildAt(1).performClick();
        File wallPicture = new File(profileScreen.getCacheDir(), "wall.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", wallPicture);
        shadowOf(profileScreen).receiveResult(shadowOf(profileScreen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(wallPicture)));
        await("the wall's picture", () -> rest.user.pictureWalls.getOrDefault(me.id, new ArrayList<>()).size() == 1);
    }
}
