package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ButterKnife's runtime, whose served builds cannot both stand on the class path (the
 * 6.x jar and the 8.x AAR each hold a {@code butterknife.ButterKnife}). The app uses both
 * generations, so this one class serves both:
 * <ul>
 * <li>8.x: {@link #bind} makes the target's generated {@code Target_ViewBinding} (constructor
 * {@code (Target, View)}) and returns it as the {@link Unbinder};</li>
 * <li>6.x: {@link #inject} and {@link #reset} run the target's generated
 * {@code Target$$ViewInjector}, an {@link Injector}, with a {@link Finder} for the source.</li>
 * </ul>
 * A target whose own class has no generated class uses its nearest superclass's.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    private static final String BINDING_SUFFIX = "_ViewBinding";
    private static final String INJECTOR_SUFFIX = "$$ViewInjector";

    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS =
            new LinkedHashMap<>();
    private static final Map<Class<?>, Injector<Object>> INJECTORS = new LinkedHashMap<>();

    private static final Injector<Object> NOP_INJECTOR = new Injector<Object>() {
        @Override
        public void inject(Finder finder, Object target, Object source) {
        }

        @Override
        public void reset(Object target) {
        }
    };

    // ---- ButterKnife 8.x ----

    public static Unbinder bind(Activity target) {
        return createBinding(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return createBinding(target, target);
    }

    public static Unbinder bind(Dialog target) {
        return createBinding(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, Activity source) {
        return createBinding(target, source.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        return createBinding(target, source);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return createBinding(target, source.getWindow().getDecorView());
    }

    private static Unbinder createBinding(Object target, View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructor(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static Constructor<? extends Unbinder> findBindingConstructor(Class<?> cls) {
        synchronized (BINDINGS) {
            if (BINDINGS.containsKey(cls)) {
                return BINDINGS.get(cls);
            }
        }
        Constructor<? extends Unbinder> constructor = null;
        if (!isFrameworkClass(cls)) {
            try {
                Class<?> bindingClass = Class.forName(cls.getName() + BINDING_SUFFIX, true,
                        cls.getClassLoader());
                constructor = (Constructor<? extends Unbinder>) targetConstructor(bindingClass, cls);
                if (constructor == null) {
                    throw new RuntimeException("No (" + cls.getName() + ", View) constructor in "
                            + bindingClass.getName());
                }
            } catch (ClassNotFoundException e) {
                constructor = findBindingConstructor(cls.getSuperclass());
            }
        }
        synchronized (BINDINGS) {
            BINDINGS.put(cls, constructor);
        }
        return constructor;
    }

    /** The generated class's (target, View) constructor; a generic target type erases to its bound. */
    private static Constructor<?> targetConstructor(Class<?> bindingClass, Class<?> targetClass) {
        for (Constructor<?> constructor : bindingClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 2 && types[0].isAssignableFrom(targetClass)
                    && types[1] == View.class) {
                return constructor;
            }
        }
        return null;
    }

    // ---- ButterKnife 6.x ----

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(View target) {
        inject(target, target, Finder.VIEW);
    }

    public static void inject(Dialog target) {
        inject(target, target, Finder.DIALOG);
    }

    public static void inject(Object target, Activity source) {
        inject(target, source, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    public static void inject(Object target, Dialog source) {
        inject(target, source, Finder.DIALOG);
    }

    /** Clears the views that {@link #inject} set on the target. */
    public static void reset(Object target) {
        findInjector(target.getClass()).reset(target);
    }

    private static void inject(Object target, Object source, Finder finder) {
        findInjector(target.getClass()).inject(finder, target, source);
    }

    @SuppressWarnings("unchecked")
    private static Injector<Object> findInjector(Class<?> cls) {
        synchronized (INJECTORS) {
            Injector<Object> injector = INJECTORS.get(cls);
            if (injector != null) {
                return injector;
            }
        }
        Injector<Object> injector;
        if (isFrameworkClass(cls)) {
            injector = NOP_INJECTOR;
        } else {
            try {
                Class<?> injectorClass = Class.forName(cls.getName() + INJECTOR_SUFFIX, true,
                        cls.getClassLoader());
                injector = (Injector<Object>) injectorClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = findInjector(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject views for " + cls.getName(), e);
            }
        }
        synchronized (INJECTORS) {
            INJECTORS.put(cls, injector);
        }
        return injector;
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        if (cls == null) {
            return true;
        }
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("kotlin.");
    }

    /** Finds a view by id in an activity, without a cast at the call site. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    /** A generated {@code $$ViewInjector} (ButterKnife 6.x). */
    public interface Injector<T> {
        void inject(Finder finder, T target, Object source);

        void reset(T target);
    }

    /** How a 6.x injector finds views in its source: a view, an activity or a dialog. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        @SafeVarargs
        public static <T> List<T> listOf(T... views) {
            return Arrays.asList(views);
        }

        /** The view with this id in the source; fails, naming {@code who}, when there is none. */
        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                String name;
                try {
                    name = getContext(source).getResources().getResourceEntryName(id);
                } catch (RuntimeException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id
                        + " for " + who + " was not found. If this view is optional add"
                        + " '@Optional' annotation.");
            }
            return view;
        }

        public <T> T findOptionalView(Object source, int id, String who) {
            View view = findView(source, id);
            return castView(view, id, who);
        }

        /**
         * The view as the caller's type. The cast is checked at the call site, which casts the
         * result to the field's type.
         */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        /**
         * A listener's argument passed on to the target's method as the caller's type. The cast
         * is checked where the method receives it.
         */
        @SuppressWarnings("unchecked")
        public <T> T castParam(Object value, String from, int fromPosition, String to,
                int toPosition) {
            return (T) value;
        }

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);
    }
}
