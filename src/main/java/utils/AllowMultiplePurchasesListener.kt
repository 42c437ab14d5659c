/*
 * Logs the result of the consume call made by BillingManager.allowMultiplePurchases, through the
 * manager's logger.
 */
package utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeResponseListener

import org.jetbrains.anko.info

internal class AllowMultiplePurchasesListener(private val billingManager: BillingManager) :
    ConsumeResponseListener {
    override fun onConsumeResponse(responseCode: Int, purchaseToken: String?) {
        // Success needs both an OK code and a token; an OK code with a null token still logs as a
        // failure.
        if (responseCode == BillingClient.BillingResponse.OK && purchaseToken != null) {
            billingManager.info("AllowMultiplePurchases success, responseCode: $responseCode")
        } else {
            billingManager.info("Can't allowMultiplePurchases, responseCode: $responseCode")
        }
    }
}
