package com.seltalia.money.mvp.model;

import java.io.Serializable;

/**
 * The envelope of every MainApi reply: {status, message, data}. 200 is success, 401 an expired
 * session, 612 an account merge on binding.
 */
public class BaseResponse<T> implements Serializable {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
