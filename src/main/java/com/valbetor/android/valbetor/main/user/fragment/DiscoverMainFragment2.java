/*
 * Declares an empty class with no fields or methods.
 */
package com.valbetor.android.valbetor.main.user.fragment;

public class DiscoverMainFragment2 {
}
