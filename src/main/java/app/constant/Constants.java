package app.constant;

import org.jetbrains.annotations.NotNull;

public abstract class Constants {
    /**
     * One shared instance, created once at class load.
     */
    @NotNull
    public static final CameraBridgeUtil instance = new CameraBridgeUtil();
}
