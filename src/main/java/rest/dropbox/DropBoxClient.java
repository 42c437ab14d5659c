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
                    client = new com.dropbox.core.v2.DbxClientV2(mRequestConfig, uuId);
                }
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
