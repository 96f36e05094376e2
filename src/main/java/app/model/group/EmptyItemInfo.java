/*
 * Marker class with no members and no superclass beyond Object.
 */
package app.model.group;

public class EmptyItemInfo {
}
