/*
 * Shows the about screen and lets its layout start an email draft or open a web address in another
 * app, showing a snackbar when no app can take the request. The activity binds itself to the
 * layout as both activity and presenter, so the layout's click handlers call sendFeedbackEmail and
 * openUrl directly. The root layout is kept so those error messages have a view to attach to.
 */
package activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.mwriter.moonwriter.R;

import app.binding.AboutAppActivityBinding;

import dagger.android.support.DaggerAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

import javax.inject.Inject;

import utils.IconSettings;
import utils.SnackbarHelper;

public class AboutAppActivity extends DaggerAppCompatActivity {

    private ConstraintLayout rootLayout;

    @Inject
    public IconSettings settings;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors; this has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setTheme is called before setContentView below, so the minimalistic theme applies to the
        // inflated layout.
        if (settings.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticBar);
        }

        final AboutAppActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_about_app);

        binding.setActivity(this);
        binding.setPresenter(this);
        // requireNonNull throws NullPointerException if the active theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setElevation(0.0F);

        // Both action methods use this layout as the snackbar anchor, so it must be set before
        // either can run.
        rootLayout = binding.aboutConstraintLayout;

    }

    public void sendFeedbackEmail() {
        try {
            final Intent feedIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI limits the choice to email apps; the address and
            // subject are URI-encoded, and the subject travels as a query parameter.
            feedIntent.setData(Uri.parse("mailto:" + Uri.encode("support@mail.example")
                    + "?subject=" +
                    Uri.encode("MoonWriter")
            ));
            startActivity(Intent.createChooser(feedIntent, getString(R.string.send_mail)));
        } catch (ActivityNotFoundException anfe) {
            // Reached when no app on the device can handle the mailto intent.
            anfe.printStackTrace();
            new SnackbarHelper(this, rootLayout, getString(R.string.not_email_app))
                    .showMessage();
        }
    }

    public void openUrl(String url) {
        try {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW);
            // The url is parsed as given, with no check of its scheme or format.
            webIntent.setData(Uri.parse(url));
            startActivity(webIntent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            new SnackbarHelper(this, rootLayout, getString(R.string.not_browser_app))
                    .showMessage();
        }
    }
}
