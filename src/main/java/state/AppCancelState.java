package state;

/**
 * Cancel flags that the notifications' Cancel actions set and the running transfers read.
 */
public final class AppCancelState {
    public static volatile boolean driveUploadCanceled;
    public static volatile boolean driveDownloadCanceled;
    public static volatile boolean dropBoxUploadCanceled;
    public static volatile boolean dropBoxDownloadCanceled;

    private AppCancelState() {
    }
}
