package com.yz.live.usercp;

import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.widget.CommonRefreshHeader;
import com.yz.live.usercp.ui.activity.AttentionAndFansListActivity;
import com.yz.live.usercp.ui.activity.HobbyEditActivity;
import com.yz.live.usercp.ui.activity.OthersAttentionAndFansListAct;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;
import com.yz.live.usercp.ui.activity.ProfileActivity;
import com.yz.live.usercp.ui.activity.ProfileEditActivity;
import com.yz.live.usercp.ui.activity.ProfileEditEightAct;
import com.yz.live.usercp.ui.fragment.OtherCenterAlbumFragment;
import com.yz.live.usercp.ui.fragment.OthersCenterAttentionAndFansFragment;
import com.yz.live.usercp.ui.fragment.OthersCenterProfileFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.TrendsApiServiceRoutes;
import standin.rest.UserApiServiceRoutes.Hobby;

/**
 * Other members' pages and the member's own lists against the stand-in REST server: following and
 * unfollowing from a member's page, following someone from a member's fans list and unfollowing from one's own follows list, editing the sign on the
 * profile screen, choosing hobbies and height and weight and seeing them on the profile page, a
 * member's album showing the pictures of the member's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OthersCenterTest extends UserCentreTestBase {

    @Test
    public void othersPageFollowsAndUnfollowsByItsButton() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        other.nickName = "Bob";
        other.gender = "M";
        Intent intent = new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", other.id);
        OthersCenterActivity activity = Robolectric.buildActivity(OthersCenterActivity.class, intent).setup().get();
        await(() -> activity.userInfo != null);
        assertEquals("ID:" + other.id, activity.tvId.getText().toString());
        assertEquals("0", activity.mTvFansNum.getText().toString());
        assertFalse(activity.mTvBtnAttention.isSelected());

        activity.mTvBtnAttention.performClick();
        await(activity.mTvBtnAttention::isSelected);
        assertTrue(server.user.isFollowing(user.id, other.id));
        assertEquals("1", activity.mTvFansNum.getText().toString());

        // ButterKnife takes one click per main-loop pass.
        ShadowLooper.idleMainLooper();
        activity.mTvBtnAttention.performClick();
        await(() -> !activity.mTvBtnAttention.isSelected());
        assertFalse(server.user.isFollowing(user.id, other.id));
        assertEquals("0", activity.mTvFansNum.getText().toString());
    }

    @Test
    public void othersFansListFollowsAFan() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        other.gender = "M";
        Accounts.User fan = server.accounts.registerMobile("8613700000002");
        fan.nickName = "Carol";
        server.user.setFollowing(fan.id, other.id, true);
        Intent intent = new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", other.id);
        OthersCenterActivity page = Robolectric.buildActivity(OthersCenterActivity.class, intent).setup().get();
        await(() -> page.userInfo != null);
        assertEquals("1", page.mTvFansNum.getText().toString());
        page.findViewById(R.id.v_fans).performClick();
        ShadowLooper.idleMainLooper();

        Intent fansList = shadowOf(page).getNextStartedActivity();
        OthersAttentionAndFansListAct activity = Robolectric.buildActivity(OthersAttentionAndFansListAct.class, fansList).setup().get();
        OthersCenterAttentionAndFansFragment fragment = (OthersCenterAttentionAndFansFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> !fragment.adapter.getData().isEmpty());
        assertEquals("Carol", fragment.adapter.getData().get(0).getNickName());
        assertEquals(-1, fragment.adapter.getData().get(0).getRelationWithMe());

        View follow = shownRow(fragment.rvFans).findViewById(R.id.tv_no_attention);
        assertEquals("", offScreen(activity.findViewById(R.id.toolbarLeftIcon), follow));
        follow.performClick();
        await(() -> fragment.adapter.getData().get(0).getRelationWithMe() == 0);
        assertTrue(server.user.isFollowing(user.id, fan.id));
    }

    @Test
    public void othersFansListPulledDownOnceTheFanHasGoneShowsItEmpty() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        Accounts.User fan = server.accounts.registerMobile("8613700000002");
        fan.nickName = "Carol";
        server.user.setFollowing(fan.id, other.id, true);
        Intent intent = new Intent(BaseApplication.getInstance(), OthersAttentionAndFansListAct.class)
                .putExtra("type", 1).putExtra("apiType", "members-fans-list").putExtra("uid", other.id);
        OthersAttentionAndFansListAct activity = Robolectric.buildActivity(OthersAttentionAndFansListAct.class, intent).setup().get();
        OthersCenterAttentionAndFansFragment fragment = (OthersCenterAttentionAndFansFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> !fragment.adapter.getData().isEmpty());
        // The header App gives every refresh layout.
        fragment.refreshLayout.setRefreshHeader(new CommonRefreshHeader(activity));
        assertEquals("Carol", ((TextView) shownRow(fragment.rvFans).findViewById(R.id.tv_nickname)).getText().toString());

        server.user.setFollowing(fan.id, other.id, false);
        pullDown(fragment.refreshLayout);
        assertEquals(RefreshState.Refreshing, fragment.refreshLayout.getState());
        await(() -> fragment.refreshLayout.getState() == RefreshState.None);
        assertEquals(0, fragment.adapter.getData().size());
        assertEquals("", offScreen(fragment.emptyView));
    }

    @Test
    public void ownFollowsListUnfollows() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        other.nickName = "Bob";
        server.user.setFollowing(user.id, other.id, true);
        AttentionAndFansListActivity activity = Robolectric.buildActivity(AttentionAndFansListActivity.class).setup().get();
        await(() -> !activity.adapter.getData().isEmpty());
        assertEquals("Bob", activity.adapter.getData().get(0).getNickName());
        assertEquals(0, activity.adapter.getData().get(0).getRelationWithMe());

        View unfollow = shownRow(activity.rvAttention).findViewById(R.id.iv_has_attention);
        assertEquals("", offScreen(activity.findViewById(R.id.toolbarLeftIcon), unfollow));
        unfollow.performClick();
        await(() -> activity.adapter.getData().get(0).getRelationWithMe() == -1);
        assertFalse(server.user.isFollowing(user.id, other.id));
    }

    @Test
    public void chosenHobbiesAreSavedAndShownOnTheProfile() {
        server.user.addHobby("Sport", new Hobby(1, "Football", "#FF6600"));
        server.user.addHobby("Sport", new Hobby(2, "Tennis", "#00AAFF"));
        server.user.addHobby("Music", new Hobby(3, "Jazz", "#AA00FF"));
        // Tennis was chosen before: the screen shows it chosen.
        Intent intent = new Intent(BaseApplication.getInstance(), HobbyEditActivity.class)
                .putIntegerArrayListExtra("list", new ArrayList<>(Arrays.asList(2)));
        HobbyEditActivity activity = Robolectric.buildActivity(HobbyEditActivity.class, intent).setup().get();
        await(() -> activity.rv.getAdapter() != null);
        // Jazz, the first tag of the second type.
        ViewGroup music = row(activity.rv, 1).findViewById(R.id.flow);
        music.getChildAt(0).performClick();
        activity.toolbarRightTv.performClick();
        await(activity::isFinishing);
        assertEquals(Arrays.asList(2, 3), server.user.hobbiesOf(user.id));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OthersCenterProfileFrag profile = OthersCenterProfileFrag.newInstance(user.id, false, null, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        await(() -> profile.hobbyList != null && !profile.hobbyList.isEmpty());
        assertEquals("[Tennis, Jazz]", profile.hobbyList.stream().map(HobbyBean::getName).collect(Collectors.toList()).toString());
        assertEquals(View.VISIBLE, profile.flow.getVisibility());
    }

    @Test
    public void profileScreenEditsTheSignAndShowsIt() {
        Intent intent = new Intent(BaseApplication.getInstance(), ProfileActivity.class)
                .putParcelableArrayListExtra(ProfileActivity.KEY_PHOTOS, new ArrayList<>());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.rl_profile_sign).performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, edit).setup().get();
        editor.editProfile.setText("Down the rabbit hole");
        editor.toolbarRightTv.performClick();
        await(editor::isFinishing);
        assertEquals("Down the rabbit hole", user.sign);

        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Down the rabbit hole", profile.tvProfileSign.getText().toString());
    }

    @Test
    public void heightAndWeightAreSavedAndShownOnTheProfile() {
        ProfileEditEightAct activity = Robolectric.buildActivity(ProfileEditEightAct.class).setup().get();
        activity.mEtHeight.setText("170");
        activity.mEtWeight.setText("60");
        activity.toolbarRightTv.performClick();
        await(activity::isFinishing);
        assertEquals(170, user.height);
        assertEquals(60, user.weight);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OthersCenterProfileFrag profile = OthersCenterProfileFrag.newInstance(user.id, false, null, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        await(() -> "170cm/60kg".contentEquals(profile.mTvInfoEightValue.getText()));
    }

    @Test
    public void othersAlbumShowsThePicturesOfTheirPosts() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        other.gender = "M";
        TrendsApiServiceRoutes.Post post = server.trends.addPost(other, "At the beach", null);
        post.mediaType = 0;
        post.media.add(server.getBaseUrl() + "live/beach.jpg");
        Intent intent = new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", other.id);
        OthersCenterActivity page = Robolectric.buildActivity(OthersCenterActivity.class, intent).setup().get();
        await(() -> page.fragments != null);
        OtherCenterAlbumFragment album = (OtherCenterAlbumFragment) page.fragments.get(2);
        await(() -> album.adapter != null && !album.adapter.getData().isEmpty());
        assertEquals(server.getBaseUrl() + "live/beach.jpg", album.adapter.getData().get(0).getMediaUrl());
        assertEquals(View.GONE, row(album.mRecyclerView, 0).findViewById(R.id.tv_private).getVisibility());
    }

    @Test
    public void anchorsPageOpensTheGlamourAndGuardianDialogsFromItsTiles() {
        Accounts.User anchor = server.accounts.registerMobile("8613700000001");
        anchor.gender = "F";
        anchor.actorGrade = 1;
        Intent intent = new Intent(BaseApplication.getInstance(), OthersCenterActivity.class).putExtra("uid", anchor.id);
        OthersCenterActivity page = Robolectric.buildActivity(OthersCenterActivity.class, intent).setup().get();
        await(() -> page.fragments != null);
        OthersCenterProfileFrag profile = (OthersCenterProfileFrag) page.fragments.get(0);
        await(() -> profile.getView() != null);

        profile.getView().findViewById(R.id.iv_gift_bg).performClick();
        await(() -> profile.getChildFragmentManager().findFragmentByTag("GlamourDialogFragment") != null);

        // ButterKnife takes one click per main-loop pass.
        ShadowLooper.idleMainLooper();
        profile.getView().findViewById(R.id.iv_guard_bg).performClick();
        await(() -> profile.getChildFragmentManager().findFragmentByTag("GuardianFansBottomDialogFragment") != null);
    }

    /** A finger pulls the view down from near its top and lets go. */
    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], view.getWidth() / 2f, step[1], 0));
        }
    }

    /** The view of the adapter's row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
