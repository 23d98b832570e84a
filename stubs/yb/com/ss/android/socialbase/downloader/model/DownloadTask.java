/*
 * Stand-in for the shaded Pangle downloader's DownloadTask (not served). The appdownloader listener
 * interfaces only pass it around, so it holds nothing.
 */
package yb.com.ss.android.socialbase.downloader.model;

public class DownloadTask {
}
