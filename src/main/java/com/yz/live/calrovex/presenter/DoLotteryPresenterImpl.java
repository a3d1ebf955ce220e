/*
 * Handles red packet actions for DoLotteryView: loading the grab record, checking eligibility, and
 * grabbing. Each method picks its endpoint from the packet's source through the two static URL
 * helpers. It copies the packet's passVerify, type, limitType or source onto the reply bean before
 * opening the grab dialog. checkIsQualifiedAndRob chains into robRedPacket when the server marks
 * the user as qualified, so for code-protected packets the check and the grab come from one call.
 */
package com.yz.live.calrovex.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.HashMap;
import java.util.Map;

public class DoLotteryPresenterImpl extends BasePresenter<LiveApiContract.DoLotteryView> implements LiveApiContract.DoLotteryPresenter {

    /**
     * Loads the grab record for a packet from the record endpoint for its source and shows it in
     * the grab dialog.
     */
    @Override
    public void searchHistory(final RedPacketBean redPacket) {
        ServiceFactory.createService(LiveApiService.class)
                .searchHistory(getRedEnvelopRecordUrl(redPacket.getSource()), redPacket.getRedEnvelopId())
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RobRedPacketResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCatchNext(RobRedPacketResponseBean data) throws Exception {
                        // Every record reply is flagged as robbed, so the dialog opens in its
                        // result state whatever the reply holds. The request-side fields are then
                        // copied onto it.
                        data.setRobed(true);
                        if (!TextUtils.isEmpty(redPacket.getPassVerify())) {
                            data.setPassVerify(redPacket.getPassVerify());
                        }
                        data.setType(redPacket.getType());
                        data.setLimitType(redPacket.getLimitType());
                        data.setSource(redPacket.getSource());
                        getView().showRobRedPacketDialog(redPacket.getRedEnvelopId(), data);
                    }
                });
    }

    /**
     * Checks eligibility only, and opens the dialog with every reply. Unlike
     * checkIsQualifiedAndRob, it never goes on to grab.
     */
    @Override
    public void checkIsQualified(final RedPacketBean redPacket, final String mLiveId) {
        Map<String, String> params = new HashMap<>();
        params.put("redEnvelopId", redPacket.getRedEnvelopId() + "");
        if (!TextUtils.isEmpty(redPacket.getPassVerify())) {//定向红包
            params.put("passVerify", redPacket.getPassVerify());
        }
        // roomId is sent only when source is 1. A source of 0 or any other value leaves it out.
        if (redPacket.getSource() == 1) {//直播间红包
            params.put("roomId", mLiveId);
        }
        ServiceFactory.createService(LiveApiService.class)
                .checkIsQualified(getRedEnvelopUrl(redPacket.getSource()), params)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RobRedPacketResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCatchNext(RobRedPacketResponseBean data) throws Exception {
                        // passVerify is copied only when the packet has one; otherwise the reply
                        // keeps its own value.
                        if (!TextUtils.isEmpty(redPacket.getPassVerify())) {
                            data.setPassVerify(redPacket.getPassVerify());
                        }
                        data.setType(redPacket.getType());
                        data.setLimitType(redPacket.getLimitType());
                        data.setSource(redPacket.getSource());
                        getView().showRobRedPacketDialog(redPacket.getRedEnvelopId(), data);
                    }

                });
    }

    @Override
    public void checkIsQualifiedAndRob(final RedPacketBean redPacket, final String mLiveId) {
        // This method only runs for packets that carry a passVerify. For a null or empty one it
        // returns without sending a request.
        if (TextUtils.isEmpty(redPacket.getPassVerify())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("redEnvelopId", redPacket.getRedEnvelopId() + "");
        params.put("passVerify", redPacket.getPassVerify());
        if (redPacket.getSource() == 1) {//直播间红包
            params.put("roomId", mLiveId);
        }
        ServiceFactory.createService(LiveApiService.class)
                .checkIsQualified(getRedEnvelopUrl(redPacket.getSource()), params)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RobRedPacketResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCatchNext(RobRedPacketResponseBean data) throws Exception {
                        // A qualified user goes straight to robRedPacket with the packet's own
                        // fields and the same live id.
                        if (data.isQualified()) {
                            robRedPacket(redPacket.getRedEnvelopId(), redPacket.getPassVerify(),
                                    redPacket.getType(), redPacket.getSource(), mLiveId);
                        } else {
                            // On refusal, the hint depends on limitType: 1 and 2 each show a
                            // string resource, and any other value shows nothing.
                            switch (redPacket.getLimitType()) {
                                //给出相应提示
                                case 1:
                                    //关注了才可以抢
                                    ToastUtils.showToast(getContext().getResources().getString(R.string.weiguanzhu_zhubo));
                                    break;
                                case 2:
                                    //给主播送过礼物才可以抢
                                    ToastUtils.showToast(getContext().getResources().getString(R.string.weiguanzhu_zhubo_songli));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                });
    }

    /**
     * Grabs a packet at the endpoint for its source. Unlike the eligibility check, roomId is put
     * in for every source here, while passVerify is added only when it is non-empty.
     */
    @Override
    public void robRedPacket(final int redEnvelopId, final String passVerify, final int type, final int source, String liveId) {
        Map<String, String> params = new HashMap<>();
        params.put("redEnvelopId", redEnvelopId + "");
        if (!TextUtils.isEmpty(passVerify)) {//定向红包
            params.put("passVerify", passVerify);
        }
        params.put("roomId", liveId);
        ServiceFactory.createService(LiveApiService.class)
                .robRedPacket(getRedEnvelopUrl(source), params)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<RobRedPacketResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCatchNext(RobRedPacketResponseBean data) throws Exception {
                        //类型为0且带口令时只回填口令，否则抢到金币或有提示信息时发送抢红包消息
                        if (type == 0 && !TextUtils.isEmpty(passVerify)) {
                            data.setPassVerify(passVerify);
                        } else if (data.getMoney() > 0 || !TextUtils.isEmpty(data.getMsg())) {
                            getView().sendRobMessage();
                        }
                        data.setRobed(true);
                        data.setType(type);
                        data.setSource(source);
                        // The view's grab status is updated first, and then the dialog is shown
                        // with the completed reply.
                        getView().changeRobStatus(redEnvelopId, source);
                        getView().showRobRedPacketDialog(redEnvelopId, data);
                    }

                });
    }

    /**
     * Source 0 maps to the lottery activity center path, and any other value, such as 1 or 2, maps
     * to the member center path. checkIsQualified, checkIsQualifiedAndRob and robRedPacket all use
     * this base path.
     */
    public static String getRedEnvelopUrl(int source) {
        return source == 0 ? "lotteryactivitycenter/api/red-envelop" : "membercenter/api/mixed-red-envelop";
    }


    /**
     * The record list uses the same split: source 0 uses the lottery record list, and any other
     * source uses the member center rob record list.
     */
    public static String getRedEnvelopRecordUrl(int source) {
        return source == 0 ? "lotteryactivitycenter/api/red-envelop-record/get-red-envelop-record-list" : "membercenter/api/mixed-red-envelop/get-rob-record-list";
    }
}
