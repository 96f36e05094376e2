/*
 * Keeps a process-wide key/value store in a static ConcurrentHashMap reached through a lazily
 * created singleton; every accessor is synchronized on that instance, and failures in string
 * lookups, removals and clearing are swallowed.
 */
package app.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 这里相当于一个缓存工具类
public class CacheManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile CacheManager instance;

    public static Map<String, Object> cache;
    /**
     * Each construction replaces the shared static map, so entries stored before it are dropped.
     */
    public CacheManager() {
        cache = new ConcurrentHashMap<String, Object>();
    }

    //双重检查锁单例
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    //根据key 获取数据
    public synchronized Object get(String key) {
        return cache.get(key);
    }



    // 根据key 取String
    public synchronized String getString(String key) {
        String str = null;
        try {
            // A value of another type fails the cast and a null key makes the map throw; both end
            // in the catch and yield null.
            str =(String) get(key);
        }catch (Exception e) {
            String msg = "cache\u51fa\u9519,\u9519\u8bef\u4fe1\u606f:" + e.getMessage();
        }
        return str;
    }

    public synchronized void put(String key , Object value) {
        cache.put(key, value);
    }

    public synchronized void putString(String key, String value){
        put(key, value);
    }

    // 根据key 删除数据
    public synchronized CacheManager remove(String key) {
        try {
            cache.remove(key);
        }catch (Exception e) {
            String msg = "cache\u51fa\u9519,\u9519\u8bef\u4fe1\u606f:" + e.getMessage();
        }
        return instance;
    }

    // 删除所有
    public synchronized CacheManager clear() {
        try {
            cache.clear();
        }catch (Exception e) {
            String msg = "cache\u51fa\u9519,\u9519\u8bef\u4fe1\u606f:" + e.getMessage();
        }
        return instance;
    }
}
