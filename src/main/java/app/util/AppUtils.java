package app.util;

/**
 * The app helpers under this package's name: the same class as app.ui.AppUtils (version, android
 * id, install id, ...), whose static members are reached through this name too.
 */
public abstract class AppUtils extends app.ui.AppUtils {
}
