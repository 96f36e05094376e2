/*
 * Stores and reads app settings in the default SharedPreferences of the context from
 * ApiFactory.getContext(), so every getter, setter and listener call here works on that one store.
 * Plain values pass straight through. Serializable objects and bitmap lists are first turned into
 * bytes, then into uppercase hex text by bytesToHexString, and are read back through
 * StringToBytes. Writes use commit(), so each put has finished writing when it returns.
 */
package com.syteria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syteria.factory.ApiFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {

    // 16进制字符串转化为字节数据(每两个字符拼成一个字节)
    public static byte[] StringToBytes(String hexString)
    {
        // Upper-casing lets lowercase hex digits pass the A–F checks below. An odd length cannot
        // split into whole bytes, so it returns null.
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            // Each digit is checked against its ASCII codes ('0'–'9' is 48–57, 'A'–'F' is 65–70),
            // and any other character makes the whole result null. For example, "1F" gives 1*16 +
            // 15 = 31.
            int charOne = hexString.charAt(i);
            if (charOne >= 48 && charOne <= 57) {
                charOne = charOne - 48;
            } else if (charOne >= 65 && charOne <= 70) {
                charOne = charOne - 65 + 10;
            } else {
                return null;
            }

            charOne *= 16;
            i++;
            int charTwo = hexString.charAt(i);
            if (charTwo >= 48 && charTwo <= 57) {
                charTwo = charTwo - 48;
            } else if (charTwo >= 65 && charTwo <= 70) {
                charTwo = charTwo - 65 + 10;
            } else {
                return null;
            }
            int charCombine = charOne + charTwo;
            // After the i++ above, i is the odd index of the pair's second digit, so i / 2 is the
            // byte's position: i = 1 writes retData[0] and i = 3 writes retData[1].
            retData[(i / 2)] = (byte)charCombine;
        }
        return retData;
    }


    public static String bytesToHexString(byte[] src)
    {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }

        StringBuffer result = new StringBuffer(src.length);

        for (int byteIndex = 0; byteIndex < src.length; byteIndex++) {
            // Masking with 0xFF turns a negative byte into 0–255, so byte -1 prints as "ff".
            // Values below 16 print one digit and get a leading "0", so 10 becomes "0A" and every
            // byte takes exactly two characters, as StringToBytes expects.
            String hexStr = Integer.toHexString(src[byteIndex] & 0xFF);

            if (hexStr.length() < 2) {
                result.append(0);
            }
            result.append(hexStr.toUpperCase());
        }
        return result.toString();
    }

    public static boolean getBoolean(String key, boolean defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).getBoolean(
                key, defValue);
    }

    public static List<Bitmap> getDataList(String tag) {

        List<Bitmap> datalist = new ArrayList<Bitmap>();
        // A missing key yields an empty list rather than null.
        String strJson = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // Each picture is stored as the hex text of its PNG bytes (see setDataList).
        List<String> pictures = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        for (String picture : pictures) {
            // decodeByteArray returns null for bytes it cannot decode, so such an entry is added
            // to the list as null.
            byte[] bytes = StringToBytes(picture);
            datalist.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        return datalist;
    }

    public static int getInt(String key, int defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).getInt(key,
                defValue);
    }

    public static long getLong(String key, long defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).getLong(key,
                defValue);
    }

    public static String getString(String key, String defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).getString(
                key, defValue);
    }

    public static void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously. Its boolean result is not checked here or in the other
        // put methods and remove.
        editor.commit();
    }

    public static void putInt(String key, int value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static Object readObject(Context context, String key)
    {
        try {
            // An absent key reads as "" and returns null, the same as a failed read.
            String str = getString(key, "");
            if (TextUtils.isEmpty(str))
                return null;

            // The stored text must be the hex form saveObject writes. Its bytes are Java
            // serialization data, read back as an object of the saved class.
            byte[] arrayByte = StringToBytes(str);
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    arrayByte);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void registerOnPrefChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            // SharedPreferences keeps only a weak reference to registered listeners, so the caller
            // must hold its own reference for callbacks to keep arriving.
            PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).
                    registerOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String key)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void saveObject(Context context, String key, Object object)
    {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // writeObject throws NotSerializableException, an IOException, when the object graph
            // is not Serializable; it is caught below and nothing is stored.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            // The stored string is the uppercase hex of the serialized bytes, the form readObject
            // passes to StringToBytes.
            String oAuth_Base64 = bytesToHexString(baos.toByteArray());
            putString(key, oAuth_Base64);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void setDataList(String tag, List<Bitmap> datalist) {
        // A null or empty list returns without writing, so any list already stored under the tag
        // is left in place.
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        // A bitmap's pixels live outside its fields, so each one is stored as its PNG bytes in hex.
        List<String> pictures = new ArrayList<String>();
        for (Bitmap bitmap : datalist) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            pictures.add(bytesToHexString(baos.toByteArray()));
        }
        // The JSON is an array of hex strings, one per bitmap in list order, which getDataList
        // reads back as List<String>.
        String strJson = gson.toJson(pictures);
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).edit();
        sp.putString(tag, strJson);
        sp.commit();
    }

    public static void unregisterOnPrefChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        try {
            // Pass the same listener object that was registered.
            PreferenceManager.getDefaultSharedPreferences(ApiFactory.getContext()).
                    unregisterOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
