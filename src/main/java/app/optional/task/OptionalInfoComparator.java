/*
 * Defines an element order for lists of OptionalInfo; any other element type fails the cast.
 */
package app.optional.task;

import com.braritor.quotes.optional.model.OptionalInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders by sort index, highest first
public final class OptionalInfoComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Swapping b and a reverses the order, and because compareValues ranks null lowest, null
        // indexes come last.
        return ComparisonsKt.compareValues(((OptionalInfo) b).getSortIndex(), ((OptionalInfo) a).getSortIndex());
    }
}
