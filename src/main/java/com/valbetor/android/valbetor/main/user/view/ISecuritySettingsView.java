/*
 * Declares an empty interface with no methods to implement.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface ISecuritySettingsView {
}
