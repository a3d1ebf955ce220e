/*
 * Shows VIP levels as tabs. onInitView creates a presenter and requests the tab data for the
 * current uid. The success callback builds one VipLevelItemFragment per tab, wires them into the
 * ViewPager and the SlidingTabLayout, and selects the tab for the user's grade. On failure the
 * message is shown as a toast, and onDestroyView detaches the presenter.
 */
package com.yz.live.usercp.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.BaseFragmentAdapter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.VipChargeTabPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class VipLevelFragment extends BaseFragment implements UserContract.VipChargeTabView {
    @BindView(R2.id.tab_layout)
    public SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;

    public VipChargeTabPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_vip_level;
    }

    @Override
    public void onInitView() {
        //显示vip等级列表
        presenter = new VipChargeTabPresenterImpl();
        presenter.attachView(this);
        presenter.getVipChargeTab(YzUserManager.getUid());//获取vip等级tab数据
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onVipChargeTabFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onVipChargeTabSuccess(VipChargeBean bean) {
        // A null bean, a null tab list or an empty tab list leaves the pager without an adapter
        // and the tabs empty.
        if (bean == null){
            return;
        }
        if (bean.getVipChargeTabVOList() == null){
            return;
        }
        if (bean.getVipChargeTabVOList().size() <= 0){
            return;
        }
        int listSize = bean.getVipChargeTabVOList().size();
        List<Fragment> fragments = new ArrayList<>();
        // titles and fragments are filled in the same loop, so the tab at index i always matches
        // page i.
        String[] titles = new String[listSize];
        for (int i = 0;i < listSize;i++){
            titles[i] = bean.getVipChargeTabVOList().get(i).getTabName();
            List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> privilegesBeanList = bean.getVipChargeTabVOList().get(i).getVipPrivileges();
            ArrayList<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> privilegesBeanArrayList = new ArrayList<>(privilegesBeanList);//强制转换为ArrayList
            // The second argument is the tab's 1-based number: i = 0 gives 1, and i = 2 gives 3.
            fragments.add(VipLevelItemFragment.newInstance(privilegesBeanArrayList,i + 1));
        }
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(),fragments));
        // The adapter must be set before setViewPager, because the tab layout builds its tabs from
        // the pager it is given.
        tabLayout.setViewPager(viewPager,titles);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(4);
        // The grade is taken as 1-based: grade 3 selects index 2, the page created with number 3.
        // ViewPager clamps an index outside the page range.
        viewPager.setCurrentItem(bean.getVipGrade() -1);
    }
}
