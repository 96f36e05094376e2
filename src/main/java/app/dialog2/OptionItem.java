/*
 * Holds one selectable option as an int id and its display text. Equality and hash code use only
 * the id, so two items with the same id but different text count as equal in sets and maps.
 */
package app.dialog2;

public class OptionItem {
    public int id;
    public String text;

    public OptionItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionItem)) {
            return false;
        }

        OptionItem other = (OptionItem) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
