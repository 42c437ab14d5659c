// Stand-in for Play Billing's Purchase (see BillingClient.java): the members the app calls.
package com.android.billingclient.api;

import java.util.List;

/**
 * Takes the token directly, unlike Play Billing, which parses JSON and signature.
 */
public class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
