/*
 * Login body segment built by sendLogin: encode puts the JSON object's UTF-8 bytes into the buffer
 * and returns false, and the constructor length is the byte count sendLogin computed from that
 * same encoding.
 */
package app.socket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.socket.packet.ChainedPacket;

public class HeartbeatPacket extends ChainedPacket {
    public final HeartbeatManager manager;
    public final JSONObject json;

    public HeartbeatPacket(HeartbeatManager manager, int length, JSONObject json) {
        super(length);
        this.manager = manager;
        this.json = json;
    }

    @Override
    public boolean encode(ByteBuffer buffer) throws UnsupportedEncodingException {
        buffer.put(json.toString().getBytes("utf-8"));
        return false;
    }
}
