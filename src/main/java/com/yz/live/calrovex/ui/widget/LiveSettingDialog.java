/*
 * A bottom sheet of live-room settings, laid out as a four-column grid of nine items. Each item
 * holds an icon, two titles and an integer state that picks which title shows. The caller sets
 * mirror, camera, light and network states through chained setters before the first show, because
 * buildItems reads them once in onCreate. Clicks on the light, camera, mirror and network items
 * flip their state between 0 and 1 in place and report the icon and new state to
 * OnSettingItemClickListener. Clicks on any other item close the dialog and report the unchanged
 * state. onCreate also requests summon info, whose result may store a remaining count in an item's
 * state.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.SummonInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LiveSettingDialog extends Dialog {

    /**
     * Starting states that buildItems copies into the item list. Later clicks change the items,
     * not these fields.
     */
    public int mirrorState;
    public int cameraState;
    public int lightState;
    public int networkState;

    public LiveSettingAdapter adapter;
    public OnSettingItemClickListener itemClickListener;

    public LiveSettingDialog(@NonNull Context context) {
        super(context, R.style.LiveShareDialogStyle);
    }

    /**
     * Static accessor that the network callback in requestSummonInfo uses to reach the adapter.
     */
    public static LiveSettingAdapter getAdapter(LiveSettingDialog dialog) {
        return dialog.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_live_setting);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Four columns place the nine items in rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(ActivityUtils.getTopActivity(), 4));
        adapter = new LiveSettingAdapter(buildItems());
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(position));
        recyclerView.setAdapter(adapter);
        // Makes the window as wide as the screen and anchors it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        requestSummonInfo();   // 请求召唤信息
    }

    public LiveSettingDialog setItemClickListener(OnSettingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * When no listener is set, this does nothing, not even dismiss. Items are identified by their
     * icon resource, so the branches below depend on the icons assigned in buildItems.
     */
    private void onItemClick(int position) {
        if (itemClickListener == null) {
            return;
        }
        Entity entity = adapter.getData().get(position);
        int icon = Entity.getIcon(entity);
        if (icon == R.drawable.anchor_room_ico_menu2) {  // 闪光灯
            int state = Entity.getState(entity);
            // For the light item, only state 1 toggles (to 0) and is reported. State 0 shows a
            // toast and stays unchanged. Any other value is ignored silently.
            if (state == 1) {
                toggleItem(position, entity);
                itemClickListener.onSettingItemClick(icon, Entity.getState(entity));
            } else if (state == 0) {
                ToastUtils.showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.houtou_dakai));
            }
        } else if (icon == R.drawable.anchor_room_ico_menu3) { // 后置/前置
            toggleItem(position, entity);
            itemClickListener.onSettingItemClick(icon, Entity.getState(entity));
            // After the camera flips to 0, every light item still at 0 is flipped to 1 and
            // reported separately. A single tap can therefore produce two listener calls.
            if (Entity.getState(entity) == 0) { // 切换后 state 为 0 时,同时切换 state 为 0 的闪光灯项
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Entity entityTmp = adapter.getData().get(i);
                    if (Entity.getIcon(entityTmp) == R.drawable.anchor_room_ico_menu2) {
                        if (Entity.getState(entityTmp) == 0) {
                            toggleItem(i, entityTmp);
                            itemClickListener.onSettingItemClick(Entity.getIcon(entityTmp), Entity.getState(entityTmp));
                        }
                    }
                }
            }
        } else if (icon == R.drawable.anchor_room_ico_menu4 || icon == R.drawable.anchor_room_ico_menu7) { // 镜像和网速
            // The mirror and network items simply flip between 0 and 1 and report the new state.
            toggleItem(position, entity);
            itemClickListener.onSettingItemClick(icon, Entity.getState(entity));
        } else {
            // Every other item closes the dialog before the listener runs, and its state is
            // reported unchanged.
            dismiss();
            itemClickListener.onSettingItemClick(icon, Entity.getState(entity));
        }
    }

    /**
     * Sends the user id as a string. LifeCycleTransformer receives this dialog, and errors go to
     * ToastObserver's default handling through super.onError.
     */
    private void requestSummonInfo(){
        ServiceFactory.createService(LiveApiService.class).getSummonInfo("" + YzUserManager.getUid())
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<SummonInfoBean>() {
                    @Override
                    public void onCatchNext(SummonInfoBean summonInfoBean) {
                        // Updates only when the remaining count is positive and the user
                        // qualifies. Otherwise the items keep the states set by buildItems.
                        if(summonInfoBean != null
                                && summonInfoBean.getLeftNum() > 0
                                && summonInfoBean.isQualified()) {  // 当剩余次数大于0且用户符合召唤条件时才更新
                            // Scans from the last item back and stops at the first whose title
                            // equals the summon literal. It stores the remaining count as that
                            // item's state and rebinds the row. If no title matches, nothing
                            // changes.
                            for(int i = getAdapter(LiveSettingDialog.this).getData().size(); i > 0; i--) {
                                Entity summoneEntity = getAdapter(LiveSettingDialog.this).getData().get(i - 1);
                                if("召唤".equals(Entity.getTitle(summoneEntity))) {
                                    Entity.setState(summoneEntity, summonInfoBean.getLeftNum());
                                    getAdapter(LiveSettingDialog.this).notifyItemChanged(i - 1);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Flips 0 to 1 and 1 to 0. Any other state throws IllegalArgumentException; for example,
     * setCameraState(2) followed by a camera tap would throw here. If the row's TextView is
     * currently bound, it is updated in place; otherwise the row is rebound through
     * notifyItemChanged.
     */
    private void toggleItem(int position, Entity entity) {
        int state = Entity.getState(entity);
        if (state == 0) {
            Entity.setState(entity, 1);
        } else if (state == 1) {
            Entity.setState(entity, 0);
        } else {
            throw new IllegalArgumentException("state 错误");
        }
        TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv);
        if (textView != null) {
            textView.setText(Entity.getDisplayText(entity));
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds three parallel lists indexed alike: icons, titles shown at state 0, and alternate
     * titles shown otherwise. A fourth list holds the starting states. Only light, camera, mirror
     * and network take caller values; the rest start at 0. Adding an item needs an entry in all
     * four lists at the same index.
     */
    private List<Entity> buildItems() {
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.anchor_room_ico_menu1); // 美颜
        icons.add(R.drawable.anchor_room_ico_menu2); // 灯
        icons.add(R.drawable.anchor_room_ico_menu3); // 摄像头
        icons.add(R.drawable.anchor_room_ico_menu4); // 镜像
        icons.add(R.drawable.anchor_room_ico_menu5);
        icons.add(R.drawable.anchor_room_ico_menu6); // 直播间公告
        icons.add(R.drawable.anchor_room_ico_menu7); // 网速
        icons.add(R.drawable.anchor_room_ico_menu9); // 连麦
        icons.add(R.drawable.anchor_room_ico_menu10);   // 活动

        List<String> texts = new ArrayList<>();
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.beauty));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.guan_shanguangdeng));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.shexiangtou));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.kai_jingxiang));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.guangfang_list));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.live_gonggao));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.wangsu));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.lianmai_shezhi));
        texts.add(ActivityUtils.getTopActivity().getResources().getString(R.string.huodong));

        List<String> texts2 = new ArrayList<>();
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.beauty));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.kai_shanguangd));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.shexiangtou));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.close_jingxiang));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.guangfang_list));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.live_gonggao));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.quxiaojiankong));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.lianmai_shezhi));
        texts2.add(ActivityUtils.getTopActivity().getResources().getString(R.string.huodong));
        List<Integer> texts3 = new ArrayList<>();
        texts3.add(0);
        // Example: after setLightState(1), the light item starts at 1 and shows its alternate
        // title. A tap flips it to 0, so its first title shows and 0 is reported.
        texts3.add(lightState);
        texts3.add(cameraState);
        texts3.add(mirrorState);
        texts3.add(0);
        texts3.add(0);
        texts3.add(networkState);
        texts3.add(0);
        texts3.add(0);
        List<Entity> items = new ArrayList<>(icons.size());
        for (int i = 0; i < icons.size(); i++) {
            Entity entity = new Entity();
            Entity.setIcon(entity, icons.get(i));
            Entity.setTitle(entity, texts.get(i));
            Entity.setAltTitle(entity, texts2.get(i));
            Entity.setState(entity, texts3.get(i));
            items.add(entity);
        }
        return items;
    }

    public LiveSettingDialog setMirrorState(int mirrorState) {
        this.mirrorState = mirrorState;
        return this;
    }

    public LiveSettingDialog setCameraState(int cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public LiveSettingDialog setLightState(int lightState) {
        this.lightState = lightState;
        return this;
    }

    public LiveSettingDialog setNetworkState(int networkState) {
        this.networkState = networkState;
        return this;
    }

    public interface OnSettingItemClickListener {
        void onSettingItemClick(int icon, int state);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public static class LiveSettingAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {

        public LiveSettingAdapter(@Nullable List<Entity> data) {
            super(R.layout.live_setting_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Entity item) {
            helper.setImageResource(R.id.iv, Entity.getIcon(item))
                    .setText(R.id.tv, Entity.getDisplayText(item));
            if("召唤".equals(Entity.getDisplayText(item))) {
                helper.getView(R.id.iv).setEnabled(Entity.getState(item) > 0);
                helper.setGone(R.id.tv_call_count, Entity.getState(item) > 0 ? false : true);
                helper.setText(R.id.tv_call_count, String.valueOf(Entity.getState(item)));
            } else {
                helper.setGone(R.id.tv_call_count, true);
            }
        }
    }

    /**
     * A holder for one grid item, created only inside LiveSettingDialog through the private
     * constructor and read or written through static accessors.
     */
    public static class Entity {
        public int icon;
        public String title;
        public String altTitle;
        /**
         * state 为 0 时显示 title,否则显示 altTitle;召唤项中存放剩余次数
         */
        public int state;

        private Entity() {
        }

        public static String getTitle(Entity entity) {
            return entity.title;
        }

        public static String setAltTitle(Entity entity, String altTitle){
            entity.altTitle = altTitle;
            return altTitle;
        }

        public static int getState(Entity entity) {
            return entity.state;
        }

        public static int getIcon(Entity entity){
            return entity.icon;
        }

        /**
         * Used both when the adapter binds a row and when toggleItem updates a visible row in
         * place.
         */
        public static String getDisplayText(Entity entity){
            return entity.resolveText();
        }

        public static String setTitle(Entity entity, String title) {
            entity.title = title;
            return title;
        }

        public static int setIcon(Entity entity, int icon) {
            entity.icon = icon;
            return icon;
        }

        public static int setState(Entity entity, int state) {
            entity.state = state;
            return state;
        }

        private String resolveText(){
            if(state == 0){
                return title;
            } else {
                return altTitle;
            }
        }
    }
}
