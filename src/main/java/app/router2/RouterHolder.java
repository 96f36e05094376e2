/*
 * Holds the process-wide RouterProviderCache, which is created when this class is initialized.
 */
package app.router2;

public abstract class RouterHolder {
    public static final RouterProviderCache defaultRouter = new RouterProviderCache((RouterMarker) null);

    public static RouterProviderCache getDefaultRouter() {
        return defaultRouter;
    }
}
