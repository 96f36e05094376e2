/*
 * Pairs a key with a value that is fetched from its provider once, in the constructor, so the
 * value stays fixed from then on.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Property<T> {
    @NonNull
    public final String key;

    @Nullable
    public final T value;

    public Property(@Nullable Context context, @NonNull String key, @NonNull ValueProvider<T> provider) {
        this.key = key;
        this.value = provider.get(context);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        // Renders a JSON-like pair, e.g. "dpi":420 for an Integer value or "dpi":"" for a null
        // one, with String values wrapped in quotes as they are.
        builder.append('"').append(key).append('"').append(':');
        if (value != null) {
            if (value instanceof String) {
                builder.append('"').append(value).append('"');
            } else {
                builder.append(value);
            }
        } else {
            builder.append("\"\"");
        }

        return builder.toString();
    }
}
