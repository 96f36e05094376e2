/*
 * Captures OptionalGroup as a type argument so Gson can read it back through getType().
 */
package app.optional.task;

import com.braritor.quotes.optional.model.OptionalGroup;
import com.google.gson.reflect.TypeToken;

public final class OptionalGroupTypeToken extends TypeToken<OptionalGroup> {
}
