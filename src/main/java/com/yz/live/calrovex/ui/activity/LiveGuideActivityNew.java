/*
 * Shows a tip overlay in one of two sequences chosen by the "key_guide_type" Intent extra: 0 runs
 * the audience tips and 1 runs the anchor tips. Each sequence has two steps, each held in a
 * constraint Group. Tapping the first step's background switches to the second group. Tapping a
 * second-step background, or pressing back, posts GuidePageFinishEvent and closes the activity
 * with a fade. initViews also picks Chinese or English artwork for each tip image and gives
 * BackgroundCutOutView its list of cut-out shapes.
 */
package com.yz.live.calrovex.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.GuidePageFinishEvent;
import com.yz.live.calrovex.widget.BackgroundCutOutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveGuideActivityNew extends BaseActivity {
  @BindView(R2.id.group_audience_tip_1)
  public Group group1;
  @BindView(R2.id.group_audience_tip_2)
  public Group group2;
  @BindView(R2.id.group_audience_tip_3)
  public Group group3;
  @BindView(R2.id.group_audience_tip_4)
  public Group group4;
  @BindView(R2.id.view_bg2)
  public BackgroundCutOutView backgroundCutOutView;
  @BindView(R2.id.view_status)
  public View viewStatus;

  @BindView(R2.id.iv_anchor_tip_1)
  public ImageView iv_anchor_tip_1;
  @BindView(R2.id.iv_anchor_tip_2)
  public ImageView iv_anchor_tip_2;
  @BindView(R2.id.iv_anchor_tip_6)
  public ImageView iv_anchor_tip_6;
  @BindView(R2.id.iv_next)
  public ImageView iv_next;
  @BindView(R2.id.iv_anchor_next)
  public ImageView iv_anchor_next;
  @BindView(R2.id.iv_know)
  public ImageView iv_know;
  @BindView(R2.id.iv_anchor_know)
  public ImageView iv_anchor_know;
  @BindView(R2.id.iv_tip_1)
  public ImageView iv_tip_1;
  @BindView(R2.id.iv_tip_2)
  public ImageView iv_tip_2;
  @BindView(R2.id.iv_tip_3)
  public ImageView iv_tip_3;
  @BindView(R2.id.iv_tip_4)
  public ImageView iv_tip_4;
  @BindView(R2.id.iv_tip_5)
  public ImageView iv_tip_5;
  @BindView(R2.id.iv_tip_6)
  public ImageView iv_tip_6;


  public int guideType;//0 普通用户引导 1 主播引导

  @Override
  public int getContentViewLayoutID() {
    return R.layout.live_activity_live_guide2;
  }

  @Override
  public boolean shouldBindEvent() {
    return false;
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarView(viewStatus)
        .statusBarColor("#cc000000")
        .statusBarDarkFont(true, 0.8f)
        .init();
  }

  @Override
  public void initVariables() {
    // Any value other than 0 or 1 leaves all four groups at their layout-defined visibility, since
    // initViews only handles those two.
    guideType = getIntent().getIntExtra("key_guide_type", 0);
  }

  @Override
  public void initViews() {
    // Each image checks LanguageUtil.isChinese() separately and uses the _en artwork for any other
    // language.
    iv_anchor_tip_1.setImageResource(LanguageUtil.isChinese() ? R.mipmap.anchor_tips_img_1 : R.mipmap.anchor_tips_img_1_en);
    iv_anchor_tip_2.setImageResource(LanguageUtil.isChinese() ? R.mipmap.anchor_tips_img_2 : R.mipmap.anchor_tips_img_2_en);
    iv_anchor_tip_6.setImageResource(LanguageUtil.isChinese() ? R.mipmap.anchor_tips_img_6 : R.mipmap.anchor_tips_img_6_en);
    iv_next.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_btn_next : R.mipmap.tips_btn_next_en);
    iv_anchor_next.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_btn_next : R.mipmap.tips_btn_next_en);
    iv_know.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_btn_ok : R.mipmap.tips_btn_ok_en);
    iv_anchor_know.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_btn_ok : R.mipmap.tips_btn_ok_en);
    iv_tip_1.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_1 : R.mipmap.tips_img_1_en);
    iv_tip_2.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_2 : R.mipmap.tips_img_2_en);
    iv_tip_3.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_3 : R.mipmap.tips_img_3_en);
    iv_tip_4.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_4 : R.mipmap.tips_img_4_en);
    iv_tip_5.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_5 : R.mipmap.tips_img_5_en);
    iv_tip_6.setImageResource(LanguageUtil.isChinese() ? R.mipmap.tips_img_6 : R.mipmap.tips_img_6_en);

    // Only the first group of the chosen sequence is shown here; the second groups stay hidden
    // until btnClick reveals them.
    if (guideType == 1) {
      group3.setVisibility(View.VISIBLE);
      group4.setVisibility(View.GONE);
      group1.setVisibility(View.GONE);
      group2.setVisibility(View.GONE);
    } else if (guideType == 0) {
      group3.setVisibility(View.GONE);
      group4.setVisibility(View.GONE);
      group1.setVisibility(View.VISIBLE);
      group2.setVisibility(View.GONE);
    }

    // Built once here. The first cut-out depends on ScreenUtils.getScreenWidth(), while the others are fixed
    // values.
    List<BackgroundCutOutView.BackgroundCutBean> backgroundCutBeans = new ArrayList<>();
    // As an example, for the third argument on a 1080 px wide screen at density 3, the result is
    // 1080 - 30 = 1050 px. That argument follows the screen width, while every other argument is a
    // fixed dp size converted to pixels.
    backgroundCutBeans.add(new BackgroundCutOutView.BackgroundCutBean(SizeUtils.dp2px(8.0F),
        SizeUtils.dp2px(9.0F), ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10.0F), SizeUtils.dp2px(45.0F), SizeUtils.dp2px(18.0F)));

    backgroundCutBeans.add(new BackgroundCutOutView.BackgroundCutBean(SizeUtils.dp2px(10.0F),
        SizeUtils.dp2px(56.0F), SizeUtils.dp2px(84.0F), SizeUtils.dp2px(76.0F), SizeUtils.dp2px(10.0F)));
    backgroundCutOutView.setCutBeans(backgroundCutBeans);
    // Requests a redraw so the view draws the list that was just set.
    backgroundCutOutView.invalidate();
  }

  /**
   * Handles taps on the four background views that the ViewBinding wires up: the two second-step
   * backgrounds end the guide, view_bg1 advances the audience sequence and view_anchor_bg1
   * advances the anchor sequence.
   */
  @OnClick({R2.id.view_bg1, R2.id.view_bg2, R2.id.view_anchor_bg1, R2.id.view_anchor_bg2})
  public void btnClick(View view) {
    if (view.getId() == R.id.view_bg2 || view.getId() == R.id.view_anchor_bg2) {
      EventBus.getDefault().post(new GuidePageFinishEvent());
      finish();
      // overridePendingTransition comes right after finish so that the fade replaces the default
      // exit animation.
      overridePendingTransition(R.anim.live_fade_in, R.anim.live_fade_out);
    } else if (view.getId() == R.id.view_bg1) {
      // All four groups are set on every tap, so the result does not depend on which group was
      // showing before.
      group1.setVisibility(View.GONE);
      group2.setVisibility(View.VISIBLE);
      group3.setVisibility(View.GONE);
      group4.setVisibility(View.GONE);
    } else if (view.getId() == R.id.view_anchor_bg1) {
      group1.setVisibility(View.GONE);
      group2.setVisibility(View.GONE);
      group3.setVisibility(View.GONE);
      group4.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onBackPressed() {
    // super is not called, so back never takes the default path and always ends the guide the same
    // way a second-step tap does, event included.
    EventBus.getDefault().post(new GuidePageFinishEvent());
    finish();
    overridePendingTransition(R.anim.live_fade_in, R.anim.live_fade_out);
  }
}
