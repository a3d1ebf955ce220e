/*
 * Edits the signed-in user's profile: a photo wall whose first entry is the avatar, gender, name,
 * signature, birthday and age, height and weight, constellation, profession, up to three resident
 * cities, and an animated special ID. initViews fills the screen from the cached user info; each
 * picker then builds an UpdateCommonInfoRequestBean with a kind code (1 gender, 2 cities, 3
 * birthday with constellation, 4 constellation, 8 profession) and sends it through the presenter.
 * onUpdateCommonInfoSuccess writes the matching fields back to the cache and posts
 * UpdateUserInfoEvent. Name, signature and height/weight are edited in other activities, and
 * onActivityResult refreshes them from the cache. Photos come from the camera or gallery and are
 * either cropped for the avatar or handed to ProfileHelper, whose callbacks rebuild the shared
 * photos list. City data is parsed from a raw XML resource on a background stream, and adding a
 * city stays disabled until that parse finishes.
 */
package com.yz.live.usercp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.ItemBottomSheet;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.entity.UpdateCommonInfoRequestBean;
import com.yz.live.basicres.entity.UpdateCommonInfoResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.helper.ProfileHelper;
import com.yz.live.usercp.presenter.UpdateCommonInfoPresenterImpl;
import com.yz.live.usercp.ui.adapter.ProfilePhotoAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

/**
 * Registered with ARouter under /user/profile; when opened without the KEY_PHOTOS extra,
 * initPhotoList falls back to a list holding only a new avatar entry.
 */
@Route(path = "/user/profile")
public class ProfileActivity extends BaseActivity implements UserContract.UpdateCommonInfoView
{
    /**
     * Extra key for the ArrayList of PictureWall that start puts in the Intent and initPhotoList
     * reads back.
     */
    public static final String KEY_PHOTOS = "key_photos";
    /**
     * Cap on the size of photos, counting the avatar and the trailing placeholder;
     * addPlaceholderPhoto appends only below it, and openGalleryPicker derives how many images may
     * be picked from it.
     */
    public static final int MAX_PHOTOS = 6;

    /**
     * Request codes for the screens this activity starts; they share one switch in
     * onActivityResult with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, so every value must stay
     * distinct from it.
     */
    public static final int REQUEST_EDIT_NAME = 1001;
    public static final int REQUEST_EDIT_SIGN = 1002;
    public static final int REQUEST_EDIT_EIGHT = 1003;
    /**
     * For the camera, the result Intent is not read; the image location is the URI that openCamera
     * saved in cameraImageUri.
     */
    public static final int REQUEST_CAMERA = 1004;
    public static final int REQUEST_GALLERY = 1005;

    @BindView(R2.id.rl_profile_sex)
    public RelativeLayout rlProfileSex;

    @BindView(R2.id.rv_photos)
    public RecyclerView mRvPhotos;

    /**
     * Index-aligned with flCities: residentCities entry i is shown in slot i, and refreshCityViews
     * shows or hides each slot as a whole.
     */
    @BindViews({R2.id.tv_city1, R2.id.tv_city2, R2.id.tv_city3})
    public List<TextView> tvCities;

    @BindViews({R2.id.fl_city1, R2.id.fl_city2, R2.id.fl_city3})
    public List<View> flCities;

    /**
     * Visible whenever fewer than three cities are set, hidden at three, which is how the city
     * count is capped.
     */
    @BindView(R2.id.iv_add_city)
    public View ivAddCity;

    @BindView(R2.id.tv_profile_sex)
    public TextView tvProfileSex;

    @BindView(R2.id.tv_profile_name)
    public TextView tvProfileName;

    @BindView(R2.id.tv_profile_id)
    public TextView tvProfileId;

    /**
     * Holds the animated special ID; shown instead of tvProfileId only when the user has a
     * positive nice number and a non-empty effect URL.
     */
    @BindView(R2.id.fl_effect_id)
    public FrameLayout flEffectId;

    @BindView(R2.id.iv_effect_id_vip)
    public SVGAImageView ivEffectId;

    @BindView(R2.id.tv_effect_id)
    public TextView tvEffectId;

    @BindView(R2.id.tv_profile_sign)
    public TextView tvProfileSign;

    @BindView(R2.id.tv_age)
    public TextView tvAge;

    @BindView(R2.id.tv_eight)
    public TextView tvEight;

    @BindView(R2.id.tv_constellation)
    public TextView tvConstellation;

    @BindView(R2.id.tv_professional)
    public TextView tvProfessional;
    /**
     * Spacer view handed to the immersion bar in initImmersionBar so content sits below the status
     * bar.
     */
    @BindView(R2.id.view_status)
    public View view_status;
    /**
     * Created inside initPhotoList through initProfileHelper, so it stays null until initViews
     * runs; onDestroy checks for that.
     */
    public ProfileHelper profileHelper;
    //  {zh} 照片 {en} photo
    public ArrayList<PictureWall> photos;
    /**
     * An anonymous ArrayList subclass with an empty body; it is emptied and refilled with twelve
     * names in initVariables, and a picker's first option index selects from it.
     */
    public List<String> constellationNames = new ArrayList<String>()
    {
    };
    /**
     * Built lazily on the first add-city click and reused afterwards, so it always shows the city
     * data as parsed at that moment.
     */
    public OptionsPickerView<String> cityPicker;
    /**
     * Province names; cityGroups holds, at the same index, the cities of that province. Both are
     * written by loadCitiesFromXml off the main thread and read only after cityEditEnabled is set.
     */
    public List<String> cityOptions;
    public List<List<String>> cityGroups;
    public OptionsPickerView<String> professionPicker;
    public TimePickerView birthPicker;
    public OptionsPickerView<String> constellationPicker;
    /**
     * Sign loaded in initViews or chosen in the constellation picker; the birthday picker
     * auto-fills a sign only while this is empty.
     */
    public String constellation;
    public UpdateCommonInfoPresenterImpl presenter;
    public ProfilePhotoAdapter photoAdapter;
    public ItemBottomSheet bottomSheet;
    /**
     * Cities currently shown. Edits build a copy and send it; this field is replaced only after
     * the server accepts a kind 2 update.
     */
    public List<String> residentCities;

    /**
     * Output location returned by QCompatUtils.takePhoto, read back when the REQUEST_CAMERA result
     * arrives.
     */
    public Uri cameraImageUri;
    /**
     * False until the background city parse emits; until then the add-city click is ignored in
     * onViewClicked.
     */
    public boolean cityEditEnabled;
    /**
     * Set by requestPhotoPermission once permission is granted. True means a single pick followed
     * by a square crop for the avatar; false means a batch pick that is compressed into the photo
     * wall.
     */
    public boolean avatarMode = false;

    /**
     * Puts the photo list into the Intent under KEY_PHOTOS; initPhotoList reads it back when the
     * screen builds its grid.
     */
    public static void start(Context context, ArrayList<PictureWall> photos)
    {
        Intent starter = new Intent(context, ProfileActivity.class);
        starter.putParcelableArrayListExtra(KEY_PHOTOS, photos);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.user_activity_profile;
    }

    @Override
    public boolean shouldUseBaseToolbar()
    {
        return true;
    }

    @Override
    public String getToolbarTitleText()
    {
        return getResources().getString(R.string.bianji);
    }


    @Override
    public void initImmersionBar()
    {
        super.initImmersionBar();
        // White status bar with dark icons; the 0.2f is the darkening applied when dark status-bar
        // text is not supported.
        mImmersionBar.statusBarView(view_status).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public boolean shouldBindEvent()
    {
        return false;
    }

    @Override
    public void initVariables()
    {
        // Cleared first so a repeated call refills the twelve entries instead of appending another
        // twelve.
        constellationNames.clear();
        constellationNames.add(getResources().getString(R.string.xingzuo1));
        constellationNames.add(getResources().getString(R.string.xingzuo2));
        constellationNames.add(getResources().getString(R.string.xingzuo3));
        constellationNames.add(getResources().getString(R.string.xingzuo4));
        constellationNames.add(getResources().getString(R.string.xingzuo5));
        constellationNames.add(getResources().getString(R.string.xingzuo6));
        constellationNames.add(getResources().getString(R.string.xingzuo7));
        constellationNames.add(getResources().getString(R.string.xingzuo8));
        constellationNames.add(getResources().getString(R.string.xingzuo9));
        constellationNames.add(getResources().getString(R.string.xingzuo10));
        constellationNames.add(getResources().getString(R.string.xingzuo11));
        constellationNames.add(getResources().getString(R.string.xingzuo12));

        //  {zh} 后台读取城市数据 {en} load city data in background
        Observable
                .fromCallable((Callable<Object>) () ->
                {
                    // Parses on the thread chosen by SchedulerTransformer. A dummy Object is
                    // returned because RxJava 3 treats a null from fromCallable as an error, and
                    // the emission is only a completion signal; LifeCycleTransformer ties the
                    // stream to this activity.
                    loadCitiesFromXml();
                    return new Object();
                })
                .compose(new SchedulerTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // Runs after loadCitiesFromXml has filled cityOptions and cityGroups, so
                        // the picker never sees half-built lists.
                        cityEditEnabled = true;
                    }
                });

        // The presenter must exist before any picker or sex sheet is used, since every one of them
        // calls doUpdateCommonInfo.
        initPresenter();
    }

    @Override
    public void initViews()
    {
        // Every field comes from the locally cached user info; nothing here is fetched from the
        // server.
        UserInfo userInfo = YzUserManager.getUserInfo();

        String userName = userInfo.getNickName();
        String userSign = userInfo.getSign();
        String userSex = userInfo.getGender();
        String userBirth = userInfo.getBirth();
        int userHeight = userInfo.getHeight();
        int userWeight = userInfo.getWeight();
        constellation = userInfo.getConstellation();
        residentCities = userInfo.getResidentCity();
        // A missing city list becomes an empty one so refreshCityViews and the copies made in
        // removeCity and showCityPicker work without null checks.
        if (residentCities == null)
        {
            residentCities = new ArrayList<>();
        }

        // Also creates profileHelper, which the photo callbacks and onDestroy depend on.
        initPhotoList();
        updateSexView(userSex);
        refreshCityViews();

        String ageString = null;

        if (!TextUtils.isEmpty(userBirth))
        {
            // The stored birth is parsed with the pattern yyyy-MM-dd HH:mm:ss; a return of -1 is
            // treated as unparseable, which shows a toast and leaves the age row as the layout
            // left it.
            int age = DateUtils.getAge(userBirth, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            if (age == -1)
            {
                ToastUtils.showToast(getResources().getString(R.string.cuowu_age));
            }
            else
            {
                // For example an age of 25 becomes "25" followed by the localized age suffix
                // string.
                ageString = String.format(Locale.getDefault(), "%d" + getResources().getString(R.string.sui), age);
                tvAge.setText(ageString);
            }
        }

        // Shown only when both are non-zero; height 170 and weight 60 become "170cm/60kg",
        // otherwise the row keeps its layout text.
        if (userHeight != 0 && userWeight != 0)
        {
            String eight = String.format(Locale.getDefault(), "%dcm/%dkg", userHeight, userWeight);
            tvEight.setText(eight);
        }

        tvConstellation.setText(constellation);
        tvProfileName.setText(userName);
        tvProfileSign.setText(userSign);

        // A nice number needs both a positive value and an effect URL; otherwise the plain uid is
        // shown in tvProfileId and the effect container is hidden.
        if (userInfo.getNiceNumber() > 0 && !TextUtils.isEmpty(userInfo.getNiceNumberEffectUrl()))
        {
            flEffectId.setVisibility(View.VISIBLE);
            tvProfileId.setVisibility(View.GONE);
            showEffectId(userInfo.getNiceNumberEffectUrl(), userInfo.getNiceNumber(), userInfo.getNiceNumberSubType());
        }
        else
        {
            flEffectId.setVisibility(View.GONE);
            tvProfileId.setVisibility(View.VISIBLE);
            tvProfileId.setText(String.valueOf(YzUserManager.getUid()));
        }

        tvProfessional.setText(userInfo.getProfession());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Uri resultUri = null;
        List<Uri> uris = null;

        // Camera and gallery results lead either to the cropper or to ProfileHelper; the three
        // edit codes only refresh text from the cache.
        switch (requestCode)
        {
            case REQUEST_CAMERA:
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The camera result always uses the saved URI; the gallery result reads the
                    // picked URIs from data via Matisse, and a null data leaves uris null so
                    // nothing happens.
                    if (requestCode == REQUEST_CAMERA)
                    {
                        uris = new ArrayList<>(1);
                        uris.add(cameraImageUri);
                    }
                    else if (data != null)
                    {
                        uris = Matisse.obtainResult(data);
                    }

                    if (ObjectUtils.isNotEmpty(uris))
                    {
                        // In avatar mode only the first URI is used; it is cropped to a 1:1 square
                        // starting from the full image, and the cropped file comes back under
                        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        if (avatarMode)
                        {
                            //  {zh} 运行裁剪 {en} run crop
                            CropImage
                                    .activity(uris.get(0))
                                    .setScaleType(CropImageView.ScaleType.CENTER_CROP)
                                    .setInitialCropWindowPaddingRatio(0.0F)
                                    .setTouchRadius(SizeUtils.dp2px(60.0F))
                                    .setAspectRatio(1, 1)
                                    .start(ProfileActivity.this);
                        }
                        else
                        {
                            // The batch is handed over without touching photos here; the helper's
                            // onStart and onCompressEnd callbacks insert and then replace the
                            // entries.
                            profileHelper.compressPhotos(uris);
                        }
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                // The crop result is read even on cancel, but the avatar is uploaded only when the
                // result is OK and a URI is present.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (result != null)
                {
                    resultUri = result.getUri();
                }

                if (resultCode == Activity.RESULT_OK && resultUri != null)
                {
                    //  {zh} 头像默认上传 {en} avatar default upload
                    profileHelper.compressPhoto(resultUri);
                }
                break;
            case REQUEST_EDIT_NAME:
                //  {zh} 重新显示名字 {en} again display name
                if (resultCode == Activity.RESULT_OK)
                {
                    // The name is read back from the cached user info, not from the result Intent,
                    // and the event lets other screens refresh.
                    tvProfileName.setText(YzUserManager.getUserInfo().getNickName());
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                }
                break;
            case REQUEST_EDIT_SIGN:
                if (resultCode == Activity.RESULT_OK)
                {
                    tvProfileSign.setText(YzUserManager.getUserInfo().getSign());
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                }
                break;
            case REQUEST_EDIT_EIGHT:
                if (resultCode == Activity.RESULT_OK)
                {
                    // Height and weight are also read from the cache; the event carries kind 5 for
                    // this change.
                    tvEight.setText(YzUserManager.getUserInfo().getHeight() + "cm/" + YzUserManager.getUserInfo().getWeight() + "kg");
                    EventBus.getDefault().post(new UpdateUserInfoEvent(5));
                }
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // The helper is reset and the presenter detached so neither calls back into this finished
        // activity.
        super.onDestroy();
        if (profileHelper != null)
        {
            profileHelper.reset();
        }
        releasePresenter();
    }

    private void releasePresenter()
    {
        PresenterUtils.detachView(presenter);
    }

    /**
     * Runs for every kind. The sex row is always refreshed from the response, and then only the
     * fields matching kind are written back to the cached user info before it is saved and
     * broadcast.
     */
    @Override
    public void onUpdateCommonInfoSuccess(UpdateCommonInfoRequestBean updateCommonInfoRequestBean, UpdateCommonInfoResponseBean updateCommonInfoResponseBean, int kind)
    {

        //  {zh} 仅仅保存修改的信息 {en} just save the modified information
        updateSexView(updateCommonInfoResponseBean.getGender());
        // The cached object is changed in place and saved at the end, so only the fields of this
        // kind differ from what was loaded.
        UserInfo userLocal = YzUserManager.getUserInfo();
        if (kind == 1)
        {
            userLocal.setGender(updateCommonInfoResponseBean.getGender());
        }
        else if (kind == 2)
        {
            // The new list is taken from the request that was sent, not from the response, then
            // shown with refreshCityViews.
            residentCities = updateCommonInfoRequestBean.getResidentCity();
            userLocal.setResidentCity(residentCities); //  {zh} 直接用它更新了 {en} directly update it
            refreshCityViews();
        }
        else if (kind == 3)
        {
            // Kind 3 stores both values sent by the birthday picker; the age and sign text were
            // already set before the request went out.
            userLocal.setBirth(updateCommonInfoRequestBean.getBirth());
            userLocal.setConstellation(updateCommonInfoRequestBean.getConstellation());
        }
        else if (kind == 4)
        {
            userLocal.setConstellation(updateCommonInfoRequestBean.getConstellation());
        }
        else if (kind == 8)
        {
            userLocal.setProfession(updateCommonInfoRequestBean.getProfession());
        }
        // Saved for every kind, even kinds with no branch above, and the event carries the kind so
        // listeners can tell which field changed.
        YzUserManager.saveUserInfo(userLocal);
        EventBus.getDefault().post(new UpdateUserInfoEvent(kind));
    }

    @Override
    public void onUpdateCommonInfoFailure()
    {
    }

    @OnClick({R2.id.rl_profile_sex, R2.id.rl_profile_name, R2.id.rl_profile_sign, R2.id.rl_age, R2.id.rl_eight, R2.id.rl_constellation, R2.id.rl_professional, R2.id.iv_delete_city1, R2.id.iv_delete_city2, R2.id.iv_delete_city3, R2.id.iv_add_city})
    public void onViewClicked(View view)
    {
        // Name and signature open ProfileEditActivity with type 1 or 2 and the current text as
        // content; height and weight open ProfileEditEightAct; the rest use local pickers and
        // sheets.
        int id = view.getId();
        if (id == R.id.rl_profile_sex)
        {
            showSexSheet();
        }
        else if (id == R.id.rl_profile_name)
        {
            Intent intent = new Intent(this, ProfileEditActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("content", tvProfileName.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_NAME);
        }
        else if (id == R.id.rl_profile_sign)
        {
            Intent intent = new Intent(this, ProfileEditActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("content", tvProfileSign.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_SIGN);
        }
        else if (id == R.id.rl_age)
        {
            showBirthPicker();
        }
        else if (id == R.id.rl_eight)
        {
            Intent intent = new Intent(this, ProfileEditEightAct.class);
            startActivityForResult(intent, REQUEST_EDIT_EIGHT);
        }
        else if (id == R.id.rl_constellation)
        {
            showConstellationPicker();
        }
        else if (id == R.id.rl_professional)
        {
            showProfessionPicker();
        }
        else if (id == R.id.iv_delete_city1)
        {
            // The three delete icons map to list indices 0, 1 and 2, matching the slot order used
            // by refreshCityViews.
            removeCity(0);
        }
        else if (id == R.id.iv_delete_city2)
        {
            removeCity(1);
        }
        else if (id == R.id.iv_delete_city3)
        {
            removeCity(2);
        }
        else if (id == R.id.iv_add_city && cityEditEnabled)
        {
            showCityPicker();
        }
    }

    private void initPresenter()
    {
        presenter = new UpdateCommonInfoPresenterImpl();
        presenter.attachView(this);
    }

    private void initProfileHelper()
    {
        // Every callback edits photos in place and then notifies photoAdapter; the list overloads
        // serve batch uploads to the wall, the single-item overloads serve the avatar at index 0.
        profileHelper = new ProfileHelper();
        profileHelper.setCallback(new ProfileHelper.TaskCallback()
        {
            @Override
            public void onCompressEnd(List<PictureWall> pictureWalls)
            {
                // Example: photos holds avatar, p1 and a placeholder; onStart with two items gives
                // avatar, p1, a, b, placeholder. Here the placeholder and then the last two
                // entries are removed, the compressed a and b are added and a placeholder returns.
                // This requires onStart to have run for the same number of items with no other
                // change to the list between the two calls.
                if (isLastPhotoEmpty())
                {
                    photos.remove(photos.size() - 1);
                }
                int trackSize = pictureWalls.size();
                while (trackSize-- > 0)
                {
                    ProfileActivity.this.photos.remove(photos.size() - 1);
                }
                ProfileActivity.this.photos.addAll(pictureWalls);
                addPlaceholderPhoto();
                ProfileActivity.this.photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStart(List<PictureWall> pictureWalls)
            {
                // New items go before the placeholder: it is removed, the items are appended and
                // addPlaceholderPhoto re-adds it if there is still room.
                if (isLastPhotoEmpty())
                {
                    photos.remove(photos.size() - 1);
                }
                ProfileActivity.this.photos.addAll(pictureWalls);
                addPlaceholderPhoto();
                ProfileActivity.this.photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResult(List<PictureWall> pictureWalls)
            {
                // The whole list is replaced with the helper's version, then a placeholder is
                // added if fewer than MAX_PHOTOS entries remain.
                ProfileActivity.this.photos.clear();
                ProfileActivity.this.photos.addAll(pictureWalls);
                addPlaceholderPhoto();
                ProfileActivity.this.photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompressEnd(PictureWall pictureWall)
            {
                // The avatar slot gets a clone of the helper's object rather than the object
                // itself; the adapter position is the header count because the header inflated in
                // initPhotoList sits before data index 0.
                ProfileActivity.this.photos.set(0, (PictureWall) pictureWall.clone());
                ProfileActivity.this.photoAdapter.notifyItemChanged(photoAdapter.getHeaderLayoutCount());
            }

            @Override
            public void onStart(PictureWall pictureWall)
            {
                ProfileActivity.this.photos.set(0, (PictureWall) pictureWall.clone());
                ProfileActivity.this.photoAdapter.notifyItemChanged(photoAdapter.getHeaderLayoutCount());
            }
        });
    }

    private boolean isLastPhotoEmpty()
    {
        // True only when the list is non-empty and its last entry reports an empty image, which is
        // how the add placeholder is detected.
        return ObjectUtils.isNotEmpty(photos) && photos.get(photos.size() - 1).isImageEmpty();
    }

    private void initPhotoList()
    {
        // Three columns; change animations are switched off so notifyItemChanged on the avatar
        // redraws without a cross-fade. The cast holds for RecyclerView's default animator.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvPhotos.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRvPhotos.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        photos = getIntent().getParcelableArrayListExtra(KEY_PHOTOS);

        if (photos == null)
        {
            photos = new ArrayList<>();
        }

        // The helper must exist before any click handler below can reach it.
        initProfileHelper();

        // Index 0 is always treated as the avatar, so an empty list gets a new entry there, with
        // audit status 1, before the placeholder is added.
        if (photos.size() == 0)
        {
            PictureWall photo = new PictureWall();
            photo.setAuditStatus(1);
            photos.add(photo);
        }

        addPlaceholderPhoto();

        photoAdapter = new ProfilePhotoAdapter(photos);
        // The title is added as an adapter header, which is why avatar refreshes use
        // getHeaderLayoutCount as the adapter position.
        View pTitle = LayoutInflater.from(this).inflate(R.layout.user_profile_photo_title, mRvPhotos, false);
        photoAdapter.addHeaderView(pTitle);
        photoAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            //  {zh} 头像 {en} avatar
            if (position == 0)
            {
                // An avatar still uploading blocks a new pick; otherwise permission is requested
                // in avatar mode.
                if (photoAdapter.getData().get(0).isProcessing())
                {
                    ToastUtils.showToast(getResources().getString(R.string.shangchuan_ing));
                    return;
                }
                requestPhotoPermission(true);
            }
        });

        photoAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {
            // Before acting on a child view, the upload check reads the entry at position. It
            // is skipped for position 0.
            if (position > 0)
            {
                boolean isUploadIng = photoAdapter.getData().get(position).isProcessing();
                if (isUploadIng)
                {
                    ToastUtils.showToast(getResources().getString(R.string.shangchuan_pic_ing));
                    return;
                }
            }

            // The foreground image starts a batch pick; bg_action asks for confirmation and
            // deletes the entry's id through the helper, without editing photos here.
            if (view.getId() == R.id.iv_fg)
            {
                requestPhotoPermission(false);
            }
            else if (view.getId() == R.id.bg_action)
            {
                new AlertDialog.Builder(ProfileActivity.this)
                        .setMessage(getResources().getString(R.string.deletewenan1) + "\n" + getResources().getString(R.string.deletewenan2))
                        .setNegativeButton(getResources().getString(R.string.user_cancel), new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.user_delete), new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                profileHelper.deletePhoto2(photoAdapter.getData().get(position).getId());
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        mRvPhotos.setAdapter(photoAdapter);
    }

    private void requestPhotoPermission(boolean isAvatar)
    {
        // Only the camera permission is requested, for both sources. avatarMode changes only when
        // it is granted, so a denied request leaves the previous mode in place.
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                avatarMode = isAvatar;
                showPhotoSourceSheet();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * {zh} 填充图片墙占位 {en} fill picture wall placeholder
     */
    private void addPlaceholderPhoto()
    {
        // Example: with five entries a placeholder is added, making six; a full list of six gets
        // none, so no add tile is shown.
        if (photos.size() < MAX_PHOTOS)
        {
            photos.add(new PictureWall());
        }
    }

    private void refreshCityViews()
    {
        // Expects at most three cities, one per slot; zero hides all slots and shows the add
        // button.
        final int count = residentCities.size();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                flCities.get(i).setVisibility(View.VISIBLE);
                tvCities.get(i).setText(residentCities.get(i));
            }

            // Example: two cities show slots 0 and 1, hide slot 2 and keep the add button visible.
            if (count < 3)
            {
                for (int i = count; i < 3; i++)
                {
                    flCities.get(i).setVisibility(View.GONE);
                }
                ivAddCity.setVisibility(View.VISIBLE);
            }
            else
            {
                ivAddCity.setVisibility(View.GONE);
            }
        }
        else
        {
            for (View fl : flCities)
            {
                fl.setVisibility(View.GONE);
            }
            ivAddCity.setVisibility(View.VISIBLE);
        }
    }

    private void showPhotoSourceSheet()
    {
        // Each item launches its source first and then hides the sheet; both paths read avatarMode
        // when their result returns.
        bottomSheet = new ItemBottomSheet.BottomSheetBuilder()
                .addItem(getResources().getString(R.string.paizhao1), sheet ->
                {
                    openCamera();
                    bottomSheet.hide(false);
                })
                .addItem(getResources().getString(R.string.xiangce_xuan), sheet ->
                {
                    openGalleryPicker();
                    bottomSheet.hide(false);
                }).build();
        bottomSheet.show(getSupportFragmentManager(), "ItemBottomSheet");
    }

    private void openCamera()
    {
        cameraImageUri = QCompatUtils.takePhoto(this, REQUEST_CAMERA);
    }

    private void openGalleryPicker()
    {
        // Avatar mode picks exactly one image; otherwise the count fills the wall up to
        // MAX_PHOTOS.
        int size;
        if (avatarMode)
        {
            size = 1;
        }
        else
        {
            //  {zh} 可选的数量 = 照片最大批量上传数量-已有照片数量 {en} can choose quantity = photo maximum batch upload quantity - already have number of photos
            int more = MAX_PHOTOS - photos.size();
            //  {zh} 检查是否有加号占位符 {en} check whether have plus sign occupy
            if (TextUtils.isEmpty(photos.get(photos.size() - 1).getImageUrl()))
            {
                more++;
            }
            size = more;
        }
        QCompatUtils.openImagePicker(this,
                MimeType.ofImage(),
                size,
                REQUEST_GALLERY);
    }

    private void showSexSheet()
    {
        // Sends "M" or "F"; the row text changes only when the server response comes back through
        // onUpdateCommonInfoSuccess.
        bottomSheet = new ItemBottomSheet.BottomSheetBuilder()
                .addItem(getResources().getString(R.string.nan), sheet ->
                {
                    updateGender("M");
                    bottomSheet.hide(false);
                })
                .addItem(getResources().getString(R.string.nv), sheet ->
                {
                    updateGender("F");
                    bottomSheet.hide(false);
                })
                .setTitle(getResources().getString(R.string.xuanze_sex))
                .build();
        bottomSheet.show(getSupportFragmentManager(), "ItemBottomSheet");
    }

    private void showCityPicker()
    {
        // Built once on first use and reused; the data comes from the finished XML parse, which
        // onViewClicked guarantees before calling this.
        if (cityPicker == null)
        {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v)
                {
                    // The first level picks the province and the second its city; a province
                    // parsed without cities still holds its own name as the only entry, so that
                    // name is what gets added.
                    String selectCity = cityGroups.get(options1).get(option2);
                    // The new city goes into a copy; residentCities and the slots stay unchanged
                    // until the server accepts the kind 2 update.
                    List<String> newCityList = new ArrayList<>(residentCities);
                    newCityList.add(selectCity);
                    updateResidentCities(newCityList);
                }
            }).setTitleText(getResources().getString(R.string.xuanze_city)).build();

            cityPicker.setPicker(cityOptions, cityGroups, null);

        }
        cityPicker.show();
    }

    private void showProfessionPicker()
    {
        if (professionPicker == null)
        {
            // Single-level picker over the string array resource; the chosen text is shown at once
            // and sent as kind 8.
            String[] professionArray = ProfileActivity.this.getResources().getStringArray(R.array.user_professional_array);
            List<String> professions = Arrays.asList(professionArray);
            professionPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v)
                {
                    String profession = professions.get(options1);
                    tvProfessional.setText(profession);
                    UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
                    requestBean.setId(YzUserManager.getUid());
                    requestBean.setProfession(profession);
                    presenter.doUpdateCommonInfo(requestBean, 8);
                }
            }).setTitleText(getResources().getString(R.string.xuanzezhiye)).build();

            //  {zh} 添加单层数据 {en} add single layer data
            professionPicker.setPicker(professions);
        }
        professionPicker.show();
    }

    private void showBirthPicker()
    {
        if (birthPicker == null)
        {

            //  {zh} 控制时间范围 {en} control time range
            Calendar selectedCalender = Calendar.getInstance();
            selectedCalender.set(2000, 0, 1);
            //   {zh} start date {en} start date
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(1940, 0, 1);
            //   {zh} end day {en} end day
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(new Date());

            birthPicker = new TimePickerBuilder(this, new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    // TimeUtils.date2String uses yyyy-MM-dd HH:mm:ss by default, the same pattern
                    // getAge parses with, so the age can be derived from the string that is sent.
                    String birthDate = TimeUtils.date2String(date);
                    int yourAge = DateUtils.getAge(birthDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                    if (yourAge == -1)
                    {
                        ToastUtils.showToast(getResources().getString(R.string.xuanze_shengri));
                    }
                    else
                    {
                        tvAge.setText(yourAge + getResources().getString(R.string.sui));
                        // constellation holds the value loaded in initViews or picked from the
                        // constellation picker, so the auto-filled sign applies only when no sign
                        // has been set or chosen.
                        if (TextUtils.isEmpty(constellation))
                        {
                            //  {zh} 自动算出星座 {en} automatically calculate constellation
                            String auto = TimeUtils.getZodiac(date);
                            tvConstellation.setText(auto);
                        }

                        UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
                        requestBean.setId(YzUserManager.getUid());
                        requestBean.setBirth(birthDate);
                        // The sign sent is whatever is on screen: the existing one, or the one
                        // just derived from the date.
                        requestBean.setConstellation(tvConstellation.getText().toString());
                        presenter.doUpdateCommonInfo(requestBean, 3);
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText(getResources().getString(R.string.xuanze_shengri1)).setDate(selectedCalender).setRangDate(startCalendar, endCalendar).build();
        }

        birthPicker.show();
    }

    private void showConstellationPicker()
    {
        if (constellationPicker == null)
        {
            constellationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3, View v)
                {
                    // The field is updated too, so a later birthday pick will not overwrite this
                    // sign; the request uses kind 4.
                    constellation = constellationNames.get(options1);
                    tvConstellation.setText(constellationNames.get(options1));
                    UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
                    requestBean.setId(YzUserManager.getUid());
                    requestBean.setConstellation(tvConstellation.getText().toString());
                    presenter.doUpdateCommonInfo(requestBean, 4);
                }
            }).setTitleText(getResources().getString(R.string.xuanze_xingzuo)).build();
            constellationPicker.setPicker(constellationNames, null, null);
        }
        constellationPicker.show();
    }

    private void updateSexView(String userSex)
    {
        // Enabled is reset on every call; once the gender is "M" or "F" the row is grayed and
        // disabled, so gender can be chosen only while none is set. Any other value shows the
        // prompt and keeps the row usable.
        rlProfileSex.setEnabled(true);
        if (TextUtils.isEmpty(userSex))
        {
            tvProfileSex.setText(R.string.user_select_gender);
        }
        else
        {
            switch (userSex)
            {
                case "M":
                    tvProfileSex.setText(getResources().getString(R.string.nan));
                    tvProfileSex.setTextColor(Color.GRAY);
                    rlProfileSex.setEnabled(false);
                    break;
                case "F":
                    tvProfileSex.setText(getResources().getString(R.string.nv));
                    tvProfileSex.setTextColor(Color.GRAY);
                    rlProfileSex.setEnabled(false);
                    break;
                default:
                    tvProfileSex.setText(R.string.user_select_gender);
                    break;
            }
        }
    }

    private void updateGender(String userSex)
    {
        // Only the gender is set on the request, and kind 1 makes the success handler store just
        // that field.
        UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
        requestBean.setId(YzUserManager.getUid());
        requestBean.setGender(userSex);
        presenter.doUpdateCommonInfo(requestBean, 1);
    }

    private void removeCity(int position)
    {
        // Works on a copy so residentCities keeps its old value until the server confirms the kind
        // 2 update.
        List<String> newCities = new ArrayList<>(residentCities);
        newCities.remove(position);
        updateResidentCities(newCities);
    }

    private void updateResidentCities(List<String> cities)
    {
        UpdateCommonInfoRequestBean requestBean = new UpdateCommonInfoRequestBean();
        requestBean.setId(YzUserManager.getUid());
        // Used for both adding and removing; the whole new list is sent, not a single change.
        requestBean.setResidentCity(cities);
        presenter.doUpdateCommonInfo(requestBean, 2);
    }

    private void showEffectId(String svgaUrl, long eightId, int subType)
    {
        // The number text sits after the animation, with a 28dp left margin for sub type 1 and
        // 19dp for any other.
        tvEffectId.setText(String.valueOf(eightId));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvEffectId.getLayoutParams();
        //  {zh} 动画左边 {en} animation left
        marginLayoutParams.leftMargin = SizeUtils.dp2px(subType == 1 ? 28.0F : 19.0F);
        tvEffectId.setLayoutParams(marginLayoutParams);

        SVGAParser parser = new SVGAParser(this);
        SVGAParser.ParseCompletion mCallback = new SVGAParser.ParseCompletion()
        {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity)
            {
                // Parsing finishes asynchronously, so the bound view is checked before the
                // drawable is set and the animation started.
                if (ivEffectId != null)
                {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    ivEffectId.setImageDrawable(drawable);
                    ivEffectId.setVisibility(View.VISIBLE);
                    ivEffectId.startAnimation();
                }
            }

            @Override
            public void onError()
            {

            }
        };
        try
        {
            // A parse error is ignored and a malformed URL is only printed; in both cases the
            // animation view is never set up.
            parser.decodeFromURL(new URL(svgaUrl), mCallback);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

    //  {zh} 读取城市 {en} read cities
    public void loadCitiesFromXml() throws Exception
    {
        // Reads a nested XML list: text inside string elements is taken, array elements set the
        // nesting depth, depth 1 strings are provinces and depth 2 strings are the cities of the
        // latest province.
        int event;
        String ele_name;
        //  {zh} 判断当前节点是不是应该解析的节点 {en} judge current node whether be parsed node
        boolean beginParsing = false;
        int secondLayerCount = 0;
        XmlPullParser parser;

        InputStream in = ProfileActivity.this.getResources().openRawResource(R.raw.user_provinces_and_cities);
        parser = Xml.newPullParser();
        // Namespace processing is off, so getName returns the plain tag names compared below.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        //  {zh} 设置输入流，并指明编码方式 {en} set input stream and its encoding
        parser.setInput(in, "UTF-8");
        //  {zh} 事件类型 {en} event type
        event = parser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT)
        {
            switch (event)
            {
                case XmlPullParser.START_DOCUMENT:
                    // The lists are created on START_DOCUMENT, so each parse starts from empty
                    // lists.
                    cityOptions = new ArrayList<>();
                    cityGroups = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    // {zh} 获取元素名称 {en} obtain element name
                    ele_name = parser.getName();
                    if (ele_name != null)
                    {
                        // key and dict stop capture, so their text is never taken as a name; every
                        // other tag also stops capture, and array additionally opens a level.
                        if (ele_name.equals("key") || ele_name.equals("dict"))
                        {
                            beginParsing = false;
                        }
                        else if (ele_name.equals("string"))
                        {
                            beginParsing = true;
                        }
                        else
                        {
                            if (ele_name.equals("array"))
                            {
                                secondLayerCount++;
                            }
                            beginParsing = false;
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (beginParsing)
                    {
                        // {zh} 获取字符信息 {en} obtain character information
                        String thisLevel = parser.getText();
                        // Capture stays on after a closing string tag, so the whitespace between
                        // tags also arrives here; removing newlines and tabs turns text like
                        // "\n\t\t" into an empty string, which is skipped.
                        if (thisLevel != null && !TextUtils.isEmpty(thisLevel.replaceAll("\n", "").replaceAll("\t", "")))
                        {
                            // A province starts its city list with its own name, so a province
                            // that never gets cities still offers one selectable entry in the
                            // picker.
                            if (secondLayerCount == 1)
                            {
                                cityOptions.add(thisLevel);
                                ArrayList<String> tempCity = new ArrayList<>();
                                //  {zh} 先用省名占位 {en} province name as placeholder until its cities arrive
                                tempCity.add(thisLevel);
                                cityGroups.add(tempCity);
                            }
                            else if (secondLayerCount == 2)
                            {
                                // Cities always join the province added last; the first city
                                // replaces the placeholder when it still equals the province name.
                                List<String> cityList = cityGroups.get(cityOptions.size() - 1);
                                if (cityList.get(0).equals(cityOptions.get(cityOptions.size() - 1)))
                                {
                                    //  {zh} 去掉省名占位 {en} drop the province placeholder
                                    cityList.remove(0);
                                }
                                cityList.add(thisLevel);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    ele_name = parser.getName();
                    if (ele_name != null && ele_name.equals("array"))
                    {
                        // Closing an array drops one level, so the next depth 1 string starts a
                        // new province.
                        secondLayerCount--;
                    }
                    break;
            }

            event = parser.next();
        }
        in.close();
    }
}
