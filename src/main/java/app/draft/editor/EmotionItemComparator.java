package app.draft.editor;

import java.util.Comparator;

/**
 * Comparator for sorting {@link EmotionItem}s.
 *
 * <p>Ordering rules (in priority order):
 * <ol>
 *   <li><b>rank</b> — lower value sorts first</li>
 *   <li><b>weight</b> — higher value sorts first (reverse)</li>
 * </ol>
 * </p>
 */
public class EmotionItemComparator implements Comparator<EmotionItem> {

    /**
     * The Comparator contract only asks equals whether another comparator imposes the same order,
     * and false is always an allowed answer.
     */
    @Override
    public final boolean equals(Object obj) {
        // Always returns false
        return false;
    }

    @Override
    public final int compare(EmotionItem lhs, EmotionItem rhs) {
        // Rank sorts ascending, and weight breaks ties descending. Items equal in both return 0,
        // so a stable sort such as Collections.sort keeps their input order. Null items throw
        // NullPointerException.
        if (lhs.rank < rhs.rank) {
            return -1;
        } else if (lhs.rank > rhs.rank) {
            return 1;
        } else if (lhs.weight < rhs.weight) {
            return 1;
        } else if (lhs.weight > rhs.weight) {
            return -1;
        }
        return 0;
    }
}
