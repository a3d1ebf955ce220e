package com.yz.live.calrovex.ui.activity;

import static com.yz.live.AppStartForTests.verifyTheAnchor;
import static com.yz.live.AppStartForTests.await;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.orhanobut.hawk.Hawk;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.bytedance.core.v4.effect.EffectManager;
import com.yz.live.bytedance.core.v4.effect.EffectResourceHelper;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.bytedance.utils.CommonUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.VideoLivePreviewFragment;
import com.yz.live.calrovex.ui.fragment.effect.StickerDialog;
import com.yz.live.calrovex.ui.fragment.effect.StickerRVAdapter;
import com.yz.live.calrovex.ui.fragment.st_view.AnchorBeautyType;
import com.yz.live.calrovex.ui.fragment.st_view.GsonUtil;
import com.yz.live.calrovex.ui.stEffect.STBeautySettingDialog;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videofilter.VideoFilterSurfaceTextureST;
import com.yz.live.calrovex.zego.videofilter.YzVideoFilterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * The preview before going live (LivePreviewActivity and its VideoLivePreviewFragment) against
 * the stand-in REST server and the Zego stand-in: the cover the server keeps and its review, a new
 * cover sent for review, and the start that opens the publish screen with the preview's choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePreviewTest {

    private RestServer server;
    private Accounts.User anchor;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        BaseApplication app = startWhatTheAppStarts();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        anchor = server.accounts.registerMobile("8613500000000");
        logInAtTheServer(server, anchor);
        verifyTheAnchor(server, anchor.id);
        // A fresh install: the effect resources are not there yet (their holder is process-wide).
        ResUnZipPresenter.getInstance().userData.setResourceReady(false);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        tapsTakenAgain();
    }

    @After
    public void tearDown() throws Exception {
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    /** The effect resources as the splash leaves them: the server's package, downloaded (over the start's client) and unzipped by the app. */
    private static void unzipEffectResources() {
        ServiceFactory.initWithBaseUrl(ServiceFactory.getAppSource());
        MySoDownLoadHelper.checkByteDanceVersion();
        await(() -> ResUnZipPresenter.getInstance().isUnzipped());
    }

    private VideoLivePreviewFragment openPreview() {
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class).setup().get();
        VideoLivePreviewFragment preview = (VideoLivePreviewFragment) activity.fragments.get(0);
        await(() -> preview.coverState != 0);
        return preview;
    }

    @Test
    public void withoutTheEffectResourcesThePreviewDoesNotOpen() {
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.shaodeng), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPassedCoverLetsTheAnchorStartWithThePreviewsChoices() throws Exception {
        unzipEffectResources();
        VideoLivePreviewFragment preview = openPreview();
        // no cover yet: the anchor is asked for one, and may start
        assertEquals(preview.getString(R.string.live_cover_state_need), preview.tvCoverStatus.getText().toString());
        assertTrue(preview.tvStart.isEnabled());

        // a click each frame, as ButterKnife takes them
        preview.getView().findViewById(R.id.tv_camera).performClick();
        ShadowLooper.idleMainLooper();
        preview.tvMirror.performClick();
        ShadowLooper.idleMainLooper();
        preview.tvStart.performClick();
        ShadowLooper.idleMainLooper();
        Intent publish = shadowOf(preview.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(LivePublishActivity.class.getName(), publish.getComponent().getClassName());
        assertFalse(publish.getBooleanExtra("ENABLE_FRONT_CAM", true));
        assertFalse(publish.getBooleanExtra("ENABLE_MIRROR", true));
        assertNotNull(publish.getStringExtra("PUBLISH_TITLE"));
        assertTrue(preview.getActivity().isFinishing());
    }

    @Test
    public void aNewCoverGoesUnderReviewAndHoldsTheStart() throws Exception {
        unzipEffectResources();
        VideoLivePreviewFragment preview = openPreview();
        preview.ivCover.performClick();
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = File.createTempFile("cover", ".png", preview.getContext().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("cover", Uri.fromFile(file)));
        preview.onActivityResult(VideoLivePreviewFragment.REQUEST_ALBUM, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(preview.getActivity()).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        preview.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        await(() -> server.anchor.covers.containsKey(anchor.id) && !preview.tvCoverStatus.isEnabled());
        assertEquals(preview.getString(R.string.live_cover_state_in_review), preview.tvCoverStatus.getText().toString());

        // the next preview finds the cover in review, and the start is held
        VideoLivePreviewFragment next = openPreview();
        assertFalse(next.tvStart.isEnabled());
        next.tvStart.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(next.getString(R.string.live_need_upload_state_in_review), ShadowToast.getTextOfLatestToast());

        // once the review passes, the anchor may start again
        server.anchor.reviewCover(anchor.id, true);
        assertTrue(openPreview().tvStart.isEnabled());
    }

    /**
     * ButterKnife takes one tap until its main-looper post takes taps again, which the held frames
     * may keep back: a user's next tap comes later, when it has run.
     */
    private static void tapsTakenAgain() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The beauty panel the preview's tv_beauty opens (its seek bar's layout listener keeps frames busy: frames held). */
    private static STBeautySettingDialog openBeauty(VideoLivePreviewFragment preview) throws ReflectiveOperationException {
        ShadowChoreographer.setPaused(true);
        tapsTakenAgain();
        preview.getView().findViewById(R.id.tv_beauty).performClick();
        ShadowLooper.idleMainLooper();
        // the newest panel, once shown: one dismissed before may still be on its way out
        STBeautySettingDialog[] beauty = new STBeautySettingDialog[1];
        await(() -> {
            for (androidx.fragment.app.Fragment fragment : preview.getChildFragmentManager().getFragments()) {
                if (fragment instanceof STBeautySettingDialog) {
                    beauty[0] = (STBeautySettingDialog) fragment;
                }
            }
            return beauty[0] != null && beauty[0].getDialog() != null && beauty[0].getDialog().isShowing();
        });
        return beauty[0];
    }

    @Test
    public void aBeautyStepMovedInThePreviewGoesToTheFilterAndIsKept() throws Exception {
        unzipEffectResources();
        VideoLivePreviewFragment preview = openPreview();
        STBeautySettingDialog beauty = openBeauty(preview);
        // whitening, the first step of the basic beauty, starts at its default 80 and moves one notch
        SeekBar whitening = beauty.filterSettingView.beautyItemSeekBar.getSeekBar();
        assertEquals(80, whitening.getProgress());
        whitening.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
        assertEquals(81, whitening.getProgress());
        // the SenseTime filter (its licence refused) holds the step, and the panel keeps it
        VideoFilterSurfaceTextureST filter = (VideoFilterSurfaceTextureST) YzVideoFilterFactory.getInstance().getBeauty();
        assertEquals(0.81f, filter.mBeautifyParams[3], 0.001f);
        AnchorBeautyType kept = GsonUtil.fromJson3(Hawk.get("beauty_params", ""), AnchorBeautyType.class);
        assertEquals(0.81f, kept.getBeautyArray().get(4), 0.001f);

        // the panel opened again starts from the kept step
        beauty.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(81, openBeauty(preview).filterSettingView.beautyItemSeekBar.getSeekBar().getProgress());
    }

    @Test
    public void aStickerPickedInThePreviewIsTakenFromTheEffectResources() throws Exception {
        unzipEffectResources();
        VideoLivePreviewFragment preview = openPreview();
        preview.stickerTv.performClick();
        StickerDialog[] stickers = new StickerDialog[1];
        await(() -> (stickers[0] = (StickerDialog) preview.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof StickerDialog).findFirst().orElse(null)) != null && stickers[0].recycler != null
                && stickers[0].recycler.findViewHolderForAdapterPosition(1) != null);
        EffectManager engine = VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2().getEffectHelper().effectManager;
        CommonUtils.lastClickTime = 0;
        ((StickerRVAdapter.ViewHolder) stickers[0].recycler.findViewHolderForAdapterPosition(1)).itemLayout.performClick();
        await(() -> String.valueOf(engine.renderManager.stickerPath).endsWith("stickers/bankuangyanjing"));
        // the sticker lies in the unzipped effect resources, beside the filters
        assertTrue(engine.renderManager.stickerPath.startsWith(new EffectResourceHelper(preview.requireContext()).getResourcePath() + File.separator));
    }
}
