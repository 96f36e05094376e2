/*
 * Returns a Resources object whose font scale equals the requested value. It creates a
 * configuration context only when the scale actually differs.
 */
package com.ypx.imagepicker.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * <p>更换字体设置</p>
 */
public class FontScaleUtil {

    public static Resources getResources(Context context, Resources resources, float fontScale) {
        // Copying the configuration leaves the passed Resources' own configuration unmodified when
        // fontScale is changed below.
        Configuration configuration = new Configuration(resources.getConfiguration());//获取设置对象
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale; //调整字体大小
            // The new context carries the altered configuration, so its Resources resolve
            // dimensions such as sp sizes with the requested scale.
            Context ctx = context.createConfigurationContext(configuration);
            resources = ctx.getResources();
        }
        return resources;
    }
}
