/*
 * Holds one setting as a numeric code plus an on/off flag, as a BaseResultList subtype.
 */
package app.model2;

import app.bridge.result.BaseResultList;

public class SettingItem extends BaseResultList {
    public int code;
    public boolean enabled;
    public SettingItem(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
