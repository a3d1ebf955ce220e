package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.PerfectInfoDialog;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;
import com.yz.live.usercp.ui.fragment.MineFragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.Accounts;

/**
 * From the README's start, the Moments tab's voice pair asks a member without a complete profile
 * for it (PerfectInfoDialog): the avatar picked there goes up to the server, which keeps it as the
 * member's head image, and the Me tab shows it.
 */
public class PerfectInfoAvatarStartTest extends StartTestBase {

    @Test
    public void anAvatarUploadedForTheVoicePairIsKeptAndShowsOnTheMeTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Accounts.User me = rest.accounts.registerMobile("8613800000062");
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

        details[0].getDialog().findViewById(R.id.close_img).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        await("the red avatar on the Me tab", () -> centreOf(mine.ivAvatar) == Color.RED);
        assertEquals("", offScreen(mine.ivAvatar));
        show(main, "me-avatar");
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
