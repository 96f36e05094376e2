/*
 * Four public String fields with no methods, in a class marked with the project's NoProguard
 * annotation.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.utils.NoProguard;

@NoProguard
public class PtfRank {
    public String title;
    public String value;
    public String type;
    public String desc;
}
