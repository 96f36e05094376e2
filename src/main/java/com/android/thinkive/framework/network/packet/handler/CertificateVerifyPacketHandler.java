/*
 * Handles the server's certificate packet during the handshake. It decrypts the body with an RSA
 * private key, checks that the certificate inside matches a local copy, and passes the server's
 * random value to the next step. parseHeaderData must run first, because it sets both the
 * encrypted length, used to read the body, and the decrypted length, used to split the plain
 * bytes. The private key is read once from an asset named by the "privateKey" config value and
 * kept in a static field shared by all instances. On success, a random-number verification state
 * is set on the connection manager and started at once.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.util.Base64;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.VerifyRandNumState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RSAUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Description：证书处理
 *
 */
public class CertificateVerifyPacketHandler implements IPacketHandler {

    /**
     * Base64 key body without its dash lines; filled on first use and then reused by every
     * instance in the process.
     */
    private static String PRIVATE_KEY;

    /**
     * Length of the encrypted body, from header bytes 8 to 12.
     */
    int dataLen;

    /**
     * Length of the decrypted data, from header bytes 4 to 8; its last 32 bytes are the server's
     * random value.
     */
    int origDataLen;

    OutputStream outputStream;

    // 本地随机数
    String mLocalRandNum;

    ConnectManager connectManager;

    Context mContext;

    public CertificateVerifyPacketHandler(Context context,String localRandNum,ConnectManager connectManager){
        mContext = context;
        // The client's own random value, passed unchanged to the verification state.
        mLocalRandNum = localRandNum;
        this.connectManager = connectManager;
        outputStream = connectManager.getOutputStream();
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks; the bytes are used only to compute
     * the local certificate's MD5.
     */
    private byte[] getCerBytes(String certificateFileName) throws Exception{
        InputStream inputStream = mContext.getAssets().open(certificateFileName);
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] byteArray = new byte[1024];
        int ch;

        while( (ch = inputStream.read(byteArray)) != -1 ) {
            out.write(byteArray, 0, ch);
        }
        inputStream.close();
        out.close();
        return out.toByteArray();
    }

    private void setPrivateKey(String privateKeyFileName) throws Exception{
        StringBuilder privateKeyBuilder = new StringBuilder();
        InputStream inputStream = mContext.getAssets().open(privateKeyFileName);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String strTmp;

        while((strTmp = bufferedReader.readLine()) != null ) {
            // Skips the dash-prefixed BEGIN and END lines, keeping only the Base64 text.
            if (strTmp.startsWith("--")) {
                continue;
            }
            privateKeyBuilder.append(strTmp).append("\n");
        }
        inputStream.close();
        bufferedReader.close();

        // Drops the newline appended after the last kept line; an asset with no kept lines leaves
        // an empty builder, and this substring call then throws.
        PRIVATE_KEY = privateKeyBuilder.toString().substring(0, privateKeyBuilder.toString().length() - 1);
    }

    @Override
    public void parseBodyData(ByteBuffer buffer, SocketRequestBean bean) throws Exception{

        if (dataLen < 0 || dataLen > buffer.remaining()) {
            throw new Exception("数据长度错误!");
        }

        byte[] respBody = new byte[dataLen];

        // 读取证书公钥加密后的数据
        buffer.get(respBody);

        // Only the first handshake in the process loads the key file; later ones reuse the static
        // value.
        if(PRIVATE_KEY == null) {
            String privateKeyFileName = ConfigManager.getInstance().getSystemConfigValue("privateKey");
            Log.d("privateKey = " + privateKeyFileName);
            setPrivateKey(privateKeyFileName);
        }

        // Base64.DEFAULT accepts the line breaks kept between the body lines.
        byte[] keyBytes = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

        // Decrypts with PKCS#1 padding; generatePrivate above throws unless the key bytes are
        // PKCS#8 encoded.
        byte[] unEncryData = RSAUtil.decrypt(privateKey, respBody, RSAUtil.PKCS1Padding);

        Log.e("unEncryData len = " + unEncryData.length);

        // The decrypted data is split by origDataLen: with origDataLen 1000, bytes 0 to 968 are
        // the certificate and bytes 968 to 1000 are the random value.
        byte[] response = ArrayUtil.cutArray(unEncryData, 0, origDataLen - 32);

        // 本地证书服务端的MD5值
        String localServerCerMd5 = EncryptUtil.encryptToMD5(getCerBytes(ConfigManager.getInstance()
                .getSystemConfigValue("serverCer")));

        // 解密后的证书MD5值
        String remoteServerCerMd5 = EncryptUtil.encryptToMD5(response);

        byte[] serverRandByte = ArrayUtil.cutArray(unEncryData, origDataLen - 32, origDataLen);

        // The 32 random bytes are read as UTF-8 text and passed on as a string.
        String serverRandStr = new String(serverRandByte,"utf-8");

        Log.e("localServerCerMd5 = " + localServerCerMd5);
        Log.e("remoteServerCerMd5 = " + remoteServerCerMd5);
        Log.e("serverRandStr = " + serverRandStr);

        // 本地证书MD5值与返回的证书MD5值对比
        if (!localServerCerMd5.equals(remoteServerCerMd5)) {

            // A mismatch stops the handshake with an exception before any state change, so the
            // manager keeps its current state.
            throw new Exception("证书校验失败!");

        }

        // Both random values go to the next state, which is set on the manager before its request
        // is sent.
        VerifyRandNumState state = new VerifyRandNumState(mLocalRandNum,serverRandStr);
        connectManager.setState(state);
        state.request(connectManager);
    }

    @Override
    public void parseHeaderData(byte[] headData) {

        // Header layout: 4-byte message type, 4-byte decrypted length, 4-byte encrypted length.
        byte[] msgTypeT = ArrayUtil.cutArray(headData, 0, 4);
        byte[] origDataLenT = ArrayUtil.cutArray(headData, 4, 8);
        byte[] dataLenT = ArrayUtil.cutArray(headData, 8, 12);

        int msgType = ByteUtil.bytesToInt(msgTypeT);

        origDataLen = ByteUtil.bytesToInt(origDataLenT);

        dataLen = ByteUtil.bytesToInt(dataLenT);

        Log.e("msgType = " + msgType + " origDataLen = " + origDataLen + " dataLen = " + dataLen);
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public int returnHeaderLength() {
        // Three 4-byte ints make up the header.
        return 12;
    }
}
