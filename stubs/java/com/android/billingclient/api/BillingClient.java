// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api), which Maven
// Central does not serve. This Play store's catalogue is the back end's product list (the stand-in
// REST server's, standin.rest): a product query describes each asked product the back end lists,
// priced at its money in the device's currency, and the others are ITEM_UNAVAILABLE. It holds no
// purchase: a purchase flow of a known product closes with the user not paying (USER_CANCELED, no
// purchase; an unknown product's is refused with ITEM_UNAVAILABLE), the purchase list is empty,
// and acknowledging or consuming answers ITEM_NOT_OWNED. Nothing is ever paid. Listeners are
// called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import standin.rest.RestServer;
import standin.rest.UserApiServiceRoutes;


public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails known = describe(sku);
            if (known != null) {
                details.add(known);
            }
        }
        BillingResult result = details.isEmpty()
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "No product " + params.getSkusList() + " in the store.")
                : result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    /** The back end's product of this id at its money in the device's currency, or null. */
    private static SkuDetails describe(String sku) {
        RestServer backEnd = RestServer.current();
        if (backEnd == null) {
            return null;
        }
        for (UserApiServiceRoutes.Product product : backEnd.user.products) {
            if (product.productId.equals(sku)) {
                NumberFormat format = NumberFormat.getCurrencyInstance();
                try {
                    JSONObject json = new JSONObject().put("productId", sku).put("type", SkuType.INAPP)
                            .put("price", format.format(new BigDecimal(product.money)))
                            .put("price_currency_code", format.getCurrency().getCurrencyCode());
                    return new SkuDetails(json.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        if (describe(sku) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item " + sku + " is not available.");
        }
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "No payment for " + sku + "."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."),
                params.getPurchaseToken()));
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
