/*
 * Keeps two maps keyed by item id: a checked flag and an index. An unknown id reads as unchecked
 * with index -1.
 */
package app.emotion.listener;

import androidx.collection.LongSparseArray;

public class ItemSelectionCache {
    public LongSparseArray<Boolean> checked = new LongSparseArray<>();
    public LongSparseArray<Integer> indexes = new LongSparseArray<>();

    public void remove(long itemId) {
        checked.remove(itemId);
        indexes.remove(itemId);
    }

    public int getIndex(long itemId) {
        // -1 stands for an id that has no stored index.
        return indexes.get(itemId, -1).intValue();
    }

    public boolean isChecked(long itemId) {
        return checked.get(itemId, false);
    }

    public void setChecked(long itemId, boolean isChecked) {
        if (isChecked) {
            checked.put(itemId, isChecked);
        } else {
            // Unchecking removes the entry instead of storing false, so the checked map only ever
            // holds true values. The index map is left untouched.
            checked.remove(itemId);
        }
    }

    public void setIndex(long itemId, int index) {
        indexes.put(itemId, index);
    }
}
