/* Stand-in for the TZ ad SDK's FileProvider (com.tz.sdk, not served): authority <package>.tzprovider, for the apk install. */
package com.tz.sdk.core.provider;

import androidx.core.content.FileProvider;

public class TZFileProvider extends FileProvider {
}
