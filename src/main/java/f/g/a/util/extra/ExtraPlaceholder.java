/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package f.g.a.util.extra;

public class ExtraPlaceholder {
}
