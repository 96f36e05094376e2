package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the data binding runtime, which no registry serves in a usable form: the base of
 * every generated binding.
 *
 * <p>It finds the layout's views ({@link #mapBindings}), keeps the observables that the
 * expressions read ({@link #updateRegistration}) and, when one of them changes or a variable is
 * set ({@link #requestRebind}), runs the binding's {@link #executeBindings} on the next turn of
 * the looper; {@link #executePendingBindings} runs it at once. An included layout's binding
 * ({@link #setContainedBinding}) rebinds as part of the binding that contains it.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /** Bound root views and their bindings; each root also holds its binding (see RootLink). */
    private static final Map<View, WeakReference<ViewDataBinding>> sBindingsByRoot =
            new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mOnStartListener;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
        Looper looper = Looper.myLooper();
        mUIThreadHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must"
                    + " be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    /** Sets a layout variable by its BR id; returns false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Whether some expression is dirty and not yet bound to the views. */
    public abstract boolean hasPendingBindings();

    /** Writes the dirty expressions' values to the views. */
    protected abstract void executeBindings();

    /**
     * Called when the observable kept in slot {@code localFieldId} reports a change of property
     * {@code fieldId}; returns true when the binding must rebind. A layout with no observables
     * need not override it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Ties rebinding to a lifecycle: while the owner is not started, rebinds wait, and they run
     * when it starts.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null && mOnStartListener != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    /** Runs the pending bindings now, on the calling thread (which must be the UI thread). */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Runs an included binding's pending bindings within this binding's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Stops observing every observable, so nothing rebinds this binding any more. */
    public void unbind() {
        for (FieldListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /** Schedules {@link #executeBindings} for the next turn of the looper. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (!state.isAtLeast(Lifecycle.State.STARTED)) {
                return; // OnStartListener runs the bindings when the owner starts.
            }
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Makes an included layout's binding rebind as part of this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /**
     * Observes {@code observable} in slot {@code localFieldId} (dropping what the slot observed
     * before); a null observable empties the slot. Returns true when the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            if (listener != null) {
                return listener.unregister();
            }
            return false;
        }
        if (listener == null) {
            listener = new FieldListener(this, localFieldId);
            mLocalFieldObservers[localFieldId] = listener;
        } else if (listener.getTarget() == observable) {
            return false;
        }
        listener.setTarget(observable);
        return true;
    }

    protected boolean unregisterFrom(int localFieldId) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        return listener != null && listener.unregister();
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Links the root view to this binding, for {@link DataBindingUtil#getBinding}. */
    protected void setRootTag(View view) {
        synchronized (sBindingsByRoot) {
            sBindingsByRoot.put(view, new WeakReference<>(this));
        }
        view.addOnAttachStateChangeListener(new RootLink(this));
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    static <T extends ViewDataBinding> T getBinding(View view) {
        if (view == null) {
            return null;
        }
        WeakReference<ViewDataBinding> ref;
        synchronized (sBindingsByRoot) {
            ref = sBindingsByRoot.get(view);
        }
        @SuppressWarnings("unchecked")
        T binding = ref == null ? null : (T) ref.get();
        return binding;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    // ---- Finding the layout's views ----

    /**
     * Returns the views of a layout by slot: the root (tag "layout/name_0") and the views tagged
     * "binding_N" at their N, the views whose id is in {@code viewsWithIds} at the slot given
     * there, and the bindings of included layouts at the slots that {@code includes} names.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return; // bound already, as an included layout of its own
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int indexInIncludes = -1;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscore = tag.lastIndexOf('_');
            int index = parseIndex(tag, underscore + 1);
            if (underscore > 0 && index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        }
        if (!isBound && viewsWithIds != null) {
            int id = view.getId();
            if (id != View.NO_ID) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        int minInclude = 0;
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && indexInIncludes < includes.layouts.length
                    && includes.layouts[indexInIncludes] != null
                    && child.getTag() instanceof String) {
                String layoutName = includedLayoutName((String) child.getTag());
                if (layoutName != null) {
                    int includeIndex = findIncludeIndex(layoutName, minInclude, includes,
                            indexInIncludes);
                    if (includeIndex >= 0) {
                        isInclude = true;
                        minInclude = includeIndex + 1;
                        int index = includes.indexes[indexInIncludes][includeIndex];
                        int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                        int last = findLastMatching(viewGroup, i, layoutName);
                        if (last == i) {
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                    layoutId);
                        } else {
                            // An included merge layout: its roots are tagged name_0, name_1, ...
                            View[] included = new View[last - i + 1];
                            for (int j = 0; j < included.length; j++) {
                                included[j] = viewGroup.getChildAt(i + j);
                            }
                            bindings[index] = DataBindingUtil.bind(bindingComponent, included,
                                    layoutId);
                            i = last;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** "layout/name_0" or "layout-land/name_0" gives "name"; any other tag gives null. */
    private static String includedLayoutName(String tag) {
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || !tag.endsWith("_0")) {
            return null;
        }
        int slash = tag.indexOf('/');
        if (slash < 0 || slash >= tag.length() - 2) {
            return null;
        }
        return tag.substring(slash + 1, tag.length() - 2);
    }

    private static int findIncludeIndex(String layoutName, int minInclude,
            IncludedLayouts includes, int indexInIncludes) {
        String[] layouts = includes.layouts[indexInIncludes];
        for (int i = minInclude; i < layouts.length; i++) {
            if (layoutName.equals(layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static int findLastMatching(ViewGroup viewGroup, int firstIndex, String layoutName) {
        int last = firstIndex;
        int next = 1;
        for (int i = firstIndex + 1; i < viewGroup.getChildCount(); i++) {
            Object tag = viewGroup.getChildAt(i).getTag();
            if (!(tag instanceof String)) {
                break;
            }
            String expectedEnd = layoutName + "_" + next;
            String childTag = (String) tag;
            if (childTag.startsWith(LAYOUT_TAG_PREFIX) && childTag.endsWith("/" + expectedEnd)) {
                last = i;
                next++;
            } else {
                break;
            }
        }
        return last;
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    // ---- Helpers that generated expressions call ----

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static short safeUnbox(Short boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static byte safeUnbox(Byte boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static char safeUnbox(Character boxed) {
        return boxed == null ? '\u0000' : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0.0 : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    /** Which layouts are included under which bound views, and the slots of their bindings. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Observes one slot's observable and passes its changes to the binding. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private Observable mTarget;

        FieldListener(ViewDataBinding binding, int localFieldId) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
        }

        Observable getTarget() {
            return mTarget;
        }

        void setTarget(Observable target) {
            unregister();
            mTarget = target;
            target.addOnPropertyChangedCallback(this);
        }

        boolean unregister() {
            Observable old = mTarget;
            mTarget = null;
            if (old == null) {
                return false;
            }
            old.removeOnPropertyChangedCallback(this);
            return true;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            if (mTarget != sender) {
                return; // an old observable
            }
            binding.handleFieldChange(mLocalFieldId, sender, propertyId);
        }
    }

    /** Runs the pending bindings when the lifecycle owner starts. */
    private static final class OnStartListener implements LifecycleEventObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                ViewDataBinding binding = mBinding.get();
                if (binding != null) {
                    binding.executePendingBindings();
                }
            }
        }
    }

    /**
     * Held by the root view, so the binding lives as long as its root does (as a view tag would
     * hold it), and runs bindings left pending while the root was off the window.
     */
    private static final class RootLink implements View.OnAttachStateChangeListener {
        private final ViewDataBinding mBinding;

        RootLink(ViewDataBinding binding) {
            mBinding = binding;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (mBinding.mContainingBinding == null && mBinding.hasPendingBindings()
                    && !mBinding.mPendingRebind) {
                mBinding.requestRebind();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
