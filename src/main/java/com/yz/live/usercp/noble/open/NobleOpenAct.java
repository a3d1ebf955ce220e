/*
 * Lets the user buy or renew a noble tier with noble coins, optionally tied to a live room anchor.
 * Each onResume asks the presenter for the owned tier, coin balance and tier list. The first
 * answer builds a three-column grid of NobleOpenItemBean, and later answers only refresh which
 * tiers count as open. The selected grid position drives updateActionButton, which writes the
 * description and enables or greys the pay button, and onClick sends the chosen tier and price
 * through the presenter. A successful purchase lowers the local balance, raises the owned tier,
 * posts a NobleOpenEvent and plays a reward animation.
 */
package com.yz.live.usercp.noble.open;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.NobleOpenApiBean;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.event.NobleOpenEvent;
import com.yz.live.basicres.utils.GridDecoration;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.NobleRewardsDialog;
import com.yz.live.basicres.widget.SVGADialogFragment;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.noble.AnchorVariable;
import com.yz.live.usercp.noble.main.NobleApiBean;
import com.yz.live.usercp.noble.recharge.NobleRechargeAct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/noble/open")
public class NobleOpenAct extends BaseActivity implements NobleOpenView {
    /**
     * Created in initVariables and attached to this view; every server call made by this screen
     * goes through it.
     */
    public NobleOpenPresenter presenter;
    /**
     * Null until the first tier list arrives; onClick uses nobles being non-null as the sign that
     * this exists.
     */
    public NobleOpenAdapter adapter;
    /**
     * Index into the adapter's data of the highlighted tier. It stays 0 when no tier matches
     * selectedId, so the first tier then drives the button even though no cell is drawn as
     * selected.
     */
    public int selectedPosition;
    @BindView(R2.id.riv)
    public ImageView mIvAvatar;
    @BindView(R2.id.tv_name)
    public TextView mTvName;
    @BindView(R2.id.tv_text)
    public TextView mTvText;
    @BindView(R2.id.tv_balance_value)
    public TextView mTvBalance;
    @BindView(R2.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.tv_action)
    public TextView mTvAction;
    @BindView(R2.id.tv_live)
    public TextView mTvLive;
    /**
     * Latest tier list from the server; null before the first response or when a response carries
     * none.
     */
    public List<NobleApiBean> nobles;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).init();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_noble_open_act;
    }

    /**
     * Opens the screen with the tier to preselect, which initVariables reads back as the "id"
     * extra.
     */
    public static void start(Context context, int nobleId) {
        Intent intent = new Intent(context, NobleOpenAct.class);
        intent.putExtra("id", nobleId);
        context.startActivity(intent);
    }

    /**
     * Tier id to highlight on first load; 0 when the intent carries no "id" extra.
     */
    public int selectedId;
    /**
     * Highest owned tier id from the server. Tiers with an id at or below it are treated as open,
     * meaning renewable, rather than as new purchases.
     */
    public int currentNobilityId;
    /**
     * Noble coin balance. It is compared with the pay amount to enable the button and is reduced
     * locally after a purchase.
     */
    public long coinBalance;

    @Override
    public void initVariables() {
        selectedId = getIntent().getIntExtra("id", 0);
        super.initVariables();
        presenter = new NobleOpenPresenter();
        // The view must be attached before onResume calls fetchOpenInfo, which passes getView() to
        // its lifecycle transformer.
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        GlideApp.with(mIvAvatar)
                .load(YzUserManager.getUserInfo().getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(mIvAvatar);
        mTvName.setText(YzUserManager.getUsername());
        String anchorName = AnchorVariable.getInstance().getAnchorName();
        // With no anchor name the live-room line is hidden; otherwise it shows a fixed prefix
        // followed by the name.
        if (TextUtils.isEmpty(anchorName)) {
            mTvLive.setVisibility(View.GONE);
        } else {
            mTvLive.setText(getResources().getString(R.string.kaitong_liveroom) + anchorName);
        }
    }

    @OnClick({R2.id.iv_title_l, R2.id.tv_recharge, R2.id.tv_action})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_l) {
            finish();
        } else if (v.getId() == R.id.tv_recharge) {
            NobleRechargeAct.launch(this);
        } else if (v.getId() == R.id.tv_action) {
            // Ignores taps before the first tier list has loaded, while the adapter is still null,
            // and taps that ClickUtils reports as too rapid.
            if (nobles == null || ClickUtils.isRapidClick()) {
                return;
            }
            NobleOpenItemBean item = adapter.getData().get(selectedPosition);
            NobleApiBean nobleBean = item.getNobleBean();
            // Tiers below the owned one cannot be bought here. The owned tier itself cannot be
            // renewed once NobleUtil.isAtLeastLevel5 holds for it. Each of these cases only shows
            // a toast.
            if (nobleBean.getId() < currentNobilityId) {
                ToastUtils.showToast(getResources().getString(R.string.buneng_xufei));
            } else if (nobleBean.getId() == currentNobilityId && NobleUtil.isAtLeastLevel5(currentNobilityId)) {
                ToastUtils.showToast(getResources().getString(R.string.buneng_xufei1));
            } else {
                // The open flag doubles as the renewal flag, and the price is the one the button
                // shows. The presenter hands both back to onSuccess for the balance update and the
                // toast.
                presenter.openNoble2(nobleBean.getId(), getPayAmount(item), item.isOpen());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the balance and owned tier after returning from the
        // recharge screen.
        presenter.fetchOpenInfo();
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(NobleOpenInofApiBean bean) {
        // The balance is copied into YzUserManager's stored user info and saved before the list is
        // handled.
        currentNobilityId = bean.getNobilityId();
        coinBalance = bean.getNobilityCoinBalance();
        UserInfo userInfo = YzUserManager.getUserInfo();
        userInfo.setNobilityBalance(coinBalance);
        YzUserManager.saveUserInfo(userInfo);
        mTvBalance.setText(coinBalance + getResources().getString(R.string.guizubi));
        nobles = bean.getNobilities();
        // With no list, the header fields are updated but the grid and button stay as they were.
        if (nobles == null) {
            return;
        }
        // On the first response, items are built in server order. The one whose id equals
        // selectedId is marked selected, and each tier at or below the owned one is marked open.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.addItemDecoration(new GridDecoration(3, SizeUtils.dp2px(8), false));
            List<NobleOpenItemBean> list = new ArrayList<>();
            for (int i = 0, length = nobles.size(); i < length; i++) {
                int id = nobles.get(i).getId();
                boolean isSelected = this.selectedId == id;
                NobleOpenItemBean item = new NobleOpenItemBean(isSelected, currentNobilityId >= id, nobles.get(i));
                list.add(item);
                if (isSelected) {
                    selectedPosition = i;
                }
            }
            adapter = new NobleOpenAdapter(list);
            // The listener clears the previous highlight before setting the new one and refreshes
            // only those two rows, so selectedPosition must keep naming the one selected item.
            adapter.setOnItemClickListener((adpter, view, position) -> {
                adapter.getData().get(selectedPosition).setSelect(false);
                adapter.notifyItemChanged(selectedPosition);
                adapter.getData().get(position).setSelect(true);
                adapter.notifyItemChanged(position);
                selectedPosition = position;
                updateActionButton(position);
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            // Later responses keep the existing items and selection and only recompute the open
            // flags. The new nobles list is not put into the adapter.
            for (int i = 0, length = adapter.getData().size(); i < length; i++) {
                NobleOpenItemBean item = adapter.getData().get(i);
                item.setOpen(currentNobilityId >= item.getNobleBean().getId());
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for both branches so the description and the button follow the new balance and
        // owned tier.
        updateActionButton(selectedPosition);
    }

    /**
     * The renewal price applies only to an open tier that is not isPrinceHigher; otherwise the
     * full price applies. For example, an open tier with price 1000 and renew price 800 costs 800,
     * or 1000 if isPrinceHigher. NobleOpenAdapter shows the same rule, so change both together.
     */
    private double getPayAmount(NobleOpenItemBean itemBean) {
        return (itemBean.isOpen() && !itemBean.getNobleBean().isPrinceHigher()) ? itemBean.getNobleBean().getRenewPrice() : itemBean.getNobleBean().getPrice();
    }

    /**
     * 根据当前选择贵族改变描述
     *
     * @param position
     */
    private void updateActionButton(int position) {
        // Picks one of three cases by comparing the tier id with currentNobilityId: below the
        // owned tier, the owned tier itself, or above it. In the last two cases the button is
        // greyed and made unclickable when coinBalance is below the pay amount.
        NobleOpenItemBean itemBean = adapter.getData().get(position);
        NobleApiBean bean = itemBean.getNobleBean();
        String give = NobleApiBean.getGiveString(bean.getFreeAmount());
        String heart = NobleApiBean.getGiveString(bean.getRebateAmount());
        int count = bean.getPrivilegeQty();
        SpannableString sp;
        String text;
        double payAmount = getPayAmount(itemBean);
        if (bean.getId() < currentNobilityId) {
            // Tiers below the owned one get the open-style text without highlights, and the button
            // stays clickable; onClick then answers with a toast instead of paying.
            text = count + getResources().getString(R.string.guizu_tequan_kaitong) + give + getResources().getString(R.string.yebi_fanli) + heart + getResources().getString(R.string.ye_bi);
            sp = new SpannableString(text);
            mTvText.setVisibility(View.VISIBLE);
            mTvAction.setBackgroundResource(R.drawable.common_shape__fbdead_c4a053_corners_32);
            mTvAction.setTextColor(Color.parseColor("#4a2e11"));
            mTvAction.setClickable(true);
        } else if (bean.getId() == currentNobilityId) {
            text = count + getResources().getString(R.string.guizu_tequan_xufei) + give + getResources().getString(R.string.ye_bi);
            sp = new SpannableString(text);
            // The highlight ends two characters before the end of the text. It therefore covers
            // exactly the give amount only while the trailing ye_bi string is two characters long.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), text.length() - 2 - give.length(), text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The description line is hidden when the owned tier is isPrinceHigher.
            if (bean.isPrinceHigher()) {
                mTvText.setVisibility(View.GONE);
            } else {
                mTvText.setVisibility(View.VISIBLE);
            }
            if (coinBalance < payAmount) {
                mTvAction.setBackground(getResources().getDrawable(R.drawable.user_solid_414b5b));
                mTvAction.setTextColor(Color.parseColor("#80818E"));
                mTvAction.setClickable(false);
            } else {
                mTvAction.setBackground(getResources().getDrawable(R.drawable.common_shape__fbdead_c4a053_corners_32));
                mTvAction.setTextColor(Color.parseColor("#4a2e11"));
                mTvAction.setClickable(true);
            }
        } else {
            text = count + getResources().getString(R.string.guizu_tequan_kaitong) + give + getResources().getString(R.string.yebi_fanli) + heart + getResources().getString(R.string.ye_bi);
            sp = new SpannableString(text);
            // Both highlights use fixed character offsets into text. Changing the length of any
            // resource string the text is built from moves them.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), String.valueOf(count).length() + 10, String.valueOf(count).length() + 10 + give.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Uses the same two-character trailing offset as the owned-tier case, here around
            // heart.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F4D7A7")), text.length() - 2 - heart.length(), text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvText.setVisibility(View.VISIBLE);
            if (coinBalance < payAmount) {
                mTvAction.setBackground(getResources().getDrawable(R.drawable.user_solid_414b5b));
                mTvAction.setTextColor(Color.parseColor("#80818E"));
                mTvAction.setClickable(false);
            } else {
                mTvAction.setBackground(getResources().getDrawable(R.drawable.common_shape__fbdead_c4a053_corners_32));
                mTvAction.setTextColor(Color.parseColor("#4a2e11"));
                mTvAction.setClickable(true);
            }
        }
        // The button label is the pay prefix, the amount formatted by NobleApiBean.getGiveString,
        // then the coin unit.
        mTvText.setText(sp);
        mTvAction.setText(getResources().getString(R.string.liji_pay) + NobleApiBean.getGiveString(payAmount) + getResources().getString(R.string.guizubi));
    }

    @Override
    public void onSuccess(int nobilityId, double price, boolean renewal, NobleOpenApiBean bean) {
        // Flag 0 is success. Flags 1 and 2 show two different toasts, and any other flag shows
        // nothing and changes no state.
        if (bean.getFlag() == 0) {
            ToastUtils.showToast(getResources().getString(renewal ? R.string.user_renewal_success : R.string.kaitong_chengong));
            // The compound assignment of a double into a long narrows the result and drops any
            // fraction: 1000 minus 800.5 leaves 199.
            coinBalance -= price;
            YzUserManager.getUserInfo().setNobilityBalance(coinBalance);
            mTvBalance.setText(coinBalance + getResources().getString(R.string.guizubi));
            UserInfo userInfo = YzUserManager.getUserInfo();
            // The tier and end time are written and saved only when the bought tier is not below
            // the stored one, so renewing a lower tier keeps the higher stored tier.
            if (nobilityId >= userInfo.getNobilityId()) {
                userInfo.setNobilityId(nobilityId);
                userInfo.setNobilityEndTime(bean.getEndTime());
                YzUserManager.saveUserInfo(userInfo);
            }
            // Posted on every successful purchase so subscribers to NobleOpenEvent receive the
            // bought tier id.
            EventBus.getDefault().post(new NobleOpenEvent(nobilityId));
            // Never lowers currentNobilityId, so buying or renewing a lower tier keeps the higher
            // tiers open.
            if (nobilityId > currentNobilityId) {
                currentNobilityId = nobilityId;
            }
            for (int i = 0, length = adapter.getData().size(); i < length; i++) {
                NobleOpenItemBean item = adapter.getData().get(i);
                // This marks every tier at or below the owned tier as open, and currentNobilityId
                // is raised above so updateActionButton compares against the bought tier.
                item.setOpen(currentNobilityId >= item.getNobleBean().getId());
            }
            adapter.notifyDataSetChanged();
            // Reapplies the button state to the current selection using the reduced balance.
            updateActionButton(selectedPosition);
            // The rewards come from the purchase response and are shown only after the animation
            // ends.
            showRewardAnimation(nobilityId, renewal, bean.getRewards());
        } else if (bean.getFlag() == 1) {
            ToastUtils.showToast(getResources().getString(R.string.buzu_guibi));
        } else if (bean.getFlag() == 2) {
            ToastUtils.showToast(getResources().getString(R.string.buzu_guibi1));
        }
    }

    /**
     * Plays the tier's SVGA animation, filled through buildNobleEntity with the tier, the renewal
     * flag and the current user's name and avatar. When the animation ends, it opens
     * NobleRewardsDialog if rewards is not empty.
     */
    private void showRewardAnimation(int nobleId, boolean renewal, ArrayList<NobleOpenRewardApiBean> rewards) {
        SVGADialogFragment.newInstance(NobleUtil.getNobleSvgaUrl(nobleId))
                .setAnimListener(new SVGADialogFragment.OnSVGAAnimListener() {
                    @Override
                    public void onAnimEnd() {
                        // Null or empty rewards skip the dialog, so only the animation plays.
                        if (ObjectUtils.isNotEmpty(rewards)) {
                            NobleRewardsDialog.newInstance(rewards).show3(getSupportFragmentManager());
                        }
                    }
                })
                .setDynamicEntityProvider(new SVGADialogFragment.IProvideDynamicEntity() {
                    @Override
                    public SVGADynamicEntity provideDynamicEntity() {
                        return NobleUtil.buildNobleEntity(
                                nobleId,
                                renewal,
                                false,
                                YzUserManager.getUsername(),
                                YzUserManager.getUserInfo().getHeaderImageOriginal());
                    }
                })
                .show(getSupportFragmentManager());
    }
}
