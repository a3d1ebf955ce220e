/*
 * Lets the user pick interest tags, grouped by category, and saves them. A caller starts it with
 * launchForResult and the ids already chosen. initViews hands those ids to HobbyEditPresenter,
 * which answers through onFetchAllHobbyTagList with the categories and a map from category type to
 * selected ids. HobbyListAdapter shares that one map and updates it in place on each tag tap, and
 * the toolbar save action flattens it into a request. After a successful save the screen posts a
 * HobbyEvent, returns RESULT_SAVED and closes.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.HobbyBean;
import com.yz.live.basicres.entity.HobbyListBean;
import com.yz.live.basicres.entity.HobbyListRequestBean;
import com.yz.live.basicres.event.HobbyEvent;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.HobbyEditPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:兴趣爱好编辑界面
 */
@Route(path = "/user/HobbyEdit")
public class HobbyEditActivity extends BaseActivity implements UserContract.HobbyEditView {
    /**
     * Result code set after a successful save. Callers must compare against this value, not
     * RESULT_OK.
     */
    public static final int RESULT_SAVED = 1321;
    @BindView(R2.id.rv)
    public RecyclerView rv;

    public HobbyEditPresenter presenter;
    /**
     * 当前所有被选中的标签集合
     */
    public Map<String, Set<Integer>> selectedTags;

    /**
     * 启动爱好设置
     *
     * @param fragment          发起页面fragment
     * @param originalSelectIds 已选爱好的id的数组
     * @param requestCode       回调码
     */
    public static void launchForResult(Fragment fragment, @Nullable ArrayList<Integer> originalSelectIds, int requestCode) {
        // The "list" extra is added only when ids are given. Otherwise initViews reads null.
        Intent intent = new Intent(fragment.getContext(), HobbyEditActivity.class);
        if (originalSelectIds != null) {
            intent.putIntegerArrayListExtra("list", originalSelectIds);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_hobby_edit;
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.user_hobby);
    }

    @Override
    public String getToolbarRightText() {
        return getString(R.string.user_save);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initViews() {
        //匿名内部类的 onClick 会被埋点切面织入
        toolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelectedHobbies();
            }
        });
        Intent intent = getIntent();
        // This is null when the caller passed no ids, and the presenter receives it as is.
        ArrayList<Integer> originalId = intent.getIntegerArrayListExtra("list");
        presenter = new HobbyEditPresenter();
        presenter.attachView(this);
        presenter.loadHobbyTagsWithSelection(originalId);
    }

    @Override
    public void onFetchAllHobbyTagList(List<HobbyListBean> list, Map<String, Set<Integer>> selectedId) {
        // A null map becomes an empty one, so the adapter always gets a map. Before this callback
        // runs, selectedTags is still null, and submitSelectedHobbies allows for that.
        selectedTags = selectedId == null ? new HashMap<>() : selectedId;
        // With no categories, no adapter is set and the list stays empty.
        if (ObjectUtils.isNotEmpty(list)) {
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(new HobbyListAdapter(list, selectedTags));
        }
    }

    @Override
    public void onSaveHobbySuccess() {
        EventBus.getDefault().post(new HobbyEvent());
        setResult(RESULT_SAVED);
        finish();
    }

    /**
     * Joins the ids of every category into one list, so one category with two ids and another with
     * one give three. Ids are not merged across categories. If none are selected, a toast is shown
     * and nothing is sent.
     */
    private void submitSelectedHobbies() {
        ArrayList<Integer> copyList = null;
        if (selectedTags != null) {
            for (Set<Integer> o : selectedTags.values()) {
                if (o != null) {
                    if (copyList == null) {
                        copyList = new ArrayList<>();
                    }
                    copyList.addAll(o);
                }
            }
        }

        if (copyList == null || copyList.isEmpty()) {
            ToastUtils.showShort(R.string.user_please_select_at_least_one_tag);
        } else {
            mTvToolbarTitle.setEnabled(false);
            //将兴趣爱好上传
            presenter.saveHobby2(new HobbyListRequestBean(YzUserManager.getUid(), copyList));
        }
    }

    /**
     * Binds one row per category: its type as the title and a flow of its tags. The map it holds
     * is the activity's selectedTags, so changes made here are what gets saved.
     */
    public static class HobbyListAdapter extends BaseQuickAdapter<HobbyListBean, BaseViewHolder> {
        public final Map<String, Set<Integer>> selectedTagsMap;

        public HobbyListAdapter(@Nullable List<HobbyListBean> data, @NonNull Map<String, Set<Integer>> selectedTags) {
            super(R.layout.user_item_hobby_edit, data);
            this.selectedTagsMap = selectedTags;
        }

        @Override
        public void convert(BaseViewHolder helper, HobbyListBean item) {
            helper.setText(R.id.tv_title, item.getType());
            TagFlowLayout flowLayout = helper.getView(R.id.flow);
            flowLayout.setOnTagClickListener((view, position, parent) -> {
                // Each category gets its own id set on its first tap, so the limit below counts
                // per category.
                Set<Integer> selectedSet = selectedTagsMap.get(item.getType());
                if (selectedSet == null) {
                    selectedSet = new HashSet<>();
                    selectedTagsMap.put(item.getType(), selectedSet);
                }
                //当前点击的兴趣爱好
                HobbyBean hobbyBean = item.getHobbyList().get(position);
                // The child at the clicked position wraps the TextView inflated by
                // HobbyEditTagAdapter, so its style is changed directly without rebinding.
                TagView tagView = (TagView) parent.getChildAt(position);
                TextView textView = (TextView) tagView.getTagView();
                // The bean's flag and the id set change together. The flag restores the style when
                // tags are redrawn, and the set is what gets submitted.
                if (hobbyBean.isSelected()) {
                    applyUnselectedStyle(textView);
                    hobbyBean.setSelected(false);
                    selectedSet.remove(hobbyBean.getId());
                } else {//选中
                    // A tag can be selected only while the category has fewer than three ids. With
                    // three chosen, a fourth tap shows a toast and changes nothing. Unselecting is
                    // never limited.
                    if (selectedSet.size() < 3) {
                        applySelectedStyle(textView, hobbyBean);
                        hobbyBean.setSelected(true);
                        selectedSet.add(hobbyBean.getId());
                    } else {
                        ToastUtils.showShort(R.string.user_select_three_tags);
                    }
                }

                return false;
            });
            flowLayout.setAdapter(new HobbyEditTagAdapter(item.getHobbyList()));
        }

    }

    public static class HobbyEditTagAdapter extends TagAdapter<HobbyBean> {

        public HobbyEditTagAdapter(List<HobbyBean> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, HobbyBean hobby) {
            TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_hobby_edit_tag, parent, false);
            String tagName = hobby.getName();
            // Names longer than five characters are cut to five plus an ellipsis, so "Photography"
            // becomes "Photo...". A null or empty name counts as length zero and is set unchanged.
            int len = TextUtils.isEmpty(tagName) ? 0 : tagName.length();
            tag.setText(len > 5 ? tagName.substring(0, 5) + "..." : tagName);
            // The style follows the bean's flag, so earlier selections stay coloured when the view
            // is rebuilt.
            if (hobby.isSelected()) {
                applySelectedStyle(tag, hobby);
            } else {
                applyUnselectedStyle(tag);
            }
            return tag;

        }

    }

    /**
     * Both apply methods only delegate to the set methods below.
     */
    public static void applyUnselectedStyle(TextView textView) {
        setUnselectedStyle(textView);
    }

    public static void applySelectedStyle(TextView textView, HobbyBean hobbyBean) {
        setSelectedStyle(textView, hobbyBean);
    }


    /**
     * Fills a background rounded at 14 dp with the hobby's own colour string and turns the text
     * white. Light grey is used if the string is null or Color.parseColor rejects it.
     */
    public static void setSelectedStyle(TextView view, HobbyBean hobby) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = Color.LTGRAY;
        try {
            color = Color.parseColor(hobby.getColour());
        } catch (Exception e) {
            // 颜色无法解析时使用默认灰色
        }
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(14));
        view.setBackground(gradientDrawable);
        view.setTextColor(Color.WHITE);
    }

    /**
     * A fixed light grey fill with the same 14 dp rounding and grey text, the same for every
     * hobby.
     */
    public static void setUnselectedStyle(TextView view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = Color.parseColor("#F2F3F5");
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(14));
        view.setBackground(gradientDrawable);
        view.setTextColor(Color.parseColor("#6D7278"));
    }
}
