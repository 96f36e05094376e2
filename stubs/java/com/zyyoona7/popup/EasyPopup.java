/*
 * Stand-in for EasyPopup (com.zyyoona7.popup), which no registry serves. Written from how this
 * project calls it: EasyPopup.create() starts a BasePopup builder.
 */
package com.zyyoona7.popup;

import android.content.Context;

public class EasyPopup extends BasePopup<EasyPopup> {

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup();
    }
}
