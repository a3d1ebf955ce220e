/*
 * A full-screen dialog fragment that collects the user's nickname, gender, birth date, profession,
 * height, hobbies and avatar, then submits them. It first fills the form from the locally cached
 * user info. It then fetches the server profile and fills birth, profession and height only where
 * they are still empty, and replaces the hobbies when the server returns any. Each picker writes
 * its choice to both the label and the matching string field, and the submit checks read those
 * fields. The avatar is cropped to a square, compressed and uploaded on its own as soon as it is
 * chosen. Submitting sends a hobby save and a common-info update, and only the second one's
 * success closes the dialog.
 */
package com.yz.live.basicres.bussiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.PathUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.UpdateAvatarResponseBean;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.HobbyEvent;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PerfectInfoDialog extends BaseDialogFragmentV2 {

  /**
   * Request codes for the camera and album screens; onActivityResult sends both to the crop step,
   * and the cropper returns with its own code.
   */
  public static final int REQUEST_CODE_CAMERA = 1004;
  public static final int REQUEST_CODE_ALBUM = 1005;

  @BindView(R.id.iv_avatar) public RoundedImageView avatarImg;
  @BindView(R.id.et_name) public EditText nameEt;
  @BindView(R.id.rb_male) public RadioButton maleRb;
  @BindView(R.id.rb_female) public RadioButton femaleRb;
  @BindView(R.id.tv_age) public TextView ageTv;
  @BindView(R.id.tv_height) public TextView heightTv;
  @BindView(R.id.tv_job) public TextView jobTv;
  @BindView(R.id.tv_hobby) public TextView hobbyTv;

  /**
   * Set in initView from the dialog window; every picker is built with it as its decor view, so
   * initView must run before any picker is shown.
   */
  public ViewGroup decorView;

  public OptionsPickerView<String> jobPicker;

  public OptionsPickerView<Integer> heightPicker;
  /**
   * Filled on the first height picker use with 41 values, from 150 to 190 cm.
   */
  public List<Integer> heightOptions = new ArrayList<>();

  public TimePickerView birthPicker;

  /**
   * Flat list of selected hobbies, taken from the grouped hobby lists; the label, the hobby editor
   * launch, saveHobbies and the submit checks all read it.
   */
  public List<HobbyBean> hobbies = new ArrayList<>();
  /**
   * The values that get submitted; height holds whole centimetres as text. loadUserInfo shows
   * cached profession and height in the labels but does not set these fields, so only the pickers
   * or the server profile fill them.
   */
  public String birth, profession, height;

  public ItemBottomSheet bottomSheet;
  /**
   * Compressed avatar, set once compression succeeds; the submit check accepts it in place of a
   * cached header image.
   */
  public File avatarFile;
  /**
   * Kept from takePhoto because the camera branch of onActivityResult reads this URI, not the
   * result intent.
   */
  public Uri photoUri;

  /**
   * Compression job; it is disposed before a new one starts and in onDestroy.
   */
  public Disposable uploadDisposable;

  public OnPerfectInfoCListener listener;

  /**
   * Appends cached hobbies without clearing the list; initView calls it once, before the server
   * refresh clears and refills the list.
   */
  private void loadUserInfo() {
    UserInfo userInfo = YzUserManager.getUserInfo();
    List<HobbyListBean> hobbyLists = userInfo.getUserHobbyList();
    if (ObjectUtils.isNotEmpty(hobbyLists)) {
      for (HobbyListBean hobbyList : hobbyLists) {
        hobbies.addAll(hobbyList.getHobbyList());
      }
    }
    updateHobbyText();

    GlideApp.with(this)
        .load(userInfo.getHeaderImageOriginal())
        .placeholder(R.mipmap.ic_default_header)
        .error(R.mipmap.ic_default_header)
        .into(avatarImg);
    nameEt.setText(userInfo.getNickName());

    // Only the female button is set here: a gender of F checks it, and any other value unchecks
    // it.
    femaleRb.setChecked(userInfo.getGender().equals("F"));

    String birth = userInfo.getBirth();
    if (!TextUtils.isEmpty(birth)) {
      // getAge returns -1 for data it cannot use; a birth such as 1995-06-01 00:00:00 must match
      // this pattern.
      int age = DateUtils.getAge(birth, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
      if (age == -1) {
        ToastUtils.showToast("年龄数据有误");
      } else {
        ageTv.setText(String.format(Locale.getDefault(), "%d岁", age));
      }
    }
    jobTv.setText(userInfo.getProfession());
    heightTv.setText(String.format(Locale.getDefault(), "%dcm", userInfo.getHeight()));
  }

  private void showAvatarSourceSheet() {
    // Each item starts its action and then hides the sheet.
    bottomSheet = new ItemBottomSheet.BottomSheetBuilder().addItem(
        getResources().getString(R.string.paizhao), sheet -> {
          takeAvatarPhoto();
          bottomSheet.hide(false);
        }).addItem(getResources().getString(R.string.xiangce_xuanze), sheet -> {
      pickAvatarFromAlbum();
      bottomSheet.hide(false);
    }).build();

    bottomSheet.show(getChildFragmentManager(), "ItemBottomSheet");
  }

  private void pickAvatarFromAlbum() {
    // Opens the image picker for one image; the result comes back under REQUEST_CODE_ALBUM.
    QCompatUtils.openImagePicker(this, MimeType.ofImage(), 1, REQUEST_CODE_ALBUM);
  }

  private void takeAvatarPhoto() {
    photoUri = QCompatUtils.takePhoto(this, REQUEST_CODE_CAMERA);
  }

  /**
   * The source sheet appears only through onGranted, after camera and storage permissions are
   * granted.
   */
  private void requestAvatarPermissions() {
    QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
      @Override
      public void onGranted() {
        showAvatarSourceSheet();
      }
    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @OnClick({R.id.iv_avatar, R.id.age_layout, R.id.job_layout, R.id.height_layout, R.id.hobby_layout,
      R.id.open_tv, R.id.close_img})
  public void OnClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_avatar) {
      requestAvatarPermissions();
    } else if (id == R.id.age_layout) {
      showBirthPicker();
    } else if (id == R.id.job_layout) {
      showJobPicker();
    } else if (id == R.id.height_layout) {
      showHeightPicker();
    } else if (id == R.id.hobby_layout) {
      // Stays null when no hobby is selected, so the editor gets a null list, not an empty one.
      ArrayList<Integer> mine = null;
      if (ObjectUtils.isNotEmpty(hobbies)) {
        mine = new ArrayList<>(hobbies.size());
        for (HobbyBean hobby : hobbies) {
          mine.add(hobby.getId());
        }
      }
      // No result returns here; when a HobbyEvent arrives, onReceiveRefreshData reloads the
      // profile.
      ARouter.getInstance()
          .build("/user/HobbyEdit")
          .withIntegerArrayList("list", mine)
          .navigation(requireContext());
    } else if (id == R.id.open_tv) {
      // The checks run in order, and the first failure shows its toast and stops the submit.
      if (TextUtils.isEmpty(nameEt.getText().toString())) {
        ToastUtils.showToast(getResources().getString(R.string.wanshanziliao_nicheng_input));
        return;
      }

      if (TextUtils.isEmpty(birth)) {
        ToastUtils.showToast(getResources().getString(R.string.wanshanziliao_nianling_input));
        return;
      }
      if (TextUtils.isEmpty(profession)) {
        ToastUtils.showToast(getResources().getString(R.string.wanshanziliao_zhiye_input));
        return;
      }
      // A height of 0 or a non-numeric value parses to zero and is rejected.
      if (TextUtils.isEmpty(height) || FormatUtils.parseIntOrZero(height) == 0) {
        ToastUtils.showToast(getResources().getString(R.string.wanshanziliao_shengao_input));
        return;
      }
      // Either a newly compressed file or an existing cached header image satisfies the avatar
      // check.
      if (avatarFile == null && TextUtils.isEmpty(YzUserManager.getUserInfo().getHeaderImageOriginal())) {
        ToastUtils.showToast(getResources().getString(R.string.xuanze_touxiang));
        return;
      }
      if (hobbies.size() == 0) {
        ToastUtils.showToast(getResources().getString(R.string.xuanze_aihao));
        return;
      }
      // length counts UTF-16 units, so 10 Chinese characters pass and 11 fail.
      if (nameEt.getText().toString().length() > 10) {
        ToastUtils.showToast(getResources().getString(R.string.nicheng_zishu));
        return;
      }

      submitPerfectInfo();
    } else if (id == R.id.close_img) {
      dismissAllowingStateLoss();
    }
  }

  private void saveHobbies() {
    // Sends every selected hobby id with the user id.
    ArrayList<Integer> mine = new ArrayList<>();
    for (HobbyBean hobby : hobbies) {
      mine.add(hobby.getId());
    }
    HobbyListRequestBean requestBean = new HobbyListRequestBean(YzUserManager.getUid(), mine);
    // The response is ignored and the call has no lifecycle binding, so the profile update does
    // not wait for it.
    ServiceFactory.createService(CommonApiService.class).saveHobby(requestBean)
        .compose(new RemoteTransformer())
        .subscribe(new ToastObserver<Object>() {
          @Override public void onCatchNext(Object resp) {
          }
        });
  }

  /**
   * The avatar is not part of this request, since uploadAvatar already sent it when the image was
   * chosen.
   */
  private void submitPerfectInfo() {

    saveHobbies();
    UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
    requestBean.setBirth(birth);
    requestBean.setNickName(nameEt.getText().toString());
    // Any state other than male checked is sent as F.
    requestBean.setGender(maleRb.isChecked() ? "M" : "F");
    requestBean.setProfession(profession);
    requestBean.setHeight(height);
    ServiceFactory.createService(CommonApiService.class)
        .doUpdateCommonInfo(requestBean)
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer(getView()))
        .subscribe(new ToastObserver<UpdateCommonInfoResponseBean>() {
          // The listener fires only on success, before the dialog is dismissed.
          @Override public void onCatchNext(UpdateCommonInfoResponseBean resp) {
            if (listener != null) listener.onPerfectInfoSuccess();

            dismissAllowingStateLoss();
          }
        });
  }

  /**
   * Joins hobby names with commas, with no trailing comma: [A, B, C] gives A,B,C, and an empty
   * list gives an empty label.
   */
  private void updateHobbyText() {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < hobbies.size(); i++) {
      if (i == hobbies.size() - 1) {
        s.append(hobbies.get(i).getName());
      } else {
        s.append(hobbies.get(i).getName() + ",");
      }
    }
    hobbyTv.setText(s.toString());
  }

  private void showHeightPicker() {
    // Built once and reused on later taps, so options and listener are set up only the first time.
    if (heightPicker == null) {

      // 身高选项 150cm - 190cm
      if (heightOptions.size() == 0) {
        // i runs from 0 to 40, giving 150 to 190.
        for (int i = 0; i < 41; i++) {
          heightOptions.add(150 + i);
        }
      }

      heightPicker =
          new OptionsPickerBuilder(requireContext(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
              // options1 is the index into heightOptions; index 20 gives 170.
              Integer item = heightOptions.get(options1);
              heightTv.setText(item + "cm");
              //更新
              height = String.valueOf(item);
            }
          }).setTitleText(getResources().getString(R.string.wanshanziliao_selecte_shengao))
              .setDecorView(decorView)
              .build();
      heightPicker.setPicker(heightOptions);
    }

    heightPicker.show();
  }

  private void showJobPicker() {
    if (jobPicker == null) {
      // Job names come from a string array resource, and the chosen index maps back into that
      // list.
      List<String> jobs = Arrays.asList(getResources().getStringArray(R.array.user_professional_array));
      jobPicker = new OptionsPickerBuilder(requireContext(), new OnOptionsSelectListener() {
        @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
          String item = jobs.get(options1);
          jobTv.setText(item);
          //更新
          profession = item;
        }
      }).setTitleText(getResources().getString(R.string.wanshanziliao_selecte_zhiye)).setDecorView(decorView).build();

      jobPicker.setPicker(jobs);
    }

    jobPicker.show();
  }

  private void showBirthPicker() {
    if (birthPicker == null) {

      // The picker first shows 1 January 2000, and its range runs from 1 January 1940 to today,
      // because end is passed as the range start and selected as its end.
      Calendar start = Calendar.getInstance();
      start.set(2000, Calendar.JANUARY, 1);
      Calendar end = Calendar.getInstance();
      end.set(1940, Calendar.JANUARY, 1);
      Calendar selected = Calendar.getInstance();
      selected.setTime(new Date());

      birthPicker = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
        @Override public void onTimeSelect(Date date, View v) {
          // The chosen date becomes a string that is parsed again with yyyy-MM-dd HH:mm:ss to get
          // the age, and that same string is stored as birth.
          String dateFormat = TimeUtils.date2String(date);
          int age =
              DateUtils.getAge(dateFormat, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
          // On -1 only a toast is shown, and birth keeps its previous value.
          if (age == -1) {
            ToastUtils.showToast(getResources().getString(R.string.wanshanziliao_selecte_shengri_heshi));
          } else {
            ageTv.setText(age+getResources().getString(R.string.wanshanziliao_sui));
            birth = dateFormat;
          }
        }
      }).setType(new boolean[] { true, true, true, false, false, false })
          .setTitleText(getResources().getString(R.string.wanshanziliao_selecte_shengri))
          .setDate(start)
          .setDecorView(decorView)
          .setRangDate(end, selected)
          .build();
    }
    birthPicker.show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE_CAMERA:
      case REQUEST_CODE_ALBUM:
        if (resultCode == Activity.RESULT_OK) {
          List<Uri> images = null;
          // The camera result uses the stored photoUri.
          if (requestCode == REQUEST_CODE_CAMERA) {
            images = new ArrayList<>(1);
            images.add(photoUri);
          } else {
            // Album results are read from the intent through Matisse.
            if (data != null) images = Matisse.obtainResult(data);
          }
          // Nothing happens when there is no image, for example when data is null.
          if (!ObjectUtils.isNotEmpty(images)) return;
          // Crops the first image to a 1:1 JPEG; the cropper returns to this fragment with
          // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
          CropImage.activity(images.get(0))
              .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
              .setScaleType(CropImageView.ScaleType.CENTER_CROP)
              .setInitialCropWindowPaddingRatio(0)
              .setTouchRadius(SizeUtils.dp2px(60))
              .setAspectRatio(1, 1)
              .start(requireContext(), this);
        }
        break;
      case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
        // The crop result is read before the result code is checked, because the error case needs
        // it too.
        CropImageView.CropResult result = CropImage.getActivityResult(data);
        Uri resultUri = null;
        if (result != null) resultUri = result.getUri();
        // Success with a URI starts compression, an error code shows the crop error's message, and
        // any other outcome, such as a cancel, does nothing.
        if (resultCode == Activity.RESULT_OK && resultUri != null) {
          compressAndSetAvatar(resultUri);
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
          if (result != null && result.getError() != null) {
            ToastUtils.showToast(result.getError().getMessage());
          }
        }
        break;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops a compression still running so its callback cannot touch views after destroy; the
    // upload call is not held here.
    if (uploadDisposable != null) {
      uploadDisposable.dispose();
      uploadDisposable = null;
    }
  }

  /**
   * Runs on the main thread and reloads the server profile; the hobbies are replaced, while fields
   * already filled keep their values.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onReceiveRefreshData(HobbyEvent event) {
    onViewReady();
  }

  @Override public int getLayoutId() {
    return R.layout.common_dialog_perfect_info;
  }

  @Override public int getWidth() {
    return ScreenUtils.getScreenWidth();
  }

  @Override public int getHeight2() {
    // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
    return -1;
  }

  @Override public int getGravity() {
    return Gravity.NO_GRAVITY;
  }

  @Override public int getThemeStyle() {
    return R.style.CommonYouthTipDialogStyle;
  }

  @Override public void applyWindowAttributes() {
    super.applyWindowAttributes();

    Dialog dialog = getDialog();
    // Back and outside touches cannot close the dialog, so it closes only through close_img or a
    // successful submit.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
  }

  @Override public void parseArguments(Bundle bundle) {

  }

  @Override public void onViewReady() {

    // Fetches the profile for the current user id; the result fills only what is still missing, so
    // a picker choice survives a refresh.
    ServiceFactory.createService(CommonApiService.class)
        .getPersonalInfo(YzUserManager.getUid(),2)
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer(this))
        .subscribe(new ToastObserver<OthersProfileBean>() {
          @Override public void onCatchNext(OthersProfileBean respBean) throws Exception {

              OthersProfileBean.BasicInfoBean basicInfo = respBean.getBasicInfo();
              if (basicInfo!=null){
                  List<HobbyListBean> otherHobbyLists = basicInfo.getUserHobbyList();
                  if(ObjectUtils.isNotEmpty(otherHobbyLists)) {
                      // Clearing first keeps the cached hobbies from loadUserInfo from being
                      // doubled.
                      hobbies.clear();
                      for (HobbyListBean hobbyList : otherHobbyLists) {
                          hobbies.addAll(hobbyList.getHobbyList());
                      }

                      updateHobbyText();
                  }

                  if (TextUtils.isEmpty(birth)) {
                      // birth is set from the server even when getAge later rejects it, so the
                      // submit check may still pass with it.
                      birth = basicInfo.getBirthDay();
                      if (!TextUtils.isEmpty(birth)) {
                          int age = DateUtils.getAge(birth, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                          if (age == -1) {
                              ToastUtils.showToast("年龄数据有误");
                          } else {
                              ageTv.setText(String.format(Locale.getDefault(), "%d岁", age));
                          }
                      }
                  }

                  if (TextUtils.isEmpty(profession)) {
                      profession = basicInfo.getProfession();
                      jobTv.setText(profession);
                  }

                  if (TextUtils.isEmpty(height)) {
                      // A server height of 0 becomes "0", which the submit check rejects.
                      height = String.valueOf(basicInfo.getHeight());
                      heightTv.setText(String.format(Locale.getDefault(), "%dcm", basicInfo.getHeight()));
                  }

              }


          }

          @Override public void onError(ErrorException e) {
            super.onError(e);

          }
        });
  }

  @Override public void initView(View view) {
    // decorView is set first because the pickers attach to it; cached data fills the form before
    // the server request replaces parts of it.
    decorView = (ViewGroup) getDialog().getWindow().getDecorView();
    loadUserInfo();
    onViewReady();
  }

  private void compressAndSetAvatar(Uri uri) {
    // Disposes any earlier compression so only the latest crop reaches the avatar view and upload.
    if (uploadDisposable != null) uploadDisposable.dispose();
    // Compression runs on an IO thread and takes the first output file; showing and uploading
    // happen back on the main thread.
    uploadDisposable = Observable.just(uri)
        .observeOn(Schedulers.io())
        .map(u -> QCompatUtils.getLubanBuilder()
            .load(u)
            .setTargetDir(PathUtils.getCompressDir())
            .get()
            .get(0))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<File>() {
          @Override public void accept(File file) throws Exception {
            avatarFile = file;
            GlideApp.with(requireContext())
                .load(avatarFile)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(avatarImg);

            uploadAvatar(avatarFile);
          }
        }, throwable -> {
          ToastUtils.showToast(throwable.getMessage());
        });
  }

  /** * 上传头像 */
  private void uploadAvatar(File avatarFile) {
    // Returns at once for a null file, so the multipart part built below is never null.
    if (avatarFile == null) return;

    // The loading dialog is dismissed on both success and error.
    MLoadingDialog.showMessage(getContext(),getResources().getString(R.string.zhaopian_shagnchuan));
    MultipartBody.Part part = null;
    if (avatarFile != null) {
      RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), avatarFile);

      // The form field is named avatarFile, uses the file's own name, and carries the image/jpeg
      // type.
      part = MultipartBody.Part.createFormData("avatarFile", avatarFile.getName(), image);
    }

    ServiceFactory.createService(CommonApiService.class)
        .doUpdateAvatar(YzUserManager.getUid(), part)
        .compose(new RemoteTransformer())
        .subscribe(new ToastObserver<UpdateAvatarResponseBean>() {
          @Override public void onCatchNext(UpdateAvatarResponseBean bean) {

            MLoadingDialog.dismissAll();
            if (bean.getUploadStatus().equals("SUCCESS")) {

              // With 1 or 2 changes left, a toast shows the count; with 0 left, a limit toast
              // shows; 3 or more stays silent.
              if(bean.getHeadImageRemainingTimes()>0&&bean.getHeadImageRemainingTimes()<3){
                ToastUtils.showToast(getResources().getString(R.string.xiugai_cishu_dangri)+bean.getHeadImageRemainingTimes());
              }else if(bean.getHeadImageRemainingTimes()==0){
                ToastUtils.showToast(getResources().getString(R.string.xiugai_cishu));
              }

              // The new path replaces the cached header image, is saved, and an
              // UpdateUserInfoEvent tells other listeners.
              UserInfo userInfo = YzUserManager.getUserInfo();
              // 头像切换
              userInfo.setHeaderImageOriginal(bean.getFilePath());
              YzUserManager.saveUserInfo(userInfo);

              EventBus.getDefault().post(new UpdateUserInfoEvent());

            } else {
              // A failed status shows the server message only when there is one.
              if (!TextUtils.isEmpty(bean.getMessage())) ToastUtils.showToast(bean.getMessage());
            }
          }

          @Override public void onError(ErrorException e) {
            super.onError(e);
            MLoadingDialog.dismissAll();
          }
        });
  }

  /**
   * Called once after the profile update succeeds.
   */
  public interface OnPerfectInfoCListener {
    void onPerfectInfoSuccess();
  }

  /**
   * Returns this so it can be chained after construction.
   */
  public PerfectInfoDialog setOnPerfectInfoCListener(OnPerfectInfoCListener listener) {
    this.listener = listener;
    return this;
  }
}
