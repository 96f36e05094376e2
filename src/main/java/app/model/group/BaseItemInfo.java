/*
 * Base for list items that holds a public name and index; name has a setter but no getter.
 */
package app.model.group;

public abstract class BaseItemInfo {

    public String name;

    public int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public void setName(String value) {
        name = value;

    }
}
