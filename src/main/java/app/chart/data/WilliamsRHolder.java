/*
 * Contract for objects that carry an optional WrValue, readable and replaceable.
 */
package app.chart.data;

import org.jetbrains.annotations.Nullable;

public interface WilliamsRHolder {

    @Nullable
    public WrValue getWr();

    public void setWr(@Nullable WrValue value);

}
