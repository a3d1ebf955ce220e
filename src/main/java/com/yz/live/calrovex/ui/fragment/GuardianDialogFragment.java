/*
 * Shows a bottom dialog with four tabs (fans club, silver, gold, diamond) for one actor. Each tab
 * swaps the cover image, the header badge and text, and a child fragment that is created lazily.
 * newInstance packs the actor id, name, avatar URL and start tab into arguments; onViewCreated
 * collects the tab views and then loadArguments selects the start tab. Every tab change goes
 * through switchTab, which reads and then updates currentPosition, the shared record of the
 * visible tab. Callers push header data with setTabInfo and membership data with updateClubInfo,
 * and a tap on the description closes the dialog and reports the click in onDismiss.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.widget.CustomDialogFragment;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.GuardianClubInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GuardianDialogFragment extends CustomDialogFragment {

    public static final String EXTRA_ACTOR_ID = "extra_actor_id";
    public static final String EXTRA_ACTOR_NAME = "extra_actor_name";
    public static final String EXTRA_ACTOR_HEAD_URL = "extra_actor_head_url";
    public static final String EXTRA_POSITION = "extra_position";

    /**
     * silverBadge and diamondBadge end up bound to the same views as the language-dependent tags
     * in onViewCreated, and their alpha marks whether that tab is selected.
     */
    public ImageView coverImage, avatarImage, levelBadge, triangleImage, silverBadge, diamondBadge;
    public TextView nicknameText, desText;
    public String actorId, actorName;
    /**
     * Indexed by tab positions 1 to 3; updateClubInfo does nothing while this is null.
     */
    public SparseArray<GuardianClubInfoBean> clubInfos;

    /**
     * One entry per tab in position order 0 to 3, each holding the title and description views, so
     * tabViews.get(position) must line up with the tab numbering.
     */
    public List<TextView[]> tabViews = new ArrayList<>(4);
    /**
     * Per-tab header data keyed by position, stored by setTabInfo as club name, description,
     * guardian count as text and nickname, which is the index order updateHeader reads.
     */
    public SparseArray<String[]> tabData = new SparseArray<>(4);
    /**
     * Type last given for tab 0; a value of 1 selects the alternate fans club title string.
     */
    public int fansClubType;

    /**
     * Child fragments by tab position, created on first show and afterwards hidden or shown rather
     * than recreated.
     */
    public Fragment[] subFragments;
    public FragmentManager childFragmentManager;
    /**
     * -1 means no tab is selected yet, which updateTabSelection and showSubFragment both treat as
     * nothing to deselect or hide.
     */
    public int currentPosition = -1;

    /**
     * Set by a description tap so the click is reported from onDismiss, after the dialog has
     * closed.
     */
    public boolean desClicked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.LiveShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_guardian, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coverImage = view.findViewById(R.id.iv_cover);
        avatarImage = view.findViewById(R.id.iv_avatar);
        nicknameText = view.findViewById(R.id.tv_nickname);
        levelBadge = view.findViewById(R.id.iv_badge);
        desText = view.findViewById(R.id.tv_des);

        ImageView diamondTag = view.findViewById(R.id.iv_diamond_badge);
        ImageView silverTag = view.findViewById(R.id.iv_silver_badge);
        // Both tags pick the Chinese image or the alternate image by the current language.
        diamondTag.setImageResource(LanguageUtil.isChinese() ?
                R.drawable.live_ic_guardian_tag_diamond :
                R.drawable.live_ic_guardian_tag_diamond_en);
        silverTag.setImageResource(LanguageUtil.isChinese() ?
                R.drawable.live_ic_guardian_tag_recommend :
                R.drawable.live_ic_guardian_tag_recommend_en);

        TextView fansClubTitleText = view.findViewById(R.id.tv_fans_club);
        TextView fansClubDesText = view.findViewById(R.id.tv_fans_club_des);
        // For users at noble level 5 or above, the fans club description is replaced with a fixed
        // text.
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId())) {
            fansClubDesText.setText("300币/30天");
        }
        // Adding in the order fans club, silver, gold, diamond makes the list index equal the tab
        // position.
        tabViews.add(new TextView[]{fansClubTitleText, fansClubDesText});

        silverBadge = view.findViewById(R.id.iv_silver_badge);
        TextView silverTitleText = view.findViewById(R.id.tv_silver);
        TextView silverDesText = view.findViewById(R.id.tv_silver_des);
        tabViews.add(new TextView[]{silverTitleText, silverDesText});

        TextView goldTitleText = view.findViewById(R.id.tv_gold);
        TextView goldDesText = view.findViewById(R.id.tv_gold_des);
        tabViews.add(new TextView[]{goldTitleText, goldDesText});

        diamondBadge = view.findViewById(R.id.iv_diamond_badge);
        TextView diamondTitleText = view.findViewById(R.id.tv_diamond);
        TextView diamondDesText = view.findViewById(R.id.tv_diamond_des);
        tabViews.add(new TextView[]{diamondTitleText, diamondDesText});

        triangleImage = view.findViewById(R.id.iv_triangle);

        view.findViewById(R.id.v_fans_club).setOnClickListener(clickListener);
        view.findViewById(R.id.v_silver).setOnClickListener(clickListener);
        view.findViewById(R.id.v_gold).setOnClickListener(clickListener);
        view.findViewById(R.id.v_diamond).setOnClickListener(clickListener);
        desText.setOnClickListener(clickListener);

        // Runs last because selecting the start tab touches the views and the tabViews entries
        // filled above.
        loadArguments();
    }

    /**
     * Validates the arguments and selects the start tab. A missing bundle or an empty actor id
     * throws NullPointerException, and a position outside 0 to 3 throws IllegalArgumentException.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new NullPointerException("init GuardianDialogFragment must setArguments");
        }
        actorId = bundle.getString(EXTRA_ACTOR_ID);
        actorName = bundle.getString(EXTRA_ACTOR_NAME);
        String actorHeadUrl = bundle.getString(EXTRA_ACTOR_HEAD_URL);
        int position = bundle.getInt(EXTRA_POSITION);
        if (TextUtils.isEmpty(actorId)) {
            throw new NullPointerException("actorId is null in GuardianDialogFragment");
        }
        if (actorName == null) {
            actorName = "";
        }
        // Names longer than five characters keep four and gain an ellipsis, so "ABCDEFG" becomes
        // "ABCD…", while a five-character name is kept whole.
        if (actorName.length() > 5) {
            actorName = actorName.substring(0, 4) + '…';
        }

        GlideApp.with(this)
                .load(actorHeadUrl)
                .error(R.mipmap.ic_default_header)
                .into(avatarImage);

        // Must be set before the switch below, since selecting a tab creates its child fragment
        // through these.
        subFragments = new Fragment[4];
        childFragmentManager = getChildFragmentManager();
        switch (position) {
            case 0:
                selectFansClub();
                break;
            case 1:
                selectSilver();
                break;
            case 2:
                selectGold();
                break;
            case 3:
                selectDiamond();
                break;
            default:
                throw new IllegalArgumentException("position错误,position=" + position);
        }
    }

    /**
     * Stores the header data for one tab and refreshes the header at once if that tab is visible;
     * otherwise switchTab applies the data when the tab is selected. Position -1 is ignored, and
     * the type is recorded only for tab 0.
     */
    public void setTabInfo(int position, String clubName, String des, int guardianCount, String tvNickname, int type) {
        if (position == -1) {
            return;
        }
        if (position == 0) {
            fansClubType = type;
        }
        tabData.put(position, new String[]{clubName, des, String.valueOf(guardianCount), tvNickname});
        if (position == currentPosition) {
            if (position == 0) {
                TextView fansClubTitle = tabViews.get(0)[0];
                fansClubTitle.setText(getResources().getString(
                        fansClubType == 1 ? R.string.chaoji_fans_tuan : R.string.fans_club
                ));
            }
            updateHeader(position, type);
        }
    }

    /**
     * Builds silver, gold and diamond records at positions 1 to 3 from one response, all sharing
     * the actor's guardian count. Each record is pushed into its child fragment if that fragment
     * already exists. The loop starts at 1, so the fans club tab receives nothing here, and
     * fragments created later do not get these records from this method.
     */
    public void updateClubInfo(UserInGuardianClubInfoResponseBean infoResponseBean) {
        if (clubInfos == null) {
            return;
        }
        GuardianClubInfoBean silverInfo = new GuardianClubInfoBean(infoResponseBean.getSilverStatus(),
                infoResponseBean.getSilverExpireTime(),
                infoResponseBean.getSilverClubName(),
                infoResponseBean.getActorGuarderCount());
        clubInfos.put(1, silverInfo);

        GuardianClubInfoBean goldInfo = new GuardianClubInfoBean(infoResponseBean.getGoldStatus(),
                infoResponseBean.getGoldExpireTime(),
                infoResponseBean.getGoldClubName(),
                infoResponseBean.getActorGuarderCount());
        clubInfos.put(2, goldInfo);

        GuardianClubInfoBean diamondInfo = new GuardianClubInfoBean(infoResponseBean.getDiamondStatus(),
                infoResponseBean.getDiamondExpireTime(),
                infoResponseBean.getDiamondClubName(),
                infoResponseBean.getActorGuarderCount());
        clubInfos.put(3, diamondInfo);

        for (int i = 1; i < subFragments.length; i++) {
            GuardianClubInfoBean guardianClubInfoBean = clubInfos.get(i);
            if (subFragments[i] != null && guardianClubInfoBean != null) {
                ((GuardianSubFragment) subFragments[i])
                        .bindGuardianClubInfo(guardianClubInfoBean);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustWindow();
    }

    private void adjustWindow() {
        Window window = getDialog().getWindow();
        if (window == null) return;

        int screenWidth = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = screenWidth;
        // Keeps a 340:375 height-to-width ratio, and multiplying before dividing avoids losing
        // precision in integer math. With a 1080 px screen at density 3 this is 1080 * 1020 / 1125
        // = 979 px.
        layoutParams.height = screenWidth * SizeUtils.dp2px(340.0F) / SizeUtils.dp2px(375.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Report the description click once the dialog has gone.
        if (desClicked && actionListener != null) {
            desClicked = false;
            // Passes 1 when the fans club tab was showing and 0 for any guardian tab, and clears
            // the flag so one tap is reported once.
            actionListener.onDesClick(currentPosition == 0 ? 1 : 0);
        }
    }

    /**
     * Tab taps switch tabs through the select methods; a tap on the description instead closes the
     * dialog and leaves the report to onDismiss.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.v_fans_club) {
                selectFansClub();
            } else if (id == R.id.v_silver) {
                selectSilver();
            } else if (id == R.id.v_gold) {
                selectGold();
            } else if (id == R.id.v_diamond) {
                selectDiamond();
            } else if (id == R.id.tv_des) {
                desClicked = true;
                dismiss();
            }
        }
    };

    /**
     * Each select method returns early if its tab is already current, so a repeat tap neither
     * reloads the cover nor touches the child fragments.
     */
    private void selectFansClub() {
        if (currentPosition == 0) {
            return;
        }
        coverImage.setImageResource(R.drawable.live_ic_guardian_bg_fans_club);
        switchTab(0);
    }

    private void selectSilver() {
        if (currentPosition == 1) {
            return;
        }
        coverImage.setImageResource(R.drawable.live_ic_guardian_bg_silver);
        switchTab(1);
    }

    private void selectGold() {
        if (currentPosition == 2) {
            return;
        }
        coverImage.setImageResource(R.drawable.live_ic_guardian_bg_gold);
        switchTab(2);
    }

    private void selectDiamond() {
        if (currentPosition == 3) {
            return;
        }
        coverImage.setImageResource(R.drawable.live_ic_guardian_bg_diamond);
        switchTab(3);
    }

    /**
     * Order matters here. The old tab is deselected and its fragment hidden using currentPosition,
     * so currentPosition is updated only at the end. On the first call it is -1, and nothing is
     * deselected or hidden.
     */
    private void switchTab(int position) {
        updateTabSelection(currentPosition, false);
        updateTabSelection(position, true);
        updateHeader(position, fansClubType);

        // Move the triangle indicator under the selected tab.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) triangleImage.getLayoutParams();
        // Constraining both start and end to the tab title centres the triangle under it.
        layoutParams.startToStart = tabViews.get(position)[0].getId();
        layoutParams.endToEnd = tabViews.get(position)[0].getId();
        triangleImage.setLayoutParams(layoutParams);

        showSubFragment(position);

        currentPosition = position;
    }

    /**
     * Does nothing until setTabInfo has stored four values for the tab. Tab 0 builds a fans club
     * badge from the name and from the guardian count parsed back from its text form; tabs 1 to 3
     * build a guardian medal from the position and the name.
     */
    private void updateHeader(int position, int type) {
        String[] data = tabData.get(position);
        if (data != null && data.length == 4) {
            Drawable badgeDrawable;
            if (position == 0) {
                badgeDrawable = LevelUtils.createFansClubDrawable(FormatUtils.parseIntOrZero(data[2]), data[0], true);
            } else {
                badgeDrawable = LevelUtils.createGuardianMedalDrawable(position, data[0]);
            }
            levelBadge.setImageDrawable(badgeDrawable);
            desText.setText(data[1]);
            nicknameText.setText(data[3]);
        }
    }

    /**
     * Hides the previous tab's fragment, then either adds a new fragment for this tab into
     * fl_container or shows the existing one. All of this happens in one transaction committed
     * with state loss allowed.
     */
    private void showSubFragment(int position) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (currentPosition >= 0 && subFragments[currentPosition] != null) {
            fragmentTransaction.hide(subFragments[currentPosition]);
        }
        if (subFragments[position] == null) {
            subFragments[position] = GuardianSubFragment.newInstance(toGuardianType(position), actorId, actorName);
            fragmentTransaction.add(R.id.fl_container, subFragments[position]);
        } else {
            fragmentTransaction.show(subFragments[position]);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Maps guardian types 11, 22, 33 and 44 to tab positions 0 to 3, the inverse of
     * toGuardianType; other values throw.
     */
    public static int toPosition(@GuardianSubFragment.GuardianType int guardianType) {
        switch (guardianType) {
            case 11:
                return 0;
            case 22:
                return 1;
            case 33:
                return 2;
            case 44:
                return 3;
            default:
                throw new IllegalArgumentException("guardianType must is GuardianSubFragment.GUARDIAN_" +
                        "FANS_CLUB,GUARDIAN_SLIVER,GUARDIAN_GOLD,GUARDIAN_DIAMOND");
        }
    }

    public static int toGuardianType(@IntRange(from = 0, to = 3) int position) {
        switch (position) {
            case 0:
                return 11;
            case 1:
                return 22;
            case 2:
                return 33;
            case 3:
                return 44;
            default:
                throw new IllegalArgumentException("position from = 0 to = 3, position=" + position);
        }
    }

    public static GuardianDialogFragment newInstance(String actorId, String actorName, String actorHeadUrl, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACTOR_ID, actorId);
        bundle.putString(EXTRA_ACTOR_NAME, actorName);
        bundle.putString(EXTRA_ACTOR_HEAD_URL, actorHeadUrl);
        bundle.putInt(EXTRA_POSITION, position);
        GuardianDialogFragment guardianDialogFragment = new GuardianDialogFragment();
        guardianDialogFragment.setArguments(bundle);
        return guardianDialogFragment;
    }

    /**
     * Position -1 skips the text views. The silver and diamond badges are dimmed to 0.6 alpha when
     * unselected and made fully opaque when selected.
     */
    private void updateTabSelection(int position, boolean selected) {
        if (position != -1) {
            TextView[] tabTextView = tabViews.get(position);
            for (TextView itemView : tabTextView) {
                itemView.setSelected(selected);
            }
        }
        if (position == 1) {
            silverBadge.setAlpha(selected ? 1.0f : 0.6f);
        }
        if (position == 3) {
            diamondBadge.setAlpha(selected ? 1.0f : 0.6f);
        }
    }
}
