/*
 * Holds one process-wide Dropbox API client that init builds from an access token and getClient
 * hands out. init must run first, or getClient throws. newClient chooses the endpoint: the SDK's
 * default Dropbox hosts, or a single host named by the dropbox.host system property, reached
 * through PlainHttpRequestor.
 */
package rest.dropbox;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import dropbox.PlainHttpRequestor;

public class DropBoxClient {
        /**
         * Stays null until the first init; once set it is never reassigned, and every getClient
         * caller shares it.
         */
        private static DbxClientV2 client;

        /**
         * The client is built once. Later calls keep the first client and ignore any different
         * accessToken.
         */
        public static void init(String accessToken) {
                if (client == null) {
                    // Create Dropbox client
                    StandardHttpRequestor.Config requestConfig = StandardHttpRequestor.Config.DEFAULT_INSTANCE;
                    StandardHttpRequestor requestor = new StandardHttpRequestor(requestConfig);
                    DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("DropBoxClientFactoryUser");
                    builder.withHttpRequestor(requestor);
                    DbxRequestConfig config = builder.build();
                    client = newClient(config, accessToken);
                }
        }

        /**
         * Dropbox's servers, or the ones that the setting -Ddropbox.host=HOST:PORT names (the
         * replacement server of the README).
         */
        static DbxClientV2 newClient(DbxRequestConfig config, String token) {
                String host = System.getProperty("dropbox.host");
                // An unset or empty property keeps the default Dropbox hosts and the requestor
                // built in init.
                if (host == null || host.isEmpty()) return new DbxClientV2(config, token);
                // Keeps the caller's client identifier but swaps out the requestor from init.
                DbxRequestConfig local = DbxRequestConfig.newBuilder(config.getClientIdentifier())
                        .withHttpRequestor(new PlainHttpRequestor(host)).build();
                // The port is dropped for the host names: "localhost:8080" gives "localhost", used
                // for all four DbxHost roles, while the full "localhost:8080" string goes to
                // PlainHttpRequestor.
                String name = host.split(":")[0];
                return new DbxClientV2(local, token, new DbxHost(name, name, name, name));
        }

        public static DbxClientV2 getClient() {
            if (client == null) {
                throw new IllegalStateException("Client not initialized.");
            }
            return client;
        }
}
