/*
 * Shows a full-width, centered invite dialog for a live room. Once the view is ready it fetches an
 * invitation, reports a point with type 1, records the invite with YzUserManager, and shows the
 * cover image and nickname. Tapping the invite image jumps to that actor, reports type 2 and
 * dismisses. The close button and a failed fetch both dismiss.
 */
package com.yz.live.basicres.bussiness;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.InviteBean;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.entity.VideoInvitePointReq;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.bytedance.utils.LanguageUtil;

/**
 * 直播间邀请弹窗
 * @ClassName LiveInviteDialog
 */
public class LiveInviteDialog  extends BaseDialogFragmentV2 {
    @BindView(R2.id.nick_tv)
    public TextView nickTv;
    @BindView(R2.id.iv_invite)
    public ImageView inviteImg;
    @BindView(R2.id.cover_img)
    public ImageView coverImg;


    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_live_invite;
    }

    @Override
    public int getThemeStyle() {
        return R.style.LiveFirstChargeDialogStyle;
    }

    /**
     * Network calls run through LifeCycleTransformer tied to this dialog.
     */
    @Override
    public void onViewReady() {
        CommonApiService service = ServiceFactory.createService(CommonApiService.class);
        service.getVideoInvitation()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<InviteBean>() {
                    @Override
                    public void onCatchNext(InviteBean data) {
                        long actorId = data.getActorId();
                        //上报信号点
                        notifyInvitePoint(LiveInviteDialog.this,actorId,1);
                        YzUserManager.recordLiveInvite();
                        GlideApp.with(LiveInviteDialog.this.getContext()).load(data.getImage()).into(coverImg);
                        nickTv.setText(data.getNickName());
                        // The invite image gets its click listener only after data loads, so taps
                        // before then do nothing.
                        inviteImg.setOnClickListener(view -> {
                            CheckJumpUtils.checkJump2(actorId);
                            notifyInvitePoint(LiveInviteDialog.this,actorId,2);
                            LiveInviteDialog.this.dismissAllowingStateLoss();
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With no invitation there is nothing to show, so the dialog closes.
                        LiveInviteDialog.this.dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initView(View view) {
        // Local variable for the same iv_invite view as the bound field; it only sets the
        // language-specific image.
        ImageView inviteImg = view.findViewById(R.id.iv_invite);
        inviteImg.setImageResource(LanguageUtil.isChinese()?R.mipmap.invite:R.mipmap.invite_en);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dismiss());
    }

    /**
     * Static entry point that lets the observer's callbacks call the private report method on a
     * given dialog.
     */
    public static void notifyInvitePoint(LiveInviteDialog dialog, long actorId, int type){
        dialog.reportInvitePoint(actorId,type);
    }

    /**
     * Sends the actor id, the current user's uid and the point type (1 on show, 2 on tap); errors
     * go only to the observer's default handling, and the dialog state does not change.
     */
    private void reportInvitePoint(long anchorId, int affirm) {
        VideoInvitePointReq req = new VideoInvitePointReq(anchorId, YzUserManager.getUid(), affirm);

        CommonApiService service = ServiceFactory.createService(CommonApiService.class);
        service.videoInvitationPoint(req)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse data) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}
