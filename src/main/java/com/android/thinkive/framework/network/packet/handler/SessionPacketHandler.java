/*
 * Handles the reply to the session-building step: an 8-byte header gives the body length, and the
 * body is read as the session key. That key is used to encrypt the auth password, and the
 * connection then moves to a BuildAuthState that sends the auth request.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.BuildAuthState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

/**
 * 解析TK协议中，建立会话返回数据结构的解析类
 */
public class SessionPacketHandler implements IPacketHandler {

    // 消息体长度
    int dataLen;

    /**
     * The connection whose state this handler advances.
     */
    ConnectManager connectManager;

    /**
     * The same username goes into password encryption and into BuildAuthState.
     */
    private static String mAuthUserName = "<AUTH_USER_NAME>";

    private static String mAuthPassword = "<AUTH_PASSWORD>";

    public SessionPacketHandler(ConnectManager connectManager) {
        super();
        this.connectManager = connectManager;
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean request) throws Exception {
        // 获取到消息体，则为sessionKey
        byte[] bytes = new byte[dataLen];
        // Reads exactly dataLen bytes, so parseHeaderData must already have run.
        byteBuffer.get(bytes);
        // Decoded with the platform default charset.
        String sessionKey = new String(bytes);
        Log.d("build session success");
        // 加密密码
        String mEncryptPwd = EncryptUtil.encryptPwd(sessionKey, mAuthUserName, mAuthPassword);
        // 构建认证链接对象
        BuildAuthState mBuildAuthState = new BuildAuthState(connectManager, mAuthUserName, mEncryptPwd);
        // 设置连接对象的认证状态
        connectManager.setState(mBuildAuthState);
        // 状态执行的操作
        mBuildAuthState.request(connectManager);
    }

    @Override
    public void parseHeaderData(byte[] header) {
        byte[] headerByte;
        // Bytes 0–3 hold msgType, which is only logged; bytes 4–7 hold the body length.
        headerByte = ArrayUtil.cutArray(header, 0, 4);
        int msgType = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 4, 8);
        dataLen = ByteUtil.bytesToInt(headerByte);
        Log.d("socket session response packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public int returnDataLength() {
        return this.dataLen;
    }

    @Override
    public int returnHeaderLength() {
        // Matches the two 4-byte fields read in parseHeaderData.
        return 8;
    }
}
