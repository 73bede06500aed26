/*
 * Timeout callback posted by PendingRequest.send; it retries or finishes the request only while it
 * is still active.
 */
package app.command;

public class RequestTimeoutTask implements Runnable {
    public final BaseProtocolHandler.PendingRequest request;

    public RequestTimeoutTask(BaseProtocolHandler.PendingRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.active)
            request.retryOrFinish();
    }
}
