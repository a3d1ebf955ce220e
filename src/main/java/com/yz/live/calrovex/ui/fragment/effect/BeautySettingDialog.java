/*
 * Dialog that lets the user tune live camera effects across four pager tabs and sends each change
 * to the capture's effect helper. The tab fragments share this dialog's floatValues and
 * selectedIndexes maps. Their callbacks set selectedKey and call setIntensity, which stores the
 * value and queues an update on the capture's task queue. The seek bar edits the intensity of
 * whichever key is selected. State is rebuilt from a Hawk backup in initData, rebuilt from
 * presenter defaults by the reset button, cleared by onClose and saved through the presenter on
 * every dismiss; makeup options open in a child fragment overlay that temporarily replaces the
 * tabs.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.CommonFragmentPagerAdapter;
import com.yz.live.bytedance.core.v4.EffectHelper;
import com.yz.live.bytedance.library.LogUtils;
import com.yz.live.bytedance.model.ComposerNode;
import com.yz.live.bytedance.model.EffectBackup;
import com.yz.live.bytedance.model.EffectButtonItem;
import com.yz.live.bytedance.presenter.EffectPresenter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFactoryDemo;
import com.yz.live.calrovex.zego.videocapture.VideoCaptureFromCamera2;
import com.yz.live.calrovex.zego.videofilter.VideoFilterSurfaceTextureDemo3;
import com.yz.live.calrovex.zego.videofilter.YzVideoFilterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback of MakeupOptionFragment, the close listener and the view attached to
 * EffectPresenter.
 */
public class BeautySettingDialog extends BaseDialogFragmentV2 implements OnCloseListener, MakeupOptionFragment.IMakeupOptionCallback, BaseView {

    /**
     * Tag used to find the makeup option child fragment, so it is added once and afterwards only
     * shown or hidden.
     */
    public static final String MAKEUP_OPTION_TAG = "makeup_option";
    /**
     * Milliseconds, used both for the title and close fades and for the delay before the tabs
     * reappear in showMakeupOption.
     */
    public static final int ANIM_DURATION = 400;
    // tab positions in the view pager
    public int beautyTabKey = 0;
    /**
     * These positions must match the order in which initViewPager adds fragments, since
     * getTypeByPosition and getFragmentByType index by them.
     */
    public int shapeTabKey = 1;
    public int makeupTabKey = 2;
    public int filterTabKey = 3;

    /**
     * Default for floatValues lookups meaning nothing is stored; real intensities come from
     * progress / 100 and lie in 0..1.
     */
    public static final float NO_VALUE = -1f;

    //  记录选择 美颜 分类 子项
    public int selectedKey = -1;
    /**
     * Intensity per composer node id, plus the filter intensity under key 327680; selectedKey (-1
     * for none) picks which entry the seek bar edits.
     */
    public SparseArray<Float> floatValues = new SparseArray<>();
    /**
     * Holds the chosen item per tab type key (65536, 131072, 262144, 327680) and, through
     * onOptionSelect, the chosen option index per makeup node id.
     */
    public SparseIntArray selectedIndexes = new SparseIntArray();
    /**
     * Active nodes keyed by id; updateComposerNodes turns the whole map into the node list pushed
     * to the effect helper.
     */
    public SparseArray<ComposerNode> composerNodes = new SparseArray<>();
    /**
     * Absolute path of the chosen filter file, or null for none; setFilter passes null or empty on
     * as "".
     */
    public String filterPath;

    public EffectHelper effectHelper;
    public VideoFilterSurfaceTextureDemo3 textureFilter;

    @BindView(R.id.sliding_tab_layout)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    public CompatViewPager mViewPager;
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.fl_value)
    public FrameLayout mFlValue;
    @BindView(R.id.tv_value)
    public TextView mTvValue;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_close_makeup_option)
    public ImageView ivCloseMakeupOption;

    /**
     * Filled in initView before initViewPager, which sizes the fragment list from its length.
     */
    public String[] tabTitles;

    public List<Fragment> fragments;

    /**
     * Refreshed by setIntensity; it follows the current page whenever that page implements
     * IRefreshFragment.
     */
    public IRefreshFragment refreshFragment;
    public boolean refreshEnabled = true;

    public EffectPresenter effectPresenter;
    /**
     * Snapshot read from Hawk under "key_effect_backup", updated by onClose and saveEffect and
     * saved through the presenter.
     */
    public EffectBackup effectBackup;

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_beauty_setting;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initData() {
        // The presenter must exist before restoreBackup, because applyEffects calls it for
        // intensities.
        effectPresenter = new EffectPresenter();
        effectPresenter.attachView(this);
        YzVideoFilterFactory factory = YzVideoFilterFactory.getInstance(getContext());
        effectHelper = factory.getEffectHelper();
        textureFilter = factory.getTextureFilter();
        // With a stored backup the maps are rebuilt and applied at once; otherwise a blank backup
        // is made so later update calls have a target.
        effectBackup = Hawk.get("key_effect_backup");
        if (effectBackup != null) {
            restoreBackup();
        } else {
            effectBackup = new EffectBackup();
        }
    }

    @Override
    public void initView(View view) {
        tabTitles = new String[]{getResources().getString(R.string.beauty),
                getResources().getString(R.string.wei_zhegnxing),
                getResources().getString(R.string.meizhuang),
                getResources().getString(R.string.filter)
        };
        initSeekBar();
        initViewPager();
    }

    /**
     * Looked up from the current capture on each call, so the queued tasks act on that capture's
     * helper.
     */
    public EffectHelper getEffectHelper() {
        return getVideoCapture().getEffectHelper();
    }

    /**
     * Copies the backup into the live maps and reapplies it; hasInit guards every UI step, because
     * this can run before the view exists.
     */
    public void restoreBackup() {
        refreshEnabled = true;
        boolean hasInit = getView() != null;
        if (effectBackup.hasBackup()) {
            selectedKey = effectBackup.getSelectedKey();
            filterPath = effectBackup.getFilterPath();
            // The filter intensity is restored only when a filter path is set, and is stored under
            // the filter key 327680.
            if (!TextUtils.isEmpty(filterPath)) {
                floatValues.put(327680, effectBackup.getFilterIntensity());
            }
            // Entries are copied into the existing map rather than replacing it, since the tab
            // fragments hold a reference to this same instance.
            SparseIntArray backupIndexes = effectBackup.getSelectedIndexes();
            for (int i = 0; i < backupIndexes.size(); i++) {
                int key = backupIndexes.keyAt(i);
                selectedIndexes.put(key, backupIndexes.get(key));
            }
            // Nodes are kept apart from the backup as a JSON list under "key_nodes"; when two
            // share an id the later one wins.
            String nodesJson = Hawk.get("key_nodes", "");
            if (!TextUtils.isEmpty(nodesJson)) {
                List<ComposerNode> nodes = new Gson().fromJson(nodesJson, new TypeToken<List<ComposerNode>>() {
                }.getType());
                for (ComposerNode node : nodes) {
                    composerNodes.put(node.getId(), node);
                }
            }
        }
        // Runs even without a backup, so whatever the maps hold is pushed to the effect helper.
        applyEffects(hasInit);
        if (hasInit) {
            refreshFragments();
        }
    }

    private Fragment createMakeupOptionFragment() {
        MakeupOptionFragment fragment = new MakeupOptionFragment();
        fragment.setCallback(this);
        return fragment;
    }

    private int getSeekBarWidth() {
        // Before layout the width is 0, so ScreenUtils.getScreenWidth() is used instead.
        return mSeekBar.getWidth() == 0 ? ScreenUtils.getScreenWidth() : mSeekBar.getWidth();
    }

    /**
     * Singleton capture; every effect change is queued on it through doTask.
     */
    private VideoCaptureFromCamera2 getVideoCapture() {
        return VideoCaptureFactoryDemo.getInstance().getVideoCaptureFromCamera2();
    }

    /**
     * Builds the four tab fragments in tab-key order; the first three get this dialog's
     * floatValues and selectedIndexes by reference.
     */
    private void initViewPager() {
        fragments = new ArrayList<>(tabTitles.length);
        fragments.add(new BeautyFaceFragment().setBeautyType(65536).setFloatValues(floatValues).setIntValues(selectedIndexes).setCallback(new BeautyFaceFragment.IBeautyCallBack() {
            //  美颜
            @Override
            public void onBeautySelect(EffectButtonItem bsItem) {
                // An id of -1 is the "none" item, which clears the whole beauty type instead of
                // setting a value.
                int key = bsItem.getNode().getId();
                selectedKey = key;
                selectedIndexes.put(65536, selectedKey);
                if (key == -1) {
                    resetBeauty();
                    return;
                }
                // A new node is added and the node list regenerated before setIntensity, which
                // otherwise logs an error and stops when the node is absent.
                if (composerNodes.get(key) == null) {
                    composerNodes.put(key, bsItem.getNode());
                    updateComposerNodes();
                }
                // Uses the stored value when present, else the presenter's default for that id.
                float value = floatValues.get(key, NO_VALUE);
                if (value == NO_VALUE) {
                    value = effectPresenter.getDefaultIntensity(selectedKey);
                    setIntensity(value);
                } else {
                    setIntensity(value);
                }
            }
        }));
        fragments.add(new BeautyFaceFragment().setBeautyType(131072).setFloatValues(floatValues).setIntValues(selectedIndexes).setCallback(new BeautyFaceFragment.IBeautyCallBack() {
            //  美型
            @Override
            public void onBeautySelect(EffectButtonItem bsItem) {
                // Same flow as the beauty tab, but under type 131072 and resetting only the shape
                // nodes.
                int key = bsItem.getNode().getId();
                selectedKey = key;
                selectedIndexes.put(131072, selectedKey);

                if (key == -1) {
                    resetShape();
                    return;
                }
                if (composerNodes.get(key) == null) {
                    composerNodes.put(key, bsItem.getNode());
                    updateComposerNodes();
                }
                float value = floatValues.get(key, NO_VALUE);
                if (value == NO_VALUE) {
                    value = effectPresenter.getDefaultIntensity(selectedKey);
                    setIntensity(value);
                } else {
                    setIntensity(value);
                }
            }
        }));
        fragments.add(new BeautyFaceFragment().setBeautyType(262144).setFloatValues(floatValues).setIntValues(selectedIndexes).setCallback(new BeautyFaceFragment.IBeautyCallBack() {
            //  美妆
            @Override
            public void onBeautySelect(EffectButtonItem bsItem) {
                // Picking a makeup item sets no intensity here; it opens the option overlay, and
                // onOptionSelect then applies the chosen option.
                selectedKey = bsItem.getNode().getId();
                selectedIndexes.put(262144, selectedKey);
                if (selectedKey == -1) {
                    resetMakeup();
                    return;
                }
                // Node 394496 hides the seek bar; other items show it at the stored value, e.g.
                // 0.35 gives 35, or 0 when nothing is stored.
                if (bsItem.getNode().getId() == 394496) {
                    setSeekBarVisible(false);
                } else {
                    setSeekBarVisible(true);
                    mSeekBar.setProgress((int) (100 * floatValues.get(selectedKey, 0f)));
                }
                tvTitle.setText(bsItem.getTitle());
                showMakeupOption(true);
            }
        }));
        fragments.add(new FilterFragment().setSelection(selectedIndexes).setCallback(new FilterFragment.IFilterCallback() {
            @Override
            public void onFilterSelected(File file, int index) {
                // The filter always uses the fixed key 327680; the index records which row is
                // highlighted, and a null file clears the filter.
                selectedKey = 327680;
                selectedIndexes.put(selectedKey, index);
                filterPath = file == null ? null : file.getAbsolutePath();
                setFilter(filterPath);
                // Each new filter pick starts at the presenter's default intensity rather than the
                // last stored one.
                setIntensity(effectPresenter.getDefaultIntensity(selectedKey));
            }
        }));
        // Starts with the first tab, matching page 0.
        refreshFragment = (IRefreshFragment) fragments.get(0);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the stored value of the tab's selected key; with nothing stored NO_VALUE
                // gives -100, which the SeekBar clamps to its minimum.
                selectedKey = getSelectedKeyByPosition(position);
                mSeekBar.setProgress((int) (100 * floatValues.get(selectedKey, NO_VALUE)));
                // A page that does not implement IRefreshFragment leaves the previous
                // refreshFragment in place.
                if (fragments.get(position) instanceof IRefreshFragment) {
                    refreshFragment = (IRefreshFragment) fragments.get(position);
                }
                setSeekBarVisible(true);
            }
        });
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.onPageSelected(0);
        // Keeps every page alive instead of destroying off-screen ones, so refreshFragments and
        // resetType reach all four fragments.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * Rebuilds the presenter's default nodes while keeping the beauty and shape tab selections.
     */
    private void resetAll() {
        boolean hasInit = getView() != null;

        int currentKey = selectedIndexes.get(65536, -1);
        int currentShapeKey = selectedIndexes.get(131072, -1);
        // A stored -1 ("none") becomes -2 before being put back, so the restored entry is not the
        // "none" id.
        if (currentKey == -1) {
            currentKey = -2;
        }
        if (currentShapeKey == -1) {
            currentShapeKey = -2;
        }
        selectedIndexes.clear();
        floatValues.clear();
        filterPath = null;
        composerNodes.clear();
        effectPresenter.fillDefaultNodes(composerNodes);
        // Default shape nodes outside the group holding selectedKey are dropped; e.g. selectedKey
        // 135680 keeps the first group of four and removes 136448 and 136704.
        if (!isFirstShapeGroup(selectedKey)) {
            composerNodes.remove(135424);
            composerNodes.remove(135680);
            composerNodes.remove(135936);
            composerNodes.remove(136192);
        }
        if (!isSecondShapeGroup(selectedKey)) {
            composerNodes.remove(136448);
            composerNodes.remove(136704);
        }
        // Put back after the clear so the beauty and shape tabs keep their highlighted item.
        selectedIndexes.put(65536, currentKey);
        selectedIndexes.put(131072, currentShapeKey);
        applyEffects(hasInit);
        if (hasInit) {
            refreshFragments();
            showMakeupOption(false);
        }
    }

    /**
     * Membership tests for the two shape node groups that resetAll prunes.
     */
    private boolean isFirstShapeGroup(int key) {
        return key == 135424 || key == 135680 || key == 135936 || key == 136192;
    }

    private boolean isSecondShapeGroup(int key) {
        return key == 136448 || key == 136704;
    }

    /**
     * Asks each tab to redraw its selection from the shared maps after they change.
     */
    private void refreshFragments() {
        //  恢复UI选中状态
        for (Fragment fragment : fragments) {
            if (fragment instanceof BeautyFaceFragment) {
                ((BeautyFaceFragment) fragment).refreshUI();
            } else if (fragment instanceof FilterFragment) {
                ((FilterFragment) fragment).refreshUI();
            }
        }
    }

    /**
     * Pushes the node list first, then points selectedKey at each node with an intensity so
     * setIntensity(value, false) updates that node without moving the seek bar.
     */
    private void applyEffects(boolean hasInit) {
        int selectKey = selectedKey;
        updateComposerNodes();
        for (int i = 0; i < composerNodes.size(); i++) {
            ComposerNode node = composerNodes.valueAt(i);
            if (effectPresenter.hasIntensity(node.getId())) {
                selectedKey = node.getId();
                setIntensity(node.getValue(), false);
                // The seek bar moves only for the node that was selected on entry, and only once
                // the view exists.
                if (hasInit && selectedKey == selectKey) {
                    mSeekBar.setProgress((int) (node.getValue() * 100));
                }
            }
        }
        // The filter is set after the nodes, and its intensity is sent only when a path exists.
        setFilter(filterPath);
        if (!TextUtils.isEmpty(filterPath)) {
            updateFilterIntensity(floatValues.get(327680, 0f));
        }
        // Restores the selection that the loop overwrote.
        selectedKey = selectKey;
    }

    private void saveEffect() {
        effectPresenter.syncComposerNodes(composerNodes);
        // A missing filter intensity is saved as 0.
        float value = floatValues.get(327680) == null ? 0 : floatValues.get(327680);
        effectBackup.update(selectedIndexes, value, selectedKey, filterPath);
        effectPresenter.saveBackup(effectBackup);
        effectPresenter.saveEffect(composerNodes, filterPath, value);
    }

    private void initSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the effect; programmatic setProgress calls just move the
                // label.
                if (fromUser) {
                    setIntensity(progress / 100f);
                }
                mTvValue.setText(String.valueOf(progress));
                // The label follows the thumb across the track width minus padding, e.g. width
                // 1000, paddings 40 and 40, progress 50 gives 460.
                float translateX = (getSeekBarWidth() - mSeekBar.getPaddingStart() - mSeekBar.getPaddingEnd()) * (progress / 100f);
                mFlValue.setTranslationX(translateX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void updateComposerNodes() {
        // Regenerates the full node list from the map and sends it to both the presenter and the
        // helper.
        setComposeNodes(effectPresenter.generateComposerNodes(composerNodes));
    }

    @Override
    public void onClose() {
        // Switches the effect off by pushing an empty node list and no filter; the selections are
        // written to the backup before the maps are cleared.
        refreshEnabled = false;
        boolean hasInit = getView() != null;
        setComposeNodes(new String[]{});
        setFilter((String) null);
        effectBackup.update(selectedIndexes, floatValues.get(327680, 0f), selectedKey, filterPath);
        selectedIndexes.clear();
        floatValues.clear();
        // composerNodes is not cleared here, so their node objects stay in the map.
        selectedKey = -1;
        if (hasInit) {
            mViewPager.setCurrentItem(0);
            mSeekBar.setProgress(0);
            // The overlay is hidden only if it has been added.
            if ((MakeupOptionFragment) getChildFragmentManager().findFragmentByTag(MAKEUP_OPTION_TAG) != null) {
                showMakeupOption(false);
            }
            refreshFragments();
        }
    }

    @Override
    public void onDestroyView() {
        if (mViewPager != null) {
            // Drops the page listener before the pager's views are destroyed.
            mViewPager.clearOnPageChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismiss persists the current state before the base class handles it.
        saveEffect();
        super.onDismiss(dialog);
    }

    @Override
    public void onOptionSelect(ComposerNode node, int selectedNode) {
        // selectedKey is the makeup node id chosen before the overlay opened; the option index is
        // stored under it.
        int key = this.selectedKey;
        selectedIndexes.put(key, selectedNode);
        // The "none" option (-1) removes the node, its value and the index just stored, then
        // zeroes the seek bar.
        if (node.getId() == -1) {
            composerNodes.remove(key);
            floatValues.remove(key);
            selectedIndexes.delete(key);
            mSeekBar.setProgress(0);
            updateComposerNodes();
        } else {
            // Any other option replaces the node and reapplies the stored intensity, or the
            // presenter's default.
            composerNodes.put(key, node);
            updateComposerNodes();
            float value = floatValues.get(key, effectPresenter.getDefaultIntensity(key));
            setIntensity(value);
        }
    }

    @OnClick({R.id.tv_reset, R.id.iv_close_makeup_option})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_reset) {
            // The reset button rebuilds defaults; the close icon only hides the makeup overlay.
            resetAll();
        } else if (id == R.id.iv_close_makeup_option) {
            showMakeupOption(false);
        }
    }

    private int getTypeByPosition(int currentPosition) {
        // Maps a pager position to its type key; unknown positions give 0.
        if (currentPosition == beautyTabKey) {
            return 65536;
        } else if (currentPosition == shapeTabKey) {
            return 131072;
        } else if (currentPosition == makeupTabKey) {
            return 262144;
        } else if (currentPosition == filterTabKey) {
            return 327680;
        } else {
            return 0;
        }
    }

    private int getSelectedKeyByPosition(int position) {
        int key = getTypeByPosition(position);
        // The filter tab's intensity lives under its own type key, while other tabs use their
        // chosen item, or -1 when none is stored.
        if (key == 327680) {
            return key;
        } else {
            return selectedIndexes.get(key, -1);
        }
    }

    private void setIntensity(float intensity) {
        setIntensity(intensity, true);
    }

    /**
     * @param boolSetSeekBarProgress 是否重新设置 seekbar 及 刷新UI
     */
    private void setIntensity(float intensity, boolean boolSetSeekBarProgress) {
        // Negative keys (-1 none, -2 from resetAll) are ignored.
        if (selectedKey < 0) {
            return;
        }
        // Clears the low 16 bits, e.g. 394496 & -65536 = 393216; keys of type 393216 accept an
        // intensity only after a non-zero option index is stored for them.
        int second = -65536 & selectedKey;
        if ((second == 393216) && selectedIndexes.get(selectedKey, 0) == 0) {
            return;
        }
        if (boolSetSeekBarProgress) {
            if (refreshFragment != null) {
                refreshFragment.refreshUI();
            }
            // Converts to seek bar units, e.g. 0.4 becomes 40.
            if (mSeekBar != null && mSeekBar.getProgress() != intensity) {
                mSeekBar.setProgress((int) (100 * intensity));
            }
        }
        // The value is stored before the node lookup, so it is kept even when the node is missing.
        floatValues.put(selectedKey, intensity);
        if (selectedKey == 327680) {
            updateFilterIntensity(intensity);
        } else {
            ComposerNode node = composerNodes.get(selectedKey);
            if (node == null) {
                LogUtils.e("composer node must be added in mComposerNodeMap before, node not found: " + selectedKey + ", map: " + composerNodes.toString());
                return;
            }
            node.setValue(intensity);
            updateComposeNode(node);
        }
    }

    /**
     * The presenter gets the list at once, while the helper gets it later on the capture's task
     * queue.
     */
    private void setComposeNodes(String[] nodes) {
        effectPresenter.setComposeNodes(nodes);
        getVideoCapture().doTask(() -> getEffectHelper().setComposeNodes(nodes));
    }

    private void updateComposeNode(ComposerNode node) {
        // Sends a single node's new value without rebuilding the node list.
        getVideoCapture().doTask(() -> getEffectHelper().updateComposeNode(node, true));
    }

    private void setFilter(String path) {
        // A null or empty path becomes "".
        getVideoCapture().doTask(() -> getEffectHelper().setFilter(TextUtils.isEmpty(path) ? "" : path));
    }

    private void updateFilterIntensity(float value) {
        // Queued on the capture like the other helper calls.
        getVideoCapture().doTask(() -> getEffectHelper().updateFilterIntensity(value));
    }

    private void setEffectOn(boolean enable) {
        // Queued on the capture like the other helper calls.
        getVideoCapture().doTask(() -> getEffectHelper().setEffectOn(enable));
    }

    private void resetBeauty() {
        // Clears every beauty node, value and index through resetType.
        resetType(65536);
    }

    private void resetShape() {
        // Clears every shape node, value and index through resetType.
        resetType(131072);
    }

    private void resetMakeup() {
        // Makeup spans two types, 262144 and 393216, so both are cleared.
        resetType(262144);
        resetType(393216);
    }

    private void resetType(int key) {
        // The presenter removes entries of this type from all three maps; the list is then
        // regenerated, the seek bar zeroed and that type's tab refreshed.
        effectPresenter.removeNodesOfType(composerNodes, key);
        effectPresenter.removeValuesOfType(floatValues, key);
        effectPresenter.removeIndexesOfType(selectedIndexes, key);
        updateComposerNodes();
        mSeekBar.setProgress(0);
        Fragment f = getFragmentByType(key);
        if (f instanceof BeautyFaceFragment) {
            ((BeautyFaceFragment) f).refreshUI();
        } else if (f instanceof FilterFragment) {
            ((FilterFragment) f).refreshUI();
        }
    }

    private Fragment getFragmentByType(int key) {
        // Returns null before initViewPager has built the list.
        if (fragments == null) {
            return null;
        }
        int position = -1;
        if (key == 65536) {
            position = beautyTabKey;
        } else if (key == 131072) {
            position = shapeTabKey;
        } else if (key == 262144) {
            position = makeupTabKey;
        } else if (key == 327680) {
            position = filterTabKey;
        } else if (key == 393216) {
            // Type 393216 also maps to the makeup tab; unknown types give -1 and so null.
            position = makeupTabKey;
        }
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    private void setSeekBarVisible(boolean show) {
        // INVISIBLE keeps the layout space, so the rows below do not shift.
        mFlValue.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mSeekBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showMakeupOption(boolean show) {
        // Showing hides the tabs, pager and reset button and fills the overlay in fl_identify;
        // hiding fades the title and close icon, then restores the tabs.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.board_enter, R.anim.board_exit);
        Fragment fragment = fragmentManager.findFragmentByTag(MAKEUP_OPTION_TAG);
        if (show) {
            mSlidingTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            tvReset.setVisibility(View.GONE);
            ivCloseMakeupOption.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.animate().alpha(1f).setDuration(ANIM_DURATION).start();
            ivCloseMakeupOption.animate().alpha(1f).setDuration(ANIM_DURATION).start();
            // The overlay is created once under MAKEUP_OPTION_TAG; later calls only refresh its
            // options and show it.
            if (fragment == null) {
                fragment = createMakeupOptionFragment();
                ((MakeupOptionFragment) fragment).updateOptions(selectedKey, selectedIndexes);
                ft.add(R.id.fl_identify, fragment, MAKEUP_OPTION_TAG).commit();
            } else {
                ((MakeupOptionFragment) fragment).updateOptions(selectedKey, selectedIndexes);
                ft.show(fragment).commit();
            }
        } else if (fragment != null) {
            ft.hide(fragment).commit();
            tvTitle.animate().alpha(0f).setDuration(ANIM_DURATION).start();
            ivCloseMakeupOption.animate().alpha(0f).setDuration(ANIM_DURATION).start();
            // Delayed by ANIM_DURATION so the fade ends before the tabs return.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvReset.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    ivCloseMakeupOption.setVisibility(View.GONE);
                    mSlidingTabLayout.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }, ANIM_DURATION);
        }
    }

    /**
     * Lets setIntensity and page changes redraw the current tab without knowing its concrete type.
     */
    public interface IRefreshFragment {

        void refreshUI();
    }
}
