/*
 * Files a complaint against the user given by reportedId. The user picks one reason from a fixed
 * list and must attach one image from the camera or the album. Tapping iv_add checks permissions
 * and opens a bottom sheet, and the picker result comes back through onActivityResult into
 * setImage, which stores imageUri and enables the toolbar commit text. Commit checks for a reason
 * and an image, compresses the image with Luban, and sends a request through the presenter. The
 * presenter's success or failure callback then dismisses the loading dialog, and success also
 * finishes the activity.
 */
package com.yz.live.calrovex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.ComplaintRequestBean;
import com.yz.live.basicres.entity.ComplaintResponseBean;
import com.yz.live.basicres.presenter.ComplaintPresenterImpl;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.ComplaintTypeBean;
import com.yz.live.calrovex.ui.adapter.ComplaintTypeAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Reachable through ARouter at this path; start() is the direct Intent route and passes reportedId
 * the same way.
 */
@Route(path="/live/complaint")
public class ComplaintActivity extends BaseActivity
  implements CommonContract.ComplaintView
{
  /**
   * The two request codes let onActivityResult tell album picks from camera captures.
   */
  public static final int REQUEST_ALBUM = 1032;
  public static final int REQUEST_CAMERA = 1031;
  public ComplaintTypeAdapter typeAdapter;
  public ItemBottomSheet bottomSheet;
  /**
   * Set when the camera is launched, because the camera result is taken from this field rather
   * than from the returned Intent.
   */
  public Uri cameraUri;
  /**
   * Null until an image is chosen; commit is refused while it is null.
   */
  public Uri imageUri;
  public LinearLayoutManager layoutManager;
  public String reasonName;
  public long reportedId;
  public String reasonImage;
  public ComplaintPresenterImpl presenter;
  public List<ComplaintTypeBean> typeList;
  public String[] typeNames;
  @BindView(3855)
  public ImageView mIvAdd;
  @BindView(4595)
  public RecyclerView rvComplaint;

  private void showPictureSheet()
  {
    // Each sheet item starts its action and then hides the sheet without waiting for a result.
    bottomSheet = new ItemBottomSheet.BottomSheetBuilder().addItem(getResources().getString(R.string.live_authentication_camera), sheet -> {
      takePhoto();
      bottomSheet.hide(false);
    }).addItem(getResources().getString(R.string.live_authentication_album), sheet -> {
      openAlbum();
      bottomSheet.hide(false);
    }).setTitle(getResources().getString(R.string.live_authentication_select)).build();
    bottomSheet.show(getSupportFragmentManager(), "ItemBottomSheet");
  }

  private void setImage(Uri uri)
  {
    // A null uri is ignored, for example a camera result with no cameraUri, so the previous image
    // and commit state stay as they were.
    if (uri != null)
    {
      imageUri = uri;
      setCommitEnabled(true);
      GlideApp.with(this).load(uri).into(mIvAdd);
    }
  }

  private void setCommitEnabled(boolean enabled)
  {
    toolbarRightTv.setEnabled(enabled);
    // The text colour follows the enabled state, so a disabled commit is also shown greyed.
    toolbarRightTv.setTextColor(ContextCompat.getColor(this, enabled ? R.color.common_color_ffc300 : R.color.color_cccccc));
  }

  // Shows the picture source choice once camera and storage access are granted.
  private void checkPermissions()
  {
    // The picture sheet opens only from the granted callback; this callback handles nothing else.
    QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback()
    {
      @Override
      public void onGranted()
      {
        showPictureSheet();
      }
    }
    , new String[] { "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                     "android.permission.WRITE_EXTERNAL_STORAGE" });
  }

  private void openAlbum()
  {
    QCompatUtils.openImagePicker(this, MimeType.ofImage(), REQUEST_ALBUM);
  }

  private void takePhoto()
  {
    cameraUri = QCompatUtils.takePhoto(this, REQUEST_CAMERA);
  }

  private void dismissLoading()
  {
    // Checked first so that a complaint callback with no loading dialog showing does no dismiss
    // work.
    if (MLoadingDialog.isLoading(this))
      MLoadingDialog.dismissDialog(this);
  }

  // Compresses the chosen image, then sends the complaint with it.
  private void compressAndSubmit()
  {
    // If the compress directory cannot be created or found, nothing runs: no loading dialog, no
    // toast and no request.
    String dir = PathUtils.getCompressDir();
    if (FileUtils.createOrExistsDir(dir))
      QCompatUtils.getLubanBuilder().load(imageUri).setTargetDir(dir).setCompressListener(new OnCompressListener()
      {
        @Override
        public void onError(Throwable e)
        {
          dismissLoading();
          LogUtils.d(new Object[] { "dev\u538b\u7f29\u56fe\u7247->onError=" + e.getMessage() });
        }

        @Override
        public void onStart()
        {
          // The loading shown here is closed on a compress error, on complaint failure or on
          // success.
          MLoadingDialog.showLoading(ComplaintActivity.this);
        }

        @Override
        public void onSuccess(File file)
        {
          // The reason is read when compression finishes, so a selection change made during
          // compression is what gets sent. The compressed file, not the original uri, goes into
          // the request.
          reasonName = typeAdapter.getSelectedItem().getName();
          ComplaintRequestBean bean = new ComplaintRequestBean(YzUserManager.getUid(), reportedId, reasonName, file);
          presenter.doComplaint(bean);
        }
      }).launch();
  }

  public static void start(Context context, long reportedId)
  {
    Intent intent = new Intent(context, ComplaintActivity.class);
    intent.putExtra("reportedId", reportedId);
    context.startActivity(intent);
  }

  @Override
  public int getContentViewLayoutID()
  {
    return R.layout.live_activity_complaint;
  }

  @Override
  public String getToolbarRightText()
  {
    return getString(R.string.commit);
  }

  @Override
  public String getToolbarTitleText()
  {
    return getResources().getString(R.string.jubao);
  }

  @Override
  public void initImmersionBar()
  {
    super.initImmersionBar();
    mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true).init();
  }

  @Override
  public void initVariables()
  {
    // Each name's index in this array becomes its bean's position, so the first name gets 0.
    this.typeNames = new String[] { getResources().getString(R.string.seqing), getResources().getString(R.string.zhengzhi), getResources().getString(R.string.qinfan), getResources().getString(R.string.guanggao), getResources().getString(R.string.maochong), getResources().getString(R.string.xiejiao), getResources().getString(R.string.qita), getResources().getString(R.string.shagnchuan) };
    this.typeList = new ArrayList();
    // The loop only exits through the return once every name has a bean, so the extras and the
    // presenter are set up after the list is full.
    for (int position = 0; ; position++)
    {
      if (position >= this.typeNames.length)
      {
        // Defaults to 0 when the caller did not pass reportedId.
        this.reportedId = getIntent().getLongExtra("reportedId", 0L);
        this.reasonImage = getIntent().getStringExtra("reasonImage");
        this.presenter = new ComplaintPresenterImpl();
        // Attached here and detached in onDestroy through PresenterUtils.
        this.presenter.attachView(this);
        return;
      }
      ComplaintTypeBean bean = new ComplaintTypeBean(this.typeNames[position], position);
      // The first reason is preselected, so a reason normally exists before the user taps
      // anything.
      if (position == 0)
        bean.setSelected(true);
      this.typeList.add(bean);
    }
  }

  @Override
  public void initViews()
  {
    // Commit starts disabled and is enabled only by setImage.
    setCommitEnabled(false);
    this.typeAdapter = new ComplaintTypeAdapter();
    this.layoutManager = new LinearLayoutManager(this);
    this.rvComplaint.setLayoutManager(this.layoutManager);
    this.rvComplaint.setAdapter(this.typeAdapter);
    this.typeAdapter.setNewInstance(this.typeList);
    this.typeAdapter.notifyDataSetChanged();
    // A tap only moves the adapter's selection; the selected item is read again at commit and
    // after compression.
    this.typeAdapter.setOnItemClickListener((adapter, view, position) -> ((ComplaintTypeAdapter)adapter).setSelectedPosition(position));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes and cancelled results leave the current image untouched.
    if (((requestCode == REQUEST_ALBUM) || (requestCode == REQUEST_CAMERA)) && (resultCode == RESULT_OK))
    {
      Uri uri;
      if (requestCode == REQUEST_ALBUM)
      {
        // A null Intent or an empty Matisse result returns early; when several images come back,
        // only the first is used.
        List<Uri> list = data == null ? null : Matisse.obtainResult(data);
        if (ObjectUtils.isEmpty(list))
          return;
        uri = list.get(0);
      }
      else
      {
        uri = cameraUri;
      }
      setImage(uri);
    }
  }

  @Override
  public void onComplaintFailure()
  {
    dismissLoading();
  }

  @Override
  public void onComplaintSuccess(ComplaintResponseBean response)
  {
    // On success the user sees a toast, the loading dialog closes and the screen finishes.
    ToastUtils.toastRes(R.string.live_complaint_success);
    dismissLoading();
    finish();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Detaching the presenter stops later complaint callbacks from reaching this finished view.
    PresenterUtils.detach(this.presenter);
  }

  /**
   * The generated binding wires clicks on toolbarRightTv and iv_add to this method, which branches
   * on the view id.
   */
  @OnClick({4837, 3855})
  public void onViewClicked(View view)
  {
    int id = view.getId();
    if (id == R.id.toolbarRightTv)
    {
      // The reason is checked before the image, so only the first missing item is reported each
      // tap.
      if (typeAdapter.getSelectedItem() == null)
      {
        ToastUtils.toastRes(R.string.live_complaint_no_reason);
        return;
      }
      if (imageUri == null)
      {
        ToastUtils.toastRes(R.string.live_upload_image);
        return;
      }
      compressAndSubmit();
    }
    else if (id == R.id.iv_add)
    {
      checkPermissions();
    }
  }

  @Override
  public boolean shouldBindEvent()
  {
    return false;
  }

  @Override
  public boolean shouldUseBaseToolbar()
  {
    return true;
  }
}
