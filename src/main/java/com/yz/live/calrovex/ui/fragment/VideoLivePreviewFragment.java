/*
 * Runs a live-video preview screen: it shows the camera feed, lets the user pick and upload a
 * cover image, and then hands off to the publishing activity. onInitView gets the shared
 * ZegoLiveRoom from ZegoApiManager, attaches the two presenters and starts the preview, then asks
 * for the cover status. The cover-query callback sets coverState and the enabled state of tvStart
 * and tvCoverStatus. startLive reads those back to decide whether publishing may begin. The
 * frontCamera, flashlightOn and mirrorOn fields are applied to the room in startPreview and in the
 * toggles, and are passed on to LivePublishActivity.
 */
package com.yz.live.calrovex.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CoverImageResponseBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.ResourceDownloadedEvent;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.presenter.CoverImagePresenterImpl;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.bytedance.core.v4.effect.EffectResourceHelper;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.UploadCoverPresenterImpl;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.ui.activity.LivePublishActivity;
import com.yz.live.calrovex.ui.fragment.effect.StickerDialog;
import com.yz.live.calrovex.ui.stEffect.STBeautySettingDialog;
import com.yz.live.calrovex.widget.BackgroundCutOutView;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

/**
 * 视频直播预览Fragment
 */
public class VideoLivePreviewFragment extends BaseFragment implements CommonContract.CoverImageView,
        LiveApiContract.UploadCoverView {
    /**
     * Request codes for the camera and album pickers and for the publish activity;
     * onActivityResult tells the returns apart by these codes.
     */
    public static final int REQUEST_CAMERA = 11, REQUEST_ALBUM = 12, REQUEST_LIVE_PUBLISH = 142;

    /**
     * Static flag that is true from onResume until onPause or onDestroyView.
     */
    public static boolean isForeground = false;

    /**
     * Values of coverState: STATE_NONE until the cover query returns, STATE_FAILED if it fails; a
     * successful query stores STATE_NONE + 1.
     */
    public final int STATE_NONE = 0, STATE_FAILED = -1;

    public final int MODE_LIVE = 1, MODE_DEFAULT = 1;

    public final int ORIENTATION_NONE = 0, ORIENTATION_UNSET = -1;

    /**
     * Mirror mode passed to the room whenever the back camera is active, whatever mirrorOn holds.
     */
    public final int MIRROR_FRONT_ONLY = 2;

    @BindView(R.id.guide_cover)
    public FrameLayout guideCover;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_cover_status)
    public TextView tvCoverStatus;
    @BindView(R.id.tv_flashlight)
    public TextView tvFlashlight;
    @BindView(R.id.tv_mirror)
    public TextView tvMirror;
    @BindView(R.id.textureView)
    public TextureView textureView;
    @BindView(R.id.ivGuide)
    public ImageView ivGuide;
    @BindView(R.id.bcvGuide)
    public BackgroundCutOutView bcvGuide;
    @BindView(R.id.tv_sticker)
    public TextView stickerTv;
    @BindView(R.id.mBgAction)
    public View mBgAction;

    /**
     * Holds 0 before the cover query answers, -1 after it fails and 1 after it succeeds; startLive
     * and getCoverState branch on it.
     */
    public int coverState;
    public CoverImagePresenterImpl coverImagePresenter;
    public UploadCoverPresenterImpl uploadCoverPresenter;
    public ItemBottomSheet bottomSheet;

    /**
     * Set by takeCoverPhoto and read when the REQUEST_CAMERA result comes back, which is how the
     * photo reaches the cropper.
     */
    public Uri cameraImageUri;

    /**
     * The shared room from ZegoApiManager; startLive sets it to null before leaving, so
     * stopPreview's null check lets later lifecycle calls pass without touching it.
     */
    public ZegoLiveRoom zegoLiveRoom;
    /**
     * Shown in toasts only when non-empty; a click on the cover or on start with an empty tip
     * shows no tip, or a fallback message.
     */
    public String errorTip = "";
    /**
     * Runs the delayed preview restart in onResume; onDestroyView clears its pending callbacks and
     * sets it to null.
     */
    public Handler handler;
    /**
     * Lets onResume skip the delayed restart on the first resume, because onInitView has already
     * started the preview.
     */
    public boolean firstResume = true;
    /**
     * 前置or后置，标识当前使用的是前置还是后置
     */
    public boolean frontCamera = true;
    /**
     * 闪光灯开关
     */
    public boolean flashlightOn = false;
    /**
     * 镜像开关
     */
    public boolean mirrorOn = true;

    public static VideoLivePreviewFragment newInstance() {
        return new VideoLivePreviewFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragemnt_video_live_preview;
    }

    @Override
    public void onInitView() {

        // Pushes the action bar below the status bar: top margin = status bar height + 68dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBgAction.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(68);
        mBgAction.setLayoutParams(layoutParams);

        coverState = STATE_NONE;

        // The room must be fetched before checkPermissionsAndPreview, because startPreview
        // dereferences it.
        zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        handler = new Handler();
        // Presenters are attached here, before queryCoverImage2 runs below, so that the query
        // callbacks have a view to report to.
        initPresenters();
        ZegoApiManager.getInstance().checkReInitSdk(MODE_DEFAULT);

        ZegoApiManager.getInstance().openAdvancedFunctions(Utils.getApp());

        checkPermissionsAndPreview();
        // Start stays disabled until onQueryCoverImageSuccess decides whether this user may go
        // live.
        tvStart.setEnabled(false);
        tvMirror.setSelected(mirrorOn);
        coverImagePresenter.queryCoverImage2(String.valueOf(YzUserManager.getUid()), LiveType.LIVE_VIDEO);

        // The sticker button is shown only when the resources are unzipped and the helper's
        // resource path exists on disk.
        if (ResUnZipPresenter.getInstance().isUnzipped()) {//贴纸是否存在
            File stickerFile = new File(new EffectResourceHelper(getContext()).getResourcePath());
            if (stickerFile.exists()) {
                //如果贴纸文件已下载,就显示贴纸设置
                stickerTv.setVisibility(View.VISIBLE);
            }
        }

        // The flag is written before the guide is shown, so the guide appears at most once per
        // install, even if it is never dismissed.
        if (!Hawk.get("previewsGuideShow", false)) {
            Hawk.put("previewsGuideShow", true);
            //guide
            guideCover.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams ivGuideLayoutParams = (ViewGroup.MarginLayoutParams) ivGuide.getLayoutParams();
            ivGuideLayoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(172);
            ivGuide.setLayoutParams(ivGuideLayoutParams);
            // The cut-out offsets add the same BarUtils.getStatusBarHeight() value as ivGuide and mBgAction, so the
            // highlighted area lines up with the buttons.
            bcvGuide.setColor(Color.parseColor("#80000000"));
            // The second and fourth values both add the status bar height, so the 72dp gap between
            // them stays the same on any device.
            bcvGuide.setCutOutArea(
                    SizeUtils.dp2px(26),
                    SizeUtils.dp2px(84)+ BarUtils.getStatusBarHeight() ,
                    SizeUtils.dp2px(98),
                    SizeUtils.dp2px(156) + BarUtils.getStatusBarHeight(),
                    SizeUtils.dp2px(4));
            bcvGuide.invalidate();
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the publish activity, whatever its result code, closes the preview host.
        if (requestCode == REQUEST_LIVE_PUBLISH) {
            finishPreviewActivity();
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result != null ? result.getUri() : null;
            if (uri != null) {
                compressAndUploadCover(uri);
            }
        } else if ((requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK) {
            // Both sources feed the same cropper, which enforces a square result of at least px by
            // px pixels.
            int px;
            Uri sourceUri = null;
            if (requestCode == REQUEST_ALBUM) {
                // The album and camera paths both pass 800 to the crop builder, and
                // compressAndUploadCover still rejects results under 800 in either value.
                px = 800;
                // Only the first picked image is used; no data or an empty selection ends here
                // without starting the cropper.
                List<Uri> uris = data != null ? Matisse.obtainResult(data) : null;
                if (ObjectUtils.isEmpty(uris)) {
                    return;
                }

                sourceUri = uris.get(0);

            } else {
                px = 800;
                // The camera path has no intent data of its own; it depends on the URI saved by
                // takeCoverPhoto.
                sourceUri = cameraImageUri;
            }

            CropImage.activity(sourceUri)
                    .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                    .setInitialCropWindowPaddingRatio(0)
                    .setTouchRadius(SizeUtils.dp2px(60))
                    .setMinCropResultSize(px, px)
                    .setAspectRatio(1, 1)
                    .start(getContext(), this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restarting the preview makes startPreview read the new display rotation and swap the
        // resolution if needed.
        stopPreview();
        startPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isForeground = false;
        if (handler != null) {
            // Clears the pending delayed restart from onResume, so it cannot run against a
            // destroyed view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onQueryCoverImageFailure() {
        coverState = STATE_FAILED;
    }

    @Override
    public void onQueryCoverImageSuccess(CoverImageResponseBean bean) {
        // Any successful answer sets 1, which unlocks the tvStart-based checks in getCoverState
        // and startLive.
        coverState = STATE_NONE + 1;
        // A missing live mode is stored as 4.
        YzUserManager.savePkLiveMode(bean.getLiveMode() == null ? 4 : bean.getLiveMode());
        // Y：允许直播  N:不允许直播
        if ("Y".equals(bean.getStartLive())) {
            // With "Y", start and the cover are enabled only when the report status is "SUCCESS";
            // otherwise both are turned off.
            if ("SUCCESS".equals(bean.getReportStatus())) { //认证成功
                tvStart.setEnabled(true);
                ivCover.setSelected(true);
            } else {
                tvStart.setEnabled(false);
                ivCover.setSelected(false);
            }
        } else { //不能直播了,给予背景显示，开始直播按钮不可以使用
            // When live is not allowed the cover stays selectable, so the user can still change
            // it, but start stays off.
            ivCover.setSelected(true);
            tvStart.setEnabled(false);
        }
        loadCoverImage(bean.getFilePath());
        // The review status runs after the checks above and can override tvStart: for example,
        // start "N" with review status 1 ends with start enabled, while review status 3 disables
        // it in every case. Other statuses leave the earlier choice as it is.
        switch (bean.getReviewStatus()) {
            case 1:
            case 2:
                // tvCoverStatus enabled means a new cover may be picked; onViewClicked and
                // startLive read this state back.
                tvCoverStatus.setEnabled(true);
                tvCoverStatus.setText(getString(R.string.live_cover_state_need));
                tvStart.setEnabled(true);
                break;
            case 3:
                tvCoverStatus.setEnabled(false);
                tvCoverStatus.setText(getString(R.string.live_cover_state_in_review));
                tvStart.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveResourceDownloadedEvent(ResourceDownloadedEvent event) {
        YzLogUtils.log("solog:收到下載完成通知" + event.getResourceType().name());
        switch (event.getResourceType()) {
            case BYTE_DANCE_RES:
                // Only the BYTE_DANCE_RES download matters, and only once it is unzipped; then the
                // advanced functions are reopened and the preview is rebuilt on the main thread.
                if (ResUnZipPresenter.getInstance().isUnzipped()) {
                    ZegoApiManager.getInstance().openAdvancedFunctions(Utils.getApp());
                    restartPreview();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the code used in checkPermissionsAndPreview; index 0 is CAMERA and index 1 is
        // RECORD_AUDIO, in the order they were requested.
        if (requestCode == 101) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startPreview();
            } else {
                // Each denied permission gets its own toast, and then the app's system settings
                // page is opened so the user can grant it there.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.toastRes(R.string.allow_camera_permission);
                }
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.toastRes(R.string.open_recorder_permission);
                }
                //setting page
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                startActivity(intent);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // On later resumes the restart waits 500 ms and then stops and starts the preview again,
        // so the room gets a fresh preview after returning from another screen.
        if (!firstResume) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopPreview();
                    resumePreview(VideoLivePreviewFragment.this);
                }
            }, 500);
        }
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview whenever the screen is hidden; onResume brings it back.
        stopPreview();
    }

    @Override
    public void onUploadCoverFailure() {
        // Only dismisses the loading dialog shown by compressAndUploadCover; the cover and its
        // status stay as they were.
        MLoadingDialog.dismissDialog(getContext());
    }

    @Override
    public void onUploadCoverSuccess(UploadCoverResponseBean bean) {
        // Passing true makes showUploadResult dismiss the dialog and show its toasts.
        showUploadResult(bean, true);

        FragmentActivity activity = getActivity();
        // The host activity is told about the new cover only when it is a LivePreviewActivity.
        if (activity instanceof LivePreviewActivity) {
            ((LivePreviewActivity) activity).updateCover(1, bean);
        }
    }

    @OnClick({R.id.tv_start, R.id.iv_cover, R.id.tv_beauty, R.id.tv_sticker,
            R.id.tv_flashlight, R.id.tv_camera, R.id.tv_mirror, R.id.guide_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                //开始直播
                if (ClickUtils.isValidClick(view, 2500L)) {
                    startLive();
                }
                break;
            case R.id.tv_flashlight:
                //手电筒
                if (frontCamera) {
                    ToastUtils.showToast(getResources().getString(R.string.houtou_dakai));
                } else {
                    toggleFlashlight();
                }
                break;
            case R.id.tv_camera:
                //切换前后置摄像头
                switchCamera();
                //若当前是前置摄像头，闪光灯自动关闭
                if (frontCamera && flashlightOn) {
                    toggleFlashlight();
                }
                break;
            case R.id.tv_mirror:
                //镜像
                toggleMirror();
                break;
            case R.id.iv_cover:
                // A selected cover opens the picker only while tvCoverStatus is enabled; while the
                // status is disabled, which is the in-review state, the click shows a toast. An
                // unselected cover shows errorTip if it has one.
                if (ivCover.isSelected()) {
                    if (tvCoverStatus.isEnabled()) {
                        showCoverPicker();
                    } else {
                        ToastUtils.toastRes(R.string.live_need_upload_state_in_review);
                    }
                } else {
                    if (!TextUtils.isEmpty(errorTip)) {
                        ToastUtils.showToast(errorTip);
                    }
                }
                break;
            case R.id.tv_beauty:
                showBeautySettings();
                break;
            case R.id.tv_sticker:
                showStickerSettings();
                break;

            case R.id.guide_cover:
                guideCover.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Maps getCoverState to a yes or no with a toast: -1 means the query failed, 0 means no answer
     * yet, 1 allows live, and 2 shows errorTip.
     */
    public boolean canStartLive() {

        switch (getCoverState()) {
            case STATE_FAILED:
                ToastUtils.toastRes(R.string.live_network_fail);
                return false;
            case STATE_NONE:
                ToastUtils.toastRes(R.string.live_network_not_return);
                return false;
            case STATE_NONE + 1:
                return true;
            case STATE_NONE + 2:
                ToastUtils.showToast(errorTip);
                return false;
            default:
                return false;
        }

    }

    public void checkPermissionsAndPreview() {
        // The preview is restarted first. Then, on API 23 and above, it is started again if both
        // permissions are held; otherwise permission request 101 is sent, and
        // onRequestPermissionsResult handles the answer.
        restartPreview();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startPreview();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
            }
        }

    }

    /**
     * 压缩并上传封面
     *
     * @param uri
     */
    private void compressAndUploadCover(Uri uri) {
        String dir = PathUtils.getCompressDir();
        // If the compress directory can't be created, nothing is compressed or uploaded and the
        // user gets no message.
        if (FileUtils.createOrExistsDir(dir)) {
            QCompatUtils.getLubanBuilder()
                    .load(uri)
                    .setTargetDir(dir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The cropper only guarantees 800 by 800 before compression; if
                            // compression brings a 1000x1000 crop down to 640x640, this check
                            // rejects it with a toast.
                            int[] result = OssService.getImageSize(file.getAbsolutePath());
                            if (result[0] >= 800 && result[1] >= 800) {
                                // The loading dialog stays up until onUploadCoverSuccess or
                                // onUploadCoverFailure dismisses it.
                                MLoadingDialog.showMessage(getContext(), getResources().getString(R.string.fengmian_update));
                                uploadCoverPresenter.uploadCover(String.valueOf(YzUserManager.getUid()), file);
                            } else {
                                ToastUtils.showToast(getResources().getString(R.string.fengmian_shibai));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast("封面上传失败，请重新选择封面");
                        }
                    })
                    .launch();
        }

    }

    private int getCoverState() {
        // -1 and 0 pass through as they are. Any other stored value becomes 1 when tvStart is
        // enabled and 2 otherwise; for example, a successful query with review status 3 gives 2.
        switch (coverState) {
            case STATE_FAILED:
                return STATE_FAILED;
            case STATE_NONE:
                return STATE_NONE;
            default:
                return tvStart.isEnabled() ? STATE_NONE + 1 : STATE_NONE + 2;
        }
    }

    private void initPresenters() {
        coverImagePresenter = new CoverImagePresenterImpl();
        coverImagePresenter.attachView(this);
        uploadCoverPresenter = new UploadCoverPresenterImpl();
        uploadCoverPresenter.attachView(this);
    }

    private void loadCoverImage(String filePath) {
        // An empty path leaves the current cover image unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            GlideApp.with(this).load(filePath).into(ivCover);
        }

    }

    public void showUploadResult(UploadCoverResponseBean bean, boolean isSuccess) {
        // Returns early until the base fragment reports that it is initialized, so the views are
        // not touched before that.
        if (!isInitialize) {
            return;
        }
        // isSuccess controls only the dialog and the toasts; with false, the image and status are
        // still updated silently.
        if (isSuccess) {
            MLoadingDialog.dismissDialog(getContext());
        }
        // "SUCCESS" loads the new image if it has a path and then puts the status into the
        // disabled in-review state; "FAIL" can only show the server message; any other status does
        // nothing.
        if (!TextUtils.isEmpty(bean.getUploadStatus())) {
            if (bean.getUploadStatus().equals("SUCCESS")) {
                if (!TextUtils.isEmpty(bean.getFilePath())) {
                    GlideApp.with(this).load(bean.getFilePath()).into(ivCover);
                    if (isSuccess) {
                        ToastUtils.toastRes(R.string.live_upload_cover_success);
                    }
                }
                tvCoverStatus.setEnabled(false);
                tvCoverStatus.setText(getString(R.string.live_cover_state_in_review));
            } else if (bean.getUploadStatus().equals("FAIL")) {
                if (isSuccess) {
                    ToastUtils.showToast(bean.getMessage());
                }
            }
        }
    }

    private void showCoverPicker() {
        bottomSheet = new ItemBottomSheet.BottomSheetBuilder()
                .addItem(getResources().getString(R.string.live_authentication_camera), sheet -> {
                    takeCoverPhoto();
                    bottomSheet.hide(false);
                })
                .addItem(getResources().getString(R.string.live_authentication_album), sheet -> {
                    pickCoverFromAlbum();
                    bottomSheet.hide(false);
                })
                .setTitle(getResources().getString(R.string.live_authentication_select))
                .build();

        //显示的时候要使用getChildFragmentManager()
        bottomSheet.show(getChildFragmentManager(), "ItemBottomSheet");
    }

    private void pickCoverFromAlbum() {
        QCompatUtils.openImagePicker(this, MimeType.ofImage(), REQUEST_ALBUM);
    }

    private void takeCoverPhoto() {
        // The returned URI is kept so that the camera branch of onActivityResult knows which file
        // to crop.
        cameraImageUri = QCompatUtils.takePhoto(this, REQUEST_CAMERA);
    }

    private void showBeautySettings() {
        new STBeautySettingDialog().show3(getChildFragmentManager());

    }

    private void showStickerSettings() {
        // Only the unzip state is checked here, unlike the file check in onInitView; if it is not
        // unzipped, a toast is shown instead of the dialog.
        if (ResUnZipPresenter.getInstance().isUnzipped()) {//贴纸是否存在
            BaseDialogFragmentV2.newBuilder().setDialogClass(StickerDialog.class).show(getChildFragmentManager());
            return;
        }

        ToastUtils.showToast(getResources().getString(R.string.init_meiyan));

    }

    private void startLive() {
        // Unlike getCoverState, this switches on the raw value: 0 means no answer yet, 1 is the
        // answered case, and -1 or anything else gets the network failure toast.
        switch (coverState){
            case 0:
                ToastUtils.toastRes(R.string.live_network_not_return);
                break;
            case 1:
                if (tvStart.isEnabled()){
                    // The preview is stopped and the room reference dropped before handing off, so
                    // the publish screen gets the camera and later stopPreview calls do nothing.
                    stopPreview();
                    zegoLiveRoom = null;
                    // The current camera, torch and mirror choices and the display rotation are
                    // passed along so that publishing starts in the same state as the preview.
                    LivePublishActivity.start(this, "HiLive儿", frontCamera, flashlightOn, mirrorOn, getActivity().getWindowManager().getDefaultDisplay().getRotation(), REQUEST_LIVE_PUBLISH);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                else {
                // When start is disabled the toast explains why: a cover in review, then errorTip
                // if it has one, otherwise a prompt to upload a cover.
                if (!tvCoverStatus.isEnabled()) {
                    ToastUtils.toastRes(R.string.live_need_upload_state_in_review);
                } else {
                    if (!TextUtils.isEmpty(errorTip)) {
                        ToastUtils.showToast(errorTip);
                    } else {
                        ToastUtils.toastRes(R.string.live_need_upload_cover);
                    }
                }
            }
            break;
            default:
                ToastUtils.toastRes(R.string.live_network_fail);
                break;
        }
    }

    private void startPreview() {
        // The display rotation is read each time, so a restart after a configuration change picks
        // up the new orientation.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

        zegoLiveRoom.setAppOrientation(rotation);

        ZegoAvConfig config = ZegoApiManager.getInstance().getZegoAvConfig();
        int width = config.getVideoEncodeResolutionWidth();
        int height = config.getVideoEncodeResolutionHeight();
        // Makes the encode and capture sizes match the screen's orientation: under ROTATION_0, a
        // 1280x720 config becomes 720x1280, and under ROTATION_90 a 720x1280 config becomes
        // 1280x720.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && width > height) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && height > width)) {
            //将长宽对调
            config.setVideoEncodeResolution(height, width);
            config.setVideoCaptureResolution(height, width);
        }

        // The possibly swapped config is written back to the manager before the preview starts.
        ZegoApiManager.getInstance().setZegoConfig(config);

        zegoLiveRoom.enableMic(true);
        zegoLiveRoom.enableCamera(true);
        zegoLiveRoom.setPreviewView(textureView);
        zegoLiveRoom.setPreviewViewMode(1);
        zegoLiveRoom.setFrontCam(frontCamera);
        zegoLiveRoom.enableTorch(flashlightOn);
        // The front camera uses 1 or 0 depending on mirrorOn; the back camera always uses
        // MIRROR_FRONT_ONLY. switchCamera and toggleMirror repeat the same expression so the mode
        // stays the same.
        zegoLiveRoom.setVideoMirrorMode(frontCamera ? (mirrorOn ? 1 : 0) : MIRROR_FRONT_ONLY, 0);
        zegoLiveRoom.enableBeautifying(0);

        YzLogUtils.error("dev0129", ZegoLiveRoom.version());
        YzLogUtils.error("dev0129", ZegoLiveRoom.version2());

        zegoLiveRoom.startPreview();
    }

    public void restartPreview() {
        stopPreview();
        startPreview();
    }

    public void stopPreview() {
        if (zegoLiveRoom != null) {
            // The view is also detached, so the next startPreview attaches textureView again.
            zegoLiveRoom.stopPreview();
            zegoLiveRoom.setPreviewView(null);
        }
    }

    private void switchCamera() {
        // Only the flag and the room change here; the torch is handled by the caller in
        // onViewClicked.
        frontCamera = !frontCamera;
        zegoLiveRoom.setFrontCam(frontCamera);
        zegoLiveRoom.setVideoMirrorMode(frontCamera ? (mirrorOn ? 1 : 0) : MIRROR_FRONT_ONLY, 0);
    }

    private void toggleFlashlight() {
        flashlightOn = !flashlightOn;
        tvFlashlight.setSelected(flashlightOn);
        zegoLiveRoom.enableTorch(flashlightOn);
    }

    private void toggleMirror() {
        mirrorOn = !mirrorOn;
        if (mirrorOn) {
            ToastUtils.showToast(getResources().getString(R.string.guanzhong_yiyang));
        } else {
            ToastUtils.showToast(getResources().getString(R.string.guanzhong_xiagnfan));
        }
        tvMirror.setSelected(mirrorOn);
        // On the back camera the mode stays MIRROR_FRONT_ONLY, so the new flag only takes effect
        // after switching to the front camera, or when it is passed to publishing.
        zegoLiveRoom.setVideoMirrorMode(frontCamera ? (mirrorOn ? 1 : 0) : MIRROR_FRONT_ONLY, 0);
    }

    public void finishPreviewActivity() {
        Activity activity = getActivity();
        if (activity instanceof LivePreviewActivity) {
            LivePreviewActivity livePreviewActivity = ((LivePreviewActivity) activity);
            // The exit event is turned off before the back press, so this way of closing does not
            // post it.
            livePreviewActivity.setShouldPostExitEvent(false);
            livePreviewActivity.onBackPressed();
        }
    }

    private static void resumePreview(VideoLivePreviewFragment fragment) {
        // Starts the preview without stopping it first; onResume calls stopPreview just before
        // this.
        fragment.startPreview();
    }

}
