/*
 * Supplies a tab's title and its selected and unselected icon values to the flyco tab layout
 * through the CustomTabEntity getters.
 */
package app.quo.chart.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

public class ChartTabEntry implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    /**
     * Values are stored as given and returned unchanged by the getters, with no lookup or
     * conversion.
     */
    public ChartTabEntry(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }


}
