/*
 * An empty public class with no fields or methods yet.
 */
package com.valbetor.android.valbetor.common.root.util;

public class CommonConfig
{
}
