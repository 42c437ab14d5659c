/*
 * Wraps an output stream and, after each successful write, reports the running byte count and the
 * fixed total to a listener. The listener may throw IOException, which ends the write and reaches
 * the caller. For example, writes of 4096 and then 100 bytes with total 4196 report 4096/4196,
 * then 4196/4196.
 */
package rest.dropbox;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {
    private final OutputStream out;
    private final ProgressListener listener;
    private final long total;
    private long count = 0;

    public ProgressOutputStream(OutputStream out, long total, ProgressListener listener) {
        this.out = out;
        this.listener = listener;
        this.count = 0;
        this.total = total;
    }

    private void progress(int count) throws IOException {
        // Runs only after the underlying write returns, so a failed write leaves the count
        // unchanged.
        this.count += count;
        listener.onProgress(this.count, total);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        progress(len);
    }

    @Override
    public void write(byte[] b) throws IOException {
        // Delegates straight to the wrapped stream rather than to this class's three-argument
        // write, so the bytes are counted once.
        out.write(b);
        progress(b.length);
    }

    @Override
    public void write(int b) throws IOException {
        // Failures, a cancel among them, are printed and passed on to the caller.
        try {
            out.write(b);
            progress(1);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public interface ProgressListener{

        void onProgress(long progress, long total) throws IOException;
    }
}
