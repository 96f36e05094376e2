package butterknife.internal;

import android.view.View;

/**
 * Stand-in for ButterKnife's runtime, whose served builds cannot both stand on the class path:
 * the view look-ups that the generated {@code _ViewBinding} classes call.
 */
public final class Utils {
    private Utils() {
    }

    /** The view with this id under {@code source}; fails, naming {@code who}, when there is none. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for "
                + who + " was not found. If this view is optional add '@Nullable' (fields) or"
                + " '@Optional' (methods) annotation.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return castView(view, id, who, cls);
    }

    /** The view as {@code cls}; fails, naming {@code who}, when it is of another type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = getResourceEntryName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    static String getResourceEntryName(View view, int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
