/*
 * Handles the handshake step in which the server returns the client's random number AES-encrypted
 * with the key chosen by the client. A 12-byte header gives the body length; the decrypted body
 * must equal the stored random number, or an exception is thrown and the connection state is left
 * as it was. On a match the connection is marked authed, switched to ConnectSuccessState, and the
 * key is saved by address in the helper for its socket type before that state's request runs.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.network.socket.TTradeSocketHelper;
import com.android.thinkive.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

public class VerifyRandNumPacketHandler implements IPacketHandler {

    /**
     * 客户端随机数
     */
    String mClientRandNum;

    /**
     * AES密钥
     */
    String mAesKey;

    // 消息体长度
    int dataLen;

    int origDataLen;

    ConnectManager connectManager;

    public VerifyRandNumPacketHandler(ConnectManager connectManager, String clientRandNum, String aesKey) {
        super();
        this.mClientRandNum = clientRandNum;
        this.mAesKey = aesKey;
        this.connectManager = connectManager;
        Log.d("mClientRandNum = " + mClientRandNum);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean request) throws Exception {
        // 获取到消息体，则为密文随机数
        byte[] bytes = new byte[dataLen];
        // Needs dataLen from parseHeaderData.
        byteBuffer.get(bytes);
        // 解密
        bytes = AESUtil.decrypt(bytes, mAesKey.getBytes());
        // trim drops leading and trailing whitespace and control characters so only the number
        // text is compared.
        String randNumStr = new String(bytes, "utf-8").trim();
        Log.e("randNumStr = " + randNumStr + " mClientRandNum = " + mClientRandNum);
        // Throwing before any state change means a failed check leaves the connection not authed.
        if (!mClientRandNum.equals(randNumStr)) {
            throw new Exception("随机数校验失败!");
        }
        Log.d("socket connect success!!!");
        // 构建连接成功对象
        ConnectSuccessState mConnectSuccessState = new ConnectSuccessState(connectManager);
        // 设置到连接对象中
        connectManager.setState(mConnectSuccessState);
        connectManager.setIsAuthed(true);
        // 存储本次连接密钥
        if (SocketType.T_TRADE == connectManager.getSocketType()) {
            TTradeSocketHelper.getInstance().setAESKey(connectManager.getAddress(), mAesKey);
        } else if (SocketType.TK_SOCKET == connectManager.getSocketType()
                || SocketType.A_2 == connectManager.getSocketType()
                || SocketType.BF_2 == connectManager.getSocketType()
                || SocketType.BF_3 == connectManager.getSocketType()
                || SocketType.HK_2 == connectManager.getSocketType()) {
            // TKSocketPacketHandler reads this key by the same address to verify and decrypt later
            // responses.
            TKSocketHelper.getInstance().setAESKey(connectManager.getAddress(), mAesKey);
        }
        // Runs only after state, auth flag and key are all set.
        mConnectSuccessState.request(connectManager);
    }

    @Override
    public void parseHeaderData(byte[] header) {
        // Field order differs from the TK header: msgType at 0–3 (only logged), origDataLen at
        // 4–7, dataLen at 8–11.
        byte[] headerByte = ArrayUtil.cutArray(header, 0, 4);
        int msgType = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 4, 8);
        origDataLen = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 8, 12);
        dataLen = ByteUtil.bytesToInt(headerByte);
        Log.e("msgType = " + msgType + " origDataLen = " + origDataLen + " dataLen = " + dataLen);
    }

    @Override
    public int returnDataLength() {
        return this.dataLen;
    }

    @Override
    public int returnHeaderLength() {
        return 12;
    }
}
