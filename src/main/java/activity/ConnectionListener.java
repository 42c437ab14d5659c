/*
 * When billing setup succeeds, this listener sets SupportDevActivity's billingReady flag and asks
 * the activity's billingClient for the details of a fixed list of in-app products. The answer then
 * replaces the activity's skuDetailsList. A disconnect clears the flag again.
 */
package activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;

/**
 * Marks billing ready once connected and loads the donation products that findSkuAndPurchase
 * looks up.
 */
class ConnectionListener implements BillingClientStateListener {
    private final SupportDevActivity activity;

    ConnectionListener(SupportDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Any failed setup code leaves billingReady unchanged and sends no product query.
        if (responseCode != BillingClient.BillingResponse.OK) return;
        activity.billingReady = true;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList("pizza300", "beer100", "lemonade35", "burger150", "dinner500",
                        "coffee50", "watch2000", "musicplayer5000", "smartphone10000"))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        activity.billingClient.querySkuDetailsAsync(params, (code, details) -> {
            if (code == BillingClient.BillingResponse.OK && details != null) {
                // The list is cleared only on an OK, non-null answer, so a failed query keeps the
                // list loaded earlier.
                activity.skuDetailsList.clear();
                activity.skuDetailsList.addAll(details);
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.billingReady = false;
    }
}
