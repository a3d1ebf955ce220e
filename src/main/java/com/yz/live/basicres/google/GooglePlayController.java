/*
 * Wraps the Play Billing client for one-time in-app products as a process-wide singleton. Callers
 * connect with init and load product details with querySkuDetails, reading the shared
 * skuDetailsList once onGetSku fires. They then call launchPurchaseFlow. Every purchase, whether
 * from the update listener or a purchase query, passes through processPurchase, which acknowledges
 * it if needed and then consumes it. A successful consume is published on successPurchases 600 ms
 * later; purchases from a non-OK update go to failedPurchases.
 */
package com.yz.live.basicres.google;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.presenter.OrderStatusPresenterImpl;
import com.yz.live.basicres.utils.NoStickyLiveData;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayController {

    /**
     * Created eagerly when the class loads, which also builds billingClient, so Utils.getApp()
     * must already return the application by then.
     */
    public static final GooglePlayController instance = new GooglePlayController();
    public OrderStatusPresenterImpl presenter;

    public static GooglePlayController getInstance() {
        return instance;
    }

    /**
     * Moves callbacks onto the main thread: the sku result notice and the delayed success notice.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each purchase is posted here only after consume succeeds, 600 ms later, via mainHandler.
     */
    public NoStickyLiveData<Purchase> successPurchases = new NoStickyLiveData<>();
    /**
     * Receives purchases from an update whose response code was not OK; these are neither
     * acknowledged nor consumed.
     */
    public NoStickyLiveData<Purchase> failedPurchases = new NoStickyLiveData<>();


    /**
     * Registered on billingClient, so it receives the outcome of launchPurchaseFlow. A null or
     * empty list is skipped in both branches, so an update with no purchases posts nothing.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            LogUtils.d(billingResult.getResponseCode() + "     billingResult.getResponseCode() ");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
                LogUtils.d("onPurchasesUpdated: " + GsonUtils.toJson(purchases));
                for (Purchase purchase : purchases) {
                    processPurchase(purchase);
                }
            } else if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    failedPurchases.postValue(purchase);
                }
            }
        }
    };

    /**
     * Handles the query made on connection and by queryPurchases, sending every returned purchase
     * through processPurchase so unconsumed purchases from earlier sessions are finished too.
     */
    public PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {

        @Override
        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
            // Returns early on null; the response code is not inspected, so any returned purchases
            // are processed.
            if (list == null) {
                LogUtils.d("purchasesResponseListener 购买记录为空 ");
                return;
            }
            LogUtils.d("purchasesResponseListener : " + GsonUtils.toJson(list));
            for (int i = 0; i < list.size(); i++) {
                processPurchase(list.get(i));
            }
        }
    };
    /**
     * Replaced wholesale by each sku query, not merged, so it holds only the last query's results.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Built during field initialisation after purchasesUpdatedListener is assigned; moving this
     * declaration above that field would register a null listener. Pending purchases are enabled,
     * so purchases can arrive in the PENDING state.
     */
    public BillingClient billingClient = BillingClient.newBuilder(Utils.getApp().getApplicationContext())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    public GooglePlayController() {
    }

    /**
     * Starts the first connection; its setup callback queries existing purchases so unfinished
     * ones are completed at startup.
     */
    public void init() {
        connectBillingClient(null);
        presenter = new OrderStatusPresenterImpl();
    }


    /**
     * The lock covers only the state check and starting the async calls. Only PURCHASED purchases
     * go on, so a PENDING one waits until a later update or query reports it as purchased.
     */
    private synchronized void processPurchase(Purchase purchase) {
        LogUtils.e(purchase);
        if (purchase == null) {
            return;
        }
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            LogUtils.d("onPurchasesUpdated: handlePurchase" + GsonUtils.toJson(purchase));
            confirmPurchase(purchase);
        }
    }


    /**
     * 确认订单
     */
    private void confirmPurchase(Purchase purchase) {
        // Repeats the state check so this method also holds its rule when called on its own.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Acknowledge first, then consume only when acknowledgement returns OK; an already
        // acknowledged purchase goes straight to consume. If acknowledgement fails, the purchase
        // stays unconsumed until a later purchase query runs it through again.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    LogUtils.d("onPurchasesUpdated: 确认订单结果: " + billingResult.getResponseCode() + "  error: " + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        consumePurchase(purchase);
                    }
                }
            });
            LogUtils.d("订单开始确认");
        } else {
            LogUtils.d("订单已确认!");
            consumePurchase(purchase);
        }
    }

    private void connectBillingClient(OnConnectedListener connectedListener) {
        LogUtils.d("start connet");
        // This listener object is reused on reconnect, so after a disconnect the setup callback
        // runs again: purchases are re-queried and connectedListener fires once more.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects immediately, with no delay and no retry limit.
                billingClient.startConnection(this);
                LogUtils.d("onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                LogUtils.e(billingResult);
                // Runs before the result code is examined, so it is attempted even when setup
                // failed.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
                if (billingResult.getResponseCode() == 0) {
                    LogUtils.d("GooglePlayPay startConnect success");
                }
                // Called whatever the result code, so a follow-up such as an sku query still runs
                // after a failed setup.
                if (connectedListener != null) {
                    connectedListener.onConnected();
                }
            }
        });
    }


    private void doQuerySkuDetails(List<String> skus, OnQuerySkuListener querySkuListener) {
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        // Queries one-time products (INAPP) only.
        paramsBuilder.setSkusList(skus).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
                LogUtils.d("google", " querySku: " + skuDetails);
                // Stored before the main-thread post because onGetSku takes no arguments and
                // callers read results from this field; the result code is not checked.
                skuDetailsList = skuDetails;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (querySkuListener != null) {
                            querySkuListener.onGetSku();
                        }
                    }
                });
            }
        });
    }

    public void querySkuDetails(List<String> skus, OnQuerySkuListener querySkuListener) {
        // When the client is not ready, connects first and runs the query from the connected
        // callback; otherwise queries at once.
        if (!billingClient.isReady()) {
            connectBillingClient(() -> doQuerySkuDetails(skus, querySkuListener));
        } else {
            doQuerySkuDetails(skus, querySkuListener);
        }
    }

    private void consumePurchase(Purchase purchase) {
        // Consuming, keyed by the purchase token, lets the same product be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0) {
                    LogUtils.d("onPurchasesUpdated: 消费成功" + GsonUtils.toJson(purchase));
                    //延迟600ms后通知消费成功
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            successPurchases.postValue(purchase);
                        }
                    }, 600);
                    LogUtils.d("tag", " onCheckSuccessful successPurchase :" + successPurchases + " thread: " + Thread.currentThread().getName());
                } else {
                    LogUtils.d("onPurchasesUpdated: 消费失败 " + billingResult.getDebugMessage());
                }

            }
        });
        LogUtils.d("onPurchasesUpdated: 开始消费订单" + GsonUtils.toJson(purchase));
    }

    public void queryPurchases() {
        // Results go through purchasesResponseListener, so each purchased item is acknowledged and
        // consumed. Unlike querySkuDetails, this does not check isReady or connect first.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);


    }

    /**
     * 购买
     *
     * @param orderId    你的订单号
     */
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, String orderId) {
        LogUtils.d("google-pay orderId:" + orderId + "    purchasesProcess: " + GsonUtils.toJson(skuDetails));
        // orderId is set as both the account and the profile identifier so it travels with the
        // resulting Purchase and can link it back to the order.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(orderId).setObfuscatedProfileId(orderId).build();
        // The result only says whether the flow launched; the purchase outcome arrives later in
        // purchasesUpdatedListener.
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
        LogUtils.d("google-pay     responseCode: " + responseCode.getResponseCode());
    }


    public void release() {
    }


    /**
     * Run by connectBillingClient after setup finishes, whatever the result, and again after each
     * reconnect.
     */
    public interface OnConnectedListener {
        void onConnected();
    }

    /**
     * Signals that skuDetailsList has been replaced; always invoked on the main thread.
     */
    public interface OnQuerySkuListener {
        void onGetSku();
    }


    public interface OnGooglePlayListener {

        void onCheckSuccessful(Purchase purchase);

        void purchaseFail(Purchase purchase);

        void canclePur(Purchase purchase);
    }
}
