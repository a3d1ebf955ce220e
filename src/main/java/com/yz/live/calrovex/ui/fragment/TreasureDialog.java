/*
 * Shows a chest's reward grid and lets the user either give up or spend coins to open it. The
 * "type", "id" and "list" arguments fill type, treasureId and treasureList, and initView uses type
 * to pick a four-column grid and gold button for gold or three columns and silver otherwise. A
 * click on the open button checks the cached charge-coin balance against a fixed cost; if it is
 * enough, the openTreasure request runs, otherwise the host is asked through CallBack to show the
 * charge dialog. On a successful response the reward goes to the host, the cached balance is
 * replaced and the dialog closes, and on error it also closes. callBack is dereferenced without a
 * null check, so setCallBack must be called before any click or response.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.OpenTreasureResponse;
import com.yz.live.calrovex.bean.TreasureResponse;
import com.yz.live.calrovex.ui.adapter.TreasureAdapter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TreasureDialog extends BaseDialogFragmentV2 {
    /**
     * Type codes sent as the first argument of openTreasure; initView and the cost check treat
     * every value other than TYPE_GOLD as silver.
     */
    public static final int TYPE_GOLD = 80;
    public static final int TYPE_SILVER = 81;
    /**
     * Static join point for onClick, built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    @BindView(4491)
    public RecyclerView recyclerView;
    @BindView(4403)
    public ImageView openImg;
    @BindView(3729)
    public ImageView give_up_img;
    @BindView(3813)
    public ImageView img;
    public TreasureAdapter adapter;
    /**
     * Stays gold when the arguments carry no "type".
     */
    public int type = TYPE_GOLD;
    public String treasureId;
    public ArrayList<TreasureResponse> treasureList;

    @Override
    public int getWidth() {
        // Leaves a total margin of 70dp; for example a 1080px-wide screen at density 3 gives 1080
        // - 210 = 870px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70.0F);
    }

    @Override
    public int getHeight2() {
        return RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_treasure;
    }

    @Override
    public int getThemeStyle() {
        return com.yz.live.basicres.R.style.CommonYouthTipDialogStyle;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // Back press and a touch outside the window both dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("TreasureDialog.java", TreasureDialog.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.ui.fragment.TreasureDialog", "android.view.View", "view", "", "void"), 98);
    }

    static {
        // Runs at class load so onClickStaticPart is set before the first click arrives.
        initJoinPoints();
    }

    @OnClick({3729, 4403})
    public void onClick(View view) {
        // the click tracking aspect receives the join point after the click is handled
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            // Only the two ids in @OnClick are routed here; any other id falls through without
            // action but is still tracked.
            int id = view.getId();
            if (id == R.id.give_up_img) {
                dismissAllowingStateLoss();
            } else if (id == R.id.open_img) {
                int coin = 0;
                // Gold costs 20000 coins, anything else 2000; for example a silver chest with a
                // balance of 1999 fails the check and goes to the charge path.
                if (type == TYPE_GOLD)
                    coin = 20000;
                else
                    coin = 2000;
                // Compares against the locally cached balance, which a successful open replaces
                // with the response's coin count.
                if (YzUserManager.getChargeCoinBalance() >= coin)
                    requestOpenTreasure();
                else {
                    // The host opens the charge dialog before this dialog closes.
                    callBack.openChargeDialog();
                    dismissAllowingStateLoss();
                }
            }
        } finally {
            // Placed in finally so the click is reported even if handling throws.
            TrackPointAspect.aspectOf().onViewClick(joinPoint);
        }
    }

    @Override
    public void parseArguments(Bundle savedInstanceState) {
        // A missing "id" or "list" leaves treasureId or treasureList null, while a missing "type"
        // falls back to gold.
        type = savedInstanceState.getInt("type", TYPE_GOLD);
        treasureId = savedInstanceState.getString("id");
        treasureList = savedInstanceState.getParcelableArrayList("list");
    }

    @Override
    public void initView(View rootView) {
        // Swaps to the English image variants whenever the language is not Chinese.
        give_up_img.setImageResource(LanguageUtil.isChinese() ? R.mipmap.treasure_btn_abandon :
        R.mipmap.treasure_btn_abandon_en);
        img.setImageResource(LanguageUtil.isChinese() ? R.mipmap.treasure_pic_title2 :
        R.mipmap.treasure_pic_title2_en);
        initHook();
        if (type == TYPE_GOLD) {
                    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                    openImg.setImageResource(R.mipmap.treasure_btn_gold);
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                    openImg.setImageResource(R.mipmap.treasure_btn_silver);
                }
        // The adapter gets the list exactly as read from the arguments, null included.
        adapter = new TreasureAdapter(treasureList);
        recyclerView.setAdapter(adapter);
    }

    private void initHook() {
    }

    private void requestOpenTreasure() {
        ServiceFactory.createService(LiveApiService.class)
                .openTreasure(type, treasureId)
                .compose(new RemoteTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<OpenTreasureResponse>() {

                    @Override
                    public void onCatchNext(OpenTreasureResponse openTreasureResponse) throws Exception {
                        // A null response leaves the dialog open and the balance unchanged.
                        if (openTreasureResponse != null) {
                            // The reward goes to the host first, then the cached balance is
                            // overwritten with the returned coin count, then the dialog closes.
                            callBack.openTreasure(openTreasureResponse.getRewardConfigVO());
                            YzUserManager.saveChargeCoinBalance(openTreasureResponse.getUserCoins());
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes after the base observer has handled the error.
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Host hooks: openTreasure receives the won reward, and openChargeDialog is called when the
     * balance is too low.
     */
    public interface CallBack {
        void openTreasure(TreasureResponse rewardConfigVO);

        void openChargeDialog();
    }

    public CallBack callBack;

    /**
     * Returns this so it can be chained right after construction.
     */
    public TreasureDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

}
