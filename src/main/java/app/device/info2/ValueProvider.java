/*
 * Strategy contract: compute one field value from an optional context, where the result may be
 * null.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ValueProvider<T> {
    @Nullable
    T provide(@Nullable Context context);
}
