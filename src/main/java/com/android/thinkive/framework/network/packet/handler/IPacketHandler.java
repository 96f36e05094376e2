package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

/**
 * Reads one kind of packet from a framework socket: first its header (returnHeaderLength() bytes),
 * which tells the body's length, then the body, for the request it answers.
 */
public interface IPacketHandler {

    void parseHeaderData(byte[] headData);

    void parseBodyData(ByteBuffer buffer, SocketRequestBean bean) throws Exception;

    int returnHeaderLength();

    int returnDataLength();
}
