package app.socket.packet;

import java.nio.ByteBuffer;

/**
 * Packet body part that can be linked to a following part via {@link #next}.
 */
public abstract class ChainedPacket {
    public ChainedPacket next = null;
    public int length = 0;

    public ChainedPacket(int length) {
        this.length = length;
    }

    /**
     * Length of this part plus every part after it. For example, parts of 10 and 5 give 15.
     */
    public int getTotalLength() {
        int currentLength = this.length;
        if (next != null) {
            return currentLength + next.getTotalLength();
        }
        return currentLength;
    }

    public ChainedPacket getNext() {
        return next;
    }

    public abstract boolean encode(ByteBuffer buffer) throws Exception;

}
