/*
 * Keeps one shared StringMatcher in a public, reassignable static field that starts as a
 * DefaultStringMatcher; getInstance returns whatever that field currently holds.
 */
package app.compare;

public abstract class StringMatcherHolder {
    public static StringMatcher instance = new DefaultStringMatcher();

    public static StringMatcher getInstance() {
        return instance;
    }
}
