package com.android.thinkive.framework.hybrid;

import androidx.annotation.NonNull;

public interface IFilter {

    /**
     * Returns the address to load in place of url (a newer copy on the module's server), or null
     * when url is to be loaded as it is.
     */
    String filter(@NonNull String url);
}
