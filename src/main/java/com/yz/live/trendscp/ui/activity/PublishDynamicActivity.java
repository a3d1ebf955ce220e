/*
 * Screen for writing and publishing a post made of rich text with an optional topic, plus up to
 * nine images, a video, or a recorded audio clip with a cover image. Picks, crops, topic and
 * mention choices, video edits and audio recordings come back through onActivityResult or listener
 * callbacks. These fill mSelectedImages, mVideoBean or mAudioBean and rebuild the
 * MediaChooseAdapter list. Each change calls updatePublishState, whose selected flag on the
 * publish button gates onPublishClicked. Publishing compresses images through the presenter,
 * uploads files with OssService, then sends a PublishDynamicRequestBean; success posts an EventBus
 * event and finishes, while failure clears mPublishing so the user can send again.
 */
package com.yz.live.trendscp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.utils.SoHelper;
import com.yz.live.basiclib.utils.ToastUtils;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.basiclib.widget.textutillib.listener.OnMentionInputListener;
import com.yz.live.basiclib.widget.textutillib.listener.OnRichEditTextListener;
import com.yz.live.basiclib.widget.textutillib.model.TopicModel;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.helper.MatisseCaptureStrategy;
import com.yz.live.basicres.net.service.OssService;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.widget.PreviewImageDialog;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.annotation.MediaType;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.PublishDynamicRequestBean;
import com.yz.live.trendscp.entity.TextComponent;
import com.yz.live.trendscp.presenter.PublishDynamicPresenter;
import com.yz.live.trendscp.ui.adapter.MediaChooseAdapter;
import com.yz.live.trendscp.ui.widget.AudioRecordDialog;
import com.yz.live.trendscp.ui.widget.PublishProgressView;
import com.yz.live.trendscp.ui.widget.videoedit.ExtractVideoInfoUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the presenter's compress and publish outcomes through
 * TrendsContract.PublishDynamicView, and finished recordings from AudioRecordDialog through
 * CompleteListener.
 */
public class PublishDynamicActivity extends BaseActivity implements TrendsContract.PublishDynamicView, AudioRecordDialog.CompleteListener {

    @BindView(R2.id.et)
    public RichEditText mEditText;
    @BindView(R2.id.tv_count)
    public TextView mTvCount;
    @BindView(R2.id.g_send)
    public Group mGSend;
    @BindView(R2.id.tv_hint)
    public TextView mTvHint;
    @BindView(R2.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.tv_publish)
    public TextView mTvPublish;
    @BindView(R2.id.pp)
    public PublishProgressView mPublishProgressView;
    @BindView(R2.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R2.id.view_status)
    public View mViewStatus;

    /**
     * 本次选择的所有图片
     */
    public ArrayList<MediaChooseAdapter.MediaBean> mSelectedImages = new ArrayList<>();
    /**
     * 单次选择最大图片数
     */
    public static final int MAX_MEDIA_COUNT = 9;

    /**
     * Request codes for startActivityForResult; each branch in onActivityResult matches one of
     * these together with a result code.
     */
    public static final int REQUEST_VIDEO_EDIT = 100;
    public static final int REQUEST_AT_USER = 101;
    public static final int REQUEST_TOPIC = 102;
    public static final int REQUEST_PICK_VIDEO = 103;
    public static final int REQUEST_PICK_IMAGES = 104;
    /**
     * Used for the image picker opened by takePhoto; its first picked image is then sent to the
     * crop screen, whose result returns under CropImage's own request code.
     */
    public static final int REQUEST_CROP_IMAGE = 105;
    /**
     * 话题id
     */
    public long mTopicId;
    /**
     * 话题名字
     */
    public String mTopicName;
    /**
     * 默认的话题文字
     */
    public static String defaultTopicText = "添加话题";

    /**
     * Holds one of three layouts: the chosen images plus an optional add tile, one video item, or
     * one audio item at position 0.
     */
    public MediaChooseAdapter mMediaAdapter;
    /**
     * One shared add tile, appended last by refreshMediaList while fewer than nine images are
     * chosen; item clicks on it are ignored through isAddItem.
     */
    public final MediaChooseAdapter.MediaBean mAddMediaBean = new MediaChooseAdapter.MediaBean(0);
    public AudioRecordDialog mAudioRecordDialog;
    public PublishDynamicPresenter mPresenter;
    /**
     * 音频(含封面)和视频
     */
    public MediaChooseAdapter.MediaBean mAudioBean, mVideoBean;
    /**
     * Kept so handleVideoSelected does not open a second dialog while one is showing.
     */
    public ChangeVideoDialog mChangeVideoDialog;
    /**
     * Tracks the async uri-to-file copy; cancelled before a new copy starts and in onDestroy.
     */
    public Disposable mCopyDisposable;
    /**
     * Tracks the running upload; cancelled before a new upload starts and in onDestroy.
     */
    public Disposable mUploadDisposable;
    /**
     * Set when a publish starts and cleared only in handlePublishFailure; on success the screen
     * finishes, so the flag never needs resetting there.
     */
    public boolean mPublishing;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishDynamicActivity.class));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mViewStatus)
                .statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_publish_dynamic;
    }

    @Override
    public void initViews() {
        // Must run before initEditor, which inserts the placeholder topic using this text.
        defaultTopicText = getResources().getString(R.string.choose_topic);
        showTextCount(0);
        // The presenter is attached before the editor and list are set up, so later callbacks
        // always find a view.
        mPresenter = new PublishDynamicPresenter();
        mPresenter.attachView(this);
        initMediaList();
        initEditor();
    }

    private void initEditor() {
        mEditText.setOnMentionInputListener(new OnMentionInputListener() {
            @Override
            public boolean handleDeleteEvent(int selectionStart, int selectionEnd) {
                // Only applies while the placeholder topic (id -1) is in place and the selection
                // starts at 0; returns true when the selection ends at the topic name length plus
                // 4, e.g. a 4-character name needs selectionEnd 8.
                if (mTopicId == -1 && selectionStart == 0) {
                    return selectionEnd == mTopicName.length() + 2 + 2;
                }
                return false;
            }
        });

        mEditText.setOnRichEditTextListener(new OnRichEditTextListener() {
            @Override
            public void onTopicClick() {
                TopicActivity.startForResult(PublishDynamicActivity.this, mTopicId, REQUEST_TOPIC);
            }

            @Override
            public void onTopicDelete() {
                // Deleting the topic restores the placeholder with id -1, which publishing later
                // sends as a null topic id.
                setTopic(defaultTopicText, -1);
            }
        });
        setTopic(defaultTopicText, -1);
    }

    private void initMediaList() {
        // Three columns, so the maximum of nine images fills three rows.
        int columnCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mMediaAdapter = new MediaChooseAdapter();
        mMediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_delete) {
                MediaChooseAdapter.MediaBean mediaBean = mMediaAdapter.getData().get(position);
                if (mediaBean.getMediaType() == 0) {
                    //图片
                    int size = mSelectedImages.size();
                    // The size is read before removal so the check below knows whether the list
                    // was full: deleting one of 9 leaves 8 and needs a rebuild to append the add
                    // tile, while deleting one of 5 just drops that adapter position.
                    mSelectedImages.remove(mediaBean);
                    // 添加过最大图片数才会将其去掉 可以轻量级刷新
                    if (size == MAX_MEDIA_COUNT) {
                        refreshMediaList();
                    } else {
                        mMediaAdapter.remove(position);
                    }
                    // 图片数量 为0选择后-->隐藏列表
                    if (mSelectedImages.isEmpty()) {
                        showMediaList(false);
                    }
                } else if (mediaBean.getMediaType() == 1) {
                    //视频 直接置空 直接刷新
                    mVideoBean = null;
                    // Only the visibility changes here; the adapter list is replaced the next time
                    // media is set.
                    showMediaList(false);
                }
                updatePublishState();
            } else if (id == R.id.v) {
                //继续选择图片
                pickImages();
            } else if (id == R.id.iv_delete_cover || id == R.id.iv_delete_audio) {
                //删除音频/封面
                if (id == R.id.iv_delete_cover) {
                    // Clearing one part keeps the other; the bean is dropped only when
                    // isAudioBlank reports both are gone.
                    mAudioBean.setCoverPath(null);
                } else {
                    mAudioBean.setAudioPath(null);
                }
                if (mAudioBean.isAudioBlank()) {
                    //都被删除  直接干掉
                    mAudioBean = null;
                    showMediaList(false);
                } else {
                    // The audio bean is the only adapter item, so a payload refresh of position 0
                    // is enough.
                    mMediaAdapter.notifyItemChanged(0, "pay_load");
                }
                updatePublishState();
            } else if (id == R.id.tv_add_cover) {
                // 添加封面
                requestPermissions(new QCompatUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }

                    @Override
                    public void onDenied() {
                        QCompatUtils.PermissionCallback.super.onDenied();
                    }
                }, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (id == R.id.tv_add_audio) {
                //添加音频
                showAudioRecordDialog();
            } else if (id == R.id.iv_cover) {
                //预览大图
                MediaChooseAdapter.MediaBean mediaBean = mMediaAdapter.getData().get(position);
                // The cover path is wrapped in a one-entry list and opened at index 0; the raw
                // List cast lets a String list through the same newInstance that receives Uris
                // below.
                ArrayList<String> uriList = new ArrayList<>(1);
                uriList.add(mediaBean.getCoverPath());
                PreviewImageDialog.newInstance((List) uriList, 0)
                        .show3(getSupportFragmentManager());
            }
        });

        mMediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            MediaChooseAdapter.MediaBean mediaBean = mMediaAdapter.getData().get(position);
            if (mMediaAdapter.isAddItem(mediaBean)) {
                return;
            }
            // The adapter position is used as an index into the Uri list; this lines up because
            // refreshMediaList puts images first, in mSelectedImages order.
            if (mediaBean.getMediaType() == 0 && hasImages()) {
                //大图模式预览 应该传list
                ArrayList<Uri> uriList = new ArrayList<>(mSelectedImages.size());
                for (MediaChooseAdapter.MediaBean bean : mSelectedImages) {
                    uriList.add(bean.getUri());
                }
                PreviewImageDialog.newInstance(uriList, position).show3(getSupportFragmentManager());
            } else if (mediaBean.getMediaType() == 1) {
                if (hasVideo()) {
                    // The video path is stored in the bean's audio path field by setVideoPath.
                    VideoPlayActivity.launch(this, mVideoBean.getAudioPath());
                }
            }
        });
        mRecyclerView.setAdapter(mMediaAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is dropped here, before the request code is checked.
        if (data == null) {
            return;
        }
        // A finished video edit is recognised by VideoEditActivity.REQUEST_CODE as the result
        // code, not RESULT_OK.
        if (requestCode == REQUEST_VIDEO_EDIT && resultCode == VideoEditActivity.REQUEST_CODE) {
            String outPath = data.getStringExtra("key_out_path");
            setVideoPath(outPath);
        } else if (requestCode == REQUEST_AT_USER && resultCode == RESULT_OK) {
            // A missing id becomes 0 and is inserted as the string "0".
            long id = data.getLongExtra("id", 0);
            String name = data.getStringExtra("name");
            mEditText.insertUser(new UserModel(name, String.valueOf(id)));
        } else if (requestCode == REQUEST_TOPIC && resultCode == RESULT_OK) {
            // A missing id becomes -1, the same value as the placeholder; a result with an empty
            // name leaves the topic unchanged.
            long id = data.getLongExtra("id", -1);
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                setTopic(name, id);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The cropped image becomes the audio item's cover.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            Uri resultUri = result == null ? null : result.getUri();
            if (resultUri != null) {
                File file = UriUtils.uri2File(resultUri);
                // Throws NullPointerException with this message if no audio bean exists when the
                // crop returns.
                Objects.requireNonNull(mAudioBean, "audioMediaBean为null,应该是先录制音频才能上传封面,请检查逻辑");
                mAudioBean.setCoverPath(file.getPath());
                mMediaAdapter.notifyItemChanged(0, "pay_load");
                updatePublishState();
            }
        } else if (requestCode == REQUEST_PICK_VIDEO && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            if (ObjectUtils.isNotEmpty(uriList)) {
                // Only the first picked video is used.
                handlePickedUri(uriList.get(0));
            }
        } else if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            // 只裁剪第一张
            if (ObjectUtils.isNotEmpty(uriList)) {
                // Crops to a 3:4 window with no initial padding and a 60dp touch radius; the
                // result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(uriList.get(0))
                        .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                        .setInitialCropWindowPaddingRatio(0.0F)
                        .setTouchRadius((float) SizeUtils.dp2px(60.0F))
                        .setAspectRatio(3, 4)
                        .start(this);
            }
        } else if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK) {
            // The picker was limited to the remaining slots in pickImages, so appending every
            // result keeps the total at most nine.
            List<Uri> uriList = Matisse.obtainResult(data);
            for (Uri uri : uriList) {
                MediaChooseAdapter.MediaBean mediaBean = new MediaChooseAdapter.MediaBean(0);
                mediaBean.setUri(uri);
                mSelectedImages.add(mediaBean);
            }
            showMediaList(true);
            updatePublishState();
            refreshMediaList();
        }
    }

    @Override
    public void onAudioHandleComplete(String mediaPath, int duration) {
        // The first recording creates the audio bean; later recordings overwrite its path and
        // duration and keep any cover already set.
        boolean alreadyHasAudio = mAudioBean != null;
        if (!alreadyHasAudio) {
            mAudioBean = new MediaChooseAdapter.MediaBean(3);
        }
        mAudioBean.setAudioPath(mediaPath);
        mAudioBean.setDuration(duration);
        if (alreadyHasAudio) {
            mMediaAdapter.notifyItemChanged(0, "pay_load");
        } else {
            showMediaList(true);
            List<MediaChooseAdapter.MediaBean> list = new ArrayList<>(1);
            list.add(mAudioBean);
            // The audio item replaces whatever the adapter held before.
            mMediaAdapter.setNewInstance(list);
            mMediaAdapter.notifyDataSetChanged();
        }
        updatePublishState();
    }

    @Override
    public void onCompressSuccess(List<File> fileList) {
        // Compressed images are uploaded as media type 0 with no duration.
        uploadFiles(0, fileList, 0);
    }

    @Override
    public void onBackPressed() {
        // An audio bean counts as a change even when it is incomplete and the publish button is
        // not selected.
        boolean userChangedSomething = mTvPublish.isSelected() || mAudioBean != null;
        if (userChangedSomething) {
            //确认是否退出 可取消
            new AlertDialog.Builder(this)
                    .setMessage(R.string.exit_publish_dynamic_tip)
                    .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setNegativeButton(R.string.common_hint_cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing both streams stops callbacks from reaching the activity after it is destroyed.
        PresenterUtils.detachView(mPresenter);
        cancelUpload();
        cancelCopy();
        if (mEditText != null) {
            mEditText.setOnMentionInputListener(null);
            mEditText.setOnRichEditTextListener(null);
        }
        if (mAudioRecordDialog != null) {
            mAudioRecordDialog = null;
        }
        super.onDestroy();
    }

    @OnTextChanged(value = R2.id.et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // The count excludes the topic text, so an editor holding only the topic counts as 0 and
        // keeps the hint visible.
        String filterText = mEditText.getTextFilterTopic();
        int count = TextUtils.isEmpty(filterText) ? 0 : filterText.length();

        showTextCount(count);
        updatePublishState();
        mTvHint.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        updateHint();
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R2.id.iv_close, R2.id.tv_publish, R2.id.v_pic
            , R2.id.v_video, R2.id.v_audio, R2.id.tv_at})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Closing goes through onBackPressed so the same exit confirmation applies.
        if (id == R.id.iv_close) {
            //关闭  有内容的话 先提示
            onBackPressed();
        } else if (id == R.id.tv_publish) {
            onPublishClicked();
        } else if (id == R.id.v_pic) {
            //图片 直接跳转相册
            requestPermissions(new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    pickImages();
                }

                @Override
                public void onDenied() {
                    QCompatUtils.PermissionCallback.super.onDenied();
                }
            }, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.v_video) {
            //直接跳转到选择视频页
            chooseVideo();
        } else if (id == R.id.v_audio) {
            //录制音频
            requestPermissions(new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    showAudioRecordDialog();
                }

                @Override
                public void onDenied() {
                    QCompatUtils.PermissionCallback.super.onDenied();
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else if (id == R.id.tv_at) {
            // The chosen user returns under REQUEST_AT_USER and is inserted as a mention.
            AtListActivity.startForResult(this, REQUEST_AT_USER);
        }
    }

    private void showAudioRecordDialog() {
        // A new dialog is created only when none exists or the previous one is no longer added, so
        // repeated taps do not stack dialogs.
        if (mAudioRecordDialog == null || !mAudioRecordDialog.isAdded()) {
            mAudioRecordDialog = new AudioRecordDialog();
            mAudioRecordDialog.setCompleteListener(this);
            mAudioRecordDialog.show3(getSupportFragmentManager());
        }
    }

    private void chooseVideo() {
        File libDir = getDir("libs", Context.MODE_PRIVATE);
        // The video picker opens only after this library is found in the app-private libs folder
        // and loaded; otherwise a dialog says resources are still loading and nothing else
        // happens.
        if (SoHelper.getInstance().hasFileContaining(libDir, "librxffmpeg-core.so")) {
            SoHelper.getInstance().loadLibs();
            requestPermissions(new QCompatUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    pickVideo();
                }

                @Override
                public void onDenied() {
                    QCompatUtils.PermissionCallback.super.onDenied();
                }
            }, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.resource_loading)
                    .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private void takePhoto() {
        // No count is passed here, unlike pickImages; the picked image goes on to the crop step.
        QCompatUtils.openImagePicker(this, MimeType.ofImage(), new MatisseCaptureStrategy(), REQUEST_CROP_IMAGE);
    }

    private void pickImages() {
        //最大数为9 计算出还可以选择的个数
        int maxCount = MAX_MEDIA_COUNT - mSelectedImages.size();
        // For example, 7 chosen images leave 2; with 9 chosen the result is 0, which throws when
        // isAppEnabled returns true and otherwise returns without opening the picker.
        if (maxCount < 1) {
            if (BaseApplication.isAppEnabled()) {
                throw new UnsupportedOperationException("打开相册错误,当前选择的图片已达上限, size=" + mSelectedImages.size());
            }
            return;
        }
        QCompatUtils.openImagePicker(this, MimeType.ofImage(), new MatisseCaptureStrategy(), maxCount, REQUEST_PICK_IMAGES);
    }

    private void pickVideo() {
        QCompatUtils.openImagePicker(this, MimeType.ofVideo(), REQUEST_PICK_VIDEO);
    }

    private void handlePickedUri(Uri uri) {
        // From Android Q the Uri is copied to a file asynchronously, and any earlier copy is
        // cancelled first so only the latest selection arrives.
        if (QCompatUtils.isAndroidQOrLater()) {
            cancelCopy();
            mCopyDisposable = QCompatUtils.copyUriToFile(uri, new QCompatUtils.UriCopyCallback() {
                @Override
                public void onCopySuccess(@NonNull File file) {
                    handleVideoSelected(file.getAbsolutePath());
                }

                @Override
                public void onCopyFailed() {
                    QCompatUtils.UriCopyCallback.super.onCopyFailed();
                }
            });
        } else {
            // On older versions the Uri is resolved straight to a file; if none exists the
            // selection is silently ignored.
            File file = UriUtils.uri2File(uri);
            if (file != null && file.exists()) {
                handleVideoSelected(file.getAbsolutePath());
            }
        }
    }

    private void handleVideoSelected(String videoPath) {
        // Durations are compared in milliseconds against 12000 + 4000 = 16000: a 15000 ms clip
        // opens ChangeVideoDialog, a 20000 ms clip opens VideoEditActivity, and a duration that
        // parses to 0 takes the dialog path.
        String duration = ExtractVideoInfoUtil.extractDuration(videoPath);
        long totalDuration = FormatUtils.parseLongOrZero(duration);
        long maxDuration = 12000L;
        if (totalDuration <= (maxDuration + 4000)) {
            if (mChangeVideoDialog == null || !mChangeVideoDialog.isShowing()) {
                mChangeVideoDialog = new ChangeVideoDialog(this
                        , new ChangeVideoDialog.ChangeVideoBean(videoPath, 0, 0, false));
                // Both the dialog and the edit screen end in setVideoPath, so either path produces
                // the same video item.
                mChangeVideoDialog.setResultListener(outPath -> setVideoPath(outPath));
                mChangeVideoDialog.show();
            }
        } else {
            //超过16s的才进入裁剪页
            Intent intent = new Intent(this, VideoEditActivity.class);
            intent.putExtra("key_input_path", videoPath);
            startActivityForResult(intent, REQUEST_VIDEO_EDIT);
        }
    }

    private void compressImages() {
        List<Uri> uriList = new ArrayList<>(mSelectedImages.size());
        for (MediaChooseAdapter.MediaBean mediaBean : mSelectedImages) {
            uriList.add(mediaBean.getUri());
        }
        // The loading dialog shown here is reused by uploadFiles, which only updates its message.
        MLoadingDialog.showMessage(this, getString(R.string.compress_file));
        mPresenter.compressImages(uriList);
    }

    private boolean hasImages() {
        return mSelectedImages != null && !mSelectedImages.isEmpty();
    }

    private boolean hasTopicText() {
        return !TextUtils.isEmpty(mEditText.getTextFilterTopic());
    }

    private boolean hasVideo() {
        return mVideoBean != null;
    }

    private boolean hasAudio() {
        return mAudioBean != null;
    }

    private boolean canPublishAudio() {
        // With audio present, publishing needs the bean to report itself complete, not just to
        // exist.
        return hasAudio() && !mAudioBean.isAudioIncomplete();
    }

    private void setTopic(@NonNull String topicName, long topicId) {
        // Hash signs are stripped, e.g. "#abc#" becomes "abc", so later code works with the bare
        // name.
        this.mTopicName = topicName.replace("#", "");
        this.mTopicId = topicId;
        // The first call inserts the topic chip and later calls replace it, keeping one topic in
        // the editor.
        if (mEditText.getTopicList().isEmpty()) {
            mEditText.insertTopic(new TopicModel(this.mTopicName, String.valueOf(mTopicId)));
        } else {
            mEditText.replaceTopic(mTopicName, String.valueOf(mTopicId));
        }
        //输入框限制长度: 话题字数 + 202 + 2
        int limitCount = this.mTopicName.length() + 202 + 2;
        InputFilter lengthFilter = new InputFilter.LengthFilter(limitCount);
        InputFilter[] filterArr = {lengthFilter};
        mEditText.setFilters(filterArr);
        updateHint();
    }

    private void setVideoPath(String outPath) {
        // The video path goes into the audio path field; publishVideo and the item click read it
        // back from there.
        mVideoBean = new MediaChooseAdapter.MediaBean(1);
        mVideoBean.setAudioPath(outPath);
        showMediaList(true);
        ArrayList<MediaChooseAdapter.MediaBean> videoList = new ArrayList<>(1);
        videoList.add(mVideoBean);
        // The video becomes the adapter's only item.
        mMediaAdapter.setNewInstance(videoList);
        mMediaAdapter.notifyDataSetChanged();
        updatePublishState();
    }

    private void showMediaList(boolean show) {
        // The send buttons and the media list are shown one at a time, never together.
        mGSend.setVisibility(show ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshMediaList() {
        // A copy is given to the adapter so appending the add tile does not change
        // mSelectedImages.
        ArrayList<MediaChooseAdapter.MediaBean> mediaList = new ArrayList<>(mSelectedImages);
        if (mSelectedImages.size() < MAX_MEDIA_COUNT) {
            //小于最大个数 需要添加一个不可删除的item用于添加
            mediaList.add(mAddMediaBean);
        }
        mMediaAdapter.setNewInstance(mediaList);
        mMediaAdapter.notifyDataSetChanged();
    }

    private void showTextCount(int count) {
        String textCount = String.format(getString(R.string.how_much), String.valueOf(count));
        mTvCount.setText(textCount);
    }

    private void showProgress() {
        if (mPublishProgressView.getVisibility() != View.VISIBLE) {
            mPublishProgressView.setVisibility(View.VISIBLE);
        }
        if (mTvProgress.getVisibility() != View.VISIBLE) {
            mTvProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.dismissDialog(this);
        }
    }

    private void updatePublishState() {
        if (hasAudio()) {
            // 有语音时需要语音内容完整才能发送
            mTvPublish.setSelected(canPublishAudio());
        } else {
            // 其他的，有文字、图片或视频皆可
            mTvPublish.setSelected(hasTopicText() || hasImages() || hasVideo());
        }
    }

    private void onPublishClicked() {
        if (mTvPublish.isSelected()) {
            if (mPublishing) {
                ToastUtils.showToastResId(R.string.dynamic_publishing);
                return;
            }
            mPublishing = true;
            // Only one kind of media is sent per publish, tried in this order: images, video,
            // complete audio, then text only.
            if (hasImages()) {
                compressImages();
            } else if (hasVideo()) {
                publishVideo();
            } else if (canPublishAudio()) {
                publishAudioWithCover();
            } else {
                publishDynamic();
            }
        } else if (hasAudio()) {
            // 只有添加过语音之后才会给出具体的提示
            ToastUtils.showToastResId(R.string.please_upload_audio_and_cover);
        }
    }

    private void publishAudioWithCover() {
        // Both files must exist; the list order, audio first then cover, is what onSuccess relies
        // on to tell them apart. Any missing file goes to handlePublishFailure.
        File audio = new File(mAudioBean.getAudioPath());
        if (audio.exists() && audio.isFile()) {
            File cover = new File(mAudioBean.getCoverPath());
            if (cover.exists() && cover.isFile()) {
                List<File> list = new ArrayList<>(2);
                list.add(audio);
                list.add(cover);
                uploadFiles(3, list, mAudioBean.getDuration());
                return;
            }
        }
        handlePublishFailure();
    }

    private void publishVideo() {
        // A video file that is missing or not a regular file ends as a publish failure instead of
        // an upload.
        File videoFile = new File(mVideoBean.getAudioPath());
        if (videoFile.exists() && videoFile.isFile()) {
            List<File> list = new ArrayList<>(1);
            list.add(videoFile);
            uploadFiles(1, list, 0);
            return;
        }
        handlePublishFailure();
    }

    private void publishDynamic() {
        List<String[]> textList = mEditText.getTextList();
        // Returns without sending when there is no non-topic text or the editor yields no text
        // entries.
        if (!hasTopicText() || textList == null || textList.isEmpty()) {
            return;
        }
        //文本 上传时携带textList
        PublishDynamicRequestBean requestBean = new PublishDynamicRequestBean(2);
        // The placeholder id -1 is sent as null.
        requestBean.setTopicId(mTopicId == -1 ? null : String.valueOf(mTopicId));
        List<TextComponent> listComponent = new ArrayList<>();
        for (String[] textStr : textList) {
            // Each editor entry's first two elements become one TextComponent.
            TextComponent textComponent = new TextComponent(textStr[0], textStr[1]);
            listComponent.add(textComponent);
        }
        requestBean.setTextComponentList(listComponent);
        mPresenter.publishDynamic2(requestBean);
    }

    private void cancelCopy() {
        if (mCopyDisposable != null) {
            mCopyDisposable.dispose();
            mCopyDisposable = null;
        }
    }

    private void cancelUpload() {
        if (mUploadDisposable != null) {
            mUploadDisposable.dispose();
            mUploadDisposable = null;
        }
    }

    private void updateHint() {
        // The topic in #name# form plus two control characters forms a prefix painted transparent
        // below, so it takes up space without showing and the visible hint starts after it.
        String topicPrefix = String.format("#%s#", mTopicName) + "\b\u200B";
        String hintText = getString(R.string.input_dynamic_hint);
        hintText = topicPrefix + hintText;
        SpannableString spannableString = new SpannableString(hintText);
        spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, topicPrefix.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanColor;
        // Once real text exists the hint part is also painted transparent.
        if (hasTopicText()) {
            spanColor = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.transparent));
        } else {
            spanColor = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_999999));
        }
        spannableString.setSpan(spanColor, topicPrefix.length(), hintText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvHint.setText(spannableString);
    }

    private void requestPermissions(QCompatUtils.PermissionCallback callback, String... permissions) {
        QCompatUtils.requestPermissions(this, callback, permissions);
    }

    /**
     * mediaType says how the uploaded object names are used: type 3 expects audio then cover,
     * other types send every name as media. audioDuration goes to OssService with the files.
     */
    private void uploadFiles(@MediaType int mediaType, @NonNull List<File> filePathList, int audioDuration) {
        LiveRoomLogger.getInstance().logMessage("测试上传=uploadFile");
        // Reuses an open loading dialog, such as the one from compressImages, rather than opening
        // a second.
        if (MLoadingDialog.isLoading(this)) {
            MLoadingDialog.updateMessage(this, getString(R.string.upload_file));
        } else {
            MLoadingDialog.showMessage(this, getString(R.string.upload_file));
        }
        // Only one upload is tracked; starting a new one disposes the previous.
        cancelUpload();
        mUploadDisposable = OssService.getInstance().uploadFileList(filePathList, audioDuration, new OssService.Callback() {
            @Override
            public void onSuccess(List<OssService.ObjectBean> data) {
                LiveRoomLogger.getInstance().logMessage("测试上传->OssService->onSuccess");
                final String[] mediaList;
                String backImage = null;
                if (mediaType == 3) {
                    // The first object is the audio and the second the cover, matching the list
                    // built in publishAudioWithCover.
                    mediaList = new String[]{data.get(0).getObjectName()};
                    backImage = data.get(1).getObjectName();
                } else {
                    mediaList = new String[data.size()];
                    for (int index = 0, size = data.size(); index < size; index++) {
                        OssService.ObjectBean objectBean = data.get(index);
                        mediaList[index] = objectBean.getObjectName();
                    }
                }
                PublishDynamicRequestBean requestBean = new PublishDynamicRequestBean(mediaType);
                // Text components are attached only when the editor has entries, so media can be
                // published without text.
                requestBean.setTopicId(mTopicId != -1 ? String.valueOf(mTopicId) : null);
                List<String[]> textList = mEditText.getTextList();
                if (textList != null && !textList.isEmpty()) {
                    List<TextComponent> listComponent = new ArrayList<>();
                    for (String[] textStr : textList) {
                        TextComponent textComponent = new TextComponent(textStr[0], textStr[1]);
                        listComponent.add(textComponent);
                    }
                    requestBean.setTextComponentList(listComponent);
                }
                requestBean.setMediaList(mediaList);
                requestBean.setBackImage(backImage);
                mPresenter.publishDynamic2(requestBean);
            }

            @Override
            public void onProgress(float progress) {
                showProgress();
                mPublishProgressView.setProgress(progress);
                // The fraction is scaled and truncated to a whole percent: 0.456 shows 45.
                String text = String.format(getString(R.string.publish_dynamic_progress), (int) (100 * progress));
                mTvProgress.setText(text);
            }

            @Override
            public void onError() {
                LiveRoomLogger.getInstance().logMessage("测试上传->OssService->onError");
                // The loading dialog is dismissed before the failure state is shown, so the
                // progress view is not covered.
                hideLoading();
                handlePublishFailure();
            }

            @Override
            public boolean isNeedProgress() {
                return true;
            }
        });
    }

    @Override
    public void onPublishDynamicFailed() {
        handlePublishFailure();
    }

    @Override
    public void onCompressFailed() {
        handlePublishFailure();
        LiveRoomLogger.getInstance().logMessage("测试上传=onCompressFailed");
    }

    private void handlePublishFailure() {
        // Clearing the flag lets the next tap on publish start again with the same selections.
        mPublishing = false;
        hideLoading();
        // The media list is hidden and the send buttons shown again while the progress view
        // reports the failure.
        showMediaList(false);
        showProgress();
        mPublishProgressView.complete();
        mTvProgress.setText(R.string.publish_dynamic_failed);
        // 相关数据没有重置，直接让用户重新发送
    }

    @Override
    public void onPublishDynamicSuccess(DynamicBean dynamicBean) {
        hideLoading();
        mTvProgress.setText(R.string.publish_dynamic_success);
        // Event type 4 with positive set is posted before finishing so other screens can react to
        // the new post.
        DynamicActionEvent event = new DynamicActionEvent(4);
        event.setPositive(true);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
