/*
 * Result2 subtype with no state of its own, shared through INSTANCE.
 */
package app.pager.status;

import org.jetbrains.annotations.NotNull;

public final class EmptyState extends Result2 {
    @NotNull
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super();
    }
}
