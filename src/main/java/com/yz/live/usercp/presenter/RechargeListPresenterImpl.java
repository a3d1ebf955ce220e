/*
 * Loads the recharge options, marks the amounts that take part in the flop activity, then fills in
 * store prices from Google Play before showing the list. A successful response is cached as JSON
 * in Hawk under lastChargeListContent. If a later request fails, that cached copy is parsed and
 * marked again, so the view still gets the last known list, though without a store-price query.
 * Marking changes the GoldMoneyListBean items in place, and applySkuPrices then reads the same
 * list.
 */
package com.yz.live.usercp.presenter;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.google.GooglePlayController;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.RechargeResponseBean;
import com.yz.live.usercp.contract.UserContract;

import java.util.ArrayList;
import java.util.List;

public class RechargeListPresenterImpl extends BasePresenter<UserContract.RechargeListView> implements UserContract.RechargeListPresenter {

    @Override
    public void getRechargeList() {
        ServiceFactory.createService(UserApiService.class)
                .getRechargeList()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<RechargeResponseBean>() {
                    @Override
                    public void onCatchNext(RechargeResponseBean rechargeResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (rechargeResponseBean!=null){
                            // The response is serialised before the marking below, so the stored
                            // JSON holds it as received and the error path has to mark it again.
                            Hawk.put("lastChargeListContent",YzUserManager.gson.toJson(rechargeResponseBean));
                        }
                        //标记参与翻牌活动的金额
                        if (rechargeResponseBean.getFlopInfo()!=null && rechargeResponseBean.getFlopInfo().isFlopStart()
                        && rechargeResponseBean.getFlopInfo().getActivityAmounts()!=null && rechargeResponseBean.getFlopInfo().getActivityAmounts().size()!=0){
                            // Example: with activity amounts 30 and 100 and items whose money is
                            // 30 and 50, only the 30 item gets flopShow true and the activity's
                            // watermark image.
                            List<RechargeResponseBean.GoldMoneyListBean> dataList = rechargeResponseBean.getGoldMoneyList();
                            if (dataList!=null){
                                for (int i=0;i<dataList.size();i++){
                                    for (int j=0;j<rechargeResponseBean.getFlopInfo().getActivityAmounts().size();j++){
                                        if (dataList.get(i).getMoney().equals(rechargeResponseBean.getFlopInfo().getActivityAmounts().get(j))){
                                            dataList.get(i).setFlopShow(true);
                                            dataList.get(i).setWaterMarkImage(rechargeResponseBean.getFlopInfo().getWaterMarkImage());
                                            // Stops at the first matching amount, so an item is
                                            // marked only once even if an amount repeats in the
                                            // activity list.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Goes through the static helper with this presenter, so the store-price
                        // step reports to this presenter's view.
                        handleRechargeResult(RechargeListPresenterImpl.this, rechargeResponseBean,rechargeResponseBean.getGoldMoneyList());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // The empty default stands for no cached list, which leads to the failure
                        // callback below.
                        String Lastjson = Hawk.get("lastChargeListContent", "");
                        if (!TextUtils.isEmpty(Lastjson)){
                            RechargeResponseBean bean  = YzUserManager.gson.fromJson(Lastjson, RechargeResponseBean.class);

                            //标记参与翻牌活动的金额
                            if (bean.getFlopInfo()!=null && bean.getFlopInfo().isFlopStart()
                                    && bean.getFlopInfo().getActivityAmounts()!=null && bean.getFlopInfo().getActivityAmounts().size()!=0){

                                // This repeats the success-path marking because the cached JSON
                                // was saved before marking.
                                if (bean.getGoldMoneyList()!=null){
                                    for (int i=0;i<bean.getGoldMoneyList().size();i++){
                                        for (int j=0;j<bean.getFlopInfo().getActivityAmounts().size();j++){
                                            if (bean.getGoldMoneyList().get(i).getMoney().equals(bean.getFlopInfo().getActivityAmounts().get(j))){
                                                bean.getGoldMoneyList().get(i).setFlopShow(true);
                                                bean.getGoldMoneyList().get(i).setWaterMarkImage(bean.getFlopInfo().getWaterMarkImage());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // The cached list goes straight to the view without calling
                            // applySkuPrices, so Google Play is not asked for current prices.
                            getView().onGetRechargeListSuccess(bean);

                        }else {
                            getView().onGetRechargeListFailure();
                        }

                    }
                });
    }

    /**
     * A static entry point that only forwards to the given presenter's applySkuPrices. The item
     * list is passed separately from the bean that owns it.
     */
    public static void handleRechargeResult(RechargeListPresenterImpl presenter, RechargeResponseBean bean, List<RechargeResponseBean.GoldMoneyListBean> goldMoneyList) {
        presenter.applySkuPrices(bean,goldMoneyList);

    }

    /**
     * Shows the list either at once or after the store query. Items are matched to SkuDetails by
     * product id, and the matched price is written into displayPrice.
     */
    private void applySkuPrices(RechargeResponseBean bean,List<RechargeResponseBean.GoldMoneyListBean> goldMoneyList) {
        // With nothing to price, the response is shown at once and Google Play is not queried.
        if(goldMoneyList == null || goldMoneyList.isEmpty()){
            getView().onGetRechargeListSuccess(bean);
        }else {
            // Product ids are collected in list order, exactly as the items hold them.
            List<String> productIdList = new ArrayList<>();
            for (int i=0;i<goldMoneyList.size();i++){
                String productId = goldMoneyList.get(i).getProductId();
                productIdList.add(productId);
            }
            // The view is updated only from the listener's onGetSku, which reads the controller's
            // shared skuDetailsList rather than a value passed to it.
            GooglePlayController.getInstance().querySkuDetails(productIdList, new GooglePlayController.OnQuerySkuListener() {
                    @Override
                    public void onGetSku() {
                        List<SkuDetails> skuDetailsList = GooglePlayController.getInstance().skuDetailsList;
                        // When the store returns no details, the list is shown without store prices.
                        if (skuDetailsList !=null && skuDetailsList.size()>0){
                            for (int j=0;j<goldMoneyList.size();j++){
                                RechargeResponseBean.GoldMoneyListBean bean = goldMoneyList.get(j);
                                for (int k=0;k<skuDetailsList.size();k++){
                                    // There is no break here, so if several details share a sku
                                    // the last one's price is kept. Items with no matching sku
                                    // keep their existing displayPrice.
                                    if (bean.getProductId().equals(skuDetailsList.get(k).getSku())){
                                        bean.displayPrice = skuDetailsList.get(k).getPrice();
                                    }
                                }
                            }
                            // The loop's bean was scoped to the loop, so bean here is again the
                            // response parameter, and the priced list is set back on it.
                            bean.setGoldMoneyList(goldMoneyList);
                        }
                        // This runs whether or not details came back, so once the listener fires
                        // the view always gets the list.
                        getView().onGetRechargeListSuccess(bean);
                    }
                });
        }
    }

}
