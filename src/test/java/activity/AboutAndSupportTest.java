/*
 * Robolectric tests that drive the about, privacy policy and support screens through real clicks
 * and check what each one launches or shows. Outgoing intents are read from the activity shadow's
 * queue of started activities, so nothing is actually opened. The support tests rely on
 * BillingClient.setTestPurchase and queryPurchases behaving as asserted, and find snackbar text by
 * walking the decor view. Main-looper work is run explicitly, so assertions after a click see only
 * what was posted and then idled.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.mwriter.moonwriter.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.AboutAppActivityBinding;
import app.editor.ProDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class AboutAndSupportTest {

    /**
     * Runs every task already due on the paused main looper; dialogs, fragments and snackbars
     * shown from clicks appear only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView in the subtree, depth first, so a message can be found
     * without knowing its view ids; a layout holding TextView "A" and then a group with "B" yields
     * [A, B].
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aboutLinksAndFeedbackFireTheirIntents() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        AboutAppActivityBinding binding = DataBindingUtil.findBinding(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        for (View link : new View[]{binding.telegramText, binding.vkButton, binding.twitterButton}) {
            link.performClick();
            // getNextStartedActivity pops the queue, so each click is checked against its own
            // intent; a click that started nothing would leave null here.
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://"));
        }
        binding.menuButton.performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The feedback button starts a chooser, so the mail intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void privacyPolicyLoadsItsPage() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.privacy_policy_webView);
        assertEquals("https://docs.example/privacy_policy/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPurchaseIsThankedAndConsumedWithoutOneTheFlowIsCancelled() throws Exception {
        // Snackbars queue behind one another in a process-wide manager; a test's earlier screens
        // are gone, so it starts afresh.
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        SupportDevActivity support = Robolectric.buildActivity(SupportDevActivity.class).setup().get();
        support.findViewById(R.id.coffee).performClick();
        idle();
        // With no test purchase set, the coffee purchase is expected to end cancelled and show
        // "Cancelled".
        assertTrue(texts(support.getWindow().getDecorView()).contains("Cancelled"));
        // The message stays a few seconds; the next one waits for it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));

        // Sets a purchase for the id pizza300 before the pizza button is clicked; the test expects
        // that click to succeed.
        BillingClient.setTestPurchase("pizza300");
        support.findViewById(R.id.pizza).performClick();
        // idleFor also runs tasks posted with delays of up to one second, which a plain idle()
        // would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(texts(support.getWindow().getDecorView()).contains("Thank you for your support!"));
        // An empty purchase list after the thank-you message shows the purchase did not stay
        // owned.
        assertTrue(support.billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
    }

    @Test
    public void theProDialogOpensTheStore() {
        SupportDevActivity host = Robolectric.buildActivity(SupportDevActivity.class).setup().get();
        // show() only commits a fragment transaction, so the dialog exists only after the
        // following idle().
        new ProDialogFragment().show(host.getSupportFragmentManager(), "pro");
        idle();
        AlertDialog dialog = (AlertDialog) ((ProDialogFragment) host.getSupportFragmentManager().findFragmentByTag("pro")).getDialog();
        // The positive button is expected to open the app's store page; the intent is checked by
        // prefix only.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
    }
}
