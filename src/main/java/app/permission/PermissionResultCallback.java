/*
 * Receives permission problems: missing permissions as a list, a coded error for one permission,
 * or a failure reason.
 */
package app.permission;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface PermissionResultCallback {
    void onPermissionsMissing(@NotNull ArrayList<String> permissions);

    void onPermissionError(int code, @NotNull String permission);

    void onPermissionFailure(@NotNull String reason);
}
