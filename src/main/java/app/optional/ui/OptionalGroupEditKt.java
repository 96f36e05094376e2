/*
 * Bridge that applies Kotlin default arguments for onTop: it fills in omitted arguments from a bit
 * mask and forwards the call to the listener's onGroupShowChanged.
 */
package app.optional.ui;

import com.braritor.quotes.optional.adapter.OptionalGroupEditAdapter;
import com.braritor.quotes.optional.model.OptionalGroupInfo;

public abstract class OptionalGroupEditKt {
    // Applies Kotlin default arguments: bit 0 -> null group info, bit 1 -> true.
    public static void onTop$default(OptionalGroupEditAdapter.OnGroupEditListener onGroupEditListener, OptionalGroupInfo optionalGroupInfo, boolean value, int mask, Object superCall) {
        // A non-null last argument marks a super call, which this bridge rejects.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onTop");
        }
        if ((mask & 1) != 0) {
            optionalGroupInfo = null;
        }
        if ((mask & 2) != 0) {
            value = true;
        }
        // For example, mask 3 calls onGroupShowChanged(null, true), mask 2 keeps the given group
        // but forces true, and mask 0 forwards both arguments unchanged.
        onGroupEditListener.onGroupShowChanged(optionalGroupInfo, value);
    }
}
