/*
 * Drives an investor badge inside a room view and the detail sheet opened from it. The constructor
 * binds three views from the callback's view, attaches a RichPresenter, and makes a tap on the
 * badge background request investor data for the stored source. That result comes back through
 * onSuccess, which opens RichDialog. updateRichInfo is called separately with the latest investor;
 * it posts a system chat message, redraws the badge and keeps that investor in userInfo for later
 * comparisons. release detaches the presenter so late responses are dropped.
 */
package com.yz.live.calrovex.audio.evbero.rich;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.bean.InvestorApiBean;
import com.yz.live.calrovex.bean.MessageBean;

public class RichHelper implements RichView {

    public RoomCallback callback;
    public RichPresenter presenter;
    public ImageView bgView, avatarView;
    public TextView richTextView;

    public String source;

    /**
     * Last investor passed to updateRichInfo; null means the badge shows the empty state.
     */
    public InvestorApiBean.InvestorInfoBean userInfo;

    public RichHelper(RoomCallback callback, String source) {
        this.callback = callback;
        View view = callback.getView();
        bgView = view.findViewById(R.id.iv_rich_bg);
        avatarView = view.findViewById(R.id.iv_rich_avatar);
        richTextView = view.findViewById(R.id.tv_rich);
        this.presenter = new RichPresenter(callback.getLifecycleProvider());
        this.presenter.attachView(this);
        this.source = source;
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadInvestor(RichHelper.this.source);
            }
        });
    }

    @Override
    public void onSuccess(InvestorApiBean bean) {
        // When the fetched investor is the same user as the cached one, the cached privilege flag
        // wins, so the sheet hides or shows identity the same way the badge does.
        if (userInfo != null) {
            InvestorApiBean.InvestorInfoBean curBean = bean.getInvestorInfo();
            if (curBean != null && userInfo.getUserId() == curBean.getUserId()) {
                //如果是隐身的话, 应该用userInfo里面的隐身标记
                curBean.setLevelPrivilegeOpen(userInfo.isLevelPrivilegeOpen());
            }
        }
        RichDialog.newInstance(bean, new RichDialog.OnActionClick() {
            @Override
            public void onActionClick() {
                callback.showGiftDialog();
            }
        }).show(callback.getChildFragmentManager(), "RichDialog");
    }

    public void updateRichInfo(InvestorApiBean.InvestorInfoBean bean) {
        // These three values describe the previous investor and must be read before userInfo is
        // overwritten below. A change counts only when both old and new exist with different ids;
        // a first investor (old null), or the same id again, takes the else-branch message.
        boolean isChangeBoss = userInfo != null && bean != null && userInfo.getUserId() != bean.getUserId();
        boolean isPre = userInfo != null && userInfo.isLevelPrivilegeOpen();
        String preNickName = userInfo != null ? userInfo.getNickName() : "";
        this.userInfo = bean;
        boolean show = userInfo != null;
        if (show) {
            if (isChangeBoss) {
                callback.addMessage(MessageBean.createSystemMsg("恭喜 "
                        + (userInfo.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : "用户" + userInfo.getNickName())
                        + " 使用\"钞能力\"打败 "
                        + (isPre ? MysteryPrivilege.getMysteryName() : "用户" + preNickName)
                        + " 成为新金主！"));
            } else {
                callback.addMessage(MessageBean.createSystemMsg("恭喜 "
                        + (userInfo.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : "用户" + userInfo.getNickName())
                        + " 成为本房间的金主爸爸！"));
            }

            boolean isOpen = userInfo.isLevelPrivilegeOpen();
            String imgUrl = userInfo.getHeaderImageOriginal();

            bgView.setImageResource(R.drawable.boss_ico_set_a);
            MysteryPrivilege.loadAvatar(isOpen ? MysteryPrivilege.getMysteryKey() : imgUrl, avatarView);
            avatarView.setVisibility(View.VISIBLE);
            String nickName = isOpen ? MysteryPrivilege.getMysteryName() : userInfo.getNickName();
            // Long names are cut to four characters: "abcdefgh" becomes "abcd...".
            if (nickName.length() > 4) {
                nickName = nickName.substring(0, 4) + "...";
            }
            richTextView.setText(nickName);
            richTextView.setVisibility(View.VISIBLE);
        } else {
            bgView.setImageResource(LanguageUtil.isChinese() ? R.drawable.boss_ico_set_a_empty : R.drawable.boss_ico_set_a_empty_en);
            avatarView.setVisibility(View.GONE);
            richTextView.setVisibility(View.GONE);
        }
    }

    public void release() {
        // After detaching, RichPresenter's isViewAttached check drops any pending result, so no
        // sheet opens.
        presenter.detachView();
    }
}
