package com.yz.live.calrovex.ui.activity;

import static com.yz.live.AppStartForTests.await;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.calrovex.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.LiveAnchorRoutes;
import standin.rest.RestServer;

/**
 * Anchor verification's form against the stand-in REST server: it sends the ID photos and is kept
 * under review (the screens the review's state leads to: AnchorEntryTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorVerificationTest {

    private RestServer server;
    private Accounts.User user;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        BaseApplication app = startWhatTheAppStarts();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = server.accounts.registerMobile("8613600000000");
        logInAtTheServer(server, user);
        YzUserManager.saveUserMobile("13600000000");
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    /** An ID photo as the album gives it: picked, then cropped by the cropper the form starts. */
    private void addPhoto(AuthenticationActivity activity, int slot, int color) throws Exception {
        activity.findViewById(slot).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("idphoto", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("photo", Uri.fromFile(file)));
        activity.onActivityResult(AuthenticationActivity.REQUEST_CODE_ALBUM, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        activity.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
    }

    @Test
    public void theFormSendsTheIdPhotosAndIsKeptUnderReview() throws Exception {
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertEquals("136****0000", activity.tvMobileNum.getText().toString());
        activity.mRadioGroup.check(R.id.rb_video);
        activity.etName.setText("Zhang San");
        activity.etCardNum.setText("110101199001011234");
        addPhoto(activity, R.id.rl_add_one, 0xffff0000);
        addPhoto(activity, R.id.rl_add_two, 0xff00ff00);
        // without the hand-held photo the form is not sent
        Thread.sleep(600);
        activity.tvSure.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.id_shouchi), ShadowToast.getTextOfLatestToast());
        assertTrue(server.anchor.verifications.isEmpty());

        addPhoto(activity, R.id.rl_add_three, 0xff0000ff);
        Thread.sleep(600);
        activity.tvSure.performClick();
        await(activity::isFinishing);
        LiveAnchorRoutes.Verification kept = server.anchor.verifications.get(user.id);
        assertNotNull(kept);
        assertEquals("Zhang San", kept.fields.get("realName"));
        assertEquals("110101199001011234", kept.fields.get("idCardNo"));
        assertEquals("1", kept.fields.get("liveType"));
        assertEquals("13600000000", kept.fields.get("mobile"));
        assertEquals(3, kept.photos.size());
        assertTrue(kept.photos.get("idCardInHand").length > 0);
        // the server's "doing" is kept as the pending state
        assertEquals(2, YzUserManager.getAuthenticationState());
    }
}
