/*
 * Methodless type that classes implement only as a tag.
 */
package com.ss.android.socialbase.appdownloader;

public interface DownloadMarker {
    // 这是一个空的标记接口，不包含任何方法
}
