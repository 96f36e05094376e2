/*
 * Generic holder for a list of items with a label, an enabled flag, a selected index and a
 * start/end index pair. All of these are public fields with plain getters and setters that apply
 * no validation.
 */
package app.chart.data2;

import java.util.List;

public class DataSeries<T> {
    public int endIndex;
    public boolean enabled = true;
    public double duration = 1000.0d;
    /**
     * setItems stores the caller's list reference, so later changes to that list show up here.
     */
    public List<T> items;
    public String label;
    /**
     * Starts at 0 and is not checked against the item count or the start/end range.
     */
    public int selectedIndex = 0;
    public int startIndex;

    public int getStartIndex() {
        return this.startIndex;
    }

    public List<T> getItems() {
        return this.items;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
