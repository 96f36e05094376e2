/*
 * Body segment tied to a SocketDispatcher that encodes its JSON object as UTF-8 bytes and returns
 * false; encode ignores the stored length, so the two agree only if the caller derived length from
 * that encoding.
 */
package app.socket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.socket.packet.ChainedPacket;

public class LoginPacket extends ChainedPacket {
    public final SocketDispatcher manager;
    public final JSONObject json;

    public LoginPacket(SocketDispatcher manager, int length, JSONObject json) {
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
