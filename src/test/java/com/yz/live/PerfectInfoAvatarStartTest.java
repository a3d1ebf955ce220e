package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.PerfectInfoDialog;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;
import com.yz.live.usercp.ui.activity.HobbyEditActivity;
import com.yz.live.usercp.ui.fragment.MineFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.UserApiServiceRoutes;

/**
 * From the README's start, the Moments tab's voice pair asks a member without a complete profile
 * for it (PerfectInfoDialog): the avatar picked there goes up to the server, which keeps it as the
 * member's head image, and the Me tab shows it; the form filled in and confirmed, the server keeps
 * the member's birthday, job and gender: held as M, Male is checked as the form opens and kept;
 * held as F, the form reopened checks Female and shows the birthday and job saved, which it keeps.
 */
public class PerfectInfoAvatarStartTest extends StartTestBase {

    @Test
    public void anAvatarUploadedForTheVoicePairIsKeptAndShowsOnTheMeTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Accounts.User me = rest.accounts.registerMobile("8613800000062");
        me.gender = "M";
        MainActivity main = startLoggedIn(me.mobile);
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        // the Moments tab's voice pair asks a profile without its details for them first
        main.findViewById(R.id.tab_trends).performClick();
        TrendsFragment moments = (TrendsFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        await("the call info", () -> moments.callInfo != null);
        moments.pairLayout.performClick();
        PerfectInfoDialog[] details = new PerfectInfoDialog[1];
        await("the details dialog", () -> (details[0] = (PerfectInfoDialog) moments.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PerfectInfoDialog).findFirst().orElse(null)) != null
                && details[0].avatarImg != null);
        assertTrue(details[0].maleRb.isChecked() && !details[0].femaleRb.isChecked());
        details[0].avatarImg.performClick();
        await("the photo sources", () -> details[0].bottomSheet != null && details[0].bottomSheet.contentLayout != null
                && details[0].bottomSheet.contentLayout.isShown());
        details[0].bottomSheet.contentLayout.getChildAt(1).performClick();
        // the gallery's pick of a red picture, then the cropper's square of it
        BufferedImage red = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics pen = red.getGraphics();
        pen.setColor(java.awt.Color.RED);
        pen.fillRect(0, 0, 80, 60);
        File picked = new File(main.getCacheDir(), "red.png");
        ImageIO.write(red, "png", picked);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await("the avatar kept", () -> me.headerImage != null && me.headerImage.equals(YzUserManager.getUserInfo().getHeaderImageOriginal()));
        show(details[0].getDialog().getWindow().getDecorView(), "details-avatar");

        // the rest of the form: a hobby from its screen, the birthday, job and height pickers; confirmed as M, the profile keeps them
        rest.user.addHobby("Sport", new UserApiServiceRoutes.Hobby(1, "Football", "#FF6600"));
        details[0].getDialog().findViewById(R.id.hobby_layout).performClick();
        HobbyEditActivity hobbies = (HobbyEditActivity) follow("the hobbies");
        await("the hobby tags", () -> hobbies.rv.getChildCount() > 0);
        ((ViewGroup) hobbies.rv.getChildAt(0).findViewById(R.id.flow)).getChildAt(0).performClick();
        hobbies.toolbarRightTv.performClick();
        await("the hobby on the form", () -> "Football".equals(details[0].hobbyTv.getText().toString()));
        for (int picker : new int[] {R.id.age_layout, R.id.job_layout, R.id.height_layout}) {
            details[0].getDialog().findViewById(picker).performClick();
            ArrayList<View> ok = new ArrayList<>();
            details[0].decorView.findViewsWithText(ok, main.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
            // ButterKnife takes the next tap once its main-looper post has run
            ShadowLooper.idleMainLooper();
        }
        show(details[0].getDialog().getWindow().getDecorView(), "details-filled");
        details[0].getDialog().findViewById(R.id.open_tv).performClick();
        await("the details kept", () -> details[0].isRemoving() || !details[0].isAdded());
        assertTrue(me.birth.startsWith("2000-01-01"));
        assertEquals("Student", me.profession);
        assertEquals("M", me.gender);

        // held as F now, which the Me tab's fetch brings to the app
        me.gender = "F";
        main.findViewById(R.id.tab_mine).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        await("the red avatar on the Me tab", () -> centreOf(mine.ivAvatar) == Color.RED);
        assertEquals("", offScreen(mine.ivAvatar));
        show(main, "me-avatar");
        await("the member held as F", () -> "F".equals(YzUserManager.getUserInfo().getGender()));

        // the form again: Female checked, the saved birthday and job shown; male then female (one choice), confirmed
        // with no birthday or job chosen again, the member stays F
        main.findViewById(R.id.tab_trends).performClick();
        moments.pairLayout.performClick();
        await("the details dialog again", () -> (details[0] = (PerfectInfoDialog) moments.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PerfectInfoDialog && fragment.isAdded()).findFirst().orElse(null)) != null
                && details[0].avatarImg != null && "Student".equals(details[0].jobTv.getText().toString()));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2000) + "岁", details[0].ageTv.getText().toString());
        assertTrue(details[0].femaleRb.isChecked() && !details[0].maleRb.isChecked());
        show(details[0].getDialog().getWindow().getDecorView(), "details-female");
        details[0].maleRb.performClick();
        details[0].femaleRb.performClick();
        details[0].getDialog().findViewById(R.id.open_tv).performClick();
        await("the details kept again", () -> !details[0].isAdded());
        assertEquals("F", me.gender);
    }

    private static int centreOf(View view) {
        if (view.getWidth() == 0) {
            return 0;
        }
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int pixel = picture.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // a JPEG's red, near enough
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60 ? Color.RED : pixel;
    }
}
