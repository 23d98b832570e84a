/*
 * Runs one HTTP request and routes its outcome to a callback. A subclass supplies the params
 * object, path, method and JSON converter. connect opens the connection and, for any method other
 * than GET, sends a signed form body. It then lets an anonymous ResponseBase read and parse the
 * reply through convert, and calls either onSuccess or onFailed. encodeBody merges device and
 * media fields with the subclass's own fields from fillParams, signs the key-sorted pairs with an
 * MD5 that includes the media secret, and URL-encodes the whole map.
 */
package app.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.StringUtil;
import com.tz.sdk.report.device.Device;
import com.tz.sdk.report.media.Media;
import com.tz.sdk.report.network.response.data.JsonBase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.param.BaseParams;
import app.request.param.ParamComparator;
import app.response.ResponseBase;

/**
 * P is the params type whose map is signed and sent; M is the data type handed to onSuccess.
 */
public abstract class RequestBase<P extends BaseParams, M> {

    /**
     * Filled from getPost on the first encodeBody call and reused after that, so entries put into
     * its map stay there across calls.
     */
    public P mPost;

    public abstract P getPost();

    public abstract String api();

    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    public int timeout() {
        return 10_000;
    }

    public abstract String method();

    /**
     * Turns the reply JSON into a wrapper whose getCode decides success; a code other than 200
     * replaces the HTTP status.
     */
    public abstract JsonBase<M> convert(@NonNull JSONObject body) throws JSONException;

    public abstract void onSuccess(M response);

    public abstract void onFailed(int code, String message);

    public void connect(@NonNull String baseUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + api()).openConnection();
            connection.setConnectTimeout(timeout());
            connection.setReadTimeout(timeout());
            // Only the exact string GET takes this branch; any other value, including lowercase
            // get, is sent as POST. A GET sends no body, so encodeBody and all params are skipped.
            if (method().equals("GET")) {
                connection.setRequestMethod("GET");
                LogUtil.debug("TZSDK_RequestBase_connect", toString(), true);
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // Encoded before the headers are set so Content-Length can use the exact byte
                // count; a null params object gives a zero-length body.
                byte[] bytes = encodeBody();
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", Integer
                        .toString(bytes.length));
                LogUtil.debug("TZSDK_RequestBase_connect", toString(), true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            }
            // The ResponseBase constructor does the whole read: it fetches the status and, for a
            // 2xx status, parses the body through this parseBody, so the result is ready on the
            // next line.
            ResponseBase<JsonBase<M>> response = new ResponseBase<JsonBase<M>>(connection) {
                @Override
                public JsonBase<M> parseBody(@NonNull JSONObject body) throws JSONException {
                    JsonBase<M> response = convert(body);
                    int code = response.getCode();
                    // A JSON code other than 200 overrides the HTTP status and message, so an HTTP
                    // 200 reply carrying JSON code 500 ends in onFailed(500, msg).
                    if (code != 200) {
                        mCode = code;
                        mMessage = response.getMsg();
                    }
                    return response;
                }
            };
            LogUtil.debug("TZSDK_RequestBase_connect", response.toString(), true);
            // Success needs exactly 200 after the override, so an HTTP 201 whose body carries code
            // 200 keeps 201 and goes to onFailed.
            if (response.mCode == 200) {
                onSuccess(response.mResponse.getData());
            } else {
                onFailed(response.mCode, response.mMessage);
            }
        } catch (NullPointerException | IOException ex) {
            ex.printStackTrace();
            LogUtil.error("TZSDK_RequestBase_connect", ex.getLocalizedMessage(), false);
            if (connection != null) {
                connection.disconnect();
                // Cleared so the finally block does not disconnect a second time.
                connection = null;
            }
            onFailed(-2, "系统错误");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public byte[] encodeBody() throws UnsupportedEncodingException {
        // Calls getPost only when no params object is cached yet.
        mPost = mPost != null ? mPost : getPost();
        // Without params nothing is signed and the body is empty.
        if (mPost == null) {
            return new byte[0];
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Makes sure a map exists before the common fields are added.
        mPost.mParams = mPost.mParams == null ? new HashMap<>() : mPost.mParams;

        mPost.mParams.put("4d8c48441b20c91553af4d2da9ee60bf", Device.get(mPost.mContext).getSdk());

        mPost.mParams.put("59263b28d4618d0735cebcadc0b8e6f1", Media.get().getTzKey());

        mPost.mParams.put("71c3e67cbd2e5152023047a9ac5a72d6", Media.get().getAppBundle() != null ?
                Media.get().getAppBundle() : Media.get().getPackageName());

        mPost.mParams.put("e73ee67228be2d0fac075a35f08fd6a5", DeviceUtil.getDeviceId(mPost.mContext));

        mPost.mParams.put("e993fcfa0e425de7255f538a322701e3", Media.get().getPackageName());

        mPost.mParams.put("d9eb7335b0027c67711b3b8620e8adcb",
                Device.get(mPost.mContext).getUuid() != null ?
                        Device.get(mPost.mContext).getUuid() : "");

        // Joins model, system and brand with the literal separator gdt; for example M1, 11 and B
        // give M1gdt11gdtB.
        mPost.mParams.put("a3459112993e318cbe0c8682ddfde7e0", String.format(
                "%sgdt%sgdt%s",
                Device.get(mPost.mContext).getModel(),
                Device.get(mPost.mContext).getSystem(),
                Device.get(mPost.mContext).getBrand()
        ));

        // Screen size as width X height; for example 1080 and 2400 give 1080X2400.
        mPost.mParams.put("a30fea1ac8fcd77c5f2502a19d39160d", String.format("%dX%d",
                Device.get(mPost.mContext).getScreenWidth(),
                Device.get(mPost.mContext).getScreenHeight()));

        mPost.mParams.put("632b0e14a5a6c00397bde487eb7e461c", String.valueOf(System
                .currentTimeMillis()));

        // Subclass fields go in after the common ones, so a subclass key equal to a common key
        // overwrites it before signing.
        mPost.fillParams();

        ArrayList<Map.Entry<String, String>> paramsList = new ArrayList<>(mPost.mParams.entrySet());

        // Sorting by key makes the signature input independent of HashMap iteration order; the
        // body built below needs no order.
        Collections.sort(paramsList, new ParamComparator(mPost));

        StringBuilder builder = new StringBuilder();

        // Signature input: sorted key=value pairs followed by the secret
        for (Map.Entry<String, String> item : paramsList) {
            builder.append(item.getKey()).append("=")
                    .append(item.getValue()).append("&");
        }

        // With pairs a=1 and b=2 and secret S, the input is a=1&b=2&secret={S}; values go in raw,
        // before any URL encoding.
        String encode = builder.append("secret={").append(Media.get().getTzSecret()).append("}")
                .toString();

        String transform = StringUtil.toMD5(encode);

        // Added after hashing, so the signature entry is not part of its own input but is still
        // sent in the body.
        mPost.mParams.put("6c1e802b6ea7aa7cbfe1d623c978cd38", transform);

        // Keys and values are URL-encoded as UTF-8, and null values are sent as empty strings.
        for (Map.Entry<String, String> item : mPost.mParams.entrySet()) {
            stringBuilder.append(URLEncoder.encode(item.getKey(), StandardCharsets.UTF_8.name()))
                    .append("=")
                    .append(URLEncoder.encode(item.getValue() == null ? "" : item.getValue(),
                            StandardCharsets.UTF_8.name()))
                    .append("&");
        }
        // Drops the trailing & left by the loop; an empty builder stays empty.
        String params = stringBuilder.length() > 0 ?
                stringBuilder.substring(0, stringBuilder.length() - 1) : stringBuilder.toString();

        return params.getBytes(StandardCharsets.UTF_8.name());
    }

    @NonNull
    @Override
    public String toString() {
        // Used in the connect logs and includes the params object's string form.
        return new StringBuilder(TextUtils.isEmpty(getClass().getSimpleName()) ?
                "RequestBase" : getClass().getSimpleName())
                .append("{")
                .append("api='").append(api()).append('\'')
                .append(", method='").append(method()).append('\'')
                .append(", timeout=").append(timeout()).append("ms")
                .append(", params=").append(String.valueOf(mPost))
                .append('}')
                .toString();
    }
}
