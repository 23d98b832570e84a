package app.task;

import app.request.RequestBase;

/**
 * The request a ConnectTask sends.
 */
public class RequestHolder {

    public final RequestBase<?, ?> base;

    public RequestHolder(RequestBase<?, ?> base) {
        this.base = base;
    }
}
