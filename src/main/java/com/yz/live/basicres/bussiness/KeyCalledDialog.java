/*
 * Shows a dialog that the user cannot cancel, listing users parsed from the JSON argument "datas"
 * in a three-column grid. initView sets a title image for the current language and then calls
 * loadBeanData, which fills the grid and the two actor id lists, or dismisses when there is
 * nothing to show. Either button sends one greet request carrying "Y" or "N" plus those ids. On
 * success with "Y" it shows a toast and posts a DzhEvent, and on success or failure the dialog
 * dismisses itself.
 */
package com.yz.live.basicres.bussiness;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.KeyCalledBean;
import com.yz.live.basicres.entity.KeyCalledReq;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.event.DzhEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName KeyCalledDialog
 */
public class KeyCalledDialog extends BaseDialogFragmentV2 {

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Filled by loadBeanData and sent by sendGreet; party and live ids stay in separate lists even
     * though the grid mixes them.
     */
    public List<Long> partyActorIds=new ArrayList<>();
    public List<Long> liveActorIds=new ArrayList<>();

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R2.id.send_img, R2.id.close_img})
    public void onClick(View view) {
        if (view.getId() == R.id.close_img) {
            // Closing still sends a request, marked "N", so the choice is reported either way.
            sendGreet("N");
        } else if (view.getId() == R.id.send_img) {
            sendGreet("Y");
        }
    }

    /**
     * The request is bound until DESTROY_VIEW, so its callbacks do not run after the view is
     * destroyed.
     */
    private void sendGreet(String type) {
        ServiceFactory.createService(CommonApiService.class).clickGreet(new KeyCalledReq(type,partyActorIds,liveActorIds)).compose(new RemoteTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) throws Exception {
                        // Only "Y" gives the toast and the event; "N" just dismisses.
                        if ("Y".equals(type)) {
                            ToastUtils.showShort("打招呼成功");
                            EventBus.getDefault().post(new DzhEvent());
                        }
                        KeyCalledDialog.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // Failure also dismisses, so the dialog never stays open after a request.
                        KeyCalledDialog.this.dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * The JSON string is stored under "datas", the key loadBeanData reads.
     */
    public static KeyCalledDialog newInstance(String datas) {
        return BaseDialogFragmentV2.newBuilder().putString("datas", datas).build(KeyCalledDialog.class);
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public int getWidth() {
        // Full screen width less 90dp of total margin.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    /**
     * Dismisses and stops when the arguments are missing, the JSON string is empty, parsing yields
     * null, or both lists are null or empty.
     */
    private void loadBeanData() {
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        String toJson = getArguments().getString("datas", "");
        if(TextUtils.isEmpty(toJson)){
            dismissAllowingStateLoss();
            return;
        }
        KeyCalledBean bean = YzUserManager.gson.fromJson(toJson, KeyCalledBean.class);
        if (bean == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Grid order puts live entries first, then party entries.
        List<KeyCalledBean.PartyListsBean> dataTempList = new ArrayList<>();
        if (bean.getLiveLists() != null) {
            dataTempList.addAll(bean.getLiveLists());
        }
        if (bean.getPartyLists() != null) {
            dataTempList.addAll(bean.getPartyLists());
        }
        if (dataTempList.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            KeyCalledAdapter adapter = new KeyCalledAdapter(dataTempList);
            recyclerView.setAdapter(adapter);
            // Ids are collected only when there is at least one entry to show.
            if (bean.getPartyLists()!=null){
                for(KeyCalledBean.PartyListsBean data:bean.getPartyLists()){
                    partyActorIds.add(data.getActorId());
                }
            }
            if (bean.getLiveLists()!=null){
                for(KeyCalledBean.PartyListsBean data:bean.getLiveLists()){
                    liveActorIds.add(data.getActorId());
                }
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initView(View view) {
        ImageView img = view.findViewById(R.id.img);
        img.setImageResource(LanguageUtil.isChinese()?R.mipmap.key_called_title:R.mipmap.key_called_title_en);
        // Runs after the title image is set, because it may dismiss straight away.
        loadBeanData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_key_called;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonYouthTipDialogStyle;
    }

    /**
     * Binds each entry's avatar and nickname into a grid cell.
     */
    public static class KeyCalledAdapter extends BaseQuickAdapter<KeyCalledBean.PartyListsBean, BaseViewHolder> {

        private KeyCalledAdapter(@Nullable List<KeyCalledBean.PartyListsBean> data) {
            super(R.layout.common_dialog_key_called_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, KeyCalledBean.PartyListsBean item) {
            // Glide loads the avatar URL into the cell's image view.
            GlideApp.with(getContext()).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.name_tv,item.getNickName());
        }
    }

    public class InnerBean {

    }
}
