// Stand-in for Play Billing's PurchasesUpdatedListener (see BillingClient.java).
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, java.util.List<Purchase> purchases);
}
