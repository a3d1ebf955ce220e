/*
 * Shows one pager page per noble rank, with a sliding tab strip giving each page its title. On
 * start it copies the anchor id and name from the launching Intent into the shared AnchorVariable
 * and attaches a NoblePresenter. doRequestData then asks the presenter for the tab list, and
 * onGetSuccess with that list builds a NobleFrag for each entry and wires up the pager and tabs.
 * The title bar buttons either close the screen or open the noble description web page. onDestroy
 * clears AnchorVariable, so its values last only as long as this screen.
 */
package com.yz.live.usercp.noble.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basiclib.widget.CompatViewPager;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.noble.AnchorVariable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/noble")
public class NobleAct extends BaseActivity implements NobleView {
    public NoblePresenter presenter;
    @BindView(R2.id.stl)
    public SlidingTabLayout tabLayout;
    @BindView(R2.id.cvp)
    public CompatViewPager vp;

    public List<Fragment> fragments = new ArrayList<>();

    public static final String KEY_ANCHOR_ID = "key_anchor_id";
    public static final String KEY_ANCHOR_NAME = "key_anchor_name";

    public static void start(Context context, long anchorId, String anchorName) {
        Intent it = new Intent(context, NobleAct.class);
        // stored as a String because initVariables reads it with getStringExtra
        it.putExtra(KEY_ANCHOR_ID, String.valueOf(anchorId));
        it.putExtra(KEY_ANCHOR_NAME, anchorName);
        context.startActivity(it);
    }

    @Override
    public void initVariables() {
        super.initVariables();
        // If an extra is absent, getStringExtra returns null and AnchorVariable holds that null.
        AnchorVariable.getInstance().setAnchor(getIntent().getStringExtra(KEY_ANCHOR_ID),getIntent().getStringExtra(KEY_ANCHOR_NAME));
        // The presenter must be set before doRequestData, which calls it without a null check.
        presenter = new NoblePresenter();
        presenter.attachView(this);
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        presenter.loadNobleTabs();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_noble_act;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).init();
    }

    @OnClick({R2.id.iv_title_l, R2.id.iv_title_r})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_l) {
            finish();
        } else if(v.getId() == R.id.iv_title_r) {
            BannerWebViewActivity.start(this,getResources().getString(R.string.guizu_shuoming),AppConstants.NOBLE_DES_URL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnchorVariable.getInstance().clearInstance();
    }

    @Override
    public void onGetSuccess(List<NobleBriefApiBean> nobleList) {
        // Titles and fragments are built in the same loop, so tab i always matches page i. A list
        // of three ranks gives three titles and three fragments.
        String[] tabTitles = new String[nobleList.size()];
        for (int i = 0 ; i < tabTitles.length ; i++) {
            tabTitles[i] = nobleList.get(i).getName();
            fragments.add(NobleFrag.newInstance(nobleList.get(i).getId()));
        }
        // A limit equal to the page count keeps every rank's fragment alive while swiping, at the
        // cost of holding all of them at once.
        vp.setOffscreenPageLimit(nobleList.size());
        NobleVPAdapter adapter = new NobleVPAdapter(getSupportFragmentManager(),fragments);
        vp.setAdapter(adapter);
        // The tab strip needs the pager's adapter set first, and the titles array must match the
        // adapter's page count. The shared loop above guarantees both.
        tabLayout.setViewPager(vp, tabTitles);
    }

    @Override
    public void onGetSuccess(NobleApiBean detailBean) {

    }

    @Override
    public void onGetFail() {

    }

    /**
     * Serves pages straight from the list passed in. It holds that same list rather than a copy,
     * so changes to the activity's list change what getCount reports.
     */
    public static class NobleVPAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;
        public NobleVPAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, indexing the list in tab order.
            return fragments.get(position);
        }



        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
