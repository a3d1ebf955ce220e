/*
 * Shows one VIP level as a page: a four-column grid of privileges, a header that previews the
 * selected privilege's image and remark, and the user's recharge progress, hint texts and
 * membership countdown for that level. newInstance stores the privilege list and the level index
 * in the arguments. onInitView reads them back, builds the grid and asks the presenter for grade
 * details; the success callback fills the progress bar and hints and starts a countdown timer that
 * ticks once a minute. A recharge success event, or the timer running out, requests the details
 * again, and each answer replaces the previous timer; onDestroyView cancels whichever timer is
 * live.
 */
package com.yz.live.usercp.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmelia.util.TimeUtil;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.VipChargeBean;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.ui.adapter.VipPrivilegeAdapter;
import com.yz.live.basicres.utils.RxTextTool;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.VipGradeDetailBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.VipGradeDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the grade-detail presenter; the progress bar and both hint texts are filled
 * only from its success callback below.
 */
public class VipLevelItemFragment extends BaseFragment implements UserContract.VipGradeDetailView {
    @BindView(R2.id.hint_tv2)
    public TextView hintTv2;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created in onInitView; besides the privilege items it carries the header that holds medalImg
     * and descTv, and a footer.
     */
    public VipPrivilegeAdapter adapter;
    /**
     * Looked up in the inflated header rather than bound by id, because the header is not part of
     * the fragment layout.
     */
    public ImageView medalImg;
    public TextView descTv;
    @BindView(R2.id.countdown_tv)
    public TextView countdownTv;
    @BindView(R2.id.progress_view)
    public ProgressView progressView;
    /**
     * Also sent as the level with every detail request, and compared with the user's grade in
     * onVipGradeDetailSuccess.
     */
    public int position; //vip等级下标
    public List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> privilegeList;
    public VipGradeDetailPresenterImpl presenter;
    @BindView(R2.id.hint_tv1)
    public TextView hintTv1;
    /**
     * Holds at most one live timer: each successful response cancels the old one before creating
     * another, and onDestroyView cancels it.
     */
    public CountDownTimer countDownTimer;
    public View headerView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_vip_level_item;
    }

    /**
     * Stores the list and the level index under the keys that onInitView reads back, so both come
     * back when the fragment is recreated from its arguments.
     */
    public static VipLevelItemFragment newInstance(ArrayList<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> privilegesBean, int position) {
        VipLevelItemFragment fragment = new VipLevelItemFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("parcelable_list", privilegesBean);
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }


    @OnClick(R2.id.recharge_tv)
    public void onClick(View view) {
        int i = view.getId();
        // Opens the coins screen through ARouter when the recharge button is tapped.
        if (i == R.id.recharge_tv) {
            ARouter.getInstance().build("/user/myCoins").navigation(requireContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops later ticks or onFinish from writing to views, or firing a
        // request, once the view is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        // Without arguments the grid is left empty and no request is made.
        if (bundle != null) {
            privilegeList = bundle.getParcelableArrayList("parcelable_list");
            position = bundle.getInt("position");
            adapter = new VipPrivilegeAdapter(privilegeList, false);
            // Inflating against the list's parent with attachToRoot false gives the header proper
            // layout params without adding it there; the adapter attaches it instead.
            headerView = LayoutInflater.from(requireContext()).inflate(R.layout.user_vip_level_item_header, (ViewGroup) recyclerView.getParent(), false);
            medalImg = headerView.findViewById(R.id.medal_img);
            descTv = headerView.findViewById(R.id.desc_tv);
            // The header starts on the first privilege's remark and image; an empty or null list
            // leaves it blank.
            if (privilegeList != null && privilegeList.size() > 0) {
                descTv.setText(privilegeList.get(0).getPictureRemark());
                //设置默认图
                GlideApp.with(getContext()).load(privilegeList.get(0).getPictureUrl()).error(R.drawable.ic_default_photos).into(medalImg);
            }
            adapter.addHeaderView(headerView);
            View footerView = LayoutInflater.from(requireContext()).inflate(R.layout.user_vip_level_item_footer, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(footerView);
            // The lambda's position parameter shadows the field, so here it is the clicked index,
            // used both for the selection and to pick from privilegeList, not the VIP level.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                this.adapter.setSelectedPosition(position);
                VipChargeBean.VipChargeTabBean.VipPrivilegesBean privilegesBean = privilegeList.get(position);
                // Unlike the first fill of the header, an empty remark here hides the description
                // entirely.
                if (!TextUtils.isEmpty(privilegesBean.getPictureRemark())) {
                    descTv.setText(privilegesBean.getPictureRemark());
                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setVisibility(View.GONE);
                }
                //设置默认图
                GlideApp.with(getContext()).load(privilegesBean.getPictureUrl()).error(R.drawable.ic_default_photos).into(medalImg);
            });
            // Four privileges per row.
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            //请求数据
            presenter = new VipGradeDetailPresenterImpl();
            presenter.attachView(this);
            // The level index is sent as the grade to look up; the answer arrives in
            // onVipGradeDetailSuccess or onVipGradeDetailFailed.
            presenter.getVipGradeDetail(YzUserManager.getUid(), position);

        }
    }

    /**
     * Delivered on the main thread. It issues the same request as onInitView, and the answer
     * rebuilds the hints and the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(RechargeSuccessEvent event) {
        //充值成功事件
        //充值成功，重新请求数据刷新页面
        presenter.getVipGradeDetail(YzUserManager.getUid(), position);
    }

    /**
     * On failure only a toast is shown; the views keep whatever the last success put there.
     */
    @Override
    public void onVipGradeDetailFailed(String message) {
        //获取失败
        ToastUtils.showToast(message);
    }

    /**
     * A null result is ignored. For any other result the progress bar runs from the recharge
     * amount toward the target, and the texts depend on whether the user's grade has reached this
     * page's level.
     */
    @Override
    public void onVipGradeDetailSuccess(VipGradeDetailBean data) {
        //获取成功
        if (data != null) {
            progressView.setMaxProgress(data.getTargetAmount());
            progressView.setProgress(data.getRechargeAmount());
            // A grade at or above this level counts as reached. For example, grade 3 on the level
            // 2 page takes this branch, while grade 1 on the same page takes the else branch.
            if (data.getUserVipGrade() >= position) {
                //已成为VIP
                countdownTv.setVisibility(View.VISIBLE);
                //恭喜您成为VIP1
                RxTextTool.newBuilder(getResources().getString(R.string.gongxi_vip))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                        .append("VIP" + data.getUserVipGrade())
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                        .append(getResources().getString(R.string.gongxi_vip1))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                        .applyTo(hintTv1);
                // Read once so that the first text and the timer length use the same instant. For
                // example, an expiration ten minutes away gives 600000 ms, which is shown now and
                // then refreshed each minute.
                long now = System.currentTimeMillis();
                setCountdownText(data.getExpirationTime() - now);
                // Each response replaces the previous timer with one built from its own
                // expiration time; none is started once that time has passed.
                if (countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (data.getExpirationTime() - now > 0){
                    // The interval is 60000 ms, so the text can lag by up to about a minute.
                    // onFinish asks for fresh details, and the answer may start a new timer.
                    countDownTimer = new CountDownTimer(data.getExpirationTime() - now, 1000 * 60){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //更新倒计时
                            setCountdownText(millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            //重新请求获取数据，以便更新页面
                            presenter.getVipGradeDetail(YzUserManager.getUid(), position);
                        }
                    };
                    countDownTimer.start();
                }
                //再充22元，成为VIP2
                if (data.getTargetAmount() - data.getRechargeAmount() > 0){
                    // The remaining amount is the target minus the recharge; for example, a target
                    // of 100 and a recharge of 78 give 22.
                    RxTextTool.newBuilder(getResources().getString(R.string.chongzhi_88_1))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            .append((data.getTargetAmount() - data.getRechargeAmount()) + getResources().getString(R.string.chongzhi_88_2))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                            .append(getResources().getString(R.string.chongzhi_88_3))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            .append("VIP" + data.getUserVipGrade() + getResources().getString(R.string.chongzhi_88_4))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                            .applyTo(hintTv2);
                }else {
                    // When the target is reached or passed, a fixed message replaces the amount
                    // hint.
                    hintTv2.setText(getResources().getString(R.string.daoqi_10));
                }

            } else {
                // Not reached: there is no countdown, hintTv1 shows the amount recharged so far
                // and, while some is still missing, hintTv2 shows how much more this page's level
                // needs.
                countdownTv.setVisibility(View.GONE);
                //尽快充值100元，成为VIP10
                RxTextTool.newBuilder(getResources().getString(R.string.jin_10))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                        .append(data.getRechargeAmount() + getResources().getString(R.string.chongzhi_88_2))
                        .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                        .applyTo(hintTv1);
                //再充30元即可升级为VIP10
                if (data.getTargetAmount() - data.getRechargeAmount() > 0){
                    RxTextTool.newBuilder(getResources().getString(R.string.zai_chong))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            .append((data.getTargetAmount() - data.getRechargeAmount()) + getResources().getString(R.string.chongzhi_88_2))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                            .append(getResources().getString(R.string.jike))
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            .append("VIP" + position)
                            .setForegroundColor(ContextCompat.getColor(requireContext(), R.color.color_f8ddb0))
                            .applyTo(hintTv2);
                }
            }
        }

    }

    /**
     * Prefixes the countdown label to TimeUtil's formatting of the remaining milliseconds; it is
     * used for the first display and on every tick.
     */
    private void setCountdownText(long remainMills){
        countdownTv.setText(getResources().getString(R.string.daojishi) + TimeUtil.formatRemainTime(remainMills));
    }
}
