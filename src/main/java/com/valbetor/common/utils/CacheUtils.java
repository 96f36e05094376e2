/*
 * Keeps a single in-memory store of values of mixed types, shared by the whole process, behind a
 * singleton that is created on first use. Callers get the one instance from getInstance, then
 * write through put or a typed putter and read through get or a typed getter. All of these reach
 * the shared ConcurrentHashMap through put and get. Typed getters cast the stored Object, log and
 * swallow any failure, and fall back to false, null or a default the caller passes in. Every
 * public method is synchronized on the instance, and the stored values last only as long as the
 * process.
 */
package com.valbetor.common.utils;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description android缓存工具类，实现缓存多个类型数据，保存在内存中
 */
public class CacheUtils {

    /**
     * Volatile, so a thread that takes the unlocked fast path in getInstance sees a fully built
     * instance rather than one whose constructor writes are not yet visible.
     */
    private static volatile CacheUtils ourInstance = null;

    public final static String TAG = "Cache";

    /**
     * Static, but assigned only in the private constructor, which getInstance runs once, so all
     * callers share one map. ConcurrentHashMap rejects null keys and null values with
     * NullPointerException.
     */
    private static Map<String, Object> mCacheMap;


    /**
     * 获取CacheManager工具类实例
     * @return  CacheUtils
     */
    public static CacheUtils getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building an instance and replacing
        // the map.
        if (ourInstance == null) {
            // 采用首次使用时初始化以及双重检查的方式来实现单例模式
            synchronized (CacheUtils.class) {
                if (ourInstance == null) {
                    ourInstance = new CacheUtils();
                }
            }

        }
        return ourInstance;
    }

    private CacheUtils() {
        mCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * 根据key获取内存中的缓存数据
     * @param key
     * @return  Object
     */
     public synchronized Object get(String key) {

         // The map never holds null values, so null here means the key is absent. A null key
         // throws NullPointerException to the caller.
         return mCacheMap.get(key);

    }

    /**
     * 根据Key获取内存中的Boolean类型数据
     * @param key
     * @return  boolean
     */
    public synchronized Boolean getBoolean(String key) {
        // Starts as false, so a missing key and a failed cast both give false. For example, with
        // an Integer 1 stored under the key, the cast throws ClassCastException before b is
        // reassigned, the error is logged, and false is returned.
        Boolean b = false;
        try {
            b = (Boolean) get(key);
            if (b == null) {
                b = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return b;
    }


    /**
     * 根据Key获取内存中的char类型数据
     * @param key
     * @return  char
     */
    public synchronized Character getChar(String key) {

        // Unlike getBoolean, this returns null for a missing key or a value of another type, so
        // callers that unbox it to char must check for null first.
        Character c = null;
        try {
            c = (Character) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return c;
    }

    /**
     * 根据key获取内存中的Double型数据
     * @param key
     * @return  double
     */
    public synchronized Double getDouble(String key) {
        Double db = null;
        try {
            // No numeric conversion is done: a Float or Integer stored under the key fails the
            // cast, is logged, and null is returned.
            db = (Double) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return db;
    }

    /**
     * 根据key获取内存中的Float型数据
     * @param key
     * @return  float
     */
    public synchronized Float getFloat(String key) {
        Float f = null;
        try {
            f = (Float) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return f;
    }

    /**
     * 根据Key获取内存中的int型数据
     * @param key
     * @return  int
     */
    public synchronized Integer getInt(String key) {
        Integer integer = null;
        try {
            integer = (Integer) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return integer;
    }

    /**
     * 根据key获取内存中的Object型数据
     * @param key
     * @return
     */
    public synchronized Object getObject(String key) {
        Object obj = null;
        try {
            obj = get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return obj;
    }

    /**
     * 根据key获取内存中的String型数据
     * @param key
     * @return
     */
    public synchronized String getString(String key) {
        String str = null;
        try {
            str = (String) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return str;
    }

    /**
     * 根据key存DataSave数据
     * @param key
     * @param value
     */

    public synchronized void put(String key, Object value) {

        // There is no try block here, so a null key or null value throws NullPointerException to
        // the caller. A typed putter given null therefore does not clear the entry; use remove for
        // that. Any earlier value under the key is replaced, whatever its type.
        mCacheMap.put(key, value);

    }

    /**
     * 存入boolean类型的数据
     * @param key
     * @param b
     */
    public synchronized void putBoolean(String key, Boolean b) {

        put(key, b);

    }

    /**
     * 存入char类型的数据
     * @param key
     * @param c
     */
    public synchronized void putChar(String key, Character c) {
        put(key, c);
    }

    /**
     * 存入Double类型数据
     * @param key
     * @param db
     */
    public synchronized void putDouble(String key, Double db) {
        put(key, db);
    }

    /**
     * 存入Float类型数据
     * @param key
     * @param f
     */
    public synchronized void putFloat(String key, Float f) {
        put(key, f);
    }

    /**
     * 存入Integer类型数据
     * @param key
     * @param i
     */
    public synchronized void putInt(String key, Integer i) {
        put(key, i);
    }

    /**
     * 存入一个Object对象类型数据
     * @param key
     * @param o
     */
    public synchronized void putObject(String key, Object o) {
        put(key, o);
    }

    /**
     * 存入一个String类型数据
     * @param key
     * @param str
     */
    public synchronized void putString(String key, String str) {
        put(key, str);
    }

    /**
     * 根据key移除DataSave
     * @param key
     * @return
     */

    public synchronized CacheUtils remove(String key) {

        try {

            // Removing an absent key does nothing. A null key throws NullPointerException, which
            // is caught and logged here.
            mCacheMap.remove(key);

        } catch (Exception e) {

            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());

        }
        // Returns the singleton so that calls can be chained, for example remove("a").remove("b").
        return ourInstance;
    }

    public synchronized CacheUtils removeAll() {
        try {
            mCacheMap.clear();
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return ourInstance;
    }

    public synchronized Character getChar(String key,Character defaultValue) {


        try {
            // Only a non-null Character replaces the default. A missing key or a value of another
            // type leaves the default as it was passed in.
            Character c = (Character) get(key);
            if (c != null) {
                defaultValue = c;
            }
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * 根据key获取内存中的Double型数据
     * @param key
     * @return  double
     */
    public synchronized Double getDouble(String key,Double defaultValue) {

        try {
            // Example: with Float 1.5f stored, getDouble(key, 0.0) fails the cast, logs the error
            // and returns 0.0.
            Double db = (Double) get(key);
            if (db != null) {
                defaultValue = db;
            }
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }

        return defaultValue;
    }

    /**
     * 根据key获取内存中的Float型数据
     * @param key
     * @return  float
     */
    public synchronized Float getFloat(String key,Float defaultValue) {

        try {
            Float f = (Float) get(key);
            if (f != null) {
                defaultValue = f;
            }
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * 根据Key获取内存中的int型数据
     * @param key
     * @return  int
     */
    public synchronized Integer getInt(String key,Integer defaultValue) {
        try {
            Integer integer = (Integer) get(key);
            if (integer != null) {
                defaultValue = integer;
            }
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return defaultValue;
    }

    /**
     * 根据key获取内存中的String型数据
     * @param key
     * @return
     */
    public synchronized String getString(String key,String defaultValue) {

        String string ;

        try {

            string = (String) get(key);

            // Unlike the other getters that take a default, this one also treats an empty string
            // as missing: with "" stored, getString(key, "x") returns "x".
            if (string == null || "".equals(string)) {

                string = defaultValue;

            }

        } catch (Exception e) {

            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());

            // Needed because the failed cast leaves string unassigned, and the return below would
            // otherwise not compile.
            string = defaultValue;

        }

        return string;

    }

    public synchronized Boolean getBoolean(String key,Boolean defaultValue) {

        try {

            Boolean b = (Boolean) get(key);

            // A stored false is returned as it is, because only null triggers the fallback to the
            // default.
            if (b != null) {

                defaultValue = b;

            }

        } catch (Exception e) {

            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
            
        }

        return defaultValue;
        
    }

}
