/*
 * Lets the user link a Google account, check Drive access, start one-off backup and restore jobs,
 * and choose one of three periodic backup schedules. Connection checks go through
 * refreshDriveState, which tests Play services, then the selected account, then the network, and
 * only then starts DriveFileListTask to list Drive files off the main thread. Failures return
 * through onActivityResult or chooseAccount and re-enter refreshDriveState. The three switches
 * share boolean flags in prefs and one unique periodic job named "scheduleGDBackup", so turning
 * one on turns the others off and re-enqueues that job. Status text, color, title and footer reach
 * the layout through the bound ItemViewModel.
 */
package activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.button.MaterialButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.mwriter.moonwriter.R;

import app.binding.GoogleDriveBindingBase;

import app.backup.CloudChecker;

import dagger.android.support.DaggerAppCompatActivity;

import app.editor.ProDialogFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.model.ItemViewModel;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rest.gdrive.DriveServiceFactory;

import utils.IconSettings;
import utils.SnackbarHelper;

import workmanager.DailyCreateDriveBackupWork;
import workmanager.RestoreDriveBackupWork;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the GET_ACCOUNTS result that
 * onRequestPermissionsResult forwards to it.
 */
public class GoogleDriveActivity extends DaggerAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_ACCOUNT_PICKER = 1000;
    private static final int REQUEST_AUTHORIZATION = 1001;
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;

    /**
     * DRIVE_FILE limits the credential to files this app creates or opens, not the user's whole
     * Drive.
     */
    private static final String[] SCOPES = {DriveScopes.DRIVE_FILE};

    /**
     * Holds the selected account; refreshDriveState treats a null account name as not signed in
     * and sends the user to chooseAccount.
     */
    private GoogleAccountCredential credential;

    public IconSettings themeSettings;
    /**
     * Holds the "everyday", "3days" and "week" flags that isScheduled reads, and the
     * "currentAccount" title; onCreate reads it at once, so it has to be assigned by then.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    private WorkManager workManager;
    private ItemViewModel statusViewModel;
    private ProgressBar progressBar;
    private MaterialButton createButton;
    private MaterialButton restoreButton;
    private ConstraintLayout rootLayout;
    private Switch everydaySwitch;
    private Switch threeDaysSwitch;
    private Switch weekSwitch;
    /**
     * Holds the latest listing so onDestroy can cancel it; refreshDriveState replaces it with a
     * new task each time it gets past its checks.
     */
    private DriveFileListTask fileListTask;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles the result of one screen started from this activity.
        switch (requestCode) {
            case REQUEST_ACCOUNT_PICKER:
                // A cancelled picker, or one with no extras, leaves the credential without an
                // account, so nothing is refreshed.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(
                                    AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        // getPreferences is the activity-private file that getSavedAccountName
                        // reads, so later visits reuse this account in chooseAccount without
                        // showing the picker.
                        SharedPreferences settings = getPreferences(MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("accountName", accountName);
                        editor.apply();
                        // The name is also written to the default preferences under
                        // "currentAccount", a separate key from the private "accountName", before
                        // refreshDriveState starts the listing that reads it.
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        prefs.putString("currentAccount", accountName);
                        prefs.apply();
                        // Setting the name before refreshDriveState lets it pass the account check
                        // and start the listing instead of opening the picker again.
                        credential.setSelectedAccountName(accountName);
                        refreshDriveState();
                    }
                }
                break;

            // Coming back from the consent screen with RESULT_OK retries the listing that failed
            // with UserRecoverableAuthIOException.
            case REQUEST_AUTHORIZATION:
                if (resultCode == RESULT_OK) {
                    refreshDriveState();
                }
                break;

            case REQUEST_GOOGLE_PLAY_SERVICES:
                // If the user leaves the Play services dialog without resolving it, only a message
                // is shown and no listing is attempted.
                if (resultCode != RESULT_OK) {
                    statusViewModel.setDescription(getString(R.string.please_install_gapps));
                } else refreshDriveState();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is switched before setContentView so the inflated layout picks it up.
        if (themeSettings.isMinimalisticIcons()){
            setTheme(R.style.MinimalisticBar);
        }

        statusViewModel = new ItemViewModel();

        // Binding the view model to the layout makes the later setDescription, setColor, setTitle
        // and setFooter calls update the status views.
        GoogleDriveBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_google_drive);
        binding.setDriveState(statusViewModel);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0.0f);

        workManager = WorkManager.getInstance();
        rootLayout = binding.settingsLayout;
        progressBar = binding.checkStatusProgress;
        progressBar.setVisibility(View.GONE);
        everydaySwitch = binding.everydaySwitch;
        threeDaysSwitch = binding.threeDaysSwitch;
        weekSwitch  = binding.weekSwitch;
        // The switches are restored from prefs before any listener is attached, so restoring them
        // neither enqueues nor cancels work.
        everydaySwitch.setChecked(isScheduled("everyday"));
        threeDaysSwitch.setChecked(isScheduled("3days"));
        weekSwitch.setChecked(isScheduled("week"));

        binding.everydaySwitch.setChecked(isScheduled("everyday"));
        // Turning a switch on is refused unless CloudChecker reports cloud backup as configured.
        // The refusal calls setChecked(false), which re-enters this listener with isChecked false
        // and so also runs uncheckSchedule.
        everydaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                CloudChecker checker = new CloudChecker(this);
                if (checker.isCloudConfigured()) checkSchedule("everyday");
                else {
                    everydaySwitch.setChecked(false);
                    showProDialog();
                }
            } else uncheckSchedule("everyday");
        });

        threeDaysSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                CloudChecker checker = new CloudChecker(this);
                if (checker.isCloudConfigured()) checkSchedule("3days");
                else {
                    threeDaysSwitch.setChecked(false);
                    showProDialog();
                }
            } else uncheckSchedule("3days");
        });

        weekSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                CloudChecker checker = new CloudChecker(this);
                if (checker.isCloudConfigured()) checkSchedule("week");
                else {
                    weekSwitch.setChecked(false);
                    showProDialog();
                }
            }
            else uncheckSchedule("week");
        });


        // Exponential back-off makes the credential retry token requests with growing delays.
        credential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());


        createButton = binding.createGDriveBackupButton;
        restoreButton = binding.restoreGDriveButton;
        // The backup and restore buttons are made visible only once the picker has saved an
        // account name.
        if (getSavedAccountName() != null) {
            createButton.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.VISIBLE);
        }


        // The network is checked first, then CloudChecker. When both pass, one backup job is
        // enqueued with a connected-network constraint. REPLACE under "GoogleDriveOneCreateB"
        // makes a repeated tap replace a job that is still pending rather than queue a second one.
        binding.createGDriveBackupButton.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                CloudChecker cloudChecker = new CloudChecker(GoogleDriveActivity.this);
                if (cloudChecker.isCloudConfigured()) {
                    new SnackbarHelper(this, rootLayout,getString(R.string.task_started_wait)).showMessage();
                    Constraints.Builder builder = new Constraints.Builder();
                    builder.setRequiredNetworkType(NetworkType.CONNECTED);
                    Constraints constraints = builder.build();

                    OneTimeWorkRequest one = new OneTimeWorkRequest
                            .Builder(DailyCreateDriveBackupWork.class)
                            .setConstraints(constraints)
                            .build();
                    workManager.beginUniqueWork("GoogleDriveOneCreateB", ExistingWorkPolicy.REPLACE, one).enqueue();
                } else showProDialog();
            } else new SnackbarHelper(this, rootLayout, getString(R.string.no_network_connection_available)).showMessage();
        });


        // Same flow as the backup button, but it runs RestoreDriveBackupWork under its own unique
        // name, so a pending backup and restore do not replace each other.
        binding.restoreGDriveButton.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                CloudChecker cloudChecker = new CloudChecker(GoogleDriveActivity.this);
                if (cloudChecker.isCloudConfigured()) {
                    new SnackbarHelper(this, rootLayout, getString(R.string.task_started_wait)).showMessage();
                    Constraints.Builder builder = new Constraints.Builder();
                    builder.setRequiredNetworkType(NetworkType.CONNECTED);
                    Constraints constraints = builder.build();

                    OneTimeWorkRequest one = new OneTimeWorkRequest
                            .Builder(RestoreDriveBackupWork.class)
                            .setConstraints(constraints)
                            .build();
                    workManager.beginUniqueWork("GoogleDriveOneRestoreB", ExistingWorkPolicy.REPLACE, one).enqueue();
                } else showProDialog();
            } else new SnackbarHelper(this, rootLayout, getString(R.string.no_network_connection_available)).showMessage();
        });


        // The auth button starts the full check chain, which may show the Play services dialog,
        // the permission prompt or the account picker before any listing runs.
        binding.authGDriveButton.setOnClickListener(v -> refreshDriveState());

        // The listing starts on each creation without going through refreshDriveState's checks, so
        // its result or error sets the first status shown.
        fileListTask = new DriveFileListTask();
        fileListTask.execute();

        // The footer shows the state of the first WorkInfo for the periodic job. When no such job
        // exists the list is empty, get(0) throws, and the footer reads "Disabled IOBE".
        workManager.getWorkInfosForUniqueWorkLiveData("scheduleGDBackup").observe(this, list -> {
            try {
                if (list != null)
                statusViewModel.setFooter(getString(R.string.work_status, list.get(0).getState()));
            }
            catch (IndexOutOfBoundsException e){
                e.printStackTrace();
                statusViewModel.setFooter(getString(R.string.work_status, "Disabled IOBE"));
            }
        });
    }

    /**
     * Clears one schedule flag, then cancels the periodic job only if all three flags are now
     * false. When checkSchedule turns off the other switches, the newly chosen flag is already
     * true, so the job that checkSchedule just enqueued is kept.
     */
    private void uncheckSchedule(String scheduleWork){
        switch (scheduleWork){
            case "everyday":
                prefsEditor.putBoolean("everyday", false);
                prefsEditor.apply();
                if (!isScheduled("everyday") & !isScheduled("3days") & !isScheduled("week")) {
                    applySchedule("never");
                }
                break;
            case "3days":
                prefsEditor.putBoolean("3days", false);
                prefsEditor.apply();
                if (!isScheduled("everyday") & !isScheduled("3days") & !isScheduled("week")) {
                    applySchedule("never");
                }
                break;
            case "week":
                prefsEditor.putBoolean("week", false);
                prefsEditor.apply();
                if (!isScheduled("everyday") & !isScheduled("3days") & !isScheduled("week")) {
                    applySchedule("never");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a listing that is still running when the activity is destroyed.
        if (fileListTask != null) fileListTask.cancel(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied, and rerun chooseAccount once GET_ACCOUNTS is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Shows the Play services dialog only for user-resolvable errors; any other failure leaves the
     * status unchanged and stops the chain.
     */
    private void checkGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showPlayServicesError(connectionStatusCode);
        }
    }

    /**
     * Returns null until the account picker has stored a name.
     */
    private String getSavedAccountName() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        return settings.getString("accountName", null);
    }

    /**
     * Runs the checks in order and stops at the first that fails: Play services, then a selected
     * account, then the network. Each failing branch starts a step whose result calls this method
     * again. Example: with Play services present, no account set and a saved name, chooseAccount
     * sets the saved name and calls back here, and the call now reaches the network check.
     */
    @SuppressLint("SetTextI18n")
    private void refreshDriveState() {
        if (!isPlayServicesAvailable()) {
            checkGooglePlayServicesAvailable();
        } else if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isNetworkAvailable()) {
            statusViewModel.setDescription(getString(R.string.no_network_connection_available));
            statusViewModel.setColor(Color.RED);
        } else {
            // The buttons are made visible here too, so a first sign-in shows them without
            // reopening the screen.
            if (getSavedAccountName() != null) {
                createButton.setVisibility(View.VISIBLE);
                restoreButton.setVisibility(View.VISIBLE);
            }
            fileListTask = new DriveFileListTask();
            fileListTask.execute();
        }
    }


    /**
     * A missing ConnectivityManager and a missing active network both count as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connMgr != null) ? connMgr.getActiveNetworkInfo() : null;
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Only ConnectionResult.SUCCESS passes; Play services that are missing, disabled or in need of
     * an update fail this check.
     */
    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * The dialog's result comes back to onActivityResult as REQUEST_GOOGLE_PLAY_SERVICES.
     */
    private void showPlayServicesError(final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        apiAvailability.getErrorDialog(this, connectionStatusCode, REQUEST_GOOGLE_PLAY_SERVICES).show();
    }

    /**
     * EasyPermissions calls this method again once GET_ACCOUNTS is granted for
     * REQUEST_PERMISSION_GET_ACCOUNTS, so it must keep taking no arguments.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        // With a saved name the picker is skipped. The recursion ends because refreshDriveState no
        // longer sees a null account.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.GET_ACCOUNTS)) {
            if (getSavedAccountName() != null) {
                credential.setSelectedAccountName(getSavedAccountName());
                refreshDriveState();
            } else
                startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
        } else {
            // Without GET_ACCOUNTS, a dialog explains the need first; pressing OK starts the
            // system request, and a grant reruns this method.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.google_permission_dialog_title);
            alertBuilder.setMessage(R.string.google_permission_dialog);
            alertBuilder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> EasyPermissions.requestPermissions(GoogleDriveActivity.this, getString(R.string.rationale_contacts_permission), REQUEST_PERMISSION_GET_ACCOUNTS, Manifest.permission.GET_ACCOUNTS)
            );
            alertBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            alertBuilder.create().show();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("GoogleDriveActivity", "onPermissionsGranted: GRANTED!");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("GoogleDriveActivity", "onPermissionsDenied: DENIED!");
    }

    /**
     * Sets one flag and enqueues its periodic job, then unchecks the other switches. Each
     * setChecked(false) fires that switch's listener, which runs uncheckSchedule and writes its
     * flag false. The job is kept because this flag is already true at that point.
     */
    private void checkSchedule(String scheduleWork){
        switch (scheduleWork){
            case "everyday":
                prefsEditor.putBoolean("everyday", true);
                prefsEditor.apply();
                applySchedule("everyday");
                if (threeDaysSwitch.isChecked()) threeDaysSwitch.setChecked(false);
                if (weekSwitch.isChecked()) weekSwitch.setChecked(false);
                break;
            case "3days":
                prefsEditor.putBoolean("3days", true);
                prefsEditor.apply();
                applySchedule("3days");
                if (everydaySwitch.isChecked()) everydaySwitch.setChecked(false);
                if (weekSwitch.isChecked()) weekSwitch.setChecked(false);
                break;
            case "week":
                prefsEditor.putBoolean("week", true);
                prefsEditor.apply();
                applySchedule("week");
                if (everydaySwitch.isChecked()) everydaySwitch.setChecked(false);
                if (threeDaysSwitch.isChecked()) threeDaysSwitch.setChecked(false);
                break;
        }
    }

    /**
     * A flag that was never written reads as false.
     */
    private boolean isScheduled(String schedule){
        return prefs.getBoolean(schedule,false);
    }

    /**
     * Maps a schedule name to a repeat interval in hours: "everyday" is 6, "3days" is 12 and
     * "week" is 24. "never" only cancels, and an unknown name does nothing.
     */
    private void applySchedule(String scheduleWork) {
        try {
            switch (scheduleWork) {
                case "everyday":
                    Log.i("GoogleDriveActivity", "everyday");
                    workManager.cancelUniqueWork("scheduleGDBackup");
                    enqueueBackup(6);
                    break;
                case "3days":
                    Log.i("GoogleDriveActivity", "3days");
                    workManager.cancelUniqueWork("scheduleGDBackup");
                    enqueueBackup(12);
                    break;
                case "week":
                    workManager.cancelUniqueWork("scheduleGDBackup");
                    Log.i("GoogleDriveActivity", "week");
                    enqueueBackup(24);
                    break;
                case "never":
                    Log.i("GoogleDriveActivity", "goWork NEVER");
                    workManager.cancelUniqueWork("scheduleGDBackup");
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues DailyCreateDriveBackupWork to repeat every interval hours with a 15-minute flex
     * window, so each run may start in the last 15 minutes of its period, and only with a
     * connection. REPLACE under "scheduleGDBackup" swaps out any earlier schedule; this is the job
     * the footer observer in onCreate watches.
     */
    private void enqueueBackup(long interval){
        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = builder.build();

        PeriodicWorkRequest request = new PeriodicWorkRequest
                .Builder(DailyCreateDriveBackupWork.class, interval, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        workManager.enqueueUniquePeriodicWork("scheduleGDBackup", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * Shown whenever CloudChecker reports cloud backup as not configured.
     */
    private void showProDialog() {
        ProDialogFragment proDialog = new ProDialogFragment();
        proDialog.show(getSupportFragmentManager(), "pro");
    }

    /**
     * Non-static so its callbacks can reach the activity's progress bar, view model and prefs.
     */
    @SuppressLint("StaticFieldLeak")
    private class DriveFileListTask extends AsyncTask<Void, Void, List<String>> {
        /**
         * Set on the worker thread before cancel(true), so that onCancelled can tell a failure
         * from a plain cancel.
         */
        private Exception lastException = null;

        @Override
        protected List<String> doInBackground(Void... params) {
            try {
                return fetchFileList();
            } catch (Exception e) {
                lastException = e;
                // Cancelling sends the outcome to onCancelled instead of onPostExecute, and the
                // exception is handled there on the main thread.
                cancel(true);
                return null;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCancelled() {
            progressBar.setVisibility(View.GONE);
            if (lastException != null) {
                // A Play services problem reopens the Play services dialog. Missing consent opens
                // the authorization screen, whose result comes back as REQUEST_AUTHORIZATION. Any
                // other error is shown in red with its message.
                if (lastException instanceof GooglePlayServicesAvailabilityIOException) {
                    showPlayServicesError(((GooglePlayServicesAvailabilityIOException) lastException).getConnectionStatusCode());
                } else if (lastException instanceof UserRecoverableAuthIOException) {
                    startActivityForResult(((UserRecoverableAuthIOException) lastException).getIntent(), REQUEST_AUTHORIZATION);
                } else {
                    statusViewModel.setDescription("The following error occurred:\n" + lastException.getMessage());
                    statusViewModel.setColor(Color.RED);
                }
            } else {
                statusViewModel.setDescription("Request cancelled.");
                statusViewModel.setColor(Color.RED);
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Lists at most 10 files in one request, asking only for id and name, and returns one
         * "name (id)" line with a trailing newline for each file. Further pages are not fetched,
         * and a null files list gives an empty list.
         */
        private List<String> fetchFileList() throws IOException {
            List<String> fileInfo = new ArrayList<>();
            DriveServiceFactory driveServiceFactory = new DriveServiceFactory(GoogleDriveActivity.this);
            Drive service = driveServiceFactory.getDriveService();
            FileList result = service.files().list()
                    .setPageSize(10)
                    .setFields("nextPageToken, files(id, name)")
                    .execute();
            List<File> files = result.getFiles();
            if (files != null) {
                for (File file : files) {
                    fileInfo.add(String.format("%s (%s)\n", file.getName(), file.getId()));
                    // A cancel during formatting stops the loop early and keeps the lines built so
                    // far.
                    if (isCancelled())
                        break;
                }
            }
            return fileInfo;
        }

        @Override
        protected void onPostExecute(List<String> output) {
            progressBar.setVisibility(View.GONE);
            // An empty list, such as a Drive with no files visible to this app, is shown in gray;
            // any file found is shown in green.
            if (output == null || output.size() == 0) {
                statusViewModel.setDescription(getString(R.string.no_results_returned));
                statusViewModel.setColor(Color.GRAY);
            } else {
                statusViewModel.setDescription(getString(R.string.dive_status_ok));
                statusViewModel.setColor(Color.GREEN);
            }
            // The title comes from "currentAccount" in prefs and falls back to "No Account!" when
            // that key was never stored.
            statusViewModel.setTitle(Objects.requireNonNull(prefs.getString("currentAccount", "No Account!")));
        }
    }
}
