/*
 * Packet body that writes a JSON object as UTF-8 bytes. The constructor's length should equal that
 * byte count, as sendHelloPackage computes it from the same object. ByteBuffer.put throws
 * BufferOverflowException if the buffer has less room.
 */
package app.socket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.socket.packet.ChainedPacket;

public class JsonBodyPackage extends ChainedPacket {
    public final JSONObject body;
    public final SocketManager manager;

    public JsonBodyPackage(SocketManager manager, int i, JSONObject object) {
        super(i);
        this.manager = manager;
        this.body = object;
    }

    @Override
    public boolean encode(ByteBuffer buffer) throws UnsupportedEncodingException {
        buffer.put(body.toString().getBytes("utf-8"));
        return false;
    }
}
