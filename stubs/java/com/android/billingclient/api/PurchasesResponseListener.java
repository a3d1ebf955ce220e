// Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient.api),
// which Maven Central does not serve.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
