/*
 * Base class that keeps the application context of the Context its constructor receives.
 */
package app.image;

import android.content.Context;

public abstract class AppContextHolder {

    public Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
