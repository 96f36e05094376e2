/*
 * Declares two operations that each take a pair of strings and return an int.
 */
package app.compare;

public interface StringMatcher {
    int compareValues(String left, String right);

    int indexOfValue(String search, String subject);
}
