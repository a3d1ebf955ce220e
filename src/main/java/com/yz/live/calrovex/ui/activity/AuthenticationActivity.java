/*
 * Collects identity-verification details (an authentication type, the user's name, an ID number
 * and a family ID) plus three cropped photos, and submits them through
 * AuthenticationPresenterImpl. Tapping a photo slot records the slot in imageIndex, asks for
 * camera and storage permissions, then offers camera or album. The picked image goes through a
 * square crop in onActivityResult, and setImage stores it in frontUri, backUri or handUri. On
 * submit, btnClick snapshots the text fields, validateInput checks them, and uploadAuthentication
 * compresses the three images off the main thread before calling presenter.doAuthenticate. The
 * presenter answers through onAuthenticateSuccess or onAuthenticateFail.
 */
package com.yz.live.calrovex.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.AuthenticationResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.AuthenticationPresenterImpl;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AuthenticationActivity extends BaseActivity implements LiveApiContract.AuthenticationView{

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.et_name)
    public EditText etName;
    @BindView(R2.id.et_card_num)
    public EditText etCardNum;
    @BindView(R2.id.rl_add_one)
    public RelativeLayout rlAddOne;
    @BindView(R2.id.iv_add_one)
    public ImageView ivAddOne;
    @BindView(R2.id.rl_add_two)
    public RelativeLayout rlAddTwo;
    @BindView(R2.id.iv_add_two)
    public ImageView ivAddTwo;
    @BindView(R2.id.rl_add_three)
    public RelativeLayout rlAddThree;
    @BindView(R2.id.iv_add_three)
    public ImageView ivAddThree;
    @BindView(R2.id.tv_country)
    public TextView tv_country;
    @BindView(R2.id.tv_mobile_num)
    public TextView tvMobileNum;
    @BindView(R2.id.et_family_id)
    public EditText etFamilyId;
    @BindView(R2.id.tv_sure)
    public TextView tvSure;
    @BindView(R2.id.rg)
    public RadioGroup mRadioGroup;

    /**
     * Request codes for the camera and album launchers; onActivityResult tells those results apart
     * by these values, alongside the crop request code and 3001 for the verify-phone screen.
     */
    public static final int REQUEST_CODE_CAMERA = 11;
    public static final int REQUEST_CODE_ALBUM = 12;
    /**
     * Photo slot the next cropped image belongs to: 1 front, 2 back, 3 hand-held. btnClick sets it
     * before the picker opens and setImage reads it after the crop returns; while it is 0 (no slot
     * tapped yet) setImage stores nothing.
     */
    public int imageIndex;
    public Pattern idCardPattern;
    /**
     * Compiled once in initVariables. phonePattern accepts exactly eleven digits starting with 1,
     * so 12345678901 matches while the ten-digit 1234567890 does not.
     */
    public Pattern phonePattern;
    public Pattern familyIdPattern;
    public ItemBottomSheet bottomSheet;
    /**
     * Uri returned by QCompatUtils.takePhoto; the camera branch of onActivityResult crops from
     * this saved value and ignores the result Intent.
     */
    public Uri cameraUri;
    /**
     * Each of the three stays null until a crop for its slot succeeds, and validateInput refuses
     * to submit while any of them is null.
     */
    public Uri frontUri;//证件照正面
    public Uri backUri;//证件照反面
    public Uri handUri;//手持证件照

    /**
     * Form values captured at submit time (userName, cardNumber, familyId) or by loadUserInfo
     * (phoneNumber); uploadAuthentication sends these snapshots and does not reread the views.
     */
    public String userName;
    public String phoneNumber;
    public String cardNumber;
    public String familyId;
    /**
     * 认证类型，0 表示未选择
     */
    public int authType = 0;

    /**
     * Created and attached in initVariables and detached in onDestroy; its results come back
     * through the AuthenticationView callbacks at the end of the class.
     */
    public AuthenticationPresenterImpl presenter;

    /**
     * Static entry used by the permission callback to show the camera/album sheet on the given
     * activity instance.
     */
    public static void openPicker(AuthenticationActivity baseActivity) {

        baseActivity.showPhotoChooser();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_authentication;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses viewStatus as the status-bar spacer and asks for dark status-bar icons.
        mImmersionBar.statusBarView( viewStatus ).statusBarDarkFont( true, 0.2f )
                .init();
    }

    @Override
    public void initVariables() {

        // Eighteen characters: a six-digit prefix not starting with 0, a four-digit year not
        // starting with 0, a two-digit month 00–12, a two-digit day up to 31, three digits, then a
        // digit or X/x.
        idCardPattern = Pattern.compile( "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$" );

        // Fifteen digits with the same month and day layout: eight digits not starting with 0,
        // then month, day and three more digits.
        familyIdPattern = Pattern.compile( "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");

        phonePattern = Pattern.compile( "^[1]\\d{10}$" );

        // Attaching here lets presenter callbacks reach this view; PresenterUtils.detach in
        // onDestroy pairs with it.
        presenter = new AuthenticationPresenterImpl();
        presenter.attachView( this );
    }

    @Override
    public void initViews() {

        // Shows area and masked mobile number and sets phoneNumber, which validateInput checks
        // later.
        loadUserInfo();
        // Maps each radio button to the authType passed to doAuthenticate: video 1, manager 3,
        // party room owner 4, guest 16. Any other id leaves the previous value, so authType stays
        // 0 until one of these buttons is checked.
        mRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_video) {
                    //视频
                    authType = 1;
                } else if (checkedId == R.id.rb_party_room_owner) {
                    //派对房主
                    authType = 4;
                } else if (checkedId == R.id.rb_manager) {
                    //管理
                    authType = 3;
                } else if (checkedId == R.id.rb_guest) {
                    //嘉宾
                    authType = 16;
                }
            }
        } );
    }

    @SuppressLint("CheckResult")
    private void uploadAuthentication() {
        String compressDir = PathUtils.getCompressDir();
        // If the compression directory cannot be created, it returns with no dialog, no toast and
        // the button still enabled.
        if (!FileUtils.createOrExistsDir( compressDir )) {
            return;
        }

        // The dialog and the disabled submit button stop a second upload from starting. The
        // compression error handler and both presenter callbacks undo both.
        MLoadingDialog.showMessage( this, getResources().getString( R.string.updateing ) );

        if (tvSure != null) {
            tvSure.setEnabled( false );
        }
        // Order matters: the subscriber reads elements 0, 1 and 2 of the compressed list as front,
        // back and hand-held, so it relies on the compressor keeping input order.
        List<Uri> fileList = new ArrayList<>();
        fileList.add( frontUri );
        fileList.add( backUri );
        fileList.add( handUri );
        //压缩图片
        Flowable.just( fileList )
                .map( (Function<List<Uri>, List<File>>) list -> {
                    // Runs on the io scheduler. Results are observed on the main thread because
                    // the subscriber touches tvSure and the presenter. The directory is checked
                    // again because this work runs apart from the earlier check.
                    String compressDir1 = PathUtils.getCompressDir();
                    if (FileUtils.createOrExistsDir( compressDir1 )) {
                        // Compresses the three images into compressDir1 and returns the resulting
                        // files.
                        return QCompatUtils.getLubanBuilder()
                                .load( list )
                                .setTargetDir( compressDir1 )
                                .get();

                    }
                    // RxJava reports a null mapper result as an error, so the error handler
                    // re-enables submit and dismisses the dialog.
                    return null;
                } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( (Consumer<List>) list -> {
                    // Submit stays disabled while the presenter request runs;
                    // onAuthenticateSuccess or onAuthenticateFail re-enables it.
                    if (tvSure != null) {
                        tvSure.setEnabled( false );
                    }
                    // Sends the uid and the form snapshots; the loading dialog stays open until a
                    // presenter callback dismisses it.
                    presenter.doAuthenticate( YzUserManager.getUid(), authType, phoneNumber, userName, cardNumber, familyId, (File) list.get( 0 ), (File) list.get( 1 ), (File) list.get( 2 ) );
                }, e -> {
                    // Compression failed: restores the button and closes the dialog, without
                    // showing a toast.
                    if (tvSure != null) {
                        tvSure.setEnabled( true );

                    }
                    MLoadingDialog.dismissDialog( this );
                } );
    }

    private void showPhotoChooser() {

        // A new sheet is built on each call; each item hides the sheet after starting its picker,
        // reaching it through the bottomSheet field.
        bottomSheet = new ItemBottomSheet.BottomSheetBuilder()
                .addItem( getString( R.string.live_authentication_camera ), item -> {
                    openCamera();
                    bottomSheet.hide( false );
                } )
                .addItem( getString( R.string.live_authentication_album ), item -> {
                    openAlbum();
                    bottomSheet.hide( false );
                } )
                .setTitle( getString( R.string.live_authentication_select) )
                .build();
        bottomSheet.show( getSupportFragmentManager(), "ItemBottomSheet" );
    }

    /**
     * Request code 3001 makes onActivityResult call loadUserInfo again when this screen returns,
     * whatever its result code.
     */
    private void openVerifyPhone() {
        //修改手机号，去验证手机
        ARouter.getInstance().build( "/user/verifyPhone" )
                .navigation( this, 3001 );
    }

    @OnClick({R2.id.tv_sure, R2.id.rl_add_one, R2.id.rl_add_two, R2.id.rl_add_three, R2.id.tv_change_mobile, R2.id.iv_back})
    public void btnClick(View view) {
        // Photo slots only record imageIndex and start the permission flow; the image itself
        // arrives later through onActivityResult and setImage.
        int id = view.getId();

        if (id == R.id.tv_sure) {

            // Proceeds only when ClickUtils.isRapidClick() returns false. Name, ID and family ID
            // are snapshotted here, while phoneNumber comes from loadUserInfo.
            if (!ClickUtils.isRapidClick()) {
                LogUtils.e( "ccc0718", "提交认证" );
                userName = etName.getText().toString().trim();
                cardNumber = etCardNum.getText().toString().trim();
                familyId = etFamilyId.getText().toString().trim();
                validateInput();
            }

        } else if (id == R.id.rl_add_one) {
            {
                imageIndex = 1;
                requestPermissions();
            }

        } else if (id == R.id.rl_add_two) {

            imageIndex = 2;

            requestPermissions();

        } else if (id == R.id.rl_add_three) {

            imageIndex = 3;

            requestPermissions();

        } else if (id == R.id.tv_change_mobile) {
            openVerifyPhone();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void openAlbum() {

        // The selection returns under REQUEST_CODE_ALBUM and is read with Matisse.obtainResult.
        QCompatUtils.openImagePicker( this, MimeType.ofImage(), REQUEST_CODE_ALBUM );
    }

    private void openCamera() {
        cameraUri = QCompatUtils.takePhoto( this, REQUEST_CODE_CAMERA );
    }

    private void requestPermissions() {
        // Camera and both storage permissions are requested together; the picker sheet opens only
        // from onGranted.
        QCompatUtils.requestPermissions( this, new QCompatUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                openPicker( AuthenticationActivity.this );
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE );
    }

    private void loadUserInfo() {

        tv_country.setText( YzUserManager.getUserArea() );

        String mobilePhone = YzUserManager.getUserMobile();

        // With no stored mobile, phoneNumber is empty. validateInput rejects that unless the
        // account uses mobile login.
        if (TextUtils.isEmpty( mobilePhone )) {
            tvMobileNum.setText( "" );
            phoneNumber = "";
        } else {
            phoneNumber = mobilePhone;
            // Keeps the first three characters and everything from index 7, so 12345678901 is
            // shown as 123****8901. phoneNumber keeps the unmasked value for submission.
            mobilePhone = mobilePhone.substring( 0, 3 ) + "****" + mobilePhone.substring( 7, mobilePhone.length() );
            tvMobileNum.setText( mobilePhone );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // A finished crop is handled first. A non-OK result or a null result Uri leaves the slot
        // unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImageView.CropResult result = CropImage.getActivityResult( data );

            Uri resultUri = null;

            if (result != null) {
                resultUri = result.getUri();
            }

            if (resultUri != null) {
                setImage( resultUri );
            }

        } else if (requestCode == 3001) {

            // Runs for any result code, so the shown number is refreshed even when the
            // verify-phone screen is cancelled.
            loadUserInfo();

        } else if ((requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) && resultCode == Activity.RESULT_OK) {

            Uri sourceUri;

            // Only the first selected Uri is used; a missing or empty selection ends here without
            // cropping.
            if (requestCode == REQUEST_CODE_ALBUM) {

                List<Uri> uriList = null;

                if (data != null) {
                    uriList = Matisse.obtainResult( data );
                }

                if (ObjectUtils.isEmpty( uriList )) {
                    return;
                }

                sourceUri = uriList.get( 0 );
            } else {
                // The camera branch uses the Uri saved by openCamera and ignores data.
                sourceUri = cameraUri;
            }

            // Starts a square 1:1 crop with no initial window padding and a 60dp touch radius. Its
            // result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE and goes to setImage.
            CropImage.activity( sourceUri )
                    .setScaleType( CropImageView.ScaleType.CENTER_CROP )
                    .setInitialCropWindowPaddingRatio( 0f )
                    .setTouchRadius( SizeUtils.dp2px( 60 ) )
                    .setAspectRatio( 1, 1 )
                    .start( AuthenticationActivity.this );

        }
    }

    /**
     * Checks run in a fixed order. The first failure shows its toast and returns, so the user sees
     * one message at a time; uploadAuthentication is called only when all checks pass.
     */
    private void validateInput() {
        if(authType ==0){
            ToastUtils.showToast(getResources().getString( R.string.live_leixing ));
            return;
        }

        if (TextUtils.isEmpty( userName )) {
            ToastUtils.showToast( getResources().getString( R.string.xingming_null ) );
            return;
        }

        // Non-mobile logins need a phone number matching phonePattern. Mobile logins may have
        // none, but any number present must still match.
        if(!YzUserManager.isMobileLoginType()){
            if(TextUtils.isEmpty( phoneNumber )){
                ToastUtils.showToast( getResources().getString( R.string.input_phone ) );
                return;
            }else {
                if(!phonePattern.matcher( phoneNumber ).matches()){
                    ToastUtils.showToast( getResources().getString( R.string.input_phone ) );
                    return;
                }
            }
        }else {
            if(!TextUtils.isEmpty( phoneNumber )){
                if(!phonePattern.matcher( phoneNumber ).matches()){
                    ToastUtils.showToast( getResources().getString( R.string.input_phone ) );
                    return;
                }
            }
        }

        if (TextUtils.isEmpty( cardNumber )) {
            ToastUtils.showToast( getResources().getString( R.string.input_id_code ) );
            return;
        }

        // All three photo slots must be filled; the toast names the first missing one, checked in
        // front, back, hand-held order.
        if (null == frontUri) {
            ToastUtils.showToast( getResources().getString( R.string.id_zheng ) );
            return;
        }

        if (null == backUri) {
            ToastUtils.showToast( getResources().getString( R.string.id_fan ) );
            return;
        }

        if (null == handUri) {
            ToastUtils.showToast( getResources().getString( R.string.id_shouchi ) );
            return;
        }

        uploadAuthentication();
    }

    /**
     * Stores the cropped Uri for the slot chosen in btnClick and previews it with Glide. Tapping
     * the same slot again replaces the earlier Uri; an imageIndex outside 1–3 drops the image.
     */
    private void setImage(Uri uri) {

        switch (imageIndex) {

            case 1:
                frontUri = uri;
                GlideApp.with( this ).load( uri ).into( ivAddOne );
                break;

            case 2:
                backUri = uri;
                GlideApp.with( this ).load( uri ).into( ivAddTwo);
                break;

            case 3:
                handUri = uri;
                GlideApp.with( this ).load( uri ).into( ivAddThree );
                break;
            default:
                break;

        }
    }

    @Override
    public void onAuthenticateSuccess(AuthenticationResponseBean bean) {
        MLoadingDialog.dismissDialog( this );
        ToastUtils.toastRes( R.string.live_authentication_upload_success );

        // Maps the result string to a state code written to both AppCache and YzUserManager: null,
        // empty or "never" gives 3, "fail" gives 1, "done" gives 0 and "doing" gives 2. Any other
        // string leaves both unchanged.
        if(TextUtils.isEmpty( bean.getResult()) || bean.getResult().equals( "never" )){
            AppCache.setUserId( 3 );
            YzUserManager.saveAuthenticationState( 3 );
        }else if(bean.getResult().equals( "fail")){
            AppCache.setUserId( 1 );
            YzUserManager.saveAuthenticationState( 1 );
        }else if(bean.getResult().equals( "done")){
            AppCache.setUserId( 0 );
            YzUserManager.saveAuthenticationState( 0 );
        }else if(bean.getResult().equals( "doing")){
            AppCache.setUserId( 2 );
            YzUserManager.saveAuthenticationState( 2 );
        }
        if (tvSure != null) {
            tvSure.setEnabled( true );
        }
        // The screen closes after every successful response, whatever the result string.
        finish();
    }

    @Override
    public void onAuthenticateFail() {
        // Restores the button and closes the dialog so the user can resubmit; fields and chosen
        // images are kept.
        if (tvSure != null) {
            tvSure.setEnabled( true );
        }
        MLoadingDialog.dismissDialog( this );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initVariables.
        PresenterUtils.detach( presenter );
    }
}
