/*
 * Manages a Dropbox link for backups: it starts OAuth sign-in, stores the returned token, checks
 * the account in the background, and lets the user run one-off backup or restore jobs or pick one
 * of three periodic backup schedules through WorkManager. onCreate wires views and listeners,
 * onResume picks up a token returned from sign-in and starts an account check, and LoadAccountTask
 * fills a HeaderViewModel shown by the layout. The token lives in the private "dropbox-token"
 * preferences, and the schedule switch states live in default shared preferences. All periodic
 * backups share one unique work name, so enabling any schedule replaces the previous one.
 */
package activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.ListFolderBuilder;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.users.FullAccount;
import com.google.android.material.button.MaterialButton;
import com.mwriter.moonwriter.R;

import app.binding.DropBoxBindingBase;

import app.backup.CloudChecker;

import app.editor.ProDialogFragment;

import app.model.HeaderViewModel;

import dagger.android.support.DaggerAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rest.dropbox.DropBoxClient;

import utils.IconSettings;
import utils.SnackbarHelper;

import workmanager.DailyCreateDropBoxWork;
import workmanager.RestoreDropBoxBackupWork;

public class DropBoxActivity extends DaggerAppCompatActivity {

    /**
     * Anchor view for every snackbar this activity shows.
     */
    private ConstraintLayout rootLayout;
    /**
     * Bound to the layout header; LoadAccountTask sets its title, subtitle, footer and color, and
     * the work-info observer sets its hint.
     */
    private HeaderViewModel statusPanel;
    private MaterialButton backupButton;
    private MaterialButton restoreButton;
    private ProgressBar progressBar;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute; stays null if
     * the account lookup throws on the first run.
     */
    private String accountName;
    /**
     * Becomes true when the first page of the recursive listing has a non-null entry list, and
     * false when a DbxException is caught.
     */
    private boolean hasRemoteFiles = false;
    /**
     * Default shared preferences holding the three schedule flags "everydayDB", "3daysDB" and
     * "weekDB", read by isScheduled.
     */
    private SharedPreferences prefs;
    private Switch everydaySwitch;
    private Switch threeDaysSwitch;
    private Switch weekSwitch;
    private WorkManager workManager;
    /**
     * Most recently started account check; onDestroy cancels it.
     */
    private LoadAccountTask loadAccountTask;
    @Inject
    public SharedPreferences preferences;
    @Inject
    public IconSettings settings;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes inflation through ViewPump; must wrap the context before any view is created.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated layout uses it.
        if (settings.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticBar);
        }

        // Created before the binding so the layout is bound to it from the start.
        statusPanel = new HeaderViewModel();
        final DropBoxBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_drop_box);
        binding.setDropBoxState(statusPanel);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0.0F);

        workManager = WorkManager.getInstance();
        backupButton = binding.createDropBoxBackupButton;
        restoreButton = binding.restoreDropBoxButton;
        progressBar = binding.dropBoxProgress;
        everydaySwitch = binding.everydaySwitch;
        threeDaysSwitch = binding.threeDaysSwitch;
        weekSwitch = binding.weekSwitch;

        // Hidden until LoadAccountTask.onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        rootLayout = binding.backupLayout;

        // Both operands are evaluated because & does not short-circuit; the check starts only with
        // a live network and a stored token, and a single snackbar covers either missing
        // condition.
        if (isNetworkAvailable() & getAccessToken() != null) {
            loadAccountTask = new LoadAccountTask();
            loadAccountTask.execute();
        } else {
            new SnackbarHelper(this, rootLayout,
                    getString(R.string.no_network_connection_available_or_no_token)).showMessage();
        }



        // Starts Dropbox OAuth with the app key from resources; the token it yields is collected
        // in onResume through Auth.getOAuth2Token.
        binding.authDropBoxButton.setOnClickListener(v -> Auth.startOAuth2Authentication(DropBoxActivity.this,
                getString(R.string.app_key)));


        //restores the previously saved checked state of the schedule switches
        everydaySwitch.setChecked(isScheduled("everydayDB"));
        // These setChecked calls run before the change listeners below are attached, so restoring
        // saved state does not call enableSchedule or enqueue any work.
        threeDaysSwitch.setChecked(isScheduled("3daysDB"));
        weekSwitch.setChecked(isScheduled("weekDB"));

        // A manual backup needs a network now and a configured cloud from CloudChecker; without
        // the latter the Pro dialog is shown instead.
        backupButton.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                if (new CloudChecker(this).isCloudConfigured()) {
                    new SnackbarHelper(this, rootLayout, getString(R.string.task_started_wait))
                            .showMessage();

                    // The CONNECTED constraint makes WorkManager hold the job until connectivity
                    // returns, even though a network was present when the button was tapped.
                    final Constraints.Builder builder = new Constraints.Builder();
                    builder.setRequiredNetworkType(NetworkType.CONNECTED);
                    final Constraints constraints = builder.build();

                    final OneTimeWorkRequest backupDBWork =
                            new OneTimeWorkRequest.Builder(DailyCreateDropBoxWork.class)
                                    .setConstraints(constraints)
                                    .build();

                    // REPLACE under a fixed unique name means a second tap cancels any pending or
                    // running backup request and starts a new one.
                    workManager.beginUniqueWork("DropBoxOneWorkCreateB", ExistingWorkPolicy.REPLACE, backupDBWork).enqueue();
                } else {
                    showProDialog();
                }
            } else {
                new SnackbarHelper(this, rootLayout, getString(R.string.no_network_connection_available))
                        .showMessage();
            }
        });

        // Same checks as the backup button, but enqueues a restore job.
        restoreButton.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                if (new CloudChecker(this).isCloudConfigured()) {
                    new SnackbarHelper(this, rootLayout, getString(R.string.task_started_wait))
                            .showMessage();

                    final Constraints.Builder builder = new Constraints.Builder();
                    builder.setRequiredNetworkType(NetworkType.CONNECTED);
                    final Constraints constraints = builder.build();

                    final OneTimeWorkRequest restoreDBWork =
                            new OneTimeWorkRequest.Builder(RestoreDropBoxBackupWork.class)
                                    .setConstraints(constraints)
                                    .build();

                    // REPLACE under its own unique name, so restores never replace backups and a
                    // repeated tap supersedes the earlier restore.
                    workManager.beginUniqueWork("DropBoxOneWorkRestoreB", ExistingWorkPolicy.REPLACE, restoreDBWork).enqueue();
                } else {
                    showProDialog();
                }
            } else {
                new SnackbarHelper(this, rootLayout, getString(R.string.no_network_connection_available))
                        .showMessage();
            }
        });

        //DAILY WORKS
        everydaySwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Turning a switch on requires a configured cloud; turning it off always clears its
            // flag.
            if (isChecked) {
                if (new CloudChecker(this).isCloudConfigured()) {
                    enableSchedule("everydayDB");
                } else {
                    // Unchecking here fires this listener again with isChecked false, so
                    // disableSchedule("everydayDB") runs and stores false for the key.
                    everydaySwitch.setChecked(false);
                    showProDialog();
                }
            } else {
                disableSchedule("everydayDB");
            }
        });

        //THREE_DAYS WORK
        threeDaysSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (new CloudChecker(this).isCloudConfigured()) {
                    enableSchedule("3daysDB");
                } else {
                    // As with the daily switch, this re-enters the listener and clears the
                    // "3daysDB" flag.
                    threeDaysSwitch.setChecked(false);
                    showProDialog();
                }
            } else {
                disableSchedule("3daysDB");
            }
        });

        //WEEK WORK
        weekSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (new CloudChecker(this).isCloudConfigured()) {
                    enableSchedule("weekDB");
                } else {
                    // Re-enters the listener and clears the "weekDB" flag.
                    weekSwitch.setChecked(false);
                    showProDialog();
                }
            } else {
                disableSchedule("weekDB");
            }
        });

        // Observes the shared periodic work so the header hint follows its state while this
        // activity is alive.
        workManager.getWorkInfosForUniqueWorkLiveData("scheduleDBBackup").observe(this, workInfos -> {
            if (workInfos != null) {
                try {
                    // get(0) throws IndexOutOfBoundsException on an empty list, such as before any
                    // schedule was ever enqueued; the catch then shows a fixed text instead of a
                    // state.
                    statusPanel.setHint(getString(R.string.work_status, workInfos.get(0).getState()));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    statusPanel.setHint(getString(R.string.work_status, "Disabled IOBE"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) stops AsyncTask from calling onPostExecute, so the task does not touch
        // views after the activity is destroyed.
        if (loadAccountTask != null) loadAccountTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same private preferences file that getAccessToken reads.
        final SharedPreferences prefs = getSharedPreferences("dropbox-token",
                MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        // With no stored token, a token from a just-finished OAuth flow is saved and used; if
        // there is none, the client is left uninitialised.
        if (accessToken == null) {
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.edit().putString("access-token", accessToken).apply();
                initClient(accessToken);
            }
        } else {
            initClient(accessToken);
        }

        final String uid = Auth.getUid();
        final String storedUid = prefs.getString("user-id", null);
        // The user id is written only when Auth reports one that differs from the stored value.
        if (uid != null && !uid.equals(storedUid)) {
            prefs.edit().putString("user-id", uid).apply();
        }

        // Backup and restore buttons are shown only while a token is stored.
        if (getAccessToken() == null) {
            backupButton.setVisibility(View.GONE);
            restoreButton.setVisibility(View.GONE);
        } else {
            backupButton.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.VISIBLE);
        }

        // Runs the account check on every resume, so the header refreshes after returning from
        // OAuth sign-in.
        if (isNetworkAvailable() & getAccessToken() != null) {
            loadAccountTask = new LoadAccountTask();
            loadAccountTask.execute();
        } else {
            new SnackbarHelper(this, rootLayout,
                    getString(R.string.no_network_connection_available_or_no_token)).showMessage();
        }

    }

    /**
     * Shown whenever CloudChecker reports that cloud backup is not configured.
     */
    private void showProDialog() {
        final ProDialogFragment proFragment = new ProDialogFragment();
        proFragment.show(getSupportFragmentManager(), "pro");
    }

    /**
     * Returns false when the connectivity service is missing, there is no active network, or the
     * active network is not connected.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager connManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = (connManager != null) ? connManager.getActiveNetworkInfo() :
                null;
        return (networkInfo != null) && (networkInfo.isConnected());
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadAccountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The client is initialised here as well because onCreate starts this task before
                // onResume has had a chance to call initClient.
                initClient(getAccessToken());
                final FullAccount account = DropBoxClient.getClient().users().getCurrentAccount();
                accountName = account.getName().getDisplayName();
                // An empty path lists from the root of the Dropbox folder; withRecursive includes
                // every nested entry.
                ListFolderBuilder rootBuilder = DropBoxClient.getClient().files().listFolderBuilder("");
                rootBuilder.withRecursive(true);
                ListFolderResult parent = rootBuilder.start();
                Log.d("DropBoxActivity", "AccountName: " + account.getName().getDisplayName());

                // A non-null but empty entry list still counts as having remote files.
                if (parent.getEntries() != null) {
                    hasRemoteFiles = true;
                }

                // Fetches continuation pages with listFolderContinue until parent.getHasMore() is false. A null
                // list on any page throws NullPointerException from requireNonNull.
                while (true) {
                    final List<Metadata> list = parent.getEntries();
                    for (Metadata metadata : Objects.requireNonNull(list)) {
                        Log.d("DropBoxActivity", "metadata: " + metadata.getPathLower());
                    }
                    if (!parent.getHasMore()) {
                        Log.d("DropBoxActivity", "BREAK!");
                        break;
                    }
                    // Each continuation call uses the cursor returned by the previous page.
                    parent = DropBoxClient.getClient().files().listFolderContinue(parent.getCursor());
                }

            } catch (DbxException dbxe) {
                dbxe.printStackTrace();
                // Any Dropbox error marks the remote files as unavailable; accountName keeps its
                // earlier value.
                hasRemoteFiles = false;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            if (getAccessToken() != null) {
                statusPanel.setSubtitle(getString(R.string.token_ok));
                statusPanel.setColor(Color.GREEN);
            } else {
                statusPanel.setSubtitle(getString(R.string.token_bad));
                statusPanel.setColor(Color.RED);
            }
            if (accountName != null) {
                statusPanel.setTitle(accountName);
                statusPanel.setColor(Color.GREEN);
            } else {
                statusPanel.setTitle(getString(R.string.account_name_status));
                statusPanel.setColor(Color.RED);
            }
            if (hasRemoteFiles) {
                statusPanel.setFooter(getString(R.string.db_status_ok));
                statusPanel.setColor(Color.GREEN);
            } else {
                statusPanel.setFooter(getString(R.string.db_status_bad));
                statusPanel.setColor(Color.RED);
            }
        }
    }

    /**
     * Reads the token fresh on every call; returns null until sign-in has stored one.
     */
    private String getAccessToken() {
        final SharedPreferences prefs = getSharedPreferences("dropbox-token",
                MODE_PRIVATE);
        return prefs.getString("access-token", null);
    }

    /**
     * Stores the flag, enqueues the matching periodic work, then unchecks the other two switches.
     * Unchecking fires their listeners and so disableSchedule for them, but because this key is
     * already true, that path does not cancel the work just enqueued.
     */
    private void enableSchedule(String whatWork) {
        final SharedPreferences.Editor edit = prefs.edit();

        switch (whatWork) {
            case "everydayDB":
                edit.putBoolean("everydayDB", true);
                // apply updates the in-memory preferences at once, so isScheduled sees true before
                // the other switches are unchecked.
                edit.apply();
                //uncheck the other two
                scheduleWork("everydayDB");
                if (threeDaysSwitch.isChecked()) {
                    threeDaysSwitch.setChecked(false);
                }
                if (weekSwitch.isChecked()) {
                    weekSwitch.setChecked(false);
                }
                break;

            case "3daysDB":
                edit.putBoolean("3daysDB", true);
                edit.apply();
                scheduleWork("3daysDB");
                //uncheck the other two
                if (everydaySwitch.isChecked()) {
                    everydaySwitch.setChecked(false);
                }
                if (weekSwitch.isChecked()) {
                    weekSwitch.setChecked(false);
                }
                break;

            case "weekDB":
                edit.putBoolean("weekDB", true);
                edit.apply();
                scheduleWork("weekDB");
                //uncheck the other two
                if (everydaySwitch.isChecked()) {
                    everydaySwitch.setChecked(false);
                }
                if (threeDaysSwitch.isChecked()) {
                    threeDaysSwitch.setChecked(false);
                }
                break;
        }
    }

    /**
     * Clears the flag and cancels the periodic work only when all three flags are false, so
     * turning one switch off while another is on leaves that one's work running.
     */
    private void disableSchedule(String whatWork) {
        final SharedPreferences.Editor edit = prefs.edit();

        switch (whatWork) {
            case "everydayDB":
                edit.putBoolean("everydayDB", false);
                edit.apply();
                // if none of these is enabled, cancel the scheduled work.
                if (!isScheduled("everydayDB") &
                        !isScheduled("3daysDB") &
                        !isScheduled("weekDB")) {
                    Log.d("DropBoxActivity", "DAILY_WORK_DB: NEVER IN");
                    scheduleWork("neverDB");
                }
                break;

            case "3daysDB":
                edit.putBoolean("3daysDB", false);
                edit.apply();
                // if none of these is enabled, cancel the scheduled work.
                Log.i("DropBoxActivity", "THREE_DAYS_WORK_DB: ");
                if (!isScheduled("everydayDB") &
                        !isScheduled("3daysDB") &
                        !isScheduled("weekDB")) {
                    Log.d("DropBoxActivity", "THREE_DAYS_WORK_DB: NEVER IN");
                    scheduleWork("neverDB");
                }
                break;

            case "weekDB":
                edit.putBoolean("weekDB", false);
                edit.apply();
                // if none of these is enabled, cancel the scheduled work.
                Log.i("DropBoxActivity", "WEEK_WORK_DB: ");
                if (!isScheduled("everydayDB") &
                        !isScheduled("3daysDB") &
                        !isScheduled("weekDB")) {
                    Log.d("DropBoxActivity", "WEEK_WORK_DB: NEVER IN");
                    scheduleWork("neverDB");
                }
                break;
        }
    }

    /**
     * Maps each key to an interval: "everydayDB" 6 hours, "3daysDB" 12 hours, "weekDB" 24 hours;
     * "neverDB" only cancels, and any other key does nothing.
     */
    private void scheduleWork(String whatWork) {
        try {
            switch (whatWork) {
                case "everydayDB": // Backup to Dropbox
                    Log.i("DropBoxActivity", whatWork);
                    // Cancelling first clears the previous schedule before the new one is enqueued
                    // under the same name.
                    workManager.cancelUniqueWork("scheduleDBBackup");
                    schedulePeriodic(6L);
                    break;

                case "3daysDB":  // Backup to Dropbox
                    Log.i("DropBoxActivity", whatWork);
                    workManager.cancelUniqueWork("scheduleDBBackup");
                    schedulePeriodic(12L);
                    break;

                case "weekDB":  // Backup to Dropbox
                    Log.i("DropBoxActivity", whatWork);
                    workManager.cancelUniqueWork("scheduleDBBackup");
                    schedulePeriodic(24L);
                    break;

                case "neverDB":  // Never Backup, just cancel the scheduled work
                    workManager.cancelUniqueWork("scheduleDBBackup");
                    break;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    private boolean isScheduled(String whatWork) {
        // Unset keys read as false, so a fresh install shows every switch off.
        return prefs.getBoolean(whatWork, false);
    }

    private void initClient(String accessToken) {
        // LoadAccountTask reads the client set up here through DropBoxClient.getClient().
        DropBoxClient.init(accessToken);
    }

    /**
     * Enqueues the periodic backup with a 15-minute flex, so WorkManager runs it within the last
     * 15 minutes of each period; with 6 hours that is between 5h45 and 6h into each cycle.
     */
    private void schedulePeriodic(long hours) {
        final Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        final Constraints constraints = builder.build();

        final PeriodicWorkRequest periodBKWork =
                new PeriodicWorkRequest.Builder(DailyCreateDropBoxWork.class, hours, TimeUnit.HOURS, 15,
                        TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .build();
        // Uses the unique name observed in onCreate; REPLACE drops any existing schedule under
        // that name.
        workManager.enqueueUniquePeriodicWork("scheduleDBBackup",
                ExistingPeriodicWorkPolicy.REPLACE, periodBKWork);
    }


}
