package state;

/**
 * Cancel flags that the notifications' Cancel actions set and the running transfers read:
 * Google Drive's (canceled) and Dropbox's (cancelled).
 */
public final class AppCancelState {
    public static volatile boolean uploadCanceled;
    public static volatile boolean downloadCanceled;
    public static volatile boolean uploadCancelled;
    public static volatile boolean downloadCancelled;

    private AppCancelState() {
    }
}
