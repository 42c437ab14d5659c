/*
 * Shows the privacy policy page in a WebView, using the theme chosen in the icon settings and a
 * context wrapped by ViewPump.
 */
package activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mwriter.moonwriter.R;

import dagger.android.support.DaggerAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import utils.IconSettings;

public class PrivacyPolicyActivity extends DaggerAppCompatActivity {

    public IconSettings themeSettings;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with it.
        if (themeSettings.isMinimalisticIcons()) setTheme(R.style.MinimalisticNoBar);
        setContentView(R.layout.activity_privacy_policy);

        WebView webView = findViewById(R.id.privacy_policy_webView);
        // With a WebViewClient set, links the user follows load inside this WebView instead of
        // opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://docs.example/privacy_policy/");

    }
}
