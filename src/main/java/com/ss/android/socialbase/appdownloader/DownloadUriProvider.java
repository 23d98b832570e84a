/*
 * Builds a file Uri from one int argument and two String arguments.
 */
package com.ss.android.socialbase.appdownloader;

import android.net.Uri;

public interface DownloadUriProvider {
    Uri buildFileUri(int total, String total1, String total2);
}
