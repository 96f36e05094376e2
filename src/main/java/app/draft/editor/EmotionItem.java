/*
 * Mutable holder for a label, rank and weight, sorted by EmotionItemComparator.
 */
package app.draft.editor;

public class EmotionItem {

    public String label;

    public int rank;

    /**
     * 权重
     */
    public int weight;
}
