package rest.dropbox;

import com.dropbox.core.DbxRequestConfig;

public class DropBoxClient {
        private static com.dropbox.core.b.a_2 client;

        /**
         * The client is built once. Later calls keep the first client and ignore any different
         * uuId.
         */
        public static void init(String uuId) {
                if (client == null) {
                    // Create Dropbox client
                    com.dropbox.core.http.c_2.a_2 requestConfig = com.dropbox.core.http.c_2.a_2.a;
                    com.dropbox.core.http.c_2 mRequestor = new com.dropbox.core.http.c_2(requestConfig);
                    DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("DropBoxClientFactoryUser");
                    builder.withHttpRequestor(mRequestor);
                    DbxRequestConfig mRequestConfig = builder.build();
                    client = new com.dropbox.core.b.a_2(mRequestConfig, uuId);
                }
        }

        /**
         * Throws until init has run at least once in this process.
         */
        public static com.dropbox.core.b.a_2 getClient() {
            if (client == null) {
                throw new IllegalStateException("Client not initialized.");
            }
            return client;
        }
}
