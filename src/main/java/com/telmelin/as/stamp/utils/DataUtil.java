/*
 * Bridges Java callers to the native "AsStamp" library and turns its string results into
 * HttpResponse objects. Each public wrapper calls one native method and treats a null or empty
 * result as a network failure with code "-1000032". Otherwise it parses the result as JSON, copies
 * "retCode" and "descInfo", and reads extra fields only when retCode is "0". A JSONException is
 * printed and swallowed, so the caller gets whatever fields were set before the failure. upload is
 * a separate helper that sends a multipart/form-data POST and returns the response body as text.
 */
package com.telmelin.as.stamp.utils;

import android.content.Context;

import com.telmelin.as.stamp.response.HttpResponse;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {


    public static native String createTokenData(String appId, String secret);

    public static native String createDetectData(String bizNum, String token, String appId, String appName, String code, String phone);

    public static native String createRandomData(String token, String accIdList);

    public static native String createCardVerifyData(String token, String bizNum, String appId, String appName, String code, String phone);

    public static native String createOCRData(String token, String side, String image);

    public static native String createSignData(String token, String logo, String date, String police, String folk, String birthday, String address, String num);

    public static native String createCertData(DetailInfo detailInfo, String pin, String className,String code,String token, int sex, boolean isRecovery);

    public static native String createCertDataSingle(DetailInfo detailInfo, String pin, String className,String code,String token, int sex, boolean isRecovery);

    public static native boolean saveSn(String packageName, String account,String sn);

    public static native boolean saveSubject(String packageName, String account,String subject);

    public static native String getSn(String packageName, String account,String type);

    public static native String getSubject(String packageName, String account,String pin);

    public static native boolean checkAccount(String packageName, String account,String type);

    public static native String genP10(String packageName, String account,String pin, int length);

    public static native boolean resetPin(String packageName, String account,String pin);

    public static native int init(Context context, String hostUrl,String userId, String appKey, String appSecret, String packageName, String versionCode, String versionName);

    static {
        // If the library cannot be loaded, loadLibrary throws UnsatisfiedLinkError and class
        // initialization fails, so no method of DataUtil can be used.
        System.loadLibrary("AsStamp");
    }

    /**
     * type and code are passed as createTokenData's two arguments, in that order. On retCode "0"
     * the "token" field is added. If that field is missing, the JSONException comes after code and
     * description were already set, so the response has no token.
     */
    public static HttpResponse applyToken(String type, String code) {
        String resultStr = null;
        HttpResponse token_response = new HttpResponse();
        try {
            resultStr = DataUtil.createTokenData(type, code);
            if (resultStr != null && !resultStr.equals("")) {
                JSONObject certObject = new JSONObject(resultStr);
                String retCode = certObject.getString("retCode");
                String descInfo = certObject.getString("descInfo");
                token_response.setResultCode(retCode);
                token_response.setResultDesc(descInfo);
                if (retCode.equals("0")) {
                    String token = certObject.getString("token");
                    token_response.setResultCode(retCode);
                    token_response.setToken(token);
                }
            } else {
                token_response.setResultCode("-1000032");
                token_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token_response;
    }

    /**
     * The caller's token is copied into the response for every retCode. "randomNumber" and
     * "bizNum" are read only when retCode is "0".
     */
    public static HttpResponse applyRandomNumber(String token, String accIdList) {
        String resultStr = null;
        HttpResponse random_response = new HttpResponse();
        try {
            resultStr = DataUtil.createRandomData(token, accIdList);
            if (resultStr != null && !resultStr.equals("")) {
                JSONObject certObject = new JSONObject(resultStr);
                String retCode = certObject.getString("retCode");
                String descInfo = certObject.getString("descInfo");
                random_response.setResultCode(retCode);
                random_response.setResultDesc(descInfo);
                random_response.setToken(token);
                if (retCode.equals("0")) {
                    String random = certObject.getString("randomNumber");
                    String bizNum = certObject.getString("bizNum");
                    random_response.setBiz(bizNum);
                    random_response.setRandom(random);
                }
            } else {
                random_response.setResultCode("-1000032");
                random_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return random_response;
    }

    /**
     * Only retCode and descInfo are read from the reply. No other field is copied, even on
     * success.
     */
    public static HttpResponse liveDetect(String bizNum, String token, String accountName, String idCardNum, String sdkVersion, String deviceStr) {
        String resultStr = null;
        HttpResponse live_response = new HttpResponse();
        try {
            resultStr = DataUtil.createDetectData(bizNum, token, accountName, idCardNum, sdkVersion,deviceStr);
            if (resultStr != null && !resultStr.equals("")) {
                JSONObject certObject = new JSONObject(resultStr);
                String retCode = certObject.getString("retCode");
                String descInfo = certObject.getString("descInfo");
                live_response.setResultCode(retCode);
                live_response.setResultDesc(descInfo);
            } else {
                live_response.setResultCode("-1000032");
                live_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return live_response;
    }

    /**
     * Same handling as liveDetect, but calls createCardVerifyData, which takes token before
     * bizNum.
     */
    public static HttpResponse cardVerify(String token, String bizNum, String accountName, String idCardNum, String sdkVersion,String deviceStr) {
        String resultStr = null;
        HttpResponse live_response = new HttpResponse();
        try {
            resultStr = DataUtil.createCardVerifyData(token, bizNum, accountName, idCardNum, sdkVersion, deviceStr);
            if (resultStr != null && !resultStr.equals("")) {
                JSONObject certObject = new JSONObject(resultStr);
                String retCode = certObject.getString("retCode");
                String descInfo = certObject.getString("descInfo");
                live_response.setResultCode(retCode);
                live_response.setResultDesc(descInfo);
            } else {
                live_response.setResultCode("-1000032");
                live_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return live_response;
    }

    /**
     * Before branching, the reply's own "side" overwrites the argument. Exactly "front" fills
     * name, number, gender, race, birthday and address; any other value fills issued_by and
     * valid_date. For example, a reply with retCode "0" and side "back" sets only side, issued_by
     * and valid_date.
     */
    public static HttpResponse applyOCR(String token, String side, String image) {
        String resultStr = null;
        HttpResponse ocr_response = new HttpResponse();
        try {
            resultStr = DataUtil.createOCRData(token, side, image);
            if (resultStr != null && !resultStr.equals("")) {
                JSONObject ocrObject = new JSONObject(resultStr);
                String retCode = ocrObject.getString("retCode");
                String descInfo = ocrObject.getString("descInfo");
                ocr_response.setResultCode(retCode);
                ocr_response.setResultDesc(descInfo);
                if (retCode.equals("0")) {
                    side = ocrObject.getString("side");
                    ocr_response.setSide(side);
                    if(side.equals("front")){
                        String name = ocrObject.getString("name");
                        String id_card_number = ocrObject.getString("id_card_number");
                        String gender = ocrObject.getString("gender");
                        String race = ocrObject.getString("race");
                        String birthday = ocrObject.getString("birthday");
                        String address = ocrObject.getString("address");
                        ocr_response.setName(name);
                        ocr_response.setId_card_number(id_card_number);
                        ocr_response.setGender(gender);
                        ocr_response.setRace(race);
                        ocr_response.setBirthday(birthday);
                        ocr_response.setAddress(address);
                    }else{
                        String issued_by = ocrObject.getString("issued_by");
                        String valid_date = ocrObject.getString("valid_date");
                        ocr_response.setIssued_by(issued_by);
                        ocr_response.setValid_date(valid_date);
                    }
                }
            } else {
                ocr_response.setResultCode("-1000032");
                ocr_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocr_response;
    }

    /**
     * The native call may return the bare string "-1000031" instead of JSON. It is matched before
     * parsing because new JSONObject would throw on it, and it is mapped to a fixed PIN-error
     * message.
     */
    public static HttpResponse applyCert(DetailInfo info, String pin, String className,String code,String token, int sex, boolean isRecovery) {
        String resultStr = null;
        HttpResponse cert_response = new HttpResponse();
        try {
            resultStr = DataUtil.createCertData(info, pin, className,code,token,sex, isRecovery);
            if (resultStr != null && !resultStr.equals("")) {
                if(resultStr.equals("-1000031")){
                    cert_response.setResultCode("-1000031");
                    cert_response.setResultDesc("PIN码错误");
                }else{
                    JSONObject certObject = new JSONObject(resultStr);
                    String retCode = certObject.getString("retCode");
                    String descInfo = certObject.getString("descInfo");
                    cert_response.setResultCode(retCode);
                    cert_response.setResultDesc(descInfo);
                }
            } else {
                cert_response.setResultCode("-1000032");
                cert_response.setResultDesc("网络异常，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cert_response;
    }

    /**
     * Returns certDN when retCode is "0" and the string "-1" for any other retCode. A null or
     * empty input or a parse error gives null, so a caller has three outcomes to tell apart.
     */
    private static String applyDN(String dnJson) {
        String dn = null;
        try {
            if (dnJson != null && !dnJson.equals("")) {
                JSONObject DNObject = new JSONObject(dnJson);
                String retCode = DNObject.getString("retCode");
                String descInfo = DNObject.getString("descInfo");
                if (retCode.equals("0")) {
                    dn = DNObject.getString("certDN");
                } else {
                    return "-1";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dn;
    }

    /**
     * The sn argument is parsed as a JSON reply, and its "state" is returned on retCode "0". Any
     * other retCode, an empty input or a parse error yields null.
     */
    private static String queryCert(String sn) {
        String result = null;
        try {
            if (sn != null && !sn.equals("")) {
                JSONObject serialObject = new JSONObject(sn);
                String retCode = serialObject.getString("retCode");
                String descInfo = serialObject.getString("descInfo");
                if (retCode.equals("0")) {
                    result = serialObject.getString("state");
                } else {
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the body by hand: each non-null text field, then each file, then the closing
     * delimiter, and returns the response text. A non-200 status returns the error body text
     * instead, so the return value alone does not show success. null comes from an exception
     * before a body was read, or from an empty success body.
     */
    public static String upload(String bus_url, Map<String, String> params, Map<String, Object> stringObjectMap) {
        int res = -1;
        String strRes = null;
        String fileName = null;
        // multipart boundary
        fileName = "-----------------12345654321-----------";
        HttpURLConnection urlConnection = null;
        DataOutputStream outputStream = null;
        BufferedReader in = null;
        try {
            URL url_new = new URL(bus_url);
            // This sets the factory for every later HttpsURLConnection in the process, not only
            // this one, and it is set again on each call.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
            urlConnection = (HttpURLConnection) url_new.openConnection();
            // Connecting and reading each wait up to 60 * 1000 = 60000 ms.
            urlConnection.setConnectTimeout(60 * 1000);
            urlConnection.setReadTimeout(60 * 1000);
            // Output must be enabled before getOutputStream below, or that call throws.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + fileName);
            urlConnection.setRequestProperty("Charset", "UTF-8");

            outputStream = new DataOutputStream(urlConnection.getOutputStream());

            //为POST增加字段
            if (params != null) {
                // Each part is CRLF, "--" plus the boundary, CRLF, a Content-Disposition header, a
                // blank line, then the raw value. For example, key "a" with value "1" becomes
                // \r\n--<boundary>\r\nContent-Disposition: form-data; name="a"\r\n\r\n1. Because
                // each part begins with a CRLF, the closing delimiter also starts with one.
                StringBuffer strBuf = new StringBuffer();
                Iterator<Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // A null value is skipped entirely, so that field is absent from the form
                    // rather than sent empty.
                    if (inputValue == null) {
                        continue;
                    }
                    strBuf.append("\r\n");
                    strBuf.append("--").append(fileName);
                    strBuf.append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                }
                String paramAll = strBuf.toString();
                outputStream.write(paramAll.getBytes("UTF-8"));
            }

            //为POST增加文件
            if (stringObjectMap != null) {
                Iterator<Entry<String, Object>> iterStringObject = stringObjectMap.entrySet().iterator();
                while (iterStringObject.hasNext()) {
                    Entry<String, Object> entryStringObject = iterStringObject.next();
                    String inputName = entryStringObject.getKey();
                    // Each value must be a file path String. Any other type throws
                    // ClassCastException, which the outer catch handles, and the method returns
                    // null.
                    String inputValue = (String) entryStringObject.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    File file = new File(inputValue);
                    String filename = file.getName();
                    String contentType = "application/octet-stream";

                    StringBuffer strBuf1 = new StringBuffer();
                    strBuf1.append("\r\n").append("--").append(fileName).append("\r\n");
                    strBuf1.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"\r\n");
                    strBuf1.append("Content-Type:" + contentType + "\r\n\r\n");

                    // The file part headers are encoded with the platform default charset, while
                    // the text fields above use UTF-8. This matters only when a field or file name
                    // is non-ASCII.
                    outputStream.write(strBuf1.toString().getBytes());

                    // The file is streamed in 8192-byte chunks, so it is never held whole in
                    // memory. The finally block closes it even if a write throws.
                    DataInputStream fileIn = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] b = new byte[8192];
                    try {
                        while ((bytes = fileIn.read(b)) != -1) {
                            outputStream.write(b, 0, bytes);
                        }
                    } finally {
                        fileIn.close();
                    }
                }
            }

            // The closing delimiter puts "--" after the boundary to mark the end of the multipart
            // body.
            byte[] end_data = ("\r\n--" + fileName + "--\r\n").getBytes();

            outputStream.write(end_data);
            outputStream.flush();
            outputStream.close();
            // getResponseCode blocks until the status line arrives, waiting at most the read
            // timeout.
            res = urlConnection.getResponseCode();
            // Any status other than 200 is read through getErrorStream, and its text is returned
            // directly from inside the try.
            if (res != 200) {
                String response = null;
                StringBuffer errorResponse = new StringBuffer();
                in = new BufferedReader(new InputStreamReader((urlConnection.getErrorStream())));
                String line;
                while ((line = in.readLine()) != null) {
                    errorResponse.append(line).append("\n");
                }
                response = errorResponse.toString();
                strRes = response;
                in.close();
                return strRes;
            } else {
                String response = null;
                StringBuffer normalResponse = new StringBuffer();

                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String line;
                // readLine drops line terminators, so each line is ended again with "\n". A body
                // "a\r\nb" comes back as "a\nb\n".
                while ((line = in.readLine()) != null) {
                    normalResponse.append(line).append("\n");
                }
                response = normalResponse.toString();
                // An empty success body leaves strRes null.
                if (!response.equals("")) {
                    strRes = response;
                }
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // disconnect runs on every path, including the early return for a non-200 status and
            // any caught exception.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return strRes;
    }
}
