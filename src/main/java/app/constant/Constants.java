package app.constant;

import org.jetbrains.annotations.NotNull;

public abstract class Constants {
    /**
     * One shared instance, created once at class load and given a null argument.
     */
    @NotNull
    public static final CameraBridgeUtil instance = new CameraBridgeUtil(null);
}
