package com.syteria.utils;

import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Field;

/**
 * View injection by name: every still-empty View field of the target (its class and superclasses
 * up to the framework) whose name is also a view id in the root gets that view.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        Resources res = root.getResources();
        String pkg = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = res.getIdentifier(field.getName(), "id", pkg);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        field.set(target, view);
                    }
                } catch (IllegalAccessException ignored) {
                    // a field that cannot be set keeps its value
                }
            }
        }
    }
}
