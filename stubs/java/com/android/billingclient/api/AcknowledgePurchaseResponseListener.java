// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener
// (com.android.billingclient.api), which Maven Central does not serve.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
