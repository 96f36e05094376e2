/*
 * Declares an empty class with no fields or methods.
 */
package app.ipo.model;

public class IpoPlaceholder {
}
