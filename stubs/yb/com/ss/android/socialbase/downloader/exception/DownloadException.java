/*
 * Stand-in for the shaded Pangle downloader's DownloadException (not served): a failed download with its code.
 */
package yb.com.ss.android.socialbase.downloader.exception;

public class DownloadException extends Exception {
    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
