/*
 * Serializes a hello request body for the ML connection as the UTF-8 bytes of its JSON object;
 * MlSocketManager.sendHello passes in the byte length of the same JSON text.
 */
package app.socket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import app.socket.packet.ChainedPacket;

import org.json.JSONObject;

public class MlHelloBody extends ChainedPacket {
	public final MlSocketManager manager;
	public final JSONObject body;

	public MlHelloBody(MlSocketManager manager, int bodyLength, JSONObject body) {
		super(bodyLength);
		this.manager = manager;
		this.body = body;
	}

	@Override
	public boolean encode(ByteBuffer out) throws UnsupportedEncodingException {
		byte[] b = body.toString().getBytes("utf-8");
		out.put(b);
		return false;
	}
}
