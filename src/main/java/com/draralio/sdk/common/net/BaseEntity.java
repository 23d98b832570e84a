package com.draralio.sdk.common.net;

import java.io.Serializable;

/** Envelope of every reply: code 0 is success, msg tells why not. */
public class BaseEntity implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
