package app.ui;

/**
 * The name these callers use for {@link app.ui.UiUtils}, which holds the helpers (theme style,
 * dp to px, screen size, main-thread posts).
 */
public abstract class MdiMinusPaint extends app.ui.UiUtils {
}
