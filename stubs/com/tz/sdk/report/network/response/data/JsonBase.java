/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the TZ server's {code, msg, data} answer. */
package com.tz.sdk.report.network.response.data;

public class JsonBase<M> {
    private final int code;
    private final String msg;
    private final M data;

    public JsonBase(int code, String msg, M data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public M getData() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonBase{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
