/*
 * Pairs a JSON key with a value that is computed once, in the constructor, by calling the given
 * provider with the context; the value does not change afterwards.
 */
package app.device.info2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class JsonField<T> {
  @Nullable
  public final T value;
  @NonNull
  public final String name;
  
  public JsonField(@Nullable Context context, @NonNull String name,
                   @NonNull ValueProvider<T> provider) {
    this.name = name;
    this.value = provider.provide(context);
  }
  
  /**
   * Renders the name and value as JSON member text, e.g. "dpi":440 or "make":"X". Strings are
   * wrapped in quotes, other values are appended as is, and a null value becomes an empty quoted
   * string.
   */
  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append('"').append(this.name).append('"').append(':');
    if (this.value != null) {
      if (this.value instanceof String) {
        builder.append('"').append(this.value).append('"');
      } else {
        builder.append(this.value);
      }
    } else {
      builder.append("\"\"");
    }
    
    return builder.toString();
  }
}
