// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.storage;

import java.util.concurrent.ConcurrentHashMap;

/** Values kept in memory for the life of the process, shared by every MemoryStorage. */
public class MemoryStorage {
    private static final ConcurrentHashMap<String, String> DATA = new ConcurrentHashMap<>();

    public void saveData(String key, String value) {
        if (value == null) {
            DATA.remove(key);
        } else {
            DATA.put(key, value);
        }
    }

    public String loadData(String key) {
        return DATA.get(key);
    }

    public void removeData(String key) {
        DATA.remove(key);
    }
}
