/*
 * Reads the 84-byte-header response packet of the TK socket protocol. parseHeaderData fills the
 * inherited fields, and parseBodyData checks the body's MD5 signature against the connection's AES
 * key, then decodes the body into JSON according to msgType. Packets with flowNo -1 are broadcast
 * as an app-local Intent. Other packets that pass the signature check, including ones whose
 * decoding threw, go to responseCallBack and then cacheData. The AES key is looked up by
 * connection address in TKSocketHelper, where VerifyRandNumPacketHandler stores it after the
 * handshake.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.json.JSONObject;

public class TKSocketPacketHandler extends ResponsePacketHandler{
    /**
     * Broadcast action for push messages; receivers register for this action to get funcNo and
     * content.
     */
    public static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";
    public TKSocketPacketHandler(ConnectManager connectManager) {
        this.mConnectManager = connectManager;
    }

    /**
     * 推送消息处理
     * @param content 推送内容
     */
    private void pushMessageHandler(String content) {
        Log.d("推送消息，funcNo ＝ " + funcNo + " content = " + content);
        if (content != null) {
            Intent intent = new Intent(TRADE_PUSH_INFO);
            intent.putExtra("funcNo", funcNo);
            intent.putExtra("content", content.toString());
            // setPackage limits delivery to this app's own package.
            intent.setPackage(ThinkiveInitializer.getInstance().getContext().getPackageName());
            ThinkiveInitializer.getInstance().getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean request) {
        JSONObject result = null;
        try {
            // 获取到消息体
            byte[] bytes = new byte[dataLen];
            byteBuffer.get(bytes);
            // 校验
            String signResult = EncryptUtil.encryptToMD5(ArrayUtil.addArray(TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes(), bytes)).substring(0, 16); // 取前16位

            String tmpSignature = signature;
            // A mismatch is reported with code -1 and returns before responseCallBack, so no
            // caching and no timer removal follow.
            if (!MessageDigest.isEqual(tmpSignature.getBytes("UTF-8"), signResult.getBytes("UTF-8"))) {
                SocketException userException = new SocketException("验签失败，响应数据被篡改！");
                userException.setResponseCode(-1);
                request.getListener().onErrorResponse(userException);
                return;
            }
            String data = "";
            // msgType 0 is plain, 1 AES, 2 zlib, 3 decompress then decrypt, 4 decrypt then
            // decompress; any other value leaves result null, which responseCallBack reports as a
            // parse failure because dataLen > 0.
            if (msgType == 0) {
                data = new String(bytes, "GBK");
                result = new JSONObject(data.trim());
            } else {
                if (msgType == 1) {
                    byte[] decrypt_data = AESUtil.decrypt(bytes, TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());
                    data = new String(decrypt_data, "GBK");
                    result = new JSONObject(data.trim());

                } else {

                    if (msgType == 2) {
                        bytes = ZLibUtil.decompress(bytes);
                        data = new String(bytes, "GBK");
                        result = new JSONObject(data.trim());
                    } else {
                        if (msgType == 3) {
                            byte[] decompress_data = ZLibUtil.decompress(bytes);
                            decompress_data = AESUtil.decrypt(decompress_data, TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());
                            data = new String(decompress_data, "GBK");
                            result = new JSONObject(data.trim());
                        } else if (msgType == 4) {
                            byte[] decompress_data = AESUtil.decrypt(bytes, TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());
                            decompress_data = ZLibUtil.decompress(decompress_data);
                            data = new String(decompress_data, "GBK");
                            result = new JSONObject(data.trim());
                        }
                    }
                }
            }

            // debug log start
            Log.i("msgType = " + msgType + " decrypt trade response  = " + data.trim());
            // debug log end

            if (flowNo == -1) {
                pushMessageHandler(result.toString());
                return;
            }
        } catch (Exception e) {
            // Any decode or JSON error is swallowed; result stays null and the request still gets
            // an error through responseCallBack.
            e.printStackTrace();
        }

        // 统一回调
        responseCallBack(request, result, responseCode);
        cacheData(result, request);
    }

    @Override
    public void parseHeaderData(byte[] header) {
        // Layout: flowNo at 0–3, msgType the single byte at 32, dataLen at 33–36, origDataLen at
        // 37–40, funcNo at 43–46, responseCode at 47–50, signature at 52–67.
        byte[] headerByte = ArrayUtil.cutArray(header, 0, 4);
        flowNo = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 32, 33);
        // The single signed byte widens to int, so codes 0–4 read as-is.
        msgType = headerByte[0];
        headerByte = ArrayUtil.cutArray(header, 33, 37);
        dataLen = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 37, 41);
        origDataLen = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 43, 47);
        funcNo = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 47, 51);
        responseCode = ByteUtil.bytesToInt(headerByte);
        headerByte = ArrayUtil.cutArray(header, 52, 68);
        // The 16 signature bytes are decoded with the default charset and later compared as UTF-8
        // bytes.
        signature = new String(headerByte);
        Log.e("TK packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo
                + " signature = " + signature);
    }

    @Override
    public int returnHeaderLength() {
        // Bytes 41–42, 51 and 68–83 of the header are not read here.
        return 84;
    }

}
