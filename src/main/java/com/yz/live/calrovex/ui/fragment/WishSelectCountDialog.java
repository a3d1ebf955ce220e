/*
 * Lets the user choose a gift count, either from six presets in a two-column grid or by typing up
 * to four digits. On save the typed value wins over the grid selection. showWithCount stores a
 * preset and syncSelection reflects it: on the first show it only builds the preset list, and
 * setupViews applies the preset once the views exist. skipTextWatch keeps programmatic text
 * changes from being treated as typing, so they don't override the grid selection.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.utils.TextViewTextObservable;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 礼物数量选择弹窗
 */
public class WishSelectCountDialog extends WishBaseDialog {

    public static final String TAG = "WishSelectCountDialog";
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.count_et)
    EditText countEt;
    private CountAdapter adapter;
    private List<GiftCountBean> countItems;
    private OnSaveListener saveListener;
    /**
     * While true, text-change events are ignored. It is set before code changes the text, and it
     * is cleared only when the input field gains focus.
     */
    private boolean skipTextWatch = true;
    /**
     * Count to preselect, set by showWithCount and read by syncSelection.
     */
    private int presetCount;

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_wish_select_count;
    }

    @Override
    public int getStyleRes() {
        return R.style.left_in_right_out;
    }

    @Override
    @SuppressLint("CheckResult")
    public void setupViews() {
        // countItems was already built by the first syncSelection call in showWithCount, so the
        // adapter starts with the presets.
        adapter = new CountAdapter(countItems);
        // The field is cleared with skipping on. Otherwise the observer, which runs later on the
        // main thread, would see empty text and reselect position 0 over this tap.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!TextUtils.isEmpty(countEt.getText().toString())) {
                skipTextWatch = true;
                countEt.setText("");
            }
            adapter.selectPosition(position);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);

        // The length filter caps input at 4 characters, so a typed count is at most 9999 and
        // parseInt cannot overflow.
        countEt.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Rejects an inserted chunk unless all its characters are digits. Deletions
                    // arrive as an empty source, and returning "" keeps them as deletions.
                    if (isNotDigits(source)) {
                        return "";
                    }
                    // The check applies only at the start of the field. "0" into an empty field is
                    // rejected, while typing 0 after "1" gives "10".
                    if (dstart == 0 && source.length()>0 && source.charAt(0) == '0') {
                        //首个字符不能为0
                        return "";
                    }
                    return null;
                },
                new InputFilter.LengthFilter(4)
        });

        // skip(1) drops the first emission, which is not the user typing.
        new TextViewTextObservable(countEt).debounce(0, TimeUnit.MILLISECONDS).skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // After a skipped event, skipping stays on while the field is unfocused. Once
                    // it has focus, the next change counts as typing.
                    if (skipTextWatch) {
                        skipTextWatch = !countEt.hasFocus();
                        return;
                    }
                    // Typed text deselects the whole grid (-1), so only the field shows a value.
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        adapter.selectPosition(-1);
                        skipTextWatch = false;
                    } else {
                        // Clearing the field falls back to the first preset, 3344.
                        adapter.selectPosition(0);
                    }
                });
        // Focus marks the start of real typing; losing focus turns skipping back on.
        countEt.setOnFocusChangeListener((v, hasFocus) -> skipTextWatch = !hasFocus);
        // Applies the preset given to showWithCount now that the adapter and field exist.
        syncSelection();
    }

    /**
     * Every character is checked; an empty string counts as not digits.
     */
    private boolean isNotDigits(CharSequence text) {
        Pattern pattern = Pattern.compile("[\\d]+");
        return !pattern.matcher(text).matches();
    }

    /**
     * Preset order fixes the grid positions: 3344, 1314, 520, 66, 10, 1, so position 0 is 3344.
     * Labels come from the top activity's resources.
     */
    private List<GiftCountBean> buildCountItems() {
        List<GiftCountBean> countItems = new ArrayList<>();
        countItems.add(new GiftCountBean(3344, ActivityUtils.getTopActivity().getResources().getString(R.string.shengsheng_shishi)));
        countItems.add(new GiftCountBean(1314, ActivityUtils.getTopActivity().getResources().getString(R.string.yisheng_yishi)));
        countItems.add(new GiftCountBean(520, ActivityUtils.getTopActivity().getResources().getString(R.string.i_love_you)));
        countItems.add(new GiftCountBean(66, ActivityUtils.getTopActivity().getResources().getString(R.string.liuliu_dashun)));
        countItems.add(new GiftCountBean(10, ActivityUtils.getTopActivity().getResources().getString(R.string.shiquanshimei)));
        countItems.add(new GiftCountBean(1, ActivityUtils.getTopActivity().getResources().getString(R.string.yixin_yiyi)));
        return countItems;
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @OnClick({R2.id.wish_tv, R2.id.save_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.wish_tv) {
            dismiss();
        } else if (id == R.id.save_tv) {
            //优先选择输入框的值
            int count = !TextUtils.isEmpty(countEt.getText().toString())
                    ? Integer.parseInt(countEt.getText().toString()) : adapter.getSelectedCount();
            // Count is the typed number when the field is non-empty, otherwise the selected
            // preset. The dialog closes whether or not a listener is set.
            if (saveListener != null) {
                saveListener.onCountSelect(count);
            }
            dismiss();
        } else {
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Set the preset before super.show. On the first call this only builds the list; setupViews
     * then applies the preset.
     */
    public void showWithCount(FragmentManager fm, int count) {
        // On later calls the cached dialog still holds its views, so syncSelection updates them
        // before showing.
        this.presetCount = count;
        syncSelection();
        super.show(fm, TAG);
    }

    public class CountAdapter extends BaseQuickAdapter<GiftCountBean, BaseViewHolder> {

        /**
         * Adapter position of the highlighted preset. It starts at 0, and -1 highlights no row.
         */
        private int selectedPos;

        public CountAdapter(List<GiftCountBean> countItems) {
            super(R.layout.live_item_wish_count, countItems);
        }

        public void selectPosition(int selectedPos) {
            this.selectedPos = selectedPos;
            notifyDataSetChanged();
        }

        public int getSelectedCount() {
            // Reads the preset at selectedPos.
            return getData().get(selectedPos).count;
        }

        @Override
        protected void convert(BaseViewHolder holder, GiftCountBean item) {
            holder.setText(R.id.tv_count, String.valueOf(item.count))
                    .setText(R.id.tv_des, item.desc);
            // Every row is rebound by notifyDataSetChanged, so each one compares its position with
            // selectedPos.
            int adapterPosition = holder.getAdapterPosition();
            if (selectedPos == adapterPosition) {
                holder.getView(R.id.view_stroke).setSelected(true);
            } else {
                holder.getView(R.id.view_stroke).setSelected(false);
            }
        }
    }

    /**
     * 同步选中状态
     */
    private void syncSelection() {
        // Text set below must not count as typing.
        skipTextWatch = true;
        // countItems is null only on the first call, before setupViews has created the adapter and
        // field.
        if (this.countItems != null) {
            countEt.clearFocus();
            // Written directly so the check after the loop can tell whether any preset matched.
            adapter.selectedPos = 0;
            for (int i = 0; i < this.countItems.size(); i++) {
                if (this.countItems.get(i).count == presetCount) {
                    adapter.selectPosition(i);
                    countEt.setText("");
                }
            }
            // A positive preset that matches nothing goes into the field instead. For preset 7: no
            // row matches, selectedPos stays 0, 7 differs from 3344, so the grid is cleared and
            // the field shows "7". For preset 520, row 2 is selected and the field is emptied. For
            // 3344, row 0 matches and this branch is skipped.
            if (adapter.selectedPos == 0
                    && presetCount > 0
                    && presetCount != this.countItems.get(0).count) {
                //选中输入框，并设置数值
                adapter.selectPosition(-1);
                countEt.setText(String.valueOf(presetCount));
            }
        } else {
            // First call only builds the list; setupViews runs syncSelection again once views
            // exist.
            this.countItems = buildCountItems();
        }
    }

    /**
     * The outer class reads count and desc directly and uses the private constructor.
     */
    public static class GiftCountBean {
        //礼物数量
        private int count;
        //介绍描述
        private String desc;

        private GiftCountBean(int count, String desc) {
            this.count = count;
            this.desc = desc;
        }
    }

    public interface OnSaveListener {
        void onCountSelect(int count);
    }
}
