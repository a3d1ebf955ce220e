/*
 * Shows a fixed-width tip dialog about a target user whose id comes from the fragment arguments.
 * When the view is built it requests coin figures for the current user and that target, then
 * writes them into the title and content texts. The go button calls the listener and then
 * dismisses, while the close button only dismisses. The listener is cleared when the view is
 * destroyed, so it must be set again for any later view.
 */
package com.dalmelia.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.AudienceConsumeCoinsBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.cpservice.R;

import java.util.Locale;

public class ChatTipDialog extends BaseDialogFragmentV2 {
    public String targetId;
    public OnActionListener listener;
    public TextView titleTv;
    public TextView contentTv;

    public interface OnActionListener {
        public void onAction();
    }

    /**
     * Stores the id under "id", the same key parseArguments reads, so the two must change
     * together.
     */
    public static ChatTipDialog newInstance(String targetId) {
        Bundle args = new Bundle();
        args.putString("id", targetId);
        ChatTipDialog fragment = new ChatTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        targetId = bundle.getString("id");
    }

    @Override
    public int getWidth() {
        // Multiplies before dividing so integer math keeps precision. A result of 1080 from
        // ScreenUtils.getScreenWidth() gives 1080 * 331 / 375 = 953, whereas 331 / 375 on its own would be 0.
        return ScreenUtils.getScreenWidth() * 331 / 375;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_tip;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonDialogStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public void initView(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        // One click handler serves both buttons, and only the go button's id triggers the
        // callback. Both paths dismiss, so onAction always runs before the dismissal.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.go) {
                    if (ChatTipDialog.this.listener != null)
                        ChatTipDialog.this.listener.onAction();
                }
                dismissAllowingStateLoss();
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(listener);
        view.findViewById(R.id.go).setOnClickListener(listener);
        // The request starts only after both TextViews are found, because onCatchNext writes into
        // them.
        loadConsumeCoins();
    }

    /**
     * Sends the current uid as a string together with targetId, and the result is delivered
     * through a stream tied to this fragment by LifeCycleTransformer.
     */
    private void loadConsumeCoins() {
        ServiceFactory.createService(MessageCenterApiService.class)
                .fetchAudienceConsumeCoins(String.valueOf(YzUserManager.getUid()), targetId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<AudienceConsumeCoinsBean>() {
                    @Override
                    public void onCatchNext(AudienceConsumeCoinsBean consumeCoinsBean) throws Exception {
                        titleTv.setText(String.format(Locale.getDefault(), "累计向Ta赠送%d\n椰币礼物即可开启畅聊", consumeCoinsBean.getLevelCoin()));
                        // Uses positional arguments, so needCoin 30 and levelCoin 100 fill the
                        // text as 还差30（100-累计… with needCoin first even though levelCoin also
                        // appears in the title.
                        contentTv.setText(String.format(Locale.getDefault(), "还差%1$d（%2$d-累计\n赠送礼物）椰币哦~", consumeCoinsBean.getNeedCoin(), consumeCoinsBean.getLevelCoin()));
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the callback with the view, so a tap can't reach a listener after this point.
        listener = null;
    }

    /**
     * Returns this so it can be chained onto newInstance(id).
     */
    public ChatTipDialog setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }
}
