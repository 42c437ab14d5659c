/*
 * Donation screen that sells in-app products through the Play Billing Library. onCreate builds a
 * BillingClient with this activity as the purchase listener and connects through
 * ConnectionListener. purchaseClick, bound in the layout, maps each button to a product id.
 * findSkuAndPurchase looks that id up in skuDetailsList, and launchPurchase starts the billing
 * flow via runWhenReady, reconnecting first when billingReady is false. Outcomes arrive in
 * onPurchasesUpdated by response code, and onDestroy consumes owned purchases and closes the
 * client. This class only reads billingReady and skuDetailsList.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.mwriter.moonwriter.R;

import app.binding.SupportDevBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utils.BillingManager;
import utils.SnackbarHelper;

public class SupportDevActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    BillingClient billingClient;
    boolean billingReady;
    /**
     * Starts empty; until entries are added, every product button does nothing.
     */
    List<SkuDetails> skuDetailsList = new ArrayList<>();
    private ConstraintLayout rootLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SupportDevBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_support_dev);
        binding.setActivity(this);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);
        rootLayout = binding.rootLayout;

        BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(this);
        billingClientBuilder.setListener(this);
        billingClient = billingClientBuilder.build();

        billingClient.startConnection(new ConnectionListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Consuming needs a live connection, so it runs before endConnection, and only when the
        // client reports ready.
        if (billingClient != null && billingClient.isReady()) {
            // consume owned purchases before closing the client
            new BillingManager(billingClient).consumeInAppPurchases();
            billingClient.endConnection();
            // Cleared so the null check in launchPurchase logs an error rather than using a closed
            // client.
            billingClient = null;
        }
    }

    public void purchaseClick(View v) {
        // Each product button maps to one fixed product id; the last case opens a web page with
        // ACTION_VIEW, and any other id is ignored.
        switch (v.getId()) {
            case R.id.pizza:
                findSkuAndPurchase("pizza300");
                break;
            case R.id.beer:
                findSkuAndPurchase("beer100");
                break;
            case R.id.lemonade:
                findSkuAndPurchase("lemonade35");
                break;
            case R.id.burger:
                findSkuAndPurchase("burger150");
                break;
            case R.id.dinner:
                findSkuAndPurchase("dinner500");
                break;
            case R.id.coffee:
                findSkuAndPurchase("coffee50");
                break;
            case R.id.watch:
                findSkuAndPurchase("watch2000");
                break;
            case R.id.mplayer:
                findSkuAndPurchase("musicplayer5000");
                break;
            case R.id.smartphone:
                findSkuAndPurchase("smartphone10000");
                break;
            case R.id.go_on_patreon:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.patreon.example/app_author"));
                startActivity(intent);
                break;
        }
    }

    private void launchPurchase(SkuDetails skuDetails) {
        // A null product is reported with a snackbar and no billing call.
        if (skuDetails != null) {
            runWhenReady(() -> {
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                flowParamsBuilder.setSkuDetails(skuDetails);

                BillingFlowParams flowParams = flowParamsBuilder.build();
                if (billingClient != null) {
                    int responseCode = billingClient.launchBillingFlow(this, flowParams);
                    // Response code 0 is the library's OK value; other codes from
                    // launchBillingFlow are not reported here.
                    if (responseCode == 0) {
                        Log.i("SupportDevActivity", "purchase() called with: skuId = [" + skuDetails.getSku() + "] [responseCode] " + responseCode);
                    }
                } else Log.e("SupportDevActivity", "mBillingClient NULL!!!");

            });
        } else new SnackbarHelper(this, rootLayout, "NULL").showMessage();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // 0 is OK. Purchased items are passed to BillingManager with a thank-you message. Code 1
        // is user cancel and 7 is item already owned.
        if (responseCode == 0 && purchases != null) {
            new SnackbarHelper(this, rootLayout, getString(R.string.thanks_for_your_support)).showMessage();

            // user buy something
            new BillingManager(billingClient).allowMultiplePurchases(purchases);

        } else if (responseCode == 1) {
            new SnackbarHelper(this, rootLayout, getString(R.string.canceled)).showMessage();
        } else if (responseCode == 7){
            new SnackbarHelper(this, rootLayout, getString(R.string.item_already_owned) + " " + responseCode).showMessage();
            // Consuming owned items after code 7 lets the same donation be bought again.
            new BillingManager(billingClient).consumeInAppPurchases();

        }
        // Handle any other error codes.
        else {
            new SnackbarHelper(this, rootLayout, getString(R.string.error) + " " + responseCode).showMessage();
        }
    }

    private void findSkuAndPurchase(String skuId) {
        // Stops at the first product with that id; an id not in the list does nothing, with no
        // message.
        for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equals(skuId)) {
                launchPurchase(skuDetails);
                Log.d("SupportDevActivity", "findSku: " + skuDetails.getSku());
                break;
            }
        }
    }

    private void startConnectionAndRun(final Runnable runnable) {
        billingClient.startConnection(new RunOnConnectionListener(this, runnable));
    }

    /**
     * When not ready, the runnable is handed to RunOnConnectionListener along with a new
     * connection attempt.
     */
    private void runWhenReady(Runnable runnable) {
        if (billingReady) {
            runnable.run();
        } else {
            startConnectionAndRun(runnable);
        }
    }
}
