/*
 * Drives a live-stream beauty and filter settings panel: it restores saved beauty and filter
 * values, shows them on per-tab item lists and sliders, and forwards every change to a
 * SenceBeautyCallBack. The constructor reads a JSON string stored under "beauty_params" in Hawk,
 * spreads it into beautyValues and the filter fields, then inflates the layout and builds lists,
 * adapters and listeners in that order, because the listeners and the portrait-filter reset use
 * views and adapters that initBeautyLists creates. A tab click sets selectedBeautyType, and an
 * item click records the item in selectedItemIndexes and maps the pair to filterCode through
 * computeFilterCode. Slider drags then send filterCode with progress / 100 to the callback and
 * save the progress in the selected BeautyItem, which later selections read back to position the
 * slider.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.orhanobut.hawk.Hawk;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.stEffect.SenceBeautyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sensetime.senseme.com.effects.glutils.STUtils;
import sensetime.senseme.com.effects.utils.FileUtils;
import sensetime.senseme.com.effects.view.BeautyItem;
import sensetime.senseme.com.effects.view.BeautyOptionsItem;
import sensetime.senseme.com.effects.view.FilterItem;

/**
 * Function: 美颜滤镜设置界面
 */

public class BeautyFilterSettingView extends RelativeLayout implements View.OnClickListener {
    // 美颜滤镜回调函数
    public SenceBeautyCallBack beautyCallBack;
    public Context context;

    // 滤镜与美颜界面布局
    public RelativeLayout beautyAndFilterLayout;
    // 美颜选项列表
    public RecyclerView beautyOptionsRecycler;
    public BeautyOptionsAdapter beautyOptionsAdapter;
    /**
     * Holds all six tab labels in type order (0 base, 1 shape, 2 micro, 3 makeup, 4 filter, 5
     * adjust); the adapter only gets four of them, so adapter positions differ from these indexes.
     */
    public List<BeautyOptionsItem> beautyOptionsItems;

    // 美颜列表布局
    public LinearLayout beautyOptionsLayout;

    // 基础美颜、专业美颜、微整形、自定义调整列表
    public int selectedBeautyType = 0;
    /**
     * One horizontal RecyclerView shared by every beauty tab; tab clicks swap its adapter instead
     * of switching views.
     */
    public RecyclerView baseBeautyRecycler;
    /**
     * Each adapter wraps the BeautyItem list of one tab and is also registered in beautyAdapters
     * under the same key that beautyTypeNames gives for that tab.
     */
    public BeautyItemAdapter baseBeautyAdapter, professionalBeautyAdapter,
            microBeautyAdapter, adjustBeautyAdapter;
    /**
     * Keyed by "baseBeauty", "professionalBeauty", "microBeauty" and "adjustBeauty";
     * beautyItemLists uses the same keys, and beautyTypeNames maps the tab types 0, 1, 2 and 5 to
     * them.
     */
    public Map<String, BeautyItemAdapter> beautyAdapters = new HashMap<>();
    public Map<String, List<BeautyItem>> beautyItemLists = new HashMap<>();
    public Map<Integer, String> beautyTypeNames = new HashMap<>();
    // 美颜档位调节条
    public IndicatorSeekBar beautyItemSeekBar;
    /**
     * Selected item position per tab type, filled for keys 0, 1, 2 and 5 at startup; unboxing a
     * missing key throws, so reads are only made for those tabs.
     */
    public Map<Integer, Integer> selectedItemIndexes = new HashMap<>();

    // 滤镜列表
    public RecyclerView filterIconsRecycler;
    public RelativeLayout filterIconsLayout;
    public LinearLayout filterGroupsLayout;
    public LinearLayout portraitGroupLayout;

    /**
     * Filter adapters and lists for four categories from FileUtils.getFilterFiles; only the
     * "filter_portrait" pair is shown and selected in this view.
     */
    public Map<String, FilterAdapter> filterAdapters = new HashMap<>();
    public Map<String, ArrayList<FilterItem>> filterItemLists = new HashMap<>();

    // 滤镜大类
    public int selectedGroupIndex = -1;
    // 选中的滤镜位置
    public int selectedFilterIndex = -1;

    //滤镜强度
    public RelativeLayout filterStrengthLayout;
    public ImageView filterGroupIcon;
    public TextView filterGroupText;
    public TextView filterStrengthText;
    public SeekBar filterStrengthSeekBar;
    /**
     * Filter strength on the 0–100 slider scale, derived from the saved filter value times 100,
     * for example 0.5 gives 50.
     */
    public int filterStrengthProgress;
    /**
     * Saved filter name; when null or empty the portrait list is searched for "babypink" instead.
     */
    public String filterStyleName;

    // 当前调节的美颜参数类型
    public int filterCode = 4;

    // 默认美颜参数
    public float defaultBeautyValues[] =
            {0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.1f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f};

    // 美颜参数
    public float beautyValues[] = new float[12];

    /**
     * Code-only construction; delegates with no attributes so the same restore-and-inflate path
     * runs.
     */
    public BeautyFilterSettingView(Context context) {
        this(context, null);
    }

    /**
     * The constructor finishes before this can be called, so applyFilterStyle calls made during
     * inflation find no callback; calling refreshFilterSelection after this pushes the restored
     * filter to the callback.
     */
    public void setSenceBeautyCallBack(SenceBeautyCallBack senceBeautyCallBack) {
        beautyCallBack = senceBeautyCallBack;
    }

    public BeautyFilterSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Restoring must come before inflateView, since initBeautyLists seeds item indexes and the
     * strength slider from beautyValues and filterStrengthProgress.
     */
    public BeautyFilterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // An empty default is passed when nothing is stored; applyAnchorParams then falls back to
        // a fresh AnchorBeautyType if parsing gives null.
        String beautyParmJson = Hawk.get("beauty_params", "");
        applyAnchorParams(GsonUtil.fromJson3(beautyParmJson, AnchorBeautyType.class));
        // Inflates, builds the lists and adapters, binds listeners and selects the saved portrait
        // filter, all before the view is returned.
        inflateView();
    }


    /**
     * Copies each saved beauty value into its beautyValues slot via beautyTypeToIndex, writing 0
     * where the stored value is null, then derives the filter strength and name.
     */
    private void applyAnchorParams(AnchorBeautyType anchorBeautyType) {
        if (anchorBeautyType == null) {
            anchorBeautyType = new AnchorBeautyType();
        }

        // Entries are visited in the map's own order; two types that map to the same slot leave
        // whichever is visited last.
        HashMap<Integer, Float> beautyHashMap = anchorBeautyType.getBeautyArray();
        for (int key : beautyHashMap.keySet()) {
            if (beautyHashMap.get(key) == null) {
                beautyValues[beautyTypeToIndex(key)] = 0;
            } else {
                beautyValues[beautyTypeToIndex(key)] = beautyHashMap.get(key);
            }
        }
        // Scales the stored 0–1 strength to the slider's integer range; the cast truncates any
        // fraction.
        filterStrengthProgress = (int) (anchorBeautyType.getFilterValue() * 100);
        // Kept for the portrait-list lookup during inflation and in refreshFilterSelection.
        filterStyleName = anchorBeautyType.getFilterName();
    }

    /**
     * Inverse of computeFilterCode for tabs 0, 1 and 5: slots 0–3 hold the base items, 4–8 the
     * shape items and 9–11 the adjust items. For example type 6 goes to slot 4, the first shape
     * item, which computeFilterCode maps back to 6; type 4 and any unlisted type fall to the
     * default and land in slot 0, the slot the first base item reads.
     */
    private int beautyTypeToIndex(int in) {
        int out = 0;
        switch (in) {
            case 1:
                out = 1;
                break;
            case 3:
                out = 2;
                break;
            case 5:
                out = 5;
                break;
            case 6:
                out = 4;
                break;
            case 7:
                out = 6;
                break;
            case 8:
                out = 9;
                break;
            case 9:
                out = 10;
                break;
            case 10:
                out = 3;
                break;
            case 11:
                out = 7;
                break;
            case 12:
                out = 8;
                break;
            case 14:
                out = 11;
                break;
            // Result stays 0 here, so the caller writes into slot 0.
            default:
                break;
        }
        return out;
    }

    /**
     * Forwards a filter choice; passing "original" with an empty path is how the no-filter entry
     * is applied.
     */
    private void applyFilterStyle(String styleName, String stylePath) {
        if (beautyCallBack != null) {
            beautyCallBack.setFilterStyle(styleName, stylePath);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * beautyType is a filterCode value and param is on the 0–1 scale, for example a slider at 36
     * sends 0.36.
     */
    private void notifyBeautyParam(int beautyType, float param) {
        if (beautyCallBack != null) {
            beautyCallBack.setBeautyParam(beautyType, param);
        }
    }

    /**
     * Strength is sent on the 0–1 scale; the strength slider divides its progress by 100 before
     * calling this.
     */
    private void setFilterStrength(float param) {
        if (beautyCallBack != null) {
            beautyCallBack.setFilterStrength(param);
        }
    }

    /**
     * 微调美颜是否可用
     */
    private boolean isMicroBeautyAdjustable() {
        // Reads selectedItemIndexes before it checks the type, so the current type needs an entry.
        // Returns true only on the micro tab (2) with an item other than those listed. For those
        // items the bar shows the value through STUtils.convertToDisplay, and drags store STUtils.convertToData(progress).
        return selectedItemIndexes.get(selectedBeautyType) != 0 &&
                selectedItemIndexes.get(selectedBeautyType) != 4 &&
                selectedItemIndexes.get(selectedBeautyType) != 6 &&
                selectedItemIndexes.get(selectedBeautyType) != 11 &&
                selectedItemIndexes.get(selectedBeautyType) != 12 &&
                selectedItemIndexes.get(selectedBeautyType) != 13 &&
                selectedItemIndexes.get(selectedBeautyType) != 14 &&
                selectedItemIndexes.get(selectedBeautyType) != 15 &&
                selectedItemIndexes.get(selectedBeautyType) != 3 &&
                selectedItemIndexes.get(selectedBeautyType) != 16
                && 2 == selectedBeautyType;
    }

    /**
     * Function: 检查美颜是否开启
     *
     * @return true (美颜有开启) / false (美颜都未开启)
     */
    private boolean hasNonZeroBeautyItem() {
        // Scans every tab's list and stops at the first item whose stored slider value is
        // non-zero; with every value at 0, or with no lists, it returns false.
        for (Map.Entry<String, List<BeautyItem>> listEntry : beautyItemLists.entrySet()) {
            List<BeautyItem> items = listEntry.getValue();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches the filter area from the group list to the portrait icon strip and rebinds the
     * strip's adapter and layout manager each time.
     */
    private void showFilterPanel() {
        filterGroupsLayout.setVisibility(INVISIBLE);
        filterIconsLayout.setVisibility(VISIBLE);

        // Strength controls reappear only when a real portrait filter is selected; the "original"
        // entry leaves selectedFilterIndex at -1 and keeps them hidden.
        if (selectedGroupIndex == 0 && selectedFilterIndex != -1) {
            filterStrengthLayout.setVisibility(VISIBLE);
        }
        // The layout manager is replaced on each call; the group icon and text are hidden, so the
        // group view is reached through showSettingPanel instead.
        filterIconsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        filterIconsRecycler.setAdapter(filterAdapters.get("filter_portrait"));
        filterGroupIcon.setVisibility(GONE);
        filterGroupText.setVisibility(GONE);
    }

    // 美颜参数与UI联动
    private void inflateView() {
        // Inflates into this view itself, so findViewById below searches the inflated children.
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run before initBeautyLists, which looks up views from this layout.
        layoutInflater.inflate(R.layout.live_view_beauty_setting, this);

        // =================== 基础美颜选项列表 ===================
        beautyOptionsLayout = findViewById(R.id.ll_base_beauty_options);
        // 拦截点击事件，防止向下传递
        beautyOptionsLayout.setOnClickListener(null);

        // Creates the seekbars, lists, adapters and filter views that bindListeners and
        // resetFilterGroupPortrait dereference, so this call has to stay first.
        initBeautyLists();

        // 数据绑定后才定义事件
        bindListeners();
        // Clears any portrait selection and hides the strength controls before the saved filter is
        // looked up.
        resetFilterGroupPortrait();
        // Runs the saved-filter lookup once; the loop below then runs the same lookup again with
        // the same inputs.
        refreshFilterSelection();

        // With an empty portrait list nothing is selected and the selection indexes keep their
        // current values.
        if (filterItemLists.get("filter_portrait").size() > 0) {
            for (int i = 0; i < filterItemLists.get("filter_portrait").size(); i++) {
                // A null or empty saved name falls back to "babypink".
                String defaultName = TextUtils.isEmpty(filterStyleName) ? "babypink" : filterStyleName;
                if (filterItemLists.get("filter_portrait").get(i).name.equals(defaultName)) {
                    // No break, so if several entries share the name the last one wins; if none
                    // matches the index keeps its earlier value.
                    selectedFilterIndex = i;
                }
            }
            // Marks the portrait group as the active one so showFilterPanel can show the strength
            // controls for this selection.
            if (selectedFilterIndex >= 0) {
                selectedGroupIndex = 0;
                filterAdapters.get("filter_portrait").setSelectedPosition(selectedFilterIndex);
                FilterItem item = filterItemLists.get("filter_portrait").get(selectedFilterIndex);
                // Sends the restored filter to the callback, which is still null during
                // construction, so only the visual selection takes effect here.
                applyFilterStyle(item.name, item.model);
                ((ImageView) findViewById(R.id.iv_filter_group_portrait))
                        .setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                ((TextView) findViewById(R.id.tv_filter_group_portrait))
                        .setTextColor(Color.parseColor("#c460e1"));
                filterAdapters.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    /**
     * Listeners are attached only after initBeautyLists has filled adapters, lists and
     * selectedItemIndexes, since every handler reads them.
     */
    private void bindListeners() {
        // ===== 滤镜事件绑定 =====
        // 肖像滤镜
        filterAdapters.get("filter_portrait").setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets highlight and hides the strength controls first, so choosing "original"
                // leaves everything cleared.
                resetFilterGroupPortrait();
                // The adapter stores each row's position as its tag, and that tag is the only
                // source of the clicked index.
                int position = Integer.parseInt(v.getTag().toString());
                filterAdapters.get("filter_portrait").setSelectedPosition(position);
                selectedGroupIndex = 0;
                // Cleared up front so that position 0 ends with no selected filter, which keeps
                // showFilterPanel from showing the strength controls.
                selectedFilterIndex = -1;
                // Position 0 is treated as the "original" entry and applied with an empty model
                // path rather than read from the list.
                if (position == 0) {
                    // original
                    applyFilterStyle("original", "");
                } else {
                    // name and model from the list entry go straight to the callback as the filter
                    // style and its path.
                    FilterItem item = filterItemLists.get("filter_portrait").get(position);
                    applyFilterStyle(item.name, item.model);
                    selectedFilterIndex = position;
                    // Shows the strength slider, whose changes only apply while selectedBeautyType
                    // is 4, the filter tab.
                    filterStrengthLayout.setVisibility(VISIBLE);
                    ((ImageView) findViewById(R.id.iv_filter_group_portrait))
                            .setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                    ((TextView) findViewById(R.id.tv_filter_group_portrait))
                            .setTextColor(Color.parseColor("#c460e1"));
                }
                // Redraws all rows so the old highlight is removed and the new one shown.
                filterAdapters.get("filter_portrait").notifyDataSetChanged();
            }
        });
        // ===== 美颜事件绑定 =====
        // 美颜选项点击事件
        beautyOptionsAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position among the four shown tabs, which differs from the tab type used
                // elsewhere.
                int position = Integer.parseInt(view.getTag().toString());
                beautyOptionsAdapter.setSelectedPosition(position);
                // Translates shown positions 2 and 3 to types 4 (filter) and 5 (adjust), because
                // labels 2 (micro) and 3 (makeup) are left out of the adapter; so this handler
                // only ever produces 0, 1, 4 or 5.
                if (position == 2) {
                    position = 4;
                }
                if (position == 3) {
                    position = 5;
                }
                // From here on position and selectedBeautyType are equal, which is why later reads
                // use either one as the key.
                selectedBeautyType = position;
                filterGroupsLayout.setVisibility(INVISIBLE);
                beautyOptionsLayout.setVisibility(VISIBLE);
                // 美妆 & 滤镜 不显示调节条
                if (selectedBeautyType != 3 && selectedBeautyType != 4) {
                    // Restores filterCode for the item this tab last had selected, so the next
                    // drag goes to the right parameter; for example the shape tab with item 1
                    // gives code 5.
                    computeFilterCode(selectedBeautyType, selectedItemIndexes.get(selectedBeautyType));
                    beautyItemSeekBar.setVisibility(VISIBLE);
                    // Micro items other than 0 and 3 store their value on the data scale, so the
                    // slider position goes through STUtils.convertToDisplay.
                    if (selectedBeautyType == 2 && selectedItemIndexes.get(selectedBeautyType) != 0 &&
                            selectedItemIndexes.get(selectedBeautyType) != 3) {
                        beautyItemSeekBar.getSeekBar().setProgress(
                                STUtils.convertToDisplay(beautyItemLists.get(
                                        beautyTypeNames.get(selectedBeautyType))
                                        .get(selectedItemIndexes.get(position)).getIndex()));
                    } else {
                        // For the other tabs the stored index is the slider progress itself,
                        // 0–100.
                        beautyItemSeekBar.getSeekBar().setProgress(beautyItemLists.get(beautyTypeNames.get(selectedBeautyType))
                                .get(selectedItemIndexes.get(position)).getIndex());
                    }
                    // The indicator always shows the stored value, not the display-converted
                    // position.
                    beautyItemSeekBar.updateIndicator(beautyItemLists.get(
                            beautyTypeNames.get(selectedBeautyType)).get(selectedItemIndexes.get(position)).getIndex());
                } else {
                    // The filter tab has its own strength slider, so the item slider is hidden.
                    beautyItemSeekBar.setVisibility(INVISIBLE);
                }
                // Filter icons and strength are hidden for every tab; the filter branch below
                // brings the icons back through showFilterPanel.
                filterIconsLayout.setVisibility(INVISIBLE);
                filterStrengthLayout.setVisibility(INVISIBLE);
                // 选择滤镜时, 美颜列表不显示
                if (position == 0) {
                    // baseBeauty
                    baseBeautyRecycler.setAdapter(beautyAdapters.get("baseBeauty"));
                } else if (position == 1) {
                    // professionalBeauty
                    baseBeautyRecycler.setAdapter(beautyAdapters.get("professionalBeauty"));
                } else if (position == 2) {
                    // microBeauty
                    baseBeautyRecycler.setAdapter(beautyAdapters.get("microBeauty"));
                } else if (position == 3) {
                    // makeupBeauty
                    beautyOptionsLayout.setVisibility(INVISIBLE);
                } else if (position == 4) {
                    // filter
                    showFilterPanel();
                    // Hides the beauty item list after showFilterPanel, so on the filter tab only
                    // filter views are visible.
                    beautyOptionsLayout.setVisibility(INVISIBLE);
                } else if (position == 5) {
                    // adjustBeauty
                    baseBeautyRecycler.setAdapter(beautyAdapters.get("adjustBeauty"));
                }
                // Redraws the tab strip so the highlight follows setSelectedPosition.
                beautyOptionsAdapter.notifyDataSetChanged();
            }
        });

        // 美颜条目点击事件
        for (final Map.Entry<String, BeautyItemAdapter> adapter : beautyAdapters.entrySet()) {
            // Captured in a final local so each listener refreshes the adapter it belongs to, not
            // the last one in the loop.
            final BeautyItemAdapter tmpAdapter = adapter.getValue();
            tmpAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Index within the list of the tab currently selected, read from the row tag.
                    int position = Integer.parseInt(view.getTag().toString());
                    tmpAdapter.setSelectedPosition(position);

                    // Recorded before isMicroBeautyAdjustable runs, since that method reads this
                    // entry for the current tab.
                    selectedItemIndexes.put(selectedBeautyType, position);

                    // Positions the slider from the item's stored value, converting for micro
                    // items that use the data scale.
                    if (isMicroBeautyAdjustable()) {
                        beautyItemSeekBar.getSeekBar().setProgress(
                                STUtils.convertToDisplay(beautyItemLists.get(
                                        beautyTypeNames.get(selectedBeautyType))
                                        .get(position).getIndex()));
                    } else {
                        beautyItemSeekBar.getSeekBar().setProgress(
                                beautyItemLists.get(beautyTypeNames.get(selectedBeautyType))
                                        .get(position).getIndex());
                    }
                    // Shows the raw stored value regardless of the conversion applied to the
                    // slider position.
                    beautyItemSeekBar.updateIndicator(
                            beautyItemLists.get(beautyTypeNames.get(selectedBeautyType))
                                    .get(position).getIndex());
                    // Updates the target parameter code so later drags apply to this item; for
                    // example base tab item 2 gives code 3.
                    computeFilterCode(selectedBeautyType, position);
                    tmpAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds, in order: the item slider, the four beauty lists and their adapters, the selection
     * map, the tab strip, the filter lists and adapters, and the filter group and strength
     * controls. Base, shape and adjust items are seeded from beautyValues, micro items from
     * defaultBeautyValues.
     */
    private void initBeautyLists() {
        beautyItemSeekBar = findViewById(R.id.beauty_item_seekbar);
        // Only the base, shape, micro and adjust lists are written here, because only those tabs
        // show this slider.
        beautyItemSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only user drags are applied; setProgress calls made when switching tabs or items
                // arrive with false and change nothing.
                if (b) {
                    // Micro items on the data scale convert the slider position before saving,
                    // indicating and sending, so all three agree.
                    if (isMicroBeautyAdjustable()) {
                        beautyItemSeekBar.updateIndicator(STUtils.convertToData(progress));
                        // Sends the converted value on the 0–1 scale using the code set by the
                        // last tab or item selection.
                        notifyBeautyParam(filterCode, STUtils.convertToData(progress) / 100.0f);
                        beautyItemLists.get(beautyTypeNames.get(selectedBeautyType)).get(
                                selectedItemIndexes.get(selectedBeautyType)).setIndex(
                                STUtils.convertToData(progress));
                    } else {
                        // Progress is used directly, for example 74 is shown as 74, sent as 0.74
                        // and stored as 74.
                        beautyItemSeekBar.updateIndicator(progress);
                        // filterCode must already match the selected item; computeFilterCode is
                        // what keeps it in step on every selection.
                        notifyBeautyParam(filterCode, progress / 100.0f);
                        // 保存所有档位状态
                        beautyItemLists.get(beautyTypeNames.get(selectedBeautyType)).get(
                                selectedItemIndexes.get(selectedBeautyType)).setIndex(progress);
                    }
                    // Refreshes just the edited row so its displayed value follows the drag.
                    beautyAdapters.get(beautyTypeNames.get(selectedBeautyType)).notifyItemChanged(
                            selectedItemIndexes.get(selectedBeautyType));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // One recycler shared by all beauty tabs; its adapter starts as the base list.
        baseBeautyRecycler = findViewById(R.id.rv_beauty_base);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        baseBeautyRecycler.setLayoutManager(linearLayoutManager);
        // Spacing between items is 15 dp converted to pixels for the device.
        baseBeautyRecycler.addItemDecoration(new BeautyItemDecoration(STUtils.dip2px(context, 15.0f)));

        // 基础美颜
        List<BeautyItem> baseItemIconNames = new ArrayList<>();
        // Each item takes a label plus unselected and selected icons decoded from resources.
        baseItemIconNames.add(new BeautyItem(
                getResources().getString(R.string.meibai),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_whiten_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_whiten_selected)));
        baseItemIconNames.add(new BeautyItem(
                getResources().getString(R.string.hongrun),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_redden_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_redden_selected)));
        baseItemIconNames.add(new BeautyItem(
                getResources().getString(R.string.mopi),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_smooth_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_smooth_selected)));
        baseItemIconNames.add(new BeautyItem(
                getResources().getString(R.string.qugaoguang),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_dehighlight_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_dehighlight_selected)));
        // 从美颜参数beautyValues读取初始值
        baseItemIconNames.get(0).setIndex((int) (beautyValues[0] * 100));
        // Base items read slots 0–3 of beautyValues, scaled by 100, for example 0.36 becomes 36.
        baseItemIconNames.get(1).setIndex((int) (beautyValues[1] * 100));
        baseItemIconNames.get(2).setIndex((int) (beautyValues[2] * 100));
        baseItemIconNames.get(3).setIndex((int) (beautyValues[3] * 100));
        // The panel opens on the base tab with item 0 and filterCode 4, so the slider starts at
        // that item's value.
        beautyItemSeekBar.getSeekBar().setProgress((int) (beautyValues[0] * 100));
        beautyItemSeekBar.updateIndicator((int) (beautyValues[0] * 100));

        // Registered under "baseBeauty" in both maps and as type 0, the key that tab clicks and
        // slider drags look up.
        beautyItemLists.put("baseBeauty", baseItemIconNames);
        baseBeautyAdapter = new BeautyItemAdapter(context, baseItemIconNames);
        beautyAdapters.put("baseBeauty", baseBeautyAdapter);
        // Base is the only list bound at startup; the others are bound when their tab is clicked.
        beautyTypeNames.put(0, "baseBeauty");
        baseBeautyRecycler.setAdapter(baseBeautyAdapter);

        // 专业美颜
        List<BeautyItem> professionalItemIconNames = new ArrayList<>();
        // Shape items, five in all, seeded from slots 4–8.
        professionalItemIconNames.add(new BeautyItem(getResources().getString(R.string.shoulian),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_shrink_face_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_shrink_face_selected)));
        professionalItemIconNames.add(new BeautyItem(getResources().getString(R.string.dayan),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_enlargeeye_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_enlargeeye_selected)));
        professionalItemIconNames.add(new BeautyItem(getResources().getString(R.string.xiaolian),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_small_face_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_small_face_selected)));
        professionalItemIconNames.add(new BeautyItem(getResources().getString(R.string.zhailian),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_narrow_face_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_narrow_face_selected)));
        professionalItemIconNames.add(new BeautyItem(getResources().getString(R.string.yuanyan),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_round_eye_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_round_eye_selected)));
        // Slot order follows beautyTypeToIndex, for example slot 4 comes from type 6, which is
        // item 0's filterCode.
        professionalItemIconNames.get(0).setIndex((int) (beautyValues[4] * 100));
        professionalItemIconNames.get(1).setIndex((int) (beautyValues[5] * 100));
        professionalItemIconNames.get(2).setIndex((int) (beautyValues[6] * 100));
        professionalItemIconNames.get(3).setIndex((int) (beautyValues[7] * 100));
        professionalItemIconNames.get(4).setIndex((int) (beautyValues[8] * 100));

        // Registered as type 1, which the first shown tab position maps to directly.
        beautyItemLists.put("professionalBeauty", professionalItemIconNames);
        professionalBeautyAdapter = new BeautyItemAdapter(context, professionalItemIconNames);
        beautyAdapters.put("professionalBeauty", professionalBeautyAdapter);
        // beautyTypeNames entries have to match the keys used in beautyItemLists, or lookups by
        // tab type return null.
        beautyTypeNames.put(1, "professionalBeauty");

        // 微整形
        List<BeautyItem> microItemIconNames = new ArrayList<>();
        // Micro items, seventeen in all, seeded from defaultBeautyValues rather than from the
        // saved values.
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.shoulianxing),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_face_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_face_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.xiaba),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_chin_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_chin_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.etou),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_forehead_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_forehead_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.pingguoji),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_apple_musle_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_apple_musle_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.shoubiyi),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_nose_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_nose_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.changbi),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_long_nose_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_long_nose_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.celian_longbi),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_profile_rhinoplasty_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_profile_rhinoplasty_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.zuixing),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_mouth_type_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_mouth_type_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.suorenzhong),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_philtrum_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_philtrum_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.yanju),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_distance_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_distance_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.yanjing_jiaodu),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_angle_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_angle_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.kaiyanjiao),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_open_canthus_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_open_canthus_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.liangyan),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_bright_eye_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_bright_eye_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.quheiyanquan),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_dark_circles_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_dark_circles_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.qufalingwen),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_nasolabial_folds_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_nasolabial_folds_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.baiya),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_white_teeth_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_white_teeth_selected)));
        microItemIconNames.add(new BeautyItem(getResources().getString(R.string.shouquangu),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_cheekbone_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_cheekbone_selected)));

        // Items 0–15 read defaultBeautyValues[10..25]; for example item 0 reads index 10, which
        // holds 0.0, so it starts at 0.
        for (int s = 0; s < 16; s++) {
            microItemIconNames.get(s).setIndex((int) (defaultBeautyValues[s + 10] * 100));
        }
        // The last item skips indexes 26 and 27 and reads index 28, which also holds 0.0.
        microItemIconNames.get(16).setIndex((int) (defaultBeautyValues[28] * 100));

        // Registered as type 2; isMicroBeautyAdjustable and the data-scale conversion apply only
        // to this type.
        beautyItemLists.put("microBeauty", microItemIconNames);
        microBeautyAdapter = new BeautyItemAdapter(context, microItemIconNames);
        beautyAdapters.put("microBeauty", microBeautyAdapter);
        // This key is also what the slider listener uses to find the list being edited.
        beautyTypeNames.put(2, "microBeauty");

        // 自定义调整
        ArrayList<BeautyItem> adjustBeautyIconNames = new ArrayList<>();
        // Adjust items, three in all, seeded from slots 9–11.
        adjustBeautyIconNames.add(new BeautyItem(getResources().getString(R.string.duibidu),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_contrast_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_contrast_selected)));
        adjustBeautyIconNames.add(new BeautyItem(getResources().getString(R.string.baohedu),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_saturation_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_saturation_selected)));
        adjustBeautyIconNames.add(new BeautyItem(getResources().getString(R.string.rihua),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_sharp_unselected),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_sharp_selected)));

        // Slots follow beautyTypeToIndex: 9 from type 8, 10 from type 9 and 11 from type 14,
        // matching the codes computeFilterCode gives these items.
        adjustBeautyIconNames.get(0).setIndex((int) (beautyValues[9] * 100));
        adjustBeautyIconNames.get(1).setIndex((int) (beautyValues[10] * 100));
        adjustBeautyIconNames.get(2).setIndex((int) (beautyValues[11] * 100));

        // Registered as type 5, the tab that shown position 3 is remapped to.
        beautyItemLists.put("adjustBeauty", adjustBeautyIconNames);
        adjustBeautyAdapter = new BeautyItemAdapter(context, adjustBeautyIconNames);
        beautyAdapters.put("adjustBeauty", adjustBeautyAdapter);
        // No entry exists for types 3 and 4, so code paths must not look these names up on the
        // makeup or filter tab.
        beautyTypeNames.put(5, "adjustBeauty");

        // 当前选中的美颜条目，存储在HashMap<type, selectItem>中
        selectedItemIndexes.put(0, 0);
        // Every tab that shows the item slider starts with item 0, which matches the base-tab
        // start of filterCode 4.
        selectedItemIndexes.put(1, 0);
        selectedItemIndexes.put(2, 0);
        selectedItemIndexes.put(5, 0);

        // ===================  滤镜列表  ===================
        filterIconsRecycler = findViewById(R.id.rv_filter_icons);
        // A single-row horizontal staggered grid gives one scrolling strip of filter icons.
        filterIconsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        filterIconsRecycler.addItemDecoration(new SpaceItemDecoration(0));

        // =================== 滤镜与美妆切换功能选项 ===================
        beautyAndFilterLayout = findViewById(R.id.rv_beauty_and_filter_options);
        // Tab strip laid out the same way as the filter icons, a single horizontal row.
        beautyOptionsRecycler = findViewById(R.id.rv_beauty_options);
        beautyOptionsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        beautyOptionsRecycler.addItemDecoration(new SpaceItemDecoration(0));

        // Items are inserted by index so each label sits at its tab type.
        beautyOptionsItems = new ArrayList<>();
        beautyOptionsItems.add(0, new BeautyOptionsItem(getResources().getString(R.string.jichumeiyan)));
        beautyOptionsItems.add(1, new BeautyOptionsItem(getResources().getString(R.string.meixing)));
        beautyOptionsItems.add(2, new BeautyOptionsItem(getResources().getString(R.string.wei_zhegnxing)));
        beautyOptionsItems.add(3, new BeautyOptionsItem(getResources().getString(R.string.meizhuang)));
        beautyOptionsItems.add(4, new BeautyOptionsItem(getResources().getString(R.string.filter)));
        beautyOptionsItems.add(5, new BeautyOptionsItem(getResources().getString(R.string.tiaozheng)));
        ArrayList<BeautyOptionsItem> showBeautyOptionsItems = new ArrayList<>();
        // 只显示 基础美颜、美型、滤镜、调整。
        showBeautyOptionsItems.add(beautyOptionsItems.get(0));
        // Only types 0, 1, 4 and 5 are added, which is why tab clicks remap shown positions 2 and
        // 3.
        showBeautyOptionsItems.add(beautyOptionsItems.get(1));
        showBeautyOptionsItems.add(beautyOptionsItems.get(4));
        showBeautyOptionsItems.add(beautyOptionsItems.get(5));
        // The adapter receives the four-item list, so its positions run 0–3.
        beautyOptionsAdapter = new BeautyOptionsAdapter(showBeautyOptionsItems, context);
        beautyOptionsRecycler.setAdapter(beautyOptionsAdapter);

        // Each category's entries come from FileUtils.getFilterFiles; an empty portrait list
        // leaves no filter selected.
        filterItemLists.put("filter_portrait", FileUtils.getFilterFiles(context, "filter_portrait"));
        filterItemLists.put("filter_scenery", FileUtils.getFilterFiles(context, "filter_scenery"));
        filterItemLists.put("filter_still_life", FileUtils.getFilterFiles(context, "filter_still_life"));
        filterItemLists.put("filter_food", FileUtils.getFilterFiles(context, "filter_food"));

        // Each adapter wraps the same list object kept in filterItemLists, so positions in both
        // refer to the same entries.
        filterAdapters.put("filter_portrait", new FilterAdapter(filterItemLists.get("filter_portrait"), context));
        filterAdapters.put("filter_scenery", new FilterAdapter(filterItemLists.get("filter_scenery"), context));
        filterAdapters.put("filter_still_life", new FilterAdapter(filterItemLists.get("filter_still_life"), context));
        filterAdapters.put("filter_food", new FilterAdapter(filterItemLists.get("filter_food"), context));

        // 滤镜
        filterIconsLayout = findViewById(R.id.rl_filter_icons);
        // The group list and the icon strip take turns being visible; the group icon click and
        // showFilterPanel switch between them.
        filterGroupsLayout = findViewById(R.id.ll_filter_groups);
        portraitGroupLayout = findViewById(R.id.ll_filter_group_portrait);

        // Attaching a listener makes the portrait group clickable, so taps on it stop here.
        portraitGroupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // icon
        filterGroupIcon = findViewById(R.id.iv_filter_group);
        // Returns from the icon strip to the group list and hides strength controls.
        filterGroupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Group list shown, icons and strength hidden, the same state showSettingPanel
                // sets for the filter tab.
                filterGroupsLayout.setVisibility(VISIBLE);
                filterIconsLayout.setVisibility(INVISIBLE);
                filterStrengthLayout.setVisibility(INVISIBLE);
            }
        });

        // text
        filterGroupText = findViewById(R.id.tv_filter_group);

        //==== continue filter strength adjust
        filterStrengthText = findViewById(R.id.tv_filter_strength);
        // Looked up here, before resetFilterGroupPortrait first runs, which hides this layout.
        filterStrengthLayout = findViewById(R.id.rv_filter_strength);
        filterStrengthSeekBar = findViewById(R.id.sb_filter_strength);
        // set progress
        filterStrengthSeekBar.setProgress(filterStrengthProgress);
        filterStrengthText.setText(String.valueOf(filterStrengthProgress));
        // Its progress runs from 0 to 100, one hundred times the strength passed to
        // setFilterStrength.
        filterStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Changes count only on the filter tab; at other times the slider moves without
                // being applied.
                if (selectedBeautyType == 4) {
                    setFilterStrength(progress / 100.0f);
                    filterStrengthText.setText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Binds the portrait adapter as the default strip content; showFilterPanel rebinds the
        // same adapter later.
        filterIconsRecycler.setAdapter(filterAdapters.get("filter_portrait"));
    }

    /**
     * Public entry point to show the panel; it restores the item list and slider, or on the filter
     * tab the filter group list instead.
     */
    public void showSettingPanel() {
        beautyOptionsLayout.setVisibility(VISIBLE);
        beautyItemSeekBar.setVisibility(VISIBLE);
        // 滤镜页不显示美颜列表和调节条
        if (selectedBeautyType == 4) {
            // On the filter tab the item list and slider are hidden and the group list shown, so
            // the user picks a group before icons or strength appear.
            beautyOptionsLayout.setVisibility(INVISIBLE);
            filterGroupsLayout.setVisibility(VISIBLE);
            filterIconsLayout.setVisibility(INVISIBLE);
            filterStrengthLayout.setVisibility(INVISIBLE);
            beautyItemSeekBar.setVisibility(INVISIBLE);
        }
        // The outer container is made visible last, after the inner views are set.
        beautyAndFilterLayout.setVisibility(VISIBLE);
    }

    /**
     * Maps a tab type bt and item position bc to the code sent with slider values; unlisted pairs
     * leave filterCode unchanged. For example tab 1 item 4 gives 12, and tab 5 item 2 gives 14.
     */
    private void computeFilterCode(int bt, int bc) {
        // Handles tab types 0, 1, 2 and 5, the tabs that show the item slider; the makeup and
        // filter tabs are never passed in.
        switch (bt) {
            case 0:
                switch (bc) {
                    case 0:
                        filterCode = 4;
                        break;
                    case 1:
                        filterCode = 1;
                        break;
                    case 2:
                        filterCode = 3;
                        break;
                    case 3:
                        filterCode = 10;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (bc) {
                    case 0:
                        filterCode = 6;
                        break;
                    case 1:
                        filterCode = 5;
                        break;
                    case 2:
                        filterCode = 7;
                        break;
                    case 3:
                        filterCode = 11;
                        break;
                    case 4:
                        filterCode = 12;
                        break;
                    default:
                        break;
                }
                break;
            // Micro positions 0–16 cover all seventeen micro items, each with its own code.
            case 2:
                switch (bc) {
                    case 0:
                        filterCode = 16;
                        break;
                    case 1:
                        filterCode = 12;
                        break;
                    case 2:
                        filterCode = 15;
                        break;
                    case 3:
                        filterCode = 25;
                        break;
                    case 4:
                        filterCode = 10;
                        break;
                    case 5:
                        filterCode = 11;
                        break;
                    case 6:
                        filterCode = 20;
                        break;
                    case 7:
                        filterCode = 13;
                        break;
                    case 8:
                        filterCode = 14;
                        break;
                    case 9:
                        filterCode = 17;
                        break;
                    case 10:
                        filterCode = 18;
                        break;
                    case 11:
                        filterCode = 19;
                        break;
                    case 12:
                        filterCode = 21;
                        break;
                    case 13:
                        filterCode = 22;
                        break;
                    case 14:
                        filterCode = 23;
                        break;
                    case 15:
                        filterCode = 24;
                        break;
                    case 16:
                        filterCode = 27;
                        break;
                    default:
                        break;
                }
                break;
            // Adjust codes are 8, 9 and 14, which beautyTypeToIndex sends to slots 9, 10 and 11.
            case 5:
                switch (bc) {
                    case 0:
                        filterCode = 8;
                        break;
                    case 1:
                        filterCode = 9;
                        break;
                    case 2:
                        filterCode = 14;
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Public; re-selects the saved portrait filter and applies it through the callback, so calling
     * it once a callback is set pushes the saved filter to it.
     */
    public void refreshFilterSelection() {
        resetFilterGroupPortrait();
        // With an empty portrait list the reset above leaves nothing selected.
        if (filterItemLists.get("filter_portrait").size() > 0) {
            for (int i = 0; i < filterItemLists.get("filter_portrait").size(); i++) {
                String name = filterItemLists.get("filter_portrait").get(i).name;
                Log.i("MDY", "name=" + name);
                // A missing or empty saved name falls back to "babypink".
                String defaultName = TextUtils.isEmpty(filterStyleName) ? "babypink" : filterStyleName;
                if (name.equals(defaultName)) {
                    selectedFilterIndex = i;
                }
            }
            // selectedFilterIndex is not reset before the search, so with no match a position
            // chosen earlier is reselected and reapplied.
            if (selectedFilterIndex >= 0) {
                selectedGroupIndex = 0;
                filterAdapters.get("filter_portrait").setSelectedPosition(selectedFilterIndex);
                FilterItem item = filterItemLists.get("filter_portrait").get(selectedFilterIndex);
                // Sends the matched filter's name and model path, a no-op while beautyCallBack is
                // null.
                applyFilterStyle(item.name, item.model);
                ((ImageView) findViewById(R.id.iv_filter_group_portrait))
                        .setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                ((TextView) findViewById(R.id.tv_filter_group_portrait))
                        .setTextColor(Color.parseColor("#c460e1"));
                filterAdapters.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the portrait group highlight and list selection and hides the strength controls;
     * callers set a new selection afterwards.
     */
    private void resetFilterGroupPortrait() {
        ((ImageView) findViewById(R.id.iv_filter_group_portrait))
                .setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_unselected));
        ((TextView) findViewById(R.id.tv_filter_group_portrait))
                .setTextColor(Color.parseColor("#ffffff"));
        // Position -1 means no filter row is highlighted until a caller picks one.
        filterAdapters.get("filter_portrait").setSelectedPosition(-1);
        filterAdapters.get("filter_portrait").notifyDataSetChanged();

        //return to the default status after each portrait reset
        filterStrengthLayout.setVisibility(INVISIBLE);
    }

}
