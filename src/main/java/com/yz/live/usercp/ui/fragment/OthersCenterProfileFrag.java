/*
 * Shows a user's profile details (gender, resident cities, age, height and weight, constellation,
 * profession, hobby tags and three grids of equipment items) and lets the signed-in user edit
 * hobbies on their own profile. newInstance stores the user id, room id, elevation and actor flag
 * in the arguments, and onInitView, the click handlers and the event handlers read them back. On
 * lazy init, loadProfile creates the presenter once and asks it for the profile. The presenter
 * answers through onFetchSuccess, which fills every section and, when the id is the signed-in
 * user's, writes the values into the cached user info. A saved hobby edit triggers a refetch, and
 * onUpdateUserInfo patches single fields from the cached user info.
 */
package com.yz.live.usercp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.OthersProfileBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.basicres.utils.GridDecoration;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.OthersProfilePresenter;
import com.yz.live.usercp.ui.activity.HobbyEditActivity;
import com.yz.live.usercp.ui.adapter.OthersProfileAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName OthersCenterProfileFrag
 * @Description 个人主页-TA的主页信息界面
 */
public class OthersCenterProfileFrag extends BaseFragment implements UserContract.OthersProfileView {

    /**
     * Argument keys written by newInstance and read back through getArguments(). Every reader
     * calls getArguments() without a null check, so instances are expected to come from
     * newInstance.
     */
    public static final String USER_ID_KEY = "KEY_USER_ID";
    public static final String ROOM_ID_KEY = "KEY_ROOM_ID";
    public static final String ELEVATION_KEY = "KEY_ELEVATION";
    public static final String IS_ACTOR_KEY = "KEY_IS_ACTOR";

    /**
     * Passed to HobbyEditActivity and matched in onActivityResult to decide whether to refetch.
     */
    public static final int HOBBY_EDIT_REQUEST_CODE = 432;

    @BindView(R2.id.tv_info_gender_value)
    public TextView mTvInfoGenderValue;
    @BindView(R2.id.tv_info_city_value)
    public TextView mTvInfoCityValue;
    @BindView(R2.id.tv_info_age_value)
    public TextView mTvInfoAgeValue;
    @BindView(R2.id.tv_info_eight_value)
    public TextView mTvInfoEightValue;
    @BindView(R2.id.tv_info_constellation_value)
    public TextView mTvInfoConstellationValue;
    @BindView(R2.id.tv_professional_value)
    public TextView mTvProfessionalValue;
    @BindView(R2.id.rv_badge)
    public RecyclerView mRvBadge;
    @BindView(R2.id.ll_badge)
    public View llBadge;
    @BindView(R2.id.rv_pendant)
    public RecyclerView mRvPendant;
    @BindView(R2.id.ll_pendant)
    public View llPendant;
    @BindView(R2.id.rv_mount)
    public RecyclerView mRvMount;
    @BindView(R2.id.ll_mount)
    public View llMount;
    @BindView(R2.id.v_bottom_space)
    public View vBottomSpace;
    @BindView(R2.id.ll_hobby)
    public View llHobby;
    @BindView(R2.id.flow)
    public TagFlowLayout flow;
    @BindView(R2.id.iv_edit_hobby)
    public View ivEditHobby;
    @BindView(R2.id.ll_hobby_self_empty)
    public View llHobbySelfEmpty;
    @BindView(R2.id.tv_hobby_other_empty)
    public View tvHobbyOtherEmpty;

    /**
     * Flattened hobbies from every group of the last fetch. It is refilled in place on each fetch
     * and read by onViewClick to collect the ids handed to the editor.
     */
    public List<HobbyBean> hobbyList;
    /**
     * Grid adapters, each created on the first non-empty fetch of its list and reused after that.
     * This means each RecyclerView gets its layout manager and item decoration only once.
     */
    public OthersProfileAdapter badgeAdapter;
    public OthersProfileAdapter pendantAdapter;
    public OthersProfileAdapter mountAdapter;

    /**
     * Created and attached lazily by loadProfile, and detached in onDestroyView.
     */
    public OthersProfilePresenter presenter;
    /**
     * Profile owner, read from the arguments in onInitView. Comparing it with
     * YzUserManager.getUid() decides every own-profile versus other-profile branch.
     */
    public long userId;
    /**
     * Cached by showGlamourDialog so later taps reuse the same dialog instead of building a new
     * one.
     */
    public DialogFragment glamourFragment;

    /**
     * roomId is used only by the guardian dialog. The elevation both selects which
     * ShowFansCardEvent this instance answers and is passed to the glamour dialog.
     */
    public static OthersCenterProfileFrag newInstance(long userId, boolean isActor, String roomId, int elevation) {
        OthersCenterProfileFrag fragment = new OthersCenterProfileFrag();
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID_KEY, userId);
        bundle.putString(ROOM_ID_KEY, roomId);
        bundle.putInt(ELEVATION_KEY, elevation);
        bundle.putBoolean(IS_ACTOR_KEY, isActor);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_fragment_others_profile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit reloads the profile; any other result leaves the shown hobbies as they
        // are.
        if (requestCode == HOBBY_EDIT_REQUEST_CODE && resultCode == HobbyEditActivity.RESULT_SAVED) {
            loadProfile();
        }
    }

    /**
     * Wired to the gift and guard views. Nothing happens unless IS_ACTOR_KEY was true. The guard
     * view opens the guardian dialog with fans type 2.
     */
    @OnClick({R2.id.iv_gift_bg, R2.id.iv_guard_bg})
    public void onClick(View v) {
        if (!getArguments().getBoolean(IS_ACTOR_KEY)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_gift_bg) {
            showGlamourDialog();
        } else if (id == R.id.iv_guard_bg) {
            showGuardianDialog(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call made in loadProfile.
        PresenterUtils.detach(presenter);
    }

    @Override
    public void onFetchSuccess(OthersProfileBean bean) {
        OthersProfileBean.BasicInfoBean basicInfo = bean.getBasicInfo();
        // Cities are cleaned once here, and the same list is both cached for the own profile and
        // displayed. It is null when the server list is null or empty.
        List<String> cities = filterCities(basicInfo.getResidentCity());

        // On the signed-in user's own profile, the in-memory user info is overwritten with the
        // fetched values and saved through YzUserManager. Later onUpdateUserInfo reads then start
        // from server data.
        if (userId == YzUserManager.getUid()) {
            //更新内存中用户信息
            UserInfo userInfo = YzUserManager.getUserInfo();
            userInfo.setCity(basicInfo.getCity());
            userInfo.setBirth(basicInfo.getBirthDay());
            userInfo.setHeight(basicInfo.getHeight());
            userInfo.setWeight(basicInfo.getWeight());
            userInfo.setConstellation(basicInfo.getConstellation());
            userInfo.setProfession(basicInfo.getProfession());
            userInfo.setResidentCity(cities);

            YzUserManager.saveUserInfo(userInfo);
        }
        mTvInfoGenderValue.setText(basicInfo.getGender());
        showCities(cities);
        String birthDay = basicInfo.getBirthDay();
        // An empty birthday leaves the age text unchanged. A getAge result of -1 is treated as an
        // error and shows a toast instead of an age.
        if (!TextUtils.isEmpty(birthDay)) {
            int age = DateUtils.getAge(birthDay, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            if (age == -1) {
                ToastUtils.showToast(getResources().getString(R.string.cuowu_age));
            } else {
                mTvInfoAgeValue.setText(age + getResources().getString(R.string.sui));
            }
        }
        // Both values must be nonzero; for example, 170 and 60 give "170cm/60kg". If either is 0,
        // the previous text stays.
        if (basicInfo.getHeight() != 0 && basicInfo.getWeight() != 0) {
            mTvInfoEightValue.setText(basicInfo.getHeight() + "cm" + "/" + basicInfo.getWeight() + "kg");
        }
        mTvInfoConstellationValue.setText(basicInfo.getConstellation());
        mTvProfessionalValue.setText(basicInfo.getProfession());

        // Cleared before refilling so a refetch replaces the previous hobbies instead of appending
        // to them.
        if (hobbyList == null) {
            hobbyList = new ArrayList<>();
        } else {
            hobbyList.clear();
        }
        List<HobbyListBean> userHobbyList = basicInfo.getUserHobbyList();
        // Every group's hobbies go into one tag list; the group boundaries are not kept.
        if (ObjectUtils.isNotEmpty(userHobbyList)) {
            for (HobbyListBean listBean : userHobbyList) {
                hobbyList.addAll(listBean.getHobbyList());
            }
        }

        // The hobby section is always shown. Which child is visible depends on whether any hobby
        // exists, and, when none does, on whether this is the user's own profile (self prompt) or
        // another user's (other-empty text).
        llHobby.setVisibility(View.VISIBLE);
        if (ObjectUtils.isNotEmpty(hobbyList)) {
            llHobbySelfEmpty.setVisibility(View.GONE);
            tvHobbyOtherEmpty.setVisibility(View.GONE);

            flow.setVisibility(View.VISIBLE);
            // A new adapter is set on each fetch, so the flow layout rebuilds its tags from the
            // current list.
            flow.setAdapter(new HobbyAdapter(hobbyList));
        } else {
            if (userId == YzUserManager.getUid()) {
                llHobbySelfEmpty.setVisibility(View.VISIBLE);
                tvHobbyOtherEmpty.setVisibility(View.GONE);
            } else {
                llHobbySelfEmpty.setVisibility(View.GONE);
                tvHobbyOtherEmpty.setVisibility(View.VISIBLE);
            }
            flow.setVisibility(View.GONE);
        }

        List<OthersProfileBean.EquipBean> equipBeanList = bean.getMedalInfos();
        // Each equipment section follows the same rule: it is hidden when its list is null or
        // empty. Otherwise, the first fetch builds a 4-column grid with 12dp spacing and an
        // adapter, and later fetches swap the data into the existing adapter so decorations are
        // not added twice.
        if (equipBeanList == null || equipBeanList.isEmpty()) {
            llBadge.setVisibility(View.GONE);
        } else {
            if (badgeAdapter == null) {
                badgeAdapter = new OthersProfileAdapter(equipBeanList);
                mRvBadge.setLayoutManager(new GridLayoutManager(getContext(), 4));
                mRvBadge.addItemDecoration(new GridDecoration(4, SizeUtils.dp2px(12f), false));
                mRvBadge.setAdapter(badgeAdapter);
            } else {
                badgeAdapter.setNewInstance(equipBeanList);
                badgeAdapter.notifyDataSetChanged();
            }
            llBadge.setVisibility(View.VISIBLE);
        }

        List<OthersProfileBean.EquipBean> pendantInfos = bean.getPendantInfos();
        if (pendantInfos == null || pendantInfos.isEmpty()) {
            llPendant.setVisibility(View.GONE);
        } else {
            if (pendantAdapter == null) {
                pendantAdapter = new OthersProfileAdapter(pendantInfos);
                mRvPendant.setLayoutManager(new GridLayoutManager(getContext(), 4));
                mRvPendant.addItemDecoration(new GridDecoration(4, SizeUtils.dp2px(12f), false));
                mRvPendant.setAdapter(pendantAdapter);
            } else {
                pendantAdapter.setNewInstance(pendantInfos);
                pendantAdapter.notifyDataSetChanged();
            }
            llPendant.setVisibility(View.VISIBLE);
        }

        // Mounts use the same create-or-refresh rule as badges and pendants.
        List<OthersProfileBean.EquipBean> horseInfos = bean.getHorseInfos();
        if (horseInfos == null || horseInfos.isEmpty()) {
            llMount.setVisibility(View.GONE);
        } else {
            if (mountAdapter == null) {
                mountAdapter = new OthersProfileAdapter(horseInfos);
                mRvMount.setLayoutManager(new GridLayoutManager(getContext(), 4));
                mRvMount.addItemDecoration(new GridDecoration(4, SizeUtils.dp2px(12f), false));
                mRvMount.setAdapter(mountAdapter);
            } else {
                mountAdapter.setNewInstance(horseInfos);
                mountAdapter.notifyDataSetChanged();
            }
            llMount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitLazyData() {
        // Delegates to loadProfile, which also creates the presenter on its first call.
        loadProfile();
    }

    @Override
    public void onInitView() {
        // The bottom spacer is shown only on other users' profiles, and the hobby edit icon only
        // on the user's own.
        userId = getArguments().getLong(USER_ID_KEY);
        mRvBadge.setFocusableInTouchMode(false);
        mRvPendant.setFocusableInTouchMode(false);
        mRvMount.setFocusableInTouchMode(false);
        if (userId != YzUserManager.getUid()) {
            vBottomSpace.setVisibility(View.VISIBLE);
        }
        ivEditHobby.setVisibility(userId != YzUserManager.getUid() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFansCardEvent(ShowFansCardEvent event) {
        // Several instances may be alive at once. Only the one whose elevation argument equals the
        // event's elevation opens the dialog, using the event's fans type.
        if (event.getEventElevation() == getArguments().getInt(ELEVATION_KEY)) {
            showGuardianDialog(event.getType());
        }
    }

    @Subscribe
    public void onUpdateUserInfo(UpdateUserInfoEvent event) {
        UserInfo userInfo = YzUserManager.getUserInfo();
        int type = event.getType();
        if (type == 1) {
            // A gender of "M" picks the nan string; any other value picks the nv string.
            mTvInfoGenderValue.setText(userInfo.getGender().equals("M") ?
                    getResources().getString(R.string.nan) : getResources().getString(R.string.nv));
        } else if (type == 2) {
            showCities(userInfo.getResidentCity());
        } else if (type == 3) {
            int age = DateUtils.getAge(userInfo.getBirth(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
            if (age == -1) {
                ToastUtils.showToast(getResources().getString(R.string.cuowu_age));
            } else {
                mTvInfoAgeValue.setText(age + getResources().getString(R.string.sui));
            }
        } else if (type == 4) {
            mTvInfoConstellationValue.setText(userInfo.getConstellation());
        } else if (type == 5) {
            // Unlike onFetchSuccess, this writes height and weight even when either is 0.
            mTvInfoEightValue.setText(userInfo.getHeight() + "cm" + "/" + userInfo.getWeight() + "kg");
        } else if (type == 8) {
            mTvProfessionalValue.setText(userInfo.getProfession());
        }
    }

    @OnClick({R2.id.fl_edit_hobby, R2.id.tv_add_hobby})
    public void onViewClick(View view) {
        int i = view.getId();
        // Only the profile owner can open the editor. The ids of the current hobbies are passed,
        // or null when there are none.
        if ((i == R.id.fl_edit_hobby || i == R.id.tv_add_hobby) && userId == YzUserManager.getUid()) {
            ArrayList<Integer> list = null;
            if (ObjectUtils.isNotEmpty(hobbyList)) {
                list = new ArrayList<>(hobbyList.size());
                for (HobbyBean bean : hobbyList) {
                    list.add(bean.getId());
                }
            }
            // The result comes back to onActivityResult under HOBBY_EDIT_REQUEST_CODE.
            HobbyEditActivity.launchForResult(this, list, HOBBY_EDIT_REQUEST_CODE);
        }
    }

    private void loadProfile() {
        // The presenter is created and attached only on the first call. Later calls, such as the
        // one after a saved hobby edit, reuse it.
        if (presenter == null) {
            presenter = new OthersProfilePresenter();
            presenter.attachView(this);
        }
        presenter.fetchOthersProfile(userId);
    }

    private void showGlamourDialog() {
        if (glamourFragment == null) {
            // Obtained on first use through the LiveService router, with the user id as a string
            // and the elevation argument.
            glamourFragment = RouterServiceManager.getInstance().getService(LiveService.class).getGlamourFrag(String.valueOf(userId),
                    getArguments().getInt(ELEVATION_KEY));
        }
        // DialogFragment.show on a fragment that is already added throws, so a second tap while
        // the dialog is open does nothing.
        if (glamourFragment.isAdded()) {
            return;
        }
        glamourFragment.show(getChildFragmentManager(), "GlamourDialogFragment");
    }

    /**
     * Drops null or empty entries and returns a new list. For example, with the city string s,
     * ["", "Ab"+s, "C"] gives ["Ab", "C"]. It returns null rather than an empty list when the
     * input is null or empty.
     */
    private List<String> filterCities(List<String> cities) {
        if (ObjectUtils.isNotEmpty(cities)) {
            List<String> newCities = new ArrayList<>(cities.size());
            for (String city : cities) {
                if (TextUtils.isEmpty(city)) {
                    continue;
                }
                if (city.endsWith(getResources().getString(R.string.city))) {
                    city = city.substring(0, city.length() - 1);
                }
                newCities.add(city); //去除最后一位的“市”
            }
            return newCities;
        }
        return null;
    }

    private void showGuardianDialog(int fansType) {
        // A new dialog is built on every call from the room id argument, the user id as a string
        // and the fans type. Unlike the glamour dialog, it is not cached.
        DialogFragment fragment = RouterServiceManager.getInstance().getService(LiveService.class).getLoveGuardClubFrag(getArguments().getString(ROOM_ID_KEY),
                String.valueOf(userId), fansType);
        fragment.show(getChildFragmentManager(), "GuardianFansBottomDialogFragment");
    }

    private void showCities(List<String> cities) {
        // Any city longer than two characters is cut to its first two plus "...", and the entries
        // are joined with "/". For example, ["Ab", "Cdef"] gives "Ab/Cd...".
        if (ObjectUtils.isNotEmpty(cities)) {
            StringBuilder sb = new StringBuilder();
            for (String city : cities) {
                if (city.length() > 2) {
                    city = city.substring(0, 2) + "...";
                }
                sb.append(city).append("/");
            }
            // Removes the "/" left after the last city; the non-empty check guarantees there is
            // one to remove.
            sb.deleteCharAt(sb.length() - 1);
            mTvInfoCityValue.setText(sb.toString());
        } else {
            // A null or empty list clears the city text.
            mTvInfoCityValue.setText(null);
        }
    }

    /**
     * Builds hobby tags. Names longer than five characters are cut to five plus "...", so
     * "abcdefg" becomes "abcde...". Each tag gets a 1dp outline with 12dp corners in the hobby's
     * colour, and its text uses the same colour.
     */
    public static class HobbyAdapter extends TagAdapter<HobbyBean> {
        public HobbyAdapter(List<HobbyBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, HobbyBean t) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_hobby_tag, parent, false);
            String hobby = t.getName();
            int len = TextUtils.isEmpty(hobby) ? 0 : hobby.length();
            view.setText(len > 5 ? (hobby.substring(0, 5) + "...") : hobby);
            GradientDrawable drawable = new GradientDrawable();
            int color;
            // If the colour string fails to parse for any reason, a fixed colour constant is used
            // so one bad value does not break the tag list.
            try {
                color = Color.parseColor(t.getColour());
            } catch (Exception e) {
                color = 0xFFCCCCCC;
            }
            drawable.setStroke(SizeUtils.dp2px(1f), color);
            drawable.setCornerRadius(SizeUtils.dp2px(12f));
            view.setBackground(drawable);
            view.setTextColor(color);
            return view;
        }
    }
}
