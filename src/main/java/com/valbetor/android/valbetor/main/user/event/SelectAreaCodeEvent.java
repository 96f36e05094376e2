/*
 * Carries a name and an area code; the constructor always replaces the initial 257 with the value
 * passed in.
 */
package com.valbetor.android.valbetor.main.user.event;

public class SelectAreaCodeEvent {
    private String name;
    int areaCode = 257;

    public SelectAreaCodeEvent(String name, int areaCode) {
        this.name = name;
        this.areaCode = areaCode;
    }

    public String getName() {
        return name;
    }

    public int getAreaCode() {
        return areaCode;
    }
}
