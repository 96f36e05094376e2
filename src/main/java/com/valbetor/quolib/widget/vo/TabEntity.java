package com.valbetor.quolib.widget.vo;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of the stock screens' tab layouts: its title and its selected and unselected icons.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
