package rest.dropbox;

import com.dropbox.core.DbxRequestConfig;

public class DropBoxClient {
        private static com.dropbox.core.v2.DbxClientV2 client;

        /**
         * The client is built once. Later calls keep the first client and ignore any different
         * uuId.
         */
        public static void init(String uuId) {
                if (client == null) {
                    // Create Dropbox client
                    com.dropbox.core.http.StandardHttpRequestor.Config requestConfig = com.dropbox.core.http.StandardHttpRequestor.Config.DEFAULT_INSTANCE;
                    com.dropbox.core.http.StandardHttpRequestor mRequestor = new com.dropbox.core.http.StandardHttpRequestor(requestConfig);
                    DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("DropBoxClientFactoryUser");
                    builder.withHttpRequestor(mRequestor);
                    DbxRequestConfig mRequestConfig = builder.build();
                    client = newClient(mRequestConfig, uuId);
                }
        }

        /**
         * Dropbox's servers, or the ones that the setting -Ddropbox.host=HOST:PORT names (the
         * replacement server of the README).
         */
        static com.dropbox.core.v2.DbxClientV2 newClient(DbxRequestConfig config, String token) {
                String host = System.getProperty("dropbox.host");
                if (host == null || host.isEmpty()) return new com.dropbox.core.v2.DbxClientV2(config, token);
                DbxRequestConfig local = DbxRequestConfig.newBuilder(config.getClientIdentifier())
                        .withHttpRequestor(new dropbox.PlainHttpRequestor(host)).build();
                String name = host.split(":")[0];
                return new com.dropbox.core.v2.DbxClientV2(local, token, new com.dropbox.core.DbxHost(name, name, name, name));
        }

        /**
         * Throws until init has run at least once in this process.
         */
        public static com.dropbox.core.v2.DbxClientV2 getClient() {
            if (client == null) {
                throw new IllegalStateException("Client not initialized.");
            }
            return client;
        }
}
