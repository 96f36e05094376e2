/*
 * Empty abstract type with no fields or methods of its own.
 */
package app.model.group;

public abstract class AbstractItemInfo {
}
