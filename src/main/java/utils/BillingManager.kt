/*
 * Consumes in-app purchases asynchronously; each result goes to a listener that logs through this
 * manager.
 */
package utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import org.jetbrains.anko.AnkoLogger

/**
 * Consumes in-app purchases through the given billing client and logs the results.
 */
class BillingManager(private val billingClient: BillingClient) :
    AnkoLogger {

    fun consumeInAppPurchases() {
        val purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

        // Each purchase found here gets its own asynchronous consume call.
        for (purchase in purchaseResult.purchasesList) {
            billingClient.consumeAsync(purchase.purchaseToken, ConsumePurchaseListener(this))
        }
    }

    fun allowMultiplePurchases(purchases: List<Purchase>?) {
        // Only the first purchase is consumed; a null or empty list does nothing.
        purchases?.firstOrNull()?.also {
            billingClient.consumeAsync(it.purchaseToken, AllowMultiplePurchasesListener(this))
        }
    }

}
