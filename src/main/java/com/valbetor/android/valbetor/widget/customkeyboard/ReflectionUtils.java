/*
 * Reads private fields by name through reflection, searching the instance's runtime class first
 * and then each superclass below Object.
 */
package com.valbetor.android.valbetor.widget.customkeyboard;

import java.lang.reflect.Field;

public class ReflectionUtils {
	public static Field findField(Object instance, String name) {
		Class<?> clazz = instance.getClass();
		Field f = null;
        // Returns null when no class in the chain declares the field.
        while(clazz != Object.class) {
            try {
                f = clazz.getDeclaredField(name);
                return f;
            } catch(Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
		return f;
	}
	
	public static Object getFieldValue(Object instance, String name) {
		Field f = findField(instance, name);
        f.setAccessible(true);
		Object val = null;
		try {
			// If reading fails, the trace is printed and null is returned.
			val = f.get(instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
}
