// Stand-in for Play Billing's client (com.android.billingclient, which no registry serves): the
// members the app calls. There is no store here: every purchase answers unpaid (the user
// cancelled), unless a test's own call has set one with setTestPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static String testPurchaseSku;

    /** For tests only: the next billing flow for this sku ends paid. */
    public static void setTestPurchase(String sku) {
        testPurchaseSku = sku;
    }

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Setup is reported at once, on the caller's thread, before this method returns. Play Billing
     * reports it asynchronously, after binding to its service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * This stub gives details for every requested sku, whether or not such a product exists. Play
     * Billing returns only products it knows.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
    }

    /**
     * No purchase screen is shown. The listener hears the outcome before this returns, whereas
     * Play Billing reports it later, after the user acts.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        if (sku.equals(testPurchaseSku)) {
            testPurchaseSku = null;
            Purchase purchase = new Purchase("token-" + sku + "-" + System.nanoTime());
            owned.add(purchase);
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean removed = owned.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
        consumeListener.onConsumeResponse(removed ? BillingResponse.OK : 8, purchaseToken);
    }
}
