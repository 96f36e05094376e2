/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valbetor.android.valbetor.common.root.widget.gestural_shpae.property;

public class ShapeLockerProperties {
}
