/*
 * Runs the holder's request on whatever thread executes the task, choosing the test or production
 * base URL from testMode; a holder with no request does nothing.
 */
package app.task;

import app.request.RequestBase;

public class ConnectTask implements Runnable {

    public final RequestHolder request;
    public final boolean       testMode;

    public ConnectTask(RequestHolder request, boolean testMode) {
        this.request = request;
        this.testMode = testMode;
    }

    @Override
    public void run() {
        RequestBase<?, ?> base = request.base;
        if (base != null) {
            base.connect(testMode ? "https://test.sdk-api.example/api" :
                    "https://api.sdk-api.example");
        }
    }
}
