// Stand-in for Play Billing's SkuDetailsResponseListener (see BillingClient.java).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, java.util.List<SkuDetails> skuDetailsList);
}
