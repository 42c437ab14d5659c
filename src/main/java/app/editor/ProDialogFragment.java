package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.l_2;
import androidx.fragment.app.d_2;

import com.mwriter.moonwriter.R;

import java.util.Objects;

/**
 * Dialog offering the paid version; the confirm button opens the store listing through a view
 * intent.
 */
public class ProDialogFragment extends d_2 {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        l_2.a_2 builder = new l_2.a_2(Objects.requireNonNull(getActivity()));
        builder.c(R.string.buy_pro_title);
        builder.a(R.drawable.ic_launcher_key);
        builder.b(R.string.pro_version_warning);
        builder.c(R.string.buy_pro, (dialog, id) -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google" +
                    ".com/store/apps/details?id=YOUR_APP_ID"));
            // If no installed app can handle the intent, this throws before dismiss is reached.
            startActivity(browserIntent);
            dialog.dismiss();
        });
        builder.a(R.string.cancel, (dialog, id) -> dialog.dismiss());
        return builder.a();
    }
}
