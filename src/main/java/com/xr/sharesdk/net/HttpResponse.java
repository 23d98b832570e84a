/*
 * Mutable result of one HTTP call: status code, body streams, or the failure's exception.
 */
package com.xr.sharesdk.net;

import java.io.InputStream;

public class HttpResponse {
    public int statusCode;
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception exception;
}
