/*
 * Builds an authenticated Google Drive API client for the account stored in default shared
 * preferences under "currentAccount". The credential uses OAuth2 with exponential backoff. Every
 * HTTP request it makes gets three-minute connect and read timeouts. When the drive.host system
 * property is set, the client's root URL is redirected there over plain HTTP.
 */
package rest.gdrive;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.util.Arrays;

public class DriveServiceFactory {

    private final Context context;

    public DriveServiceFactory(Context context) {
        this.context = context;
    }

    public Drive getDriveService()
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        //request account for getting proper token
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                context, Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        // If no account has been saved, the literal "miss account" is used as the account name.
        credential.setSelectedAccountName(sp.getString("currentAccount","miss account"));

        Log.d("DriveService", "getDriveService: "+sp.getString("currentAccount","miss account"));

        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        com.google.api.client.json.JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        Drive.Builder builder = new Drive.Builder(
                transport, jsonFactory, withTimeouts(credential))
                .setApplicationName("MoonWriter");
        // The setting -Ddrive.host=HOST:PORT points the client at the replacement server (README).
        String host = System.getProperty("drive.host");
        if (host != null && !host.isEmpty()) builder.setRootUrl("http://" + host + "/");
        return builder.build();
    }

    /**
     * DRIVE_FILE limits the client to files the app created or was given, which covers the backup
     * archives and sync folder.
     */
    private static final String[] SCOPES = { DriveScopes.DRIVE_FILE };

    /**
     * Wraps the credential so its own initialize runs first and attaches authorization. The
     * timeouts are then set on the same request, at 3 × 60000 = 180000 ms each.
     */
    private HttpRequestInitializer withTimeouts(final HttpRequestInitializer initializer) {
        return (com.google.api.client.http.HttpRequest request) -> {
            // Call the original code first
            initializer.initialize(request);
            // Set timeouts
            request.setConnectTimeout(3 * 60000); // 3 minutes
            request.setReadTimeout(3 * 60000);    // 3 minutes
        };
    }
}
