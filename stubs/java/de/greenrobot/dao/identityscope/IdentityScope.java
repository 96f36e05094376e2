package de.greenrobot.dao.identityscope;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for greenDAO 2 on SQLCipher, which no registry serves (see
 * de.greenrobot.dao.AbstractDao): a DAO's cache of entities by key, so that within a session a key
 * loads as the same object. Entities are held weakly: one no longer used elsewhere is dropped and
 * read again from the database on its next load.
 */
public class IdentityScope<K, T> {

    private final Map<K, Reference<T>> map = new HashMap<K, Reference<T>>();

    public synchronized T get(K key) {
        Reference<T> ref = map.get(key);
        if (ref == null) {
            return null;
        }
        T entity = ref.get();
        if (entity == null) {
            map.remove(key);
        }
        return entity;
    }

    public synchronized void put(K key, T entity) {
        map.put(key, new WeakReference<T>(entity));
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    public synchronized void remove(Iterable<K> keys) {
        for (K key : keys) {
            map.remove(key);
        }
    }

    /** Forgets every cached entity; the rows in the database stay. */
    public synchronized void clear() {
        map.clear();
    }
}
