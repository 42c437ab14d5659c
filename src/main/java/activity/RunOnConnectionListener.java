/*
 * A billing connection callback: on an OK setup it sets SupportDevActivity's billingReady flag and
 * then runs the action it was built with. A disconnect clears the flag.
 */
package activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

/**
 * Runs the waiting action once billing is connected.
 */
class RunOnConnectionListener implements BillingClientStateListener {
    private final SupportDevActivity activity;
    private final Runnable runnable;

    RunOnConnectionListener(SupportDevActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // On a failed setup the action is dropped, not retried, and billingReady is left
        // unchanged.
        if (responseCode != BillingClient.BillingResponse.OK) return;
        activity.billingReady = true;
        runnable.run();
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.billingReady = false;
    }
}
