/*
 * Runs local backup and restore, opens two cloud-backup screens, and manages an encryption switch
 * whose password is stored in SharedPreferences. onCreate reads the "switch_pass_encrypt" flag
 * into encryptPasswords and restDriveState. The backup and restore buttons choose the encrypted or
 * plain BackupManager call from that flag, and the encrypted calls get the saved password.
 * onEncryptToggled, called through the layout binding, stores the flag and opens the password
 * dialog. The dialog's field references exist only after showPasswordDialog has run, so
 * passwordMatches and savePassword depend on it. preferences, preferencesEditor and themeSettings
 * must be set by the time onCreate uses them.
 */
package activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.mwriter.moonwriter.R;

import app.backup.BackupManager;
import app.backup.CloudChecker;
import app.binding.RestDriveBindingBase;
import app.editor.ProDialogFragment;
import app.model.IconViewModel;
import app.viewmodel.HistoryViewModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

import utils.IconSettings;
import utils.SnackbarHelper;

public class RestDriveActivity extends dagger.android.support.DaggerAppCompatActivity {
    /**
     * State shared with the layout through the binding: the button frame icon, the visible flag
     * that follows the encryption switch, and the status text pushed from HistoryViewModel.
     */
    private IconViewModel restDriveState;

    private RestDriveBindingBase binding;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Read by the backup and restore handlers at click time, so a toggle takes effect on the next
     * click without reopening the screen.
     */
    private boolean encryptPasswords;

    private AppCompatEditText currentPasswordEdit;
    private AppCompatEditText repeatPasswordEdit;
    private AppCompatEditText oldPasswordEdit;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout currentPasswordLayout;
    private TextInputLayout repeatPasswordLayout;
    /**
     * Recomputed each time the dialog opens; when true, OK skips the old-password check.
     */
    private boolean noPasswordSet = true;


    public IconSettings themeSettings;

    private boolean passwordMatches() {
        // Throws NullPointerException if the field's text is null, and needs showPasswordDialog to
        // have assigned oldPasswordEdit first.
        return Objects.requireNonNull(oldPasswordEdit.getText()).toString().equals(getSavedPassword());
    }

    private String getSavedPassword() {
        // Returns "" when nothing has been saved, which showPasswordDialog treats as "no password
        // yet".
        return preferences.getString("encr_pref_3244", "");
    }

    private void showProDialog() {
        ProDialogFragment proDialogFragment = new ProDialogFragment();
        proDialogFragment.show(getSupportFragmentManager(), "pro");
    }

    @SuppressLint("InflateParams")
    private void showPasswordDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle(getString(R.string.set_password));
        builder.setIcon(R.drawable.ic_key);
        builder.setView(inflater.inflate(R.layout.password_dialog, null));
        // Left empty because the real handler is attached in the show listener below; a click on a
        // button set there does not auto-dismiss, so the dialog stays open until savePassword
        // dismisses it.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
        });
        //Dismiss
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Cancelling turns encryption back off, both in the view state and in the stored flag,
            // so the switch never stays on without a password.
            dialog.dismiss();
            restDriveState.setVisible(false);
            saveEncryptSetting(false);
        });

        final AlertDialog passwordDialog = builder.create();
        passwordDialog.setOnShowListener(dialogInterface -> {
            Button buttonPositive = passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            buttonPositive.setOnClickListener(view -> {
                // First-time setup saves directly; otherwise the old password must match. For
                // example, with "abc" saved and "abd" typed as old password, only the error is
                // shown.
                if (noPasswordSet){
                    savePassword(passwordDialog);
                }
                else if (passwordMatches()){
                    savePassword(passwordDialog);
                }
                else {
                    oldPasswordLayout.setError(getString(R.string.wrong_password));
                }
            });
        });
        passwordDialog.show();
        // These lookups must follow show(), because the dialog's content view is not inflated
        // before then and findViewById would return null.
        oldPasswordLayout = passwordDialog.findViewById(R.id.txtInput_oldPassword);
        currentPasswordLayout = passwordDialog.findViewById(R.id.txtInput_currentPassword);
        repeatPasswordLayout = passwordDialog.findViewById(R.id.txtInput_repeat_currentPassword);
        // No saved password means there is nothing to confirm, so the old-password field is
        // hidden.
        if (getSavedPassword().equals("")) {
            oldPasswordLayout.setVisibility(View.GONE);
            noPasswordSet = true;
        } else noPasswordSet = false;
        oldPasswordEdit = passwordDialog.findViewById(R.id.old_password_edit);
        currentPasswordEdit = passwordDialog.findViewById(R.id.current_password_edit);
        repeatPasswordEdit = passwordDialog.findViewById(R.id.repeat_current_password_edit);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restDriveState = new IconViewModel();
        // The theme is set before setContentView so the inflated layout uses it.
        if (themeSettings.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticBar);
            restDriveState.setIcon(getDrawable(R.drawable.button_frame_minimalistic));
        } else restDriveState.setIcon(getDrawable(R.drawable.button_frame));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rest_drive);
        binding.setRestDriveState(restDriveState);

        binding.setActivity(this);
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);

        // Kept in step with the preference by saveEncryptSetting.
        encryptPasswords = preferences.getBoolean("switch_pass_encrypt", false);

        restDriveState.setVisible(encryptPasswords);

        // The snackbar is shown as soon as the async backup starts; it does not wait for the
        // backup to finish.
        binding.backButton.setOnClickListener(v -> {
            // local backup save
            if (encryptPasswords) {
                new BackupManager(getSavedPassword()).backupEncryptedAsync();
            } else new BackupManager().backupPlainAsync();
            new SnackbarHelper(RestDriveActivity.this, binding.restContentLayout, getString(R.string.save_local_backup_message)).showMessage();
        });

        // Restore follows the same encrypted-or-plain choice as backup, so the restore call gets
        // the same password that the backup was made with.
        binding.restToggleButton.setOnClickListener(v -> {
            // restore backup
            if (encryptPasswords) {
                new BackupManager(getSavedPassword()).restoreEncryptedAsync();
            } else new BackupManager().restorePlainAsync();
            new SnackbarHelper(RestDriveActivity.this, binding.restContentLayout, getString(R.string.done)).showMessage();
        });

        binding.refreshButton.setOnClickListener(v -> {
            startActivity(new Intent(this, GoogleDriveActivity.class));
        });

        binding.addButton.setOnClickListener(v -> {
            startActivity(new Intent(this, DropBoxActivity.class));
        });

        final HistoryViewModel historyViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(HistoryViewModel.class);
        // Each status update replaces the text. The scroll is delayed 1000 ms so the new text is
        // laid out before scrolling to the bottom.
        historyViewModel.observeHistory().observe(this, status -> {
            restDriveState.setText(status);
            binding.restScrollView.postDelayed(() -> binding.restScrollView.fullScroll(View.FOCUS_DOWN), 1000);
        });
    }

    /**
     * Updates the field and the preference together, so the click handlers and the next onCreate
     * agree; apply() writes asynchronously.
     */
    private void saveEncryptSetting(boolean setting) {
        encryptPasswords = setting;
        preferencesEditor.putBoolean("switch_pass_encrypt", setting).apply();
    }

    /**
     * Without a configured cloud, the pro dialog opens and the switch is hidden, but the stored
     * flag is not changed. With one, turning it on stores true and asks for a password, and
     * turning it off just stores false.
     */
    public void onEncryptToggled(boolean checked) {

        CloudChecker cloudChecker = new CloudChecker(this);

        if (cloudChecker.isCloudConfigured()) {
            if (checked) {
                saveEncryptSetting(true);
                showPasswordDialog();
            } else saveEncryptSetting(false);
        } else {
            showProDialog();
            restDriveState.setVisible(false);
        }

    }

    /**
     * Empty new password: error on the first field. Mismatch, such as "abc" and "abd": error on
     * both fields. Equal values: the password is stored and the dialog closes, which is the only
     * path that dismisses it on OK.
     */
    private void savePassword (AlertDialog dialog){
        if (!Objects.requireNonNull(currentPasswordEdit.getText()).toString().equals("")) {
            if (currentPasswordEdit.getText().toString().equals(Objects.requireNonNull(repeatPasswordEdit.getText()).toString())) {
                preferencesEditor.putString("encr_pref_3244", currentPasswordEdit.getText().toString()).apply();
                dialog.dismiss();
            }
            else {
                currentPasswordLayout.setError(getString(R.string.passwords_do_not_match));
                repeatPasswordLayout.setError(getString(R.string.passwords_do_not_match));
            }
        }
        else {
            currentPasswordLayout.setError(getString(R.string.enter_password));
        }
    }
}
