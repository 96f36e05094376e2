package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime, which no registry serves in a usable form: inflates a
 * layout and makes its binding through the modules' generated DataBinderMapperImpl classes, and
 * finds the binding of a bound root view.
 *
 * <p>The mappers are found as the build tools' generated code finds them: the class
 * {@code androidx.databinding.DataBinderMapperImpl} when the app holds one, else the app
 * package's own {@code DataBinderMapperImpl}; each mapper brings in its dependencies.
 */
public class DataBindingUtil {
    private static final String GENERATED_MAPPER = "androidx.databinding.DataBinderMapperImpl";
    private static final String APP_PACKAGE = "com.valbetor.android.valbetor";
    private static final String MAPPER_NAME = ".DataBinderMapperImpl";

    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();
    private static final java.util.Set<String> sTriedPackages = new java.util.HashSet<>();
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        loadMappers(inflater.getContext());
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        loadMappers(root.getContext());
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        loadMappers(root.getContext());
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
            int layoutId) {
        if (roots.length > 0) {
            loadMappers(roots[0].getContext());
        }
        return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    /** Returns the binding whose root is this view, or null. */
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return ViewDataBinding.getBinding(view);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }

    private static void loadMappers(Context context) {
        synchronized (sTriedPackages) {
            if (sTriedPackages.isEmpty()) {
                sTriedPackages.add("");
                DataBinderMapper generated = newMapper(GENERATED_MAPPER);
                if (generated != null) {
                    sMapper.addMapper(generated);
                    return;
                }
                tryPackage(APP_PACKAGE);
            }
            if (context != null) {
                tryPackage(context.getPackageName());
            }
        }
    }

    private static void tryPackage(String packageName) {
        if (packageName != null && sTriedPackages.add(packageName)) {
            sMapper.addMapper(newMapper(packageName + MAPPER_NAME));
        }
    }

    private static DataBinderMapper newMapper(String className) {
        try {
            Class<?> cls = Class.forName(className);
            if (DataBinderMapper.class.isAssignableFrom(cls)) {
                return (DataBinderMapper) cls.getDeclaredConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            // Not in this app.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
        return null;
    }
}
