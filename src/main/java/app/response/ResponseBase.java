/*
 * Reads an HTTP reply inside its constructor. It records the status code and message and, for a
 * 2xx status, reads the whole body as UTF-8 JSON and hands it to the subclass's parseBody. Any
 * I/O, JSON or null-pointer failure replaces the status with -1 and a fixed error message.
 */
package app.response;

import androidx.annotation.NonNull;

import com.tz.sdk.core.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseBase<T> {

    public HttpURLConnection mConnection;
    public int               mCode;
    public String            mMessage;
    public T                 mResponse;

    public ResponseBase(@NonNull HttpURLConnection connection) {
        mConnection = connection;
        try {
            mCode = connection.getResponseCode();
            mMessage = connection.getResponseMessage();
            // For any other status the body is not read and mResponse stays null.
            if (mCode >= 200 && mCode < 300) {
                byte[] data = readBytes(new BufferedInputStream(connection.getInputStream()));
                // parseBody runs during construction, so it can still overwrite mCode and
                // mMessage, and a subclass's own field initializers have not run yet.
                mResponse = parseBody(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            }
        } catch (IOException | JSONException | NullPointerException ex) {
            ex.printStackTrace();
            LogUtil.error("TZSDK_ResponseBase_ResponseBase", ex.getLocalizedMessage(), false);
            mCode  = -1;
            mMessage = "响应解析出错";
        }
    }

    public abstract T parseBody(@NonNull JSONObject body) throws JSONException;

    public final byte[] readBytes(InputStream inputStream) throws IOException {
        int readLen;
        byte[] buf = new byte[2048];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies in chunks of up to 2048 bytes until end of stream; the input stream is not closed
        // here.
        while ((readLen = inputStream.read(buf, 0, buf.length)) != -1) {
            outputStream.write(buf, 0, readLen);
        }
        outputStream.flush();
        outputStream.close();
        return outputStream.toByteArray();
    }

    @Override
    public String toString() {
        return "ResponseBase{" +
                "mConnection=" + mConnection +
                ", mCode=" + mCode +
                ", mMessage='" + mMessage + '\'' +
                ", mResponse=" + mResponse +
                '}';
    }
}
