package lib.lite.common.core.util;

/**
 * The name these callers use for {@link app.ui.UiUtils}, which holds the display helpers (dp to
 * px, screen size).
 */
public abstract class DisplayUtils extends app.ui.UiUtils {
}
