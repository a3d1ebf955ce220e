/*
 * Lists the guard tasks for one anchor and lets the user claim finished ones. onInitView sets the
 * header image by language, reads the anchor id, attaches a presenter, requests the task list and
 * wires a list adapter whose child clicks request an award for tasks with status 1.
 * onGuardTaskSuccess fills the adapter, and onGuardTaskAwardSuccess shows a dialog with the
 * award's image, name and count. Every other presenter callback only delegates to the interface
 * default.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CommonRankResponseV2;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.entity.GuardQuickInfoBean;
import com.yz.live.basicres.entity.GuardTaskAwardBean;
import com.yz.live.basicres.entity.GuardTaskBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListWrapperBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInFansClubResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.adapter.GuardTaskAdapter;
import com.yz.live.calrovex.ui.widget.GuardTaskAwardDialog;

import java.util.List;

/**
 * 守护任务列表
 *
 */
public class TaskFragment extends BaseFragment implements CommonContract.FansClubView {
    /**
     * Created and attached in onInitView; both the list request and the award requests go through
     * it.
     */
    public FansClubPresenterImpl presenter;
    /**
     * Read from the argument key "id" (default 0) that newInstance sets, and passed with each task
     * and award request.
     */
    public long anchorId;
    /**
     * Created in onInitView after the task request is sent, and filled by onGuardTaskSuccess.
     */
    public GuardTaskAdapter adapter;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Header image; onInitView picks the Chinese or the English artwork through
     * LanguageUtil.isChinese().
     */
    @BindView(R2.id.iv_meiri)
    public ImageView iv_meiri;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_task;
    }

    /**
     * Delegates to the interface default, like the other callbacks that only call super; only the
     * task-list and award callbacks are handled here.
     */
    @Override
    public void onGetFansClubDialogDataSuccess(UserInFansClubDataResponseBean bean) {
        CommonContract.FansClubView.super.onGetFansClubDialogDataSuccess(bean);
    }

    @Override
    public void onGetFansClubDialogDataFailed() {
        CommonContract.FansClubView.super.onGetFansClubDialogDataFailed();
    }

    @Override
    public void onInitView() {
        iv_meiri.setImageResource(LanguageUtil.isChinese() ? R.mipmap.live_ic_guard_task : R.mipmap.live_ic_guard_task_en);
        // Arguments are required; newInstance is the way to supply them.
        if (getArguments() == null)
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        anchorId = getArguments().getLong("id", 0);
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
        presenter.getGuardTask(anchorId);
        adapter = new GuardTaskAdapter();
        // The lambda's adapter parameter shadows the field; it is the adapter that raised the
        // click, and position indexes into its current data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            GuardTaskBean item = (GuardTaskBean) adapter.getData().get(position);
            // Only status 1 triggers an award request; clicks on items with any other status are
            // ignored.
            if (item.getTaskStatus() == 1) {
                presenter.getGuardTaskAward(anchorId, item.getTaskId());
            }
        });
        // Vertical linear list with one row per task.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDeleteFansClubSuccess(int id) {
        CommonContract.FansClubView.super.onDeleteFansClubSuccess(id);
    }

    @Override
    public void onQueryUserInFansClubSuccess(UserInFansClubResponseBean user) {
        CommonContract.FansClubView.super.onQueryUserInFansClubSuccess(user);
    }

    @Override
    public void onQueryUserInFansClubFail() {
        CommonContract.FansClubView.super.onQueryUserInFansClubFail();
    }

    @Override
    public void onJoinOrRenewalFansClubFailed(int code) {
        CommonContract.FansClubView.super.onJoinOrRenewalFansClubFailed(code);
    }

    @Override
    public void onGetFansClubListDataSuccess(FansClubListResponseBean bean) {
        CommonContract.FansClubView.super.onGetFansClubListDataSuccess(bean);
    }

    @Override
    public void onGetFansClubListDataFailed() {
        CommonContract.FansClubView.super.onGetFansClubListDataFailed();
    }

    @Override
    public void onSetFansClubSuccess(SetFansClubResponseBean bean) {
        CommonContract.FansClubView.super.onSetFansClubSuccess(bean);
    }

    @Override
    public void onQueryFansClubInfoSuccess(QueryFansClubInfoResponseBean bean) {
        CommonContract.FansClubView.super.onQueryFansClubInfoSuccess(bean);
    }

    @Override
    public void onJoinOrRenewalFansClubSuccess(JoinFansClubResponseBean bean, int joinType) {
        CommonContract.FansClubView.super.onJoinOrRenewalFansClubSuccess(bean, joinType);
    }

    @Override
    public void onJoinOrRenewalGuardianClubSuccess(long balanceCoin) {
        CommonContract.FansClubView.super.onJoinOrRenewalGuardianClubSuccess(balanceCoin);
    }

    @Override
    public void onJoinOrRenewalGuardianClubFailed() {
        CommonContract.FansClubView.super.onJoinOrRenewalGuardianClubFailed();
    }

    @Override
    public void onGetGuardianHeartSuccess(GuardianClubBean bean) {
        CommonContract.FansClubView.super.onGetGuardianHeartSuccess(bean);
    }

    @Override
    public void onUpgradeFans() {
        CommonContract.FansClubView.super.onUpgradeFans();
    }

    @Override
    public void onGetMyFansClubDataSuccess(MyFansClubDataResponseBean data) {
        CommonContract.FansClubView.super.onGetMyFansClubDataSuccess(data);
    }

    @Override
    public void onGetMyFansClubDataFailed() {
        CommonContract.FansClubView.super.onGetMyFansClubDataFailed();
    }

    @Override
    public void onGetGuardianClubListDataSuccess(GuardianClubListWrapperBean data) {
        CommonContract.FansClubView.super.onGetGuardianClubListDataSuccess(data);
    }

    @Override
    public void onGetGuardianClubInfoDataSuccess(UserInGuardianClubInfoResponseBean data) {
        CommonContract.FansClubView.super.onGetGuardianClubInfoDataSuccess(data);
    }

    /**
     * Replaces the adapter's list with the new data and redraws it in full, so a later response
     * replaces the list instead of appending to it.
     */
    @Override
    public void onGuardTaskSuccess(List<GuardTaskBean> data) {
        adapter.setNewInstance(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGuardTaskFailed() {
        CommonContract.FansClubView.super.onGuardTaskFailed();
    }

    @Override
    public void onGuardTaskAwardSuccess(@Nullable GuardTaskAwardBean data) {
        // A null award is ignored and no dialog appears; otherwise the three values go to
        // GuardTaskAwardDialog under the keys "image", "name" and "count", and the dialog is shown
        // on the child fragment manager.
        if (data != null) {
            BaseDialogFragmentV2.newBuilder()
                    .put("image", data.getAwardImage())
                    .put("name", data.getAwardName())
                    .put("count", data.getAwardNum())
                    .setDialogClass(GuardTaskAwardDialog.class)
                    .show3(getChildFragmentManager());
        }
    }

    @Override
    public void onGuardClubBoardSuccess(CommonRankResponseV2<GuardLiveRankBean> board) {
        CommonContract.FansClubView.super.onGuardClubBoardSuccess(board);
    }

    @Override
    public void onGuardClubBoardFailed() {
        CommonContract.FansClubView.super.onGuardClubBoardFailed();
    }

    @Override
    public void onGuardMemberListSuccess(GuardMemberBean<GuardMemberBean.MemberBean> list) {
        CommonContract.FansClubView.super.onGuardMemberListSuccess(list);
    }

    @Override
    public void onGuardQuickInfo(GuardQuickInfoBean bean) {
        CommonContract.FansClubView.super.onGuardQuickInfo(bean);
    }

    /**
     * Stores the anchor id under "id", the key that onInitView reads.
     */
    public static TaskFragment newInstance(long anchorId) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
