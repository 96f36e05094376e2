/*
 * Handles the server's reply to an authentication request and moves the connection's state machine
 * on. parseHeaderData must run first, because it stores the body length that parseBodyData uses to
 * read the body. For trade and order sockets, the body also carries key text, which is passed to
 * the matching socket helper. On success those sockets then move to building the AES key, while
 * every other socket moves straight to the connected state.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.network.socket.state.BuildAESState;
import com.android.thinkive.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

/**
 * Description：验证包处理，处理验证的返回
 *
 */
public class AuthPacketHandler implements IPacketHandler {

    /**
     * Body length taken from header bytes 4 to 8, so a body can only be read after its header has
     * been parsed.
     */
    int dataLen;

    ConnectManager connectManager;

    /**
     * Cached once from the connection manager; it chooses both the body layout and the next state.
     */
    SocketType socketType;

    public AuthPacketHandler(ConnectManager connectManager){
        this.connectManager = connectManager;
        socketType = connectManager.getSocketType();
    }

    @Override
    public void parseBodyData(ByteBuffer buffer, SocketRequestBean bean) throws Exception {

        // Rejects a negative length or one larger than the bytes left, before anything is taken
        // from the buffer.
        if (dataLen < 0 || dataLen > buffer.remaining()) {
            throw new Exception("数据长度错误!");
        }

        byte[] respBody = new byte[dataLen];

        buffer.get(respBody);

        int result = -1;

        // 如果是交易或者委托，需要构造AES秘钥
        if(SocketType.TRADE == socketType || SocketType.C_ORDER == socketType) {
            // Offsets are counted from the end of the body: for a 500-byte body, the result code
            // is bytes 95 to 99, the key text bytes 239 to 495 and the sub key the last five
            // bytes, 495 to 500.
            result = ByteUtil.bytesToInt(ArrayUtil.cutArray(respBody, respBody.length - 405, respBody.length - 401));

            byte[] response = ArrayUtil.cutArray(respBody, respBody.length - 261, respBody.length - 5);

            // new String without a charset decodes with the platform default charset.
            String authKey = new String(response);

            byte[] authSubKey = ArrayUtil.cutArray(respBody, respBody.length - 5, respBody.length);

            String authSubKeyString = new String(authSubKey);

            if(SocketType.TRADE == socketType) {

                // The key material is handed over before the result code is checked below, so it
                // is passed on whatever the result.
                TradeSocketHelper.getInstance().buildAESKey(authKey, authSubKeyString);

            } else if(SocketType.C_ORDER == socketType) {

                COrderSocketHelper.getInstance().buildAESKey(authKey, authSubKeyString);
            }

        } else {

            // For other socket types the body holds only the result code, so the whole body is
            // read as one int.
            result = ByteUtil.bytesToInt(respBody);
        }

        // Zero means success; each branch sets the new state on the manager before calling request
        // on it.
        if (0 == result) {
            if(SocketType.TRADE == socketType || SocketType.C_ORDER == socketType) {
                BuildAESState state = new BuildAESState(connectManager);
                connectManager.setState(state);
                state.request(connectManager);

            }else{
                ConnectSuccessState state = new ConnectSuccessState(connectManager);
                connectManager.setState(state);

                // Only this branch sets the authenticated flag in this handler.
                connectManager.setIsAuthed(true);

                state.request(connectManager);
            }
        } else {
            // Any non-zero result ends handling with an exception for the caller.
            throw new Exception("认证失败!");
        }
    }

    @Override
    public void parseHeaderData(byte[] headData) {

        byte[] msgTypeT = ArrayUtil.cutArray(headData, 0, 4);
        byte[] origDataLenT = ArrayUtil.cutArray(headData, 4, 8);

        int msgType = ByteUtil.bytesToInt(msgTypeT);

        dataLen = ByteUtil.bytesToInt(origDataLenT);

        Log.d("socket auth response packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public int returnHeaderLength() {
        // Fixed 8-byte header: a 4-byte message type followed by a 4-byte body length.
        return 8;
    }
}
