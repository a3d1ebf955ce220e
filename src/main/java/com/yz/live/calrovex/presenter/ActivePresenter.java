/*
 * Asks the server to join a treasure box activity and reports the outcome to the attached
 * ActiveView. joinTreasureBox2 builds a string form with a fixed activityType of 4, the box level
 * and the room id, and sends it through LiveApiService. The observer then sorts the reply into one
 * success callback or one of two failure cases.
 */
package com.yz.live.calrovex.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.TreasureBoxBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.HashMap;
import java.util.Map;

public class ActivePresenter extends BasePresenter<LiveApiContract.ActiveView> {
    /**
     * level is turned into text with String.valueOf, so a level of 3 is sent as "3". roomId is put
     * in as given.
     */
    public void joinTreasureBox2(int level, String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("activityType", "4");
        params.put("boxLevel", String.valueOf(level));
        params.put("roomId", roomId);
        ServiceFactory.createService(LiveApiService.class)
                .joinTreasureBox(params)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<TreasureBoxBean>() {
                    @Override
                    public void onCatchNext(TreasureBoxBean data) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null reply is treated as nothing won, and the view shows a fixed
                        // message instead of a reason from the server.
                        if (data == null) {
                            getView().onTreasureBoxFail("什么都没抢到啊~手速再加把劲！");
                            return;
                        }
                        // A reply with an empty record list also counts as a failure, and the
                        // server's reason is shown. Only a non-empty list reaches onTreasureBox.
                        if (ObjectUtils.isEmpty(data.getRecordList())) {
                            getView().onTreasureBoxFail(data.getReason());
                            return;
                        }
                        getView().onTreasureBox(data);
                    }
                });
    }
}
