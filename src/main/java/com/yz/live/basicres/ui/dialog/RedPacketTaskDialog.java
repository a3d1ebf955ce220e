/*
 * Shows a 294 by 400 dp dialog reporting a finished task and the user's pending earnings against a
 * withdrawal total. The finished task id comes from the arguments, and everything else comes from
 * the TaskManager singleton, read once in initView. If TaskManager has no profit data, the dialog
 * shows a failure toast and closes instead.
 */
package com.yz.live.basicres.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ProgressView;

import java.math.BigDecimal;

public class RedPacketTaskDialog extends BaseDialogFragmentV2 {

    public TextView titleTv, titleTipTv;
    public RelativeLayout moneyRootLayout;
    public TextView moneyTv;
    public TextView unitTv;
    public TextView currentTotalTv;
    public ProgressView progressView;
    public TextView remainTotalTv;
    public ImageView bottomBtnIv;
    /**
     * Id of the task just finished, used only to look up its title; it is 0 when the arguments do
     * not carry one.
     */
    public int finishTaskId;

    @Override
    public void parseArguments(Bundle arguments) {
        finishTaskId = arguments.getInt("finish_task_id",0);
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(400);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_task_redpacket;
    }

    @Override
    public int getThemeStyle() {
        return R.style.LiveFirstChargeDialogStyle;
    }

    @Override
    public void initView(View view) {
        titleTv = findViewById(R.id.tv_title);
        titleTipTv = findViewById(R.id.tv_title_tip);
        moneyRootLayout = findViewById(R.id.rl_money_root);
        moneyTv = findViewById(R.id.tv_money);
        unitTv = findViewById(R.id.tv_unit);
        currentTotalTv = findViewById(R.id.tv_current_total);
        progressView = findViewById(R.id.progress_view);
        remainTotalTv = findViewById(R.id.tv_remain_total);
        bottomBtnIv = findViewById(R.id.iv_bottom_btn);

        TaskListResponseBean.TaskProfitBean taskProfitBean= TaskManager.getInstance().getTaskProfit();
        // Without profit data nothing is filled in, and the return keeps the later lines from
        // dereferencing null.
        if(taskProfitBean ==null) {
            ToastUtils.showToast(getResources().getString(R.string.get_fail));
            dismiss();
            return;
        }

        // The title has two lines: the wancheng string, then the task's title followed by the
        // renwu string.
        titleTv.setText(getResources().getString(R.string.wancheng)+"\n"+ TaskManager.getInstance().getTaskTitle(finishTaskId)+getResources().getString(R.string.renwu));
        BigDecimal taskNum = new BigDecimal(taskProfitBean.getTyroTaskNum());
        // setScale(2) pads the number to two decimal places, so 5 shows as "5.00". With no
        // rounding mode given, it throws ArithmeticException if the value has more than two
        // decimal places.
        moneyTv.setText(taskNum.setScale(2)+"");

        currentTotalTv.setText(getResources().getString(R.string.leiji)+taskProfitBean.getPendingWithdrawn()+getResources().getString(R.string.yuan) );
        // The bar is scaled to the total, so its fill shows the pending amount as a share of the
        // total.
        progressView.setMaxProgress(taskProfitBean.getProfitTotalNum());
        progressView.setProgress(taskProfitBean.getPendingWithdrawn());

        // Equal amounts select the tixian text and the second button image. Otherwise the text
        // shows the shortfall: a total of 10 with 3 pending gives "再有7元可提现". In both branches the
        // button image is set, but the view stays GONE.
        if (taskProfitBean.getProfitTotalNum() == taskProfitBean.getPendingWithdrawn()){
            remainTotalTv.setText(getResources().getString(R.string.tixian));
            bottomBtnIv.setImageResource(R.drawable.redpacket_btn_more2);
            bottomBtnIv.setVisibility(View.GONE);
        }else {
            remainTotalTv.setText("再有"+(taskProfitBean.getProfitTotalNum()-taskProfitBean.getPendingWithdrawn())+"元可提现");
            bottomBtnIv.setImageResource(R.drawable.redpacket_btn_more);
            bottomBtnIv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
