/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): play options for showing a video ad (none used). */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
