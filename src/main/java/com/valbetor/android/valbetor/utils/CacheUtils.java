/*
 * Keeps a process-wide in-memory key/value map behind a lazily created singleton. Every accessor
 * is synchronized on that one instance, so reads and writes from different threads are serialized.
 * The typed getters cast whatever is stored. On a type mismatch they log the error and return null
 * or the caller's default instead of throwing.
 */
package com.valbetor.android.valbetor.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * Description: 缓存工具类 <br>
 */
public class CacheUtils {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance
     * under double-checked locking.
     */
    private static volatile CacheUtils instance = null;     // 单例缓存工具对象
    /**
     * Static, but assigned only by the private constructor, so it exists once getInstance has run.
     */
    private static HashMap<String, Object> cache = null;    // 缓存
    // 获取单例缓存工具对象,双检锁/双重校验锁DCL(即 double-checked locking)
    public static CacheUtils getInstance() {
        // The outer check skips locking after creation; the inner check stops two racing threads
        // from each building an instance.
        if (instance == null) {
            synchronized (CacheUtils.class) {
                if (instance == null) {
                    instance = new CacheUtils();
                }
            }
        }
        return instance;
    }

    // 构造方法
    private CacheUtils() {
        cache = new HashMap<>();
    }




    /**
     * --------------------- 设置缓存 entrance ---------------------------
     */

    public synchronized void put(String pKey, Object pValue) {
        cache.put(pKey,pValue);
    }

    public synchronized Object get(String pKey){
        return cache.get(pKey);
    }

    /**
     * ---------------------通用缓存 String & Integer的设置 & 获取------------------------------
     */
    public synchronized void putString(String pKey, String pValue){
        put(pKey, pValue);
    }

    public synchronized void putInteger(String pKey, Integer pValue) {
        put(pKey, pValue);
    }

    public synchronized String getString(String pKey) {
        String value = null;
        try {
            // A non-String value throws ClassCastException, which is logged, and null is returned.
            value = (String) get(pKey);
        } catch (Exception e) {
            Log.e("Cache", "cache出错,错误信息:" + e.getMessage());
        }
        return value;
    }

    public synchronized String getStringOrDefault(String pKey, String defaultValue) {
        String value = defaultValue;
        try {
            value = (String) get(pKey);
            // A missing key, a stored null and "" all yield the default. If the cast fails, value
            // still holds defaultValue because the assignment never completed.
            return value == null ? defaultValue : "".equals(value) ? defaultValue:value;
        } catch (Exception e) {
            Log.e("Cache", "cache出错,错误信息:" + e.getMessage());
        }
        return value;
    }

    public synchronized Integer getIntegerOrDefault(String pKey, Integer defaultValue) {
        Integer value = defaultValue;
        try {
            // A stored non-Integer is logged and the default is kept.
            Integer tempValue = (Integer) get(pKey);
            if (tempValue != null) {
                value = tempValue;
            }
        } catch (Exception e) {
            Log.e("Cache", "cache出错,错误信息:" + e.getMessage());
        }
        return value;
    }

    /**
     * ---------------------清空 remove() / clear()--------------------------
     */
    public synchronized CacheUtils remove(String key){
        try {
            cache.remove(key);
        } catch (Exception e) {
            Log.e("Cache", "cache出错,错误信息:" + e.getMessage());
        }
        // Returns the singleton so calls can chain, e.g. remove("a").clear().
        return instance;
    }

    public synchronized CacheUtils clear(){
        try {
            cache.clear();
        } catch (Exception e) {
            Log.e("Cache", "cache出错,错误信息:" + e.getMessage());
        }
        return instance;
    }

}
