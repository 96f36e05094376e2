/*
 * Runnable that snapshots every argument LivenessLibrary.initialize needs and, when run, calls it
 * on the session's library with the session's listener, so initialization happens wherever the
 * task is executed.
 */
package app.liveness;

import android.content.Context;

public final class InitTask implements Runnable
{
    public final LivenessSession owner;
    public final Context context;
    public final String apiKey;
    public final String apiSecret;
    public final String endpoint;
    public final String licensePath;
    public final String licenseKey;
    public final String modelPath;
    public final String configPath;

    public InitTask(LivenessSession owner, Context context, String apiKey, String apiSecret, String endpoint, String licensePath, String licenseKey, String modelPath, String configPath) {
        this.owner = owner;
        this.context = context;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.endpoint = endpoint;
        this.licensePath = licensePath;
        this.licenseKey = licenseKey;
        this.modelPath = modelPath;
        this.configPath = configPath;
    }

    @Override
    public final void run() {
        // initialize reports its own failures through this listener (onFailure, then cancel), so
        // the boolean it returns is dropped here.
        LivenessSession.getLibrary(owner).initialize(context, apiKey, apiSecret, endpoint, licensePath, licenseKey, modelPath, configPath, LivenessSession.getListener(owner));
    }
}
