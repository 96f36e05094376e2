/*
 * Null-tolerant helpers: a null collection has size 0 and counts as empty.
 */
package com.valbetor.android.utils;

import java.util.Collection;

public class CollectionUtils {
   
    public static int sizeOf(Collection<?> c) {
        return c != null ? c.size() : 0;
    }
    
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
