/*
 * Plain holder for a chart label's title, value, hint and unit strings, whose public fields can be
 * read or replaced directly.
 */
package app.quo.chart.data;

public class ChartLabel {
    public String title;
    public String value;
    public String hint;
    public String unit;

    /**
     * This form leaves unit null.
     */
    public ChartLabel(String title, String value, String hint) {
        this.title = title;
        this.value = value;
        this.hint = hint;
    }

    public ChartLabel(String title, String value, String unit, String hint) {
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.hint = hint;
    }
}
