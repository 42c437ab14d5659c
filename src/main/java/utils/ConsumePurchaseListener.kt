/*
 * Logs the result of each consume call made by BillingManager.consumeInAppPurchases, through the
 * manager's logger.
 */
package utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeResponseListener

import org.jetbrains.anko.info

internal class ConsumePurchaseListener(private val billingManager: BillingManager) :
    ConsumeResponseListener {
    override fun onConsumeResponse(responseCode: Int, purchaseToken: String?) {
        // An OK code with a null token still takes the failure branch, which logs only the code.
        if (responseCode == BillingClient.BillingResponse.OK && purchaseToken != null) {
            billingManager.info("onPurchases Updated consumeAsync, purchases token removed: $purchaseToken")
        } else {
            billingManager.info("onPurchases some troubles happened: $responseCode")
        }
    }
}
