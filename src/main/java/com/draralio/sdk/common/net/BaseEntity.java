package com.draralio.sdk.common.net;

import java.io.Serializable;

/** Envelope of every reply: code "0" (or "200") is success, msg tells why not. */
public class BaseEntity implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
