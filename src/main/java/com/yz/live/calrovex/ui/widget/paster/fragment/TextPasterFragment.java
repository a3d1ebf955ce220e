/*
 * Text paster tab, built like PicPasterFragment and using the same layout. It requests type 1
 * pasters from PasterPresenterImpl and starts downloading every non-empty url. It then splits the
 * list into pages of 6, each shown as a TextPasterItemFragment in a ViewPager with a dot row that
 * follows the selected page. Unlike the picture tab, it adds no custom-picker entry, and its
 * presenter is attached in onInitView.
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

public class TextPasterFragment extends BaseFragment implements LiveApiContract.IPasterView {
    public List<PasterBean> pasters;
    //分组后的数据
    public List<ArrayList<PasterBean>> pasterGroups;
    public ViewPager viewPager;
    public LinearLayout pointLayout;
    public int pageCount;
    public int currentIndex = 0;
    public List<Fragment> pageFragments;
    public GiftFragmentAdapter pagerAdapter;
    public PasterPresenterImpl presenter;

    public static TextPasterFragment newInstance() {
        return new TextPasterFragment();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pic_paster;
    }

    @Override
    public void onInitView() {
        viewPager = (ViewPager) findViewById(R.id.vp_paster);
        pointLayout = (LinearLayout) findViewById(R.id.ll_point);
        presenter = new PasterPresenterImpl();
        presenter.attachView(this);
        // Type 1 selects text pasters from the same presenter that the picture tab calls with 0.
        presenter.getData(1);
    }

    @Override
    public void onGetDataSuccess(List<PasterBean> pasters) {
        this.pasters = pasters;
        // A null result becomes an empty list, which later yields no pages and no dots.
        if (this.pasters == null) {
            this.pasters = new ArrayList<>();
        }

        ArrayList<String> downLoadList = new ArrayList<>();

        for (PasterBean pasterBean : this.pasters) {
            if (!TextUtils.isEmpty(pasterBean.getUrl())) {
                downLoadList.add(pasterBean.getUrl());
            }
        }
        // The same downloader is used as in the picture tab, and beans with empty urls are
        // skipped.
        PasterDownLoadUtils.getInstance().downLoadAll(downLoadList);
        loadPasters(this.pasters);

    }

    private void loadPasters(List<PasterBean> pasters) {
        // Example: 13 text pasters split into pages of 6, 6 and 1, which gives pageCount 3. An
        // empty list emits no chunk, so pasterGroups becomes an empty list rather than null and
        // the pager gets no pages.
        splitIntoPages(pasters == null ? new ArrayList<PasterBean>() : pasters, 6);
        if (pasterGroups != null) {
            pageCount = getGroupCount();
            createIndicator();
            initPages();
        }
    }

    private void initPages() {
        pageFragments = new ArrayList<Fragment>();
        for (int i = 0; i < pasterGroups.size(); i++) {
            pageFragments.add(TextPasterItemFragment.newInstance(i, pasterGroups.get(i)));
        }
        pagerAdapter = new GiftFragmentAdapter(getChildFragmentManager(), pageFragments);
        // A limit equal to the page count keeps every page fragment alive once it is created.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Replaces the styles from createIndicator, whose first dot uses a different drawable from
        // the rest, so that only the dot at currentIndex looks selected.
        updateIndicator(currentIndex);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * A position outside the dot range leaves every dot unselected; each dot's width is reset to
     * the 5dp used in createIndicator.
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
        // Old dots are removed first so that reloading does not add to the previous row.
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(i == 0 ? R.drawable.live_shape_4dffffff_corner_5dp : R.drawable.live_shape_ffffff_corner_5dp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            // Each dot is 5dp square, with an 8dp gap before every dot except the first.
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
        // No scheduler is set, so the chain finishes on this thread before subscribe returns.
        // buffer emits chunks of groupCount items and a shorter last chunk.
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
                                // Pages hold clones rather than the beans in pasters; a bean whose
                                // clone throws is logged and dropped from its page.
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
                        // Only completion publishes the pages to pasterGroups, which loadPasters
                        // reads right after this call.
                        pasterGroups = pageList;
                    }
                });
    }
}
