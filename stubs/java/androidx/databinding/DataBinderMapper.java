package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data binding runtime, which no registry serves in a usable form: the table of
 * one module's binding layouts. Each module's generated DataBinderMapperImpl extends it;
 * {@link DataBindingUtil} asks them, merged, for the binding of an inflated layout.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for a layout with one root view, or null when the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Returns the binding for a merge layout with several root views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** Returns the layout id for a root tag ("layout/name_0"), or 0. */
    public abstract int getLayoutId(String tag);

    /** Returns the property name of a BR id, or null. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules that this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /**
     * The mapper of a module by class name, or null when that module's mapper is not in this build
     * (a null dependency is skipped by {@link MergedDataBinderMapper#addMapper}).
     */
    protected static DataBinderMapper mapperOf(String className) {
        try {
            return (DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    /** Makes the binding class named for a bound root view; fails when it is not in this build. */
    protected static ViewDataBinding bindingOf(String className, DataBindingComponent component,
            View view) {
        try {
            return (ViewDataBinding) Class.forName(className)
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(className + " is not in this build", e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
