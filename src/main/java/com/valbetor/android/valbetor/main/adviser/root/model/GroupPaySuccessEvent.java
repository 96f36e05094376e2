/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class GroupPaySuccessEvent {
}
