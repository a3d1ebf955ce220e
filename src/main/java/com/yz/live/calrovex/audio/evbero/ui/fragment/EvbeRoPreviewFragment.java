/*
 * Drives the pre-broadcast screen for a party voice room. It loads the anchor's cover and review
 * state, lets the anchor replace the cover, chooses six- or eight-seat mode and launches the
 * matching anchor activity. A cover change goes from the bottom sheet to the camera or album.
 * onActivityResult then sends the picture to a square cropper, and the cropped result is
 * compressed, checked for at least 800 by 800 pixels and uploaded; the upload callbacks refresh
 * the cover view. The cover query result sets coverStatus, reportPassed and message, which
 * updateStartEnabled, onViewClicked and canStartLive read later.
 */
package com.yz.live.calrovex.audio.evbero.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CoverImageResponseBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.presenter.CoverImagePresenterImpl;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.bean.AnchorLiveRoomInfoBean;
import com.yz.live.calrovex.bean.SixPartyBean;
import com.yz.live.calrovex.bean.UploadCoverResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.UploadCoverPresenterImpl;
import com.yz.live.calrovex.ui.activity.LivePreviewActivity;
import com.yz.live.calrovex.utils.GetAnchorRtmpUrlUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * <p>Description： 开播页</p>
 *
 */
public class EvbeRoPreviewFragment extends BaseFragment implements CommonContract.CoverImageView, LiveApiContract.UploadCoverView {

    /**
     * Request codes that onActivityResult matches to tell a camera result from an album result.
     */
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_ALBUM = 102;
    /**
     * Values for coverStatus, plus the codes getCoverState returns. statusReady and statusPassed
     * share the value 1, and typeNone shares 0 with statusNone, so canStartLive's switch sees four
     * distinct cases: -1, 0, 1 and 2.
     */
    public final int statusNone = 0;//-未返回状态
    public final int statusError = -1; //请求失败
    public final int statusReady = 1;//准备就绪
    public final int statusPassed = 1;//上报状态可以开播
    public final int typeNone = 0;//六方
    public final int typeError = -1;
    public final int typeReview = 2;
    @BindView(R2.id.iv_cover)
    public ImageView mIvCover;
    @BindView(R2.id.tv_cover_status)
    public TextView mTvCoverStatus;
    @BindView(R2.id.iv_mic)
    public ImageView mIvMic;
    @BindView(R2.id.edit_text)
    public EditText mEditText;
    @BindView(R2.id.tv_start)
    public TextView mTvStart;

    @BindView(R2.id.switch_layout)
    public LinearLayout switchLayout;
    @BindView(R2.id.tv_six)
    public TextView mSixTv;
    @BindView(R2.id.tv_eight)
    public TextView mEightTv;

    /**
     * 0 selects the six-seat room and 1 the eight-seat room; onViewClicked launches
     * EvbeRoAnchorActivity only when this equals typeNone (0).
     */
    public int roomType = 1;//默认八方

    /**
     * Stays statusNone until the cover query answers, then becomes statusReady on success or
     * statusError on failure.
     */
    public int coverStatus = statusNone;//封面对应状态
    /**
     * True only when the cover query reported startLive "Y" and reportStatus "SUCCESS";
     * updateStartEnabled and canStartLive both require it.
     */
    public boolean reportPassed;//上报对应状态
    /**
     * Kept in a field because the item callbacks hide this same sheet after starting the camera or
     * album.
     */
    public ItemBottomSheet bottomSheet;
    public UploadCoverPresenterImpl uploadCoverPresenter;
    /**
     * Set by openCamera and read in onActivityResult as the source for cropping, so it must hold
     * until the REQUEST_CAMERA result arrives.
     */
    public Uri cameraImageUri;
    /**
     * Filled from the cover query; shown when an unselected cover is tapped and by canStartLive in
     * the review case.
     */
    public String message;//未过审原因

    public EvbeRoPreviewFragment() {
    }

    public static EvbeRoPreviewFragment newInstance() {
        return new EvbeRoPreviewFragment();
    }

    /**
     * Asks the server for the six-seat switch. A value of 1 shows the mode selector and makes the
     * room six-seat. Any other value calls setRoomType(1), which returns early while roomType
     * still holds its default of 1. The lifecycle transformer ties the request to this fragment.
     */
    private void loadSixPartySwitch() {
        ServiceFactory.createService(LiveApiService.class).getSixPartySwitch("1", "sixPartySwitch")
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(EvbeRoPreviewFragment.this))
                .subscribe(new ToastObserver<SixPartyBean>() {
                    @Override
                    public void onCatchNext(SixPartyBean baseRes) {
                        if (baseRes.getSixPartySwitch() == 1) {
                            switchLayout.setVisibility(View.VISIBLE);
                            setRoomType(typeNone);

                        } else {
                            setRoomType(1);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_party_room_preview;
    }

    /**
     * Handles two stages of the cover flow: a camera or album result opens the cropper, and the
     * cropper's own result is compressed and uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri = null;
        // A cancelled crop, or a crop result without a Uri, leaves the cover unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    resultUri = result.getUri();
                }
                if (resultUri != null) {
                    compressCover(resultUri);
                }
            }
        } else if ((requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK) {
            //拍照和相册的后续处理，一样的 以下
            Uri sourceUri;
            // Album and camera results differ only in the source Uri; both pass the same value to
            // the cropper's size call.
            int widthRatio;
            // Both branches set a minimum of 800, so the cropper yields a square of at least 800
            // by 800 pixels, matching the size check in compressCover. The crop is started for
            // this fragment, so its result returns here under CropImage's request code.
            if (requestCode == REQUEST_ALBUM) {
                //相册
                List<Uri> uriList = null;
                if (data != null) {
                    uriList = Matisse.obtainResult(data);
                }
                // Returns without cropping when the picker gave no data or an empty selection;
                // only the first chosen image is used.
                if (ObjectUtils.isEmpty(uriList)) {
                    return;
                }
                sourceUri = uriList.get(0);
                widthRatio = 800;
            } else {
                //拍照
                sourceUri = cameraImageUri;
                widthRatio = 800;
            }
            //调用裁剪框架，用于上传高清封面
            CropImage.activity(sourceUri).setScaleType(CropImageView.ScaleType.CENTER_CROP).setInitialCropWindowPaddingRatio(0).setTouchRadius(SizeUtils.dp2px(60)).setMinCropResultSize(widthRatio, widthRatio).setAspectRatio(1, 1).start(getContext(), this);
        }
    }

    /**
     * 显示选择封面来源的底部弹框
     */
    private void showCoverSourceSheet() {
        // The sheet offers camera and album; each item starts its picker and then hides the sheet.
        bottomSheet = new ItemBottomSheet.BottomSheetBuilder()
                .addItem(getResources().getString(R.string.live_authentication_camera), sheet -> {
                    openCamera();
                    bottomSheet.hide(false);
                }).addItem(getResources().getString(R.string.live_authentication_album), sheet -> {
                    openAlbum();
                    bottomSheet.hide(false);
                }).setTitle(getResources().getString(R.string.live_authentication_select)).build();
        bottomSheet.show(getChildFragmentManager(), "ItemBottomSheet");
    }

    /**
     * Maps the query state to a start decision. A failed query gives statusError (-1), and no
     * answer yet gives statusNone (0). A successful query gives statusPassed (1) when reportPassed
     * is true, or typeReview (2) otherwise; for example, coverStatus 1 with reportPassed false
     * returns 2.
     */
    private int getCoverState() {
        if (coverStatus == statusError) {
            //1,请求失败
            return statusError;
        } else if (coverStatus == statusNone) {
            //2,未返回
            return statusNone;
        } else {
            //3，就绪
            return reportPassed ? statusPassed : typeReview;
        }
    }


    /**
     * 从相册选封面
     */
    private void openAlbum() {
        // The selection comes back to onActivityResult under REQUEST_ALBUM and is read there with
        // Matisse.
        QCompatUtils.openImagePicker(this, MimeType.ofImage(), REQUEST_ALBUM);
    }

    /**
     * 拍照取封面
     */
    private void openCamera() {
        // The returned Uri is stored so onActivityResult can crop the photo once the camera
        // returns.
        cameraImageUri = QCompatUtils.takePhoto(this, REQUEST_CAMERA);
    }

    @Override
    public void onInitView() {
        // Pushes the cover below the status bar. For example, a 72 px status bar plus 89 dp at
        // density 3 (267 px) gives a top margin of 339 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvCover.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(89);
        mIvCover.setLayoutParams(layoutParams);

        // The stored room name fills the field first; a non-null room name from the room info
        // response later replaces it.
        String evbeRoName = YzUserManager.getEvbeRoName();
        mEditText.setText(evbeRoName);
        // The microphone starts switched on, and the six-seat tab is shown as selected.
        mIvMic.setSelected(true);

        mEightTv.setSelected(false);
        mSixTv.setSelected(true);

        // Starts the cover query whose callbacks set coverStatus, reportPassed and message; until
        // one of them runs, coverStatus stays statusNone.
        CoverImagePresenterImpl coverImagePresenter = new CoverImagePresenterImpl();
        coverImagePresenter.attachView(this);
        coverImagePresenter.queryCoverImage2(String.valueOf(YzUserManager.getUid()), LiveType.LIVE_PARTY);
        // Only the room info callback is used here, to prefill the room name; the push URL result
        // is ignored.
        GetAnchorRtmpUrlUtils.requestOnlineRtmpUrl(YzUserManager.getUid() + "", this, new GetAnchorRtmpUrlUtils.CallBack() {
            @Override
            public void getRtmpUrlSuccess(String rtmpUrl) {
            }

            @Override
            public void onGetBean(AnchorLiveRoomInfoBean result) {
                if (result != null) {
                    if (result.getRoomName() != null) {
                        mEditText.setText(result.getRoomName());
                    }
                }
            }
        });

        //查询六方开关
        loadSixPartySwitch();
    }

    /**
     * Re-evaluates the start button after every edit of the room name.
     */
    @OnTextChanged(value = R2.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextWatcher(Editable editable) {
        updateStartEnabled();
    }

    @OnClick({R2.id.tv_start, R2.id.iv_mic, R2.id.iv_cover, R2.id.tv_six, R2.id.tv_eight})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_start) {
            // Repeated taps are dropped, so only one anchor activity starts.
            if (ClickUtils.isRapidClick()) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (null != activity) {
                //先关闭推流
                LivePreviewActivity previewActivity = (LivePreviewActivity) activity;
                previewActivity.stopVideoPreview();
                //0为六方，1为八方
                if (roomType == typeNone) { //打开6方语音推流
                    LogUtils.d("  推流     EvbeRoAnchorActivity    ");
                    EvbeRoAnchorActivity.start(getContext(), mEditText.getText().toString(), mIvMic.isSelected());
                } else {//打开8方语音推流
                    LogUtils.d("推流    VoiceRoomAnchorActivity    ");
                    VoiceRoomAnchorActivity.star(getContext(), mEditText.getText().toString(), mIvMic.isSelected());
                }
                // The flag is set to false before finish, so it is already false when the preview
                // activity closes.
                previewActivity.setShouldPostExitEvent(false);
                previewActivity.finish();
            }
        } else if (id == R.id.iv_mic) {
            mIvMic.setSelected(!mIvMic.isSelected());
        } else if (id == R.id.iv_cover) {
            // A selected cover can be changed only while the status label is enabled; during
            // review it shows a hint instead. An unselected cover shows the stored message when
            // there is one.
            if (mIvCover.isSelected()) {
                if (mTvCoverStatus.isEnabled()) {
                    showCoverSourceSheet();
                } else {
                    ToastUtils.toastRes(R.string.live_need_upload_state_in_review);
                }
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            }
        } else if (id == R.id.tv_six) {
            setRoomType(0);
        } else if (id == R.id.tv_eight) {
            setRoomType(1);
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Enables start only when the room name is non-empty and reportPassed is true; for example, a
     * name typed before the cover query answers still leaves start disabled.
     */
    private void updateStartEnabled() {
        Editable editable = mEditText.getText();
        mTvStart.setEnabled(!TextUtils.isEmpty(editable) && reportPassed);
    }

    @Override
    public void onQueryCoverImageSuccess(CoverImageResponseBean bean) {
        // startLive "Y" with report "SUCCESS" passes and keeps the cover selectable. "Y" with any
        // other report fails and deselects the cover, so a tap shows the message. Any other
        // startLive value fails but leaves the cover selectable.
        coverStatus = statusReady;
        if ("Y".equals(bean.getStartLive())) {
            String reportStatus = bean.getReportStatus();
            if ("SUCCESS".equals(reportStatus)) {
                reportPassed = true;
                mIvCover.setSelected(true);
            } else {
                reportPassed = false;
                mIvCover.setSelected(false);
            }
        } else {
            reportPassed = false;
            mIvCover.setSelected(true);
        }
        // Start is set from the name and report first; the review status below can then override
        // it. Review status 1 or 2 enables start and cover changes, 3 disables both, and any other
        // value keeps the earlier state.
        updateStartEnabled();
        GlideApp.with(this).load(bean.getFilePath()).placeholder(R.mipmap.ic_live_preview_default_header).into(mIvCover);

        int storeStatus = bean.getReviewStatus();
        if (storeStatus == 1 || storeStatus == 2) {
            mTvCoverStatus.setEnabled(true);
            mTvCoverStatus.setText(getString(R.string.live_cover_state_need));
            mTvStart.setEnabled(true);
        } else if (storeStatus == 3) {
            mTvCoverStatus.setEnabled(false);
            mTvCoverStatus.setText(getString(R.string.live_cover_state_in_review));
            mTvStart.setEnabled(false);
        }
        // The message is stored for later taps and for canStartLive, and is shown now when
        // non-empty.
        message = bean.getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void onQueryCoverImageFailure() {
        // Only coverStatus changes, so getCoverState reports statusError and canStartLive shows
        // the network failure hint.
        coverStatus = statusError;
    }

    /**
     * 验证状态
     */
    public boolean canStartLive() {
        // Returns true only for statusPassed; every other state shows a hint and returns false.
        // getCoverState yields only these four values, so the default branch is not reached from
        // here.
        int coverState = getCoverState();
        switch (coverState) {
            case statusError:
                ToastUtils.toastRes(R.string.live_network_fail);
                return false;
            case statusNone:
                ToastUtils.toastRes(R.string.live_network_not_return);
                return false;
            case statusPassed:
                return true;
            case typeReview:
                ToastUtils.showToast(message);
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Repeating the current type does nothing. Any type other than 1 highlights the six-seat tab,
     * and 1 highlights the eight-seat tab.
     */
    private void setRoomType(int type) {
        if (roomType == type) {
            return;
        }

        roomType = type;
        if (type != 1) {
            //6方
            mSixTv.setSelected(true);
            mEightTv.setSelected(false);
        } else {
            //8方
            mSixTv.setSelected(false);
            mEightTv.setSelected(true);
        }
    }

    /**
     * 压缩封面
     */
    private void compressCover(@NonNull Uri sourceUri) {
        // Compression runs only if the compress directory exists or can be created; otherwise
        // nothing happens and no message is shown.
        String compressDir = PathUtils.getCompressDir();
        if (FileUtils.createOrExistsDir(compressDir)) {
            QCompatUtils.getLubanBuilder()
                    .load(sourceUri)
                    .setTargetDir(compressDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            //begin compress result to file
                        }

                        @Override
                        public void onSuccess(File file) {
                            //the compress success
                            int[] imageSize = OssService.getImageSize(file.getAbsolutePath());
                            if (imageSize[0] >= 800 && imageSize[1] >= 800) {
                                uploadCoverFile(file);
                            } else {
                                ToastUtils.showToast("封面上传失败，为保证直播质量建议上传高分辨率的封面");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //the compress failed
                            ToastUtils.showToast("封面上传失败，请重新选择封面");
                        }
                    })
                    .launch();
        }
    }

    /**
     * 上传封面
     */
    private void uploadCoverFile(File file) {
        // The loading dialog is dismissed by onUploadCoverFailure or by showUploadResult with hint
        // true.
        MLoadingDialog.showMessage(getContext(), "正在上传图片...");
        // The presenter is created and attached on the first upload, then reused for later
        // uploads.
        if (uploadCoverPresenter == null) {
            uploadCoverPresenter = new UploadCoverPresenterImpl();
            uploadCoverPresenter.attachView(this);
        }
        uploadCoverPresenter.uploadCover(String.valueOf(YzUserManager.getUid()), file);
    }

    @Override
    public void onUploadCoverFailure() {
        MLoadingDialog.dismissDialog(getContext());

    }

    @Override
    public void onUploadCoverSuccess(UploadCoverResponseBean bean) {
        // Passing true dismisses the loading dialog and enables toasts; the host is told about the
        // new cover only when it is a LivePreviewActivity.
        showUploadResult(bean, true);
        FragmentActivity activity = getActivity();
        if (activity instanceof LivePreviewActivity) {
            ((LivePreviewActivity) activity).updateCover(0, bean);
        }
    }

    /**
     * 显示上传结果
     */
    public void showUploadResult(UploadCoverResponseBean bean, boolean hint) {
        // Nothing is updated while isInitialize is false.
        if (!isInitialize) {
            return;
        }
        if (hint) {
            MLoadingDialog.dismissDialog(getContext());
        }
        // On "SUCCESS", the new image is loaded when a path is given, and the status label is
        // disabled and switched to in-review, so the next cover tap shows the in-review hint. On
        // "FAIL", only a toast is shown, and an empty or other status changes nothing.
        if (!TextUtils.isEmpty(bean.getUploadStatus())) {
            if (bean.getUploadStatus().equals("SUCCESS")) {
                if (!TextUtils.isEmpty(bean.getFilePath())) {
                    GlideApp.with(this).load(bean.getFilePath()).placeholder(R.mipmap.ic_live_preview_default_header).into(mIvCover);
                    if (hint) {
                        ToastUtils.toastRes(R.string.live_upload_cover_success);
                    }
                }
                mTvCoverStatus.setEnabled(false);
                mTvCoverStatus.setText(getString(R.string.live_cover_state_in_review));
            } else if (bean.getUploadStatus().equals("FAIL")) {
                if (hint) {
                    ToastUtils.showToast(bean.getMessage());
                }
            }
        }
    }
}
