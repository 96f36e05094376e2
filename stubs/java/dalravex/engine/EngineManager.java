/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: starts and stops the native engine. The native engine is not available: it never
 * starts.
 */
package dalravex.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    /** Whether the engine started: never, in this stand-in. */
    public boolean initEngine(Context context) {
        return false;
    }

    public void finishEngine() {
    }

    /** The engine's version text; none without an engine. */
    public String getKernelVersion() {
        return "";
    }
}
