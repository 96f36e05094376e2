/*
 * Reads a field by name from an object by reflection, searching the object's runtime class first
 * and then each superclass.
 */
package app.reflect;

import app.ui.LogUtil;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public abstract class ReflectUtils {

	public static Field getField(Object object, String fieldName) {
		// 根据字段名得到字段对象
		Class<?> objectClass = object.getClass();

		Field field = null;

		// Stops before Object. For example, if B extends A and the field is declared in A, the
		// lookup on B throws, is logged, and the search then finds the field in A; null is
		// returned when no class declares it.
		while (objectClass != Object.class) {
			// 类中没有这个字段，就会抛出异常NoSuchFieldException，继续查找父类
			try {
				field = objectClass.getDeclaredField(fieldName);
				return field;
			} catch (Exception e) {
				LogUtil.logDebug(objectClass.getSimpleName() + "反射获取字段异常"
						+ e.getMessage());
				objectClass = objectClass.getSuperclass();
			}

		}
		return null;
	}

	public static Object getFieldValue(Object object, String fieldName) {
		Field field = ReflectUtils.getField(object, fieldName);
		if (field == null) {
			return null;
		}

		// Lets private and protected fields be read. Any failure is printed and returned as null,
		// the same result as a missing field or a field that holds null.
		field.setAccessible(true);
		Object value;
		try {
			value = field.get(object);
			return value;
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

	}
}
