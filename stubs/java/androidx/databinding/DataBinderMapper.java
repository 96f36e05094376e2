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
}
