/*
 * Runnable that holds one success result (status, cloud code, request id, payload and image list)
 * and, when run, passes it to onSuccess of the dispatcher's current listener; a null listener
 * drops it.
 */
package app.liveness;

import java.util.List;

public final class SuccessTask implements Runnable
{
    public final ListenerDispatcher owner;
    public final int status;
    public final int cloudCode;
    public final String requestId;
    public final byte[] payload;
    /**
     * Declared as a raw List, so the element type goes unchecked when the list is passed to
     * onSuccess.
     */
    public final List images;

    public SuccessTask(ListenerDispatcher owner, int status, int cloudCode, String requestId, byte[] payload, List images) {
        this.owner = owner;
        this.status = status;
        this.cloudCode = cloudCode;
        this.requestId = requestId;
        this.payload = payload;
        this.images = images;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(owner) != null) {
            ListenerDispatcher.getListener(owner).onSuccess(status, cloudCode, requestId, payload, images);
        }
    }
}
