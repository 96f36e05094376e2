/*
 * Turns a quotation server response into the JSON passed to the request's callback and cache.
 * parseHeaderData reads the message type, lengths, function number, flow number and response code
 * into fields of the base handler. parseBodyData then looks up the function config for the request
 * and, when the response code is zero, parseData walks the body. The body opens with the values
 * the config lists as outsets, which may give a record count and a bitmap of the fields present.
 * Each record is then read either by that bitmap, laid out in the order of the request's "field"
 * parameter, or by the config's output list. Parsing state lives in instance fields that each call
 * overwrites.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationPacketHandler extends ResponsePacketHandler {

    private String mFunNo;

    private SocketRequestBean mSocketRequestBean;

    private FunctionBean mFunctionBean;

    /**
     * Field ids set in the response bitmap, in bit order; null when the outsets have no field
     * entry.
     */
    private ArrayList<String> mResponseFieldList;

    /**
     * Request parameters: "funcno" selects the function config, and "field" gives the requested
     * field order.
     */
    private HashMap<String, String> mParam;

    /**
     * Maps each requested field id to its column in an output row; entries are overwritten by
     * later responses but never removed.
     */
    private HashMap<String, Integer> mIndexMap = new HashMap<String, Integer>();

    /**
     * Requested field ids, split from the colon-separated "field" parameter, in the order that
     * rows are laid out.
     */
    private String[] mFieldParamArray;

    //请求指定的行情包类型，存在时按该类型查找函数和字段配置
    private QuotationPacketType mQuotationPacketType;

    //记录起始位置
    private int mStart;

    //请求的数量
    private int mCount;

    /**
     * Taken from the function config; it switches field 24 to an 11-byte read.
     */
    private boolean isStockIndex;

    //用来记录json array中key对应的value的索引位置
    class JsonArrayIndexBean{
        String serno;
        int index;
    }

    public QuotationPacketHandler() {
        super();
    }

    /**
     * 生成HashMap Index，记录请求字段在结果数组中的位置
     *
     * @param mResponseFieldList 返回的字段列表
     */
    private void buildIndexMap(ArrayList<String> mResponseFieldList) {
        // Columns follow the requested order, not the bitmap order: with field "3:1:9", id 3 maps
        // to 0, id 1 to 1 and id 9 to 2.
        int len = mFieldParamArray.length;
        for (int i = 0; i < len; i++) {
            mIndexMap.put(mFieldParamArray[i], i);
        }
    }

    /**
     * 按请求字段的顺序写入json array
     *
     * @param jsonArray JSONArray
     */
    private void buildJsonArray(JSONArray jsonArray, String type, ByteBuffer byteBuffer, int length, String pkey, int index) throws Exception {
        // The value replaces the placeholder at the field's requested column; only requested ids
        // have an entry in the index map.
        int i = mIndexMap.get(pkey);
        if (type.equals("int")) {
            int intValue = byteBuffer.getInt();
            jsonArray.put(i, intValue);
        } else if (type.equals("short")) {
            short value = byteBuffer.getShort();
            jsonArray.put(i, value);

        } else if (type.equals("long")) {
            long value = byteBuffer.getLong();
            jsonArray.put(i, value);

        } else if (type.equals("float")) {
            float value = byteBuffer.getFloat();
            jsonArray.put(i, value);

        } else if (type.equals("double")) {
            double value = byteBuffer.getDouble();
            jsonArray.put(i, value);

        } else if (type.equals("byte")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            // Only the first byte is kept, though length bytes are consumed.
            jsonArray.put(i, byteArray[0]);

        } else if (type.equals("char")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            // Fixed-width text is decoded as GBK, and padding at either end is trimmed.
            String value = new String(byteArray, "GBK").trim();
            jsonArray.put(i, value);

        } else if (type.equals("bool")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            byte value = byteArray[0];
            // Any first byte below 1 counts as false, so negative bytes are false too.
            boolean tempValue = value < 1 ? false : true;
            jsonArray.put(i, tempValue);

        } else if (type.equals("stock")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            String value = new String(byteArray, "UTF-8");
            StringBuffer valueBuff = new StringBuffer(value);
            // A colon goes after the first two characters, so "AB123" becomes "AB:123"; a value
            // shorter than two characters makes insert throw.
            valueBuff.insert(2, ":");
            jsonArray.put(i, valueBuff.toString());
        }
    }

    /**
     * 构建Json array
     *
     * @param jsonArray   json array
     * @param type        数据类型
     * @param byteBuffer  ByteBuffer
     * @param length      长度
     * @param unsign      int是否按无符号处理
     */
    private void buildJsonArray(JSONArray jsonArray, String type, ByteBuffer byteBuffer, int length, boolean unsign) throws Exception {

        // Appends values in config order; a type not listed here reads nothing and leaves the
        // buffer position unchanged for the next field.
        if (type.equals("int")) {
            int value = byteBuffer.getInt();
            if (unsign) {
                // Unsigned ints widen to long, so bytes that read as -1 become 4294967295.
                jsonArray.put(getUnsignedInt(value));
            } else {
                jsonArray.put(value);
            }

        } else if (type.equals("short")) {
            short value = byteBuffer.getShort();
            jsonArray.put(value);

        } else if (type.equals("long")) {
            long value = byteBuffer.getLong();
            jsonArray.put(value);

        } else if (type.equals("float")) {
            float value = byteBuffer.getFloat();
            jsonArray.put(value);

        } else if (type.equals("double")) {
            double value = byteBuffer.getDouble();
            jsonArray.put(value);

        } else if (type.equals("byte")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            jsonArray.put(byteArray[0]);

        } else if (type.equals("char")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            String value = new String(byteArray, "GBK").trim();
            jsonArray.put(value);

        } else if (type.equals("bool")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            byte value = byteArray[0];
            boolean tempValue = value < 1 ? false : true;
            jsonArray.put(tempValue);

        } else if (type.equals("stock")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            String value = new String(byteArray, "UTF-8");
            StringBuffer valueBuff = new StringBuffer(value);
            valueBuff.insert(2, ":");
            jsonArray.put(valueBuff.toString());
        }
    }

    /**
     * 构建Json Object
     *
     * @param jsonObject  json object
     * @param key         json中的key
     */
    private void buildJsonObject(JSONObject jsonObject, String key, String type, ByteBuffer byteBuffer, int length, boolean unsign) throws Exception {

        // Decodes each type the same way as the array variant, but stores the value under the
        // given JSON name.
        if (type.equals("int")) {
            int value = byteBuffer.getInt();
            if (unsign) {
                jsonObject.put(key,getUnsignedInt(value));
            } else {
                jsonObject.put(key,value);
            }

        } else if (type.equals("short")) {
            short value = byteBuffer.getShort();
            jsonObject.put(key, value);

        } else if (type.equals("long")) {
            long value = byteBuffer.getLong();
            jsonObject.put(key, value);

        } else if (type.equals("float")) {
            float value = byteBuffer.getFloat();
            jsonObject.put(key, value);

        } else if (type.equals("double")) {
            double value = byteBuffer.getDouble();
            jsonObject.put(key, value);

        } else if (type.equals("byte")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            jsonObject.put(key, byteArray[0]);

        } else if (type.equals("char")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            String value = new String(byteArray, "GBK").trim();
            jsonObject.put(key, value);

        } else if (type.equals("bool")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            byte value = byteArray[0];
            boolean tempValue = value < 1 ? false : true;
            jsonObject.put(key, tempValue);

        } else if (type.equals("stock")) {
            byte[] byteArray = new byte[length];
            byteBuffer.get(byteArray);
            String value = new String(byteArray, "UTF-8");
            StringBuffer valueBuff = new StringBuffer(value);
            valueBuff.insert(2, ":");
            jsonObject.put(key, valueBuff.toString());
        }
    }

    /**
     * 解析正文数据
     *
     * @param byteBuffer 存放正文数据的ByteBuffer对象
     * @return 正文数据JSON
     */
    private JSONObject parseData(ByteBuffer byteBuffer) throws Exception {

        // Outsets describe the values that come before the records; an empty list means the body
        // holds exactly one record and no count.
        final ArrayList<FunctionBean.OutSetBean> outSets = mFunctionBean.getOutsets();

        JSONObject jsonObject = new JSONObject();

        // 对于数据中还有压缩数据的要作处理
        if (msgType == 2) {

            // msgType 2 marks a zlib-compressed body of dataLen bytes; it is inflated, and the
            // rest of parsing reads the inflated copy.
            if (dataLen < 0 || dataLen > byteBuffer.remaining()) {
                throw new Exception("数据长度错误!");
            }

            byte[] valueZIP = new byte[dataLen];
            byteBuffer.get(valueZIP);

            byte[] valueUnZIP = ZLibUtil.decompress(valueZIP);

            byteBuffer = ByteBuffer.wrap(valueUnZIP);

            // The inflated buffer is read little-endian; the uncompressed path keeps the byte
            // order of the buffer it was given.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Cleared so that a bitmap from an earlier response is not reused when this response
        // carries none.
        mResponseFieldList = null;

        // Must run before the record loop, since it sets mCount and mResponseFieldList.
        parseOutSet(byteBuffer, outSets, jsonObject);

        JSONArray results = new JSONArray();

        ArrayList<FunctionBean.OutPutBean> outPuts = mFunctionBean.getOutPuts();

        /* 初始化jsonObject或jsonArray的key和index */

        if (mResponseFieldList != null) {

            //params数组中的Key
            String param = mParam.get("field");
            // Whenever the response carries a bitmap, the request's "field" parameter supplies the
            // column order.
            mFieldParamArray = param.split(":");

            buildIndexMap(mResponseFieldList);
        }

        // 如果OutSet标签存在，表示返回的pack包中包含count
        if (outSets.size() > 0) {

            // 循环解析数据，直到返回的OutPut包解析完为止
            for (int i = 0; i < mCount; i++) {

                // One row, as an array or an object, is built for each record announced by the
                // count outset.
                JSONArray jsonArray = new JSONArray();
                JSONObject json = new JSONObject();

                /*返回了字段列表时，按字段逐个解析*/
                if (mResponseFieldList != null) {

                    // Prefilling one placeholder per requested field lets each put overwrite its
                    // column in place, and leaves fields missing from the bitmap as "-", false or
                    // "0".
                    initJsonArray(jsonArray, mFieldParamArray);

                    int index = 0;
                    for (String key : mResponseFieldList) {
                        FieldBean fieldBean = getMyFiledBean(key);
                        String fieldType = fieldBean.getType();
                        int valueLength = fieldBean.getLength();

                        //指数的24号字段按11个字节读取
                        if (isStockIndex && key.equals("24")) {
                            // Index quotes carry field 24 as 11 bytes instead of its configured
                            // length.
                            valueLength = 11;
                        }

                        buildJsonArray(jsonArray, fieldType, byteBuffer, valueLength, key, index);
                        // mStart only tracks bytes consumed; the reads themselves use the buffer's
                        // own position.
                        mStart += valueLength;
                        index++;
                    }
                } else {
                    for (FunctionBean.OutPutBean outPutBean : outPuts) {
                        int length = outPutBean.getLength();
                        String type = outPutBean.getType();
                        String name = outPutBean.getJsonName();
                        boolean unsign = outPutBean.isUnsign();
                        // Mode 1 gives one object per record, keyed by output names; any other
                        // mode gives positional arrays.
                        if (mFunctionBean.getMode() == 1) {
                            //mode为1时以json对象形式返回
                            buildJsonObject(json, name, type, byteBuffer, length, unsign);
                        } else {
                            buildJsonArray(jsonArray, type, byteBuffer, length, unsign);
                        }
                        mStart += length;
                    }
                }
                if (mFunctionBean.getMode() == 1) {
                    results.put(json);
                } else {
                    results.put(jsonArray);
                }
            }
        } else {

            // Without outsets, exactly one record is read, always as an array.
            JSONArray jsonArray = new JSONArray();

            for (FunctionBean.OutPutBean outPutBean : outPuts) {
                int length = outPutBean.getLength();
                String type = outPutBean.getType();
                buildJsonArray(jsonArray, type, byteBuffer, length, outPutBean.isUnsign());
            }

            results.put(jsonArray);
        }

        // The success markers and results are added next to any outset values already put in the
        // object.
        jsonObject.put("errorInfo", "");
        jsonObject.put("errorNo", "0");
        jsonObject.put("results", results);

        return jsonObject;
    }

    /**
     * 解析字段
     *
     * @param fieldByte 字段字节数组[bit位为1表示有数据]
     */
    private ArrayList<String> parseFieldBytes(byte[] fieldByte) {

        // Bits are read most significant first and numbered from 1: a first byte of 0xA0 gives ids
        // "1" and "3", and the top bit of the second byte gives "9".
        ArrayList<String> fieldList = new ArrayList<String>();

        // 循环每一个字节数组
        for (int i = 0; i < fieldByte.length; i++) {

            // 查询每个字节的bit状态，8bit, 初始化:0000 0000，因为是一个字节共8位
            for (int j = 7; j >= 0; j--) {

                // Sign extension of negative bytes does not matter, because the mask keeps only
                // bit j.
                int key = fieldByte[i] >> j & 1;

                // 查询到有数据的bit位，即为有字段数据
                if (key == 1) {
                    // 加到key集合中
                    fieldList.add(String.valueOf(i * 8 + (7 - j)+1));//配置文件中从1开头
                }
            }
        }
        if(mFunctionBean != null && mFunctionBean.isDoubleFiled()){
            // For doubled-field functions the id list is appended to itself, so [1, 3] becomes [1,
            // 3, 1, 3] and each record reads the whole set twice.
            fieldList.addAll(fieldList);
        }
        return fieldList;
    }

    /**
     * 解析包头部分正文
     *
     * @param byteBuffer   存放正文数据的ByteBuffer对象
     * @param outSets      OutSet属性列表
     * @param jsonObject   JSON对象
     */
    private void parseOutSet(ByteBuffer byteBuffer, ArrayList<FunctionBean.OutSetBean> outSets, JSONObject jsonObject) throws Exception {

        // 循环OutSet属性列表
        for (int i = 0; i < outSets.size(); i++) {

            FunctionBean.OutSetBean outSetBean = outSets.get(i);
            String type = outSetBean.getType();
            int length = outSetBean.getLength();
            String key = outSetBean.getName();

            if (type.equals("count")) {
                // The record count is read as a 4-byte int, whatever length the config gives.
                mCount = byteBuffer.getInt();

            } else if (type.equals("field")) {
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);
                // The configured byte length sets how many ids the bitmap can flag: 8 per byte.
                mResponseFieldList = parseFieldBytes(byteArray);
            } else if (type.equals("bool")) {
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);
                byte value = byteArray[0];
                boolean tempValue = value < 1 ? false : true;
                jsonObject.put(key, tempValue);

            } else if (key.equals("StockKey") && type.equals("char")) {
                // A StockKey char value is skipped over: its bytes are consumed but not added to
                // the result.
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);

            } else if (type.equals("int")) {
                int value = byteBuffer.getInt();
                jsonObject.put(key, value);

            } else if (type.equals("short")) {
                short value = byteBuffer.getShort();
                jsonObject.put(key, value);

            } else if (type.equals("long")) {
                long value = byteBuffer.getLong();
                jsonObject.put(key, value);

            } else if (type.equals("float")) {
                float value = byteBuffer.getFloat();
                jsonObject.put(key, value);

            } else if (type.equals("double")) {
                double value = byteBuffer.getDouble();
                jsonObject.put(key, value);

            } else if (type.equals("byte")) {
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);
                jsonObject.put(key, byteArray[0]);

            } else if (type.equals("char")) {
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);
                String value = new String(byteArray, "GBK").trim();
                jsonObject.put(key, value);

            } else if (type.equals("stock")) {
                byte[] byteArray = new byte[length];
                byteBuffer.get(byteArray);
                String value = new String(byteArray, "UTF-8");
                StringBuffer valueBuff = new StringBuffer(value);
                valueBuff.insert(2, ":");
                jsonObject.put(key, valueBuff.toString());
            }

            // Advances by the configured length for every outset, including the count.
            mStart += length;
        }
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) {

        JSONObject jsonObject = null;

        // Without a request, nothing is called back or cached.
        if (requestBean == null) {
            return;
        }

        // Only a zero response code parses the body; otherwise the callback and cache receive a
        // null object along with the code.
        if (responseCode == 0) {

            mParam = requestBean.getParam();
            mSocketRequestBean = requestBean;
            mFunNo = mParam.get("funcno");
            mQuotationPacketType = requestBean.getQuotationPacketType();

            if (mQuotationPacketType != null) {
                // A packet type on the request takes precedence over its socket type when choosing
                // the config.
                mFunctionBean = ConfigManager.getInstance().getFunctionBean(mFunNo, mQuotationPacketType);
            } else {
                mFunctionBean = ConfigManager.getInstance().getFunctionBean(mFunNo,
                        requestBean.getSocketType());
            }

            isStockIndex = mFunctionBean.isStockIndex();

            try {
                jsonObject = parseData(byteBuffer);
            } catch (Exception e) {
                // A parse failure is only printed; jsonObject stays null and is still passed to
                // the callback and cache.
                e.printStackTrace();
            }
        }

        // 回调结果给客户端
        responseCallBack(requestBean, jsonObject, responseCode);

        // 缓存处理
        cacheData(jsonObject, requestBean);
    }

    @Override
    public void parseHeaderData(byte[] headData) {
        // Header offsets: byte 4 message type, 5 to 9 body length, 9 to 13 original length, 15 to
        // 17 function number, 17 to 21 flow number, 21 to 25 response code; the remaining bytes of
        // the 33 are not read.
        byte[] msgTypeT = ArrayUtil.cutArray(headData, 4, 5);
        byte[] dataLenT = ArrayUtil.cutArray(headData, 5, 9);
        byte[] origDataLenT = ArrayUtil.cutArray(headData, 9, 13);
        byte[] funcNoT = ArrayUtil.cutArray(headData, 15, 17);
        byte[] flowNoT = ArrayUtil.cutArray(headData, 17, 21);
        byte[] responseCodeT = ArrayUtil.cutArray(headData, 21, 25);

        msgType = msgTypeT[0];
        dataLen = ByteUtil.bytesToInt(dataLenT);
        origDataLen = ByteUtil.bytesToInt(origDataLenT);
        funcNo = ByteUtil.bytesToShort(funcNoT);
        flowNo = ByteUtil.bytesToInt(flowNoT);
        responseCode = ByteUtil.bytesToInt(responseCodeT);

        Log.d("tk packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = "
                + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    /**
     * java中不提供无符号int，将int转unsignedInt
     * @param value
     * @return
     */
    private long getUnsignedInt(int value){
        // Masking the low 32 bits into a long gives the unsigned value, so -2 becomes 4294967294.
        return value & 0xFFFFFFFFL;
    }

    /**
     * java中不提供无符号short，将short转unsignedShort
     * @param value
     * @return
     */
    private int getUnsignedShort(short value){
        return value & 0xFFFF;
    }

    private FieldBean getMyFiledBean(String fieldId) {

        FieldBean fieldBean;
        // Field configs are found the same way as the function config: by packet type when the
        // request has one, otherwise by socket type.
        if(mQuotationPacketType != null) {
            //指定了行情包类型时按该类型查找字段
            fieldBean = ConfigManager.getInstance().getFieldBean(fieldId, mQuotationPacketType);
        }else {
            fieldBean = ConfigManager.getInstance()
                    .getFieldBean(fieldId, mSocketRequestBean.getSocketType());
        }
        return fieldBean;
    }

    /**
     * Placeholder per type: "-" for char, false for bool, and the string "0" for every other type.
     */
    private void initJsonArray(JSONArray jsonArray, String[] keys) {
        for (String key : keys) {
            FieldBean fieldBean = getMyFiledBean(key);
            String type = fieldBean.getType();
            if ("char".equals(type)) {
                jsonArray.put("-");
            } else if ("bool".equals(type)) {
                jsonArray.put(false);
            } else {
                jsonArray.put("0");
            }
        }
    }

    @Override
    public int returnHeaderLength() {
        // Fixed header size; parseHeaderData reads only up to byte 25 of it.
        return 33;
    }
}
