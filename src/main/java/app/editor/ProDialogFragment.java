/*
 * Builds an alert dialog that offers the paid version, with a title, a key icon and a warning
 * message taken from resources. The positive button opens a store listing URL through ACTION_VIEW
 * and then dismisses the dialog, while the negative button only dismisses it.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mwriter.moonwriter.R;

import java.util.Objects;

public class ProDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the dialog is created while the fragment has no activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.setTitle(R.string.buy_pro_title);
        builder.setIcon(R.drawable.ic_launcher_key);
        builder.setMessage(R.string.pro_version_warning);
        builder.setPositiveButton(R.string.buy_pro, (dialog, id) -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=YOUR_APP_ID"));
            startActivity(browserIntent);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        return builder.create();
    }
}
