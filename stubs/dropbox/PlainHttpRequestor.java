// Part of the replacement for Dropbox's servers (DropboxServer.java): the SDK builds https URLs
// without a port, and the local server speaks plain http on its own port.
package dropbox;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;

import java.io.IOException;

public class PlainHttpRequestor extends HttpRequestor {
    private final HttpRequestor standard = new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE);
    private final String address;

    /** address: host:port of the replacement server. */
    public PlainHttpRequestor(String address) {
        this.address = address;
    }

    private String plain(String url) {
        return url.replaceFirst("^https://[^/]+", "http://" + address);
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        return standard.doGet(plain(url), headers);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
        return standard.startPost(plain(url), headers);
    }

    @Override
    public Uploader startPostInStreamingMode(String url, Iterable<Header> headers) throws IOException {
        return standard.startPostInStreamingMode(plain(url), headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
        return standard.startPut(plain(url), headers);
    }
}
