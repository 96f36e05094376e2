/*
 * Fallback callback that LoadingHelper installs before its constructor runs. Its onRetry does
 * nothing, and it keeps every other default.
 */
package f.g.a.view.loading;

import android.view.View;

public class DefaultLoadingCallback extends LoadingCallback {
    public final LoadingHelper owner;
    public DefaultLoadingCallback(LoadingHelper owner) {
	    super();
	    this.owner = owner;
    }

    @Override
    public void onRetry(View view) {
    }
}
