/*
 * Picture paster tab. It asks PasterPresenterImpl for type 0 pasters and starts downloading every
 * non-empty url through PasterDownLoadUtils. It then puts a custom-picker entry first and splits
 * the list into pages of 12. Each page becomes a PicPasterItemFragment in a ViewPager, with a row
 * of dots below it whose highlight follows the selected page. The presenter is attached in
 * onInitView and detached in onDestroyView.
 */
package com.yz.live.calrovex.ui.widget.paster.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.ui.adapter.GiftFragmentAdapter;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;
import com.yz.live.calrovex.ui.widget.paster.presenter.PasterPresenterImpl;
import com.yz.live.calrovex.ui.widget.paster.utils.PasterDownLoadUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PicPasterFragment extends BaseFragment implements LiveApiContract.IPasterView {
    public List<PasterBean> pasters;
    //分组后的数据
    public List<ArrayList<PasterBean>> pasterGroups;
    public ViewPager viewPager;
    public LinearLayout pointLayout;
    public int pageCount;
    /**
     * Page that is shown and highlighted when the pager is first set up.
     */
    public int currentIndex = 0;
    public List<Fragment> pageFragments;
    public GiftFragmentAdapter pagerAdapter;
    public PasterPresenterImpl presenter;

    public static PicPasterFragment newInstance() {
        return new PicPasterFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pic_paster;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onInitView() {
        viewPager = (ViewPager) findViewById(R.id.vp_paster);
        pointLayout = (LinearLayout) findViewById(R.id.ll_point);
        presenter = new PasterPresenterImpl();
        presenter.attachView(this);
        // Type 0 selects picture pasters; TextPasterFragment asks the same presenter for type 1.
        presenter.getData(0);
    }

    @Override
    public void onGetDataSuccess(List<PasterBean> pasters) {
        this.pasters = pasters;
        // A null result is treated as an empty list, so the tab still shows one page that holds
        // only the custom-picker cell.
        if (this.pasters == null) {
            this.pasters = new ArrayList<>();
        }
        ArrayList<String> downLoadList = new ArrayList<>();

        for (PasterBean pasterBean : this.pasters) {
            // Beans without a url are skipped. Every other url goes to PasterDownLoadUtils, which
            // the item pages check before they let a picture be picked.
            if (!TextUtils.isEmpty(pasterBean.getUrl())) {
                downLoadList.add(pasterBean.getUrl());
            }
        }
        PasterDownLoadUtils.getInstance().downLoadAll(downLoadList);

        // The custom entry is built after the download list, so its missing url never reaches the
        // downloader. It is inserted at index 0, and its type -1 makes PicPasterAdapter show it as
        // the picker cell.
        PasterBean customPasterBean = new PasterBean();
        customPasterBean.setType(-1);
        // 自定义第一个贴纸
        this.pasters.add(0, customPasterBean);
        loadPasters(this.pasters);
    }

    private void loadPasters(List<PasterBean> pasters) {
        // Twelve items fill the item page's four-column grid in three rows. Example: 25 loaded
        // pasters plus the custom entry make 26 items, which split into pages of 12, 12 and 2, so
        // pageCount is 3 and three dots are drawn.
        splitIntoPages(pasters, 12);
        // splitIntoPages has already finished on this thread, so pasterGroups is set by the time
        // of this check.
        if (pasterGroups != null) {
            pageCount = getGroupCount();
            createIndicator();
            initPages();
        }
    }

    private void initPages() {
        pageFragments = new ArrayList<Fragment>();
        for (int i = 0; i < pasterGroups.size(); i++) {
            pageFragments.add(PicPasterItemFragment.newInstance(i, pasterGroups.get(i)));
        }
        pagerAdapter = new GiftFragmentAdapter(getChildFragmentManager(), pageFragments);
        // A limit equal to the page count keeps every page fragment alive once it is created, so
        // swiping back does not rebuild its grid.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with each swipe.
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // createIndicator gives the first dot a different drawable from the others. This call
        // restyles every dot so that only the one at currentIndex uses the selected drawable.
        updateIndicator(currentIndex);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * A position outside 0..childCount-1 leaves every dot unselected. Each dot's width is reset to
     * the same SizeUtils.dp2px(5) that createIndicator uses.
     */
    private void updateIndicator(int position) {
        //更新指示器状态
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            View view = pointLayout.getChildAt(i);
            view.setBackgroundResource(position == i ? R.drawable.live_shape_ffffff_corner_5dp : R.drawable.live_shape_4dffffff_corner_5dp);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5);
            view.setLayoutParams(layoutParams);
        }
        pointLayout.requestLayout();
    }

    private void createIndicator() {
        // Old dots are removed first so that a second load does not add to the previous row.
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            // Each dot is 5dp square, with an 8dp gap before every dot except the first; three
            // pages give a row 5+8+5+8+5 = 31dp wide.
            layoutParams.leftMargin = i == 0 ? 0 : SizeUtils.dp2px(8);
            pointLayout.addView(view, layoutParams);
        }
    }

    private int getGroupCount() {
        return pasterGroups == null ? 0 : pasterGroups.size();
    }

    /**
     * 把list按照groupCount个一组进行分组
     */
    private void splitIntoPages(List<PasterBean> list, int groupCount) {
        List<ArrayList<PasterBean>> pageList = new ArrayList<>();
        // No scheduler is set, so the whole chain runs on the calling thread before subscribe
        // returns. buffer emits full chunks of groupCount items and then a shorter final chunk
        // with whatever is left.
        Observable.fromIterable(list)
                .buffer(groupCount)
                .subscribe(new Observer<List<PasterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<PasterBean> pasters) {
                        ArrayList<PasterBean> pasterBeans = new ArrayList<>();

                        for (PasterBean item : pasters) {
                            try {
                                // Each page gets clones of the beans rather than the objects in
                                // pasters. A bean whose clone throws is logged and left out of its
                                // page.
                                pasterBeans.add(((PasterBean) item.clone()));
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        pageList.add(pasterBeans);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Only completion publishes the pages. An empty list emits no chunk, so
                        // pasterGroups becomes an empty list, which gives zero pages.
                        pasterGroups = pageList;
                    }
                });
    }
}
