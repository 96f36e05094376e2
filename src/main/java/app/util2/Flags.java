/*
 * Holds one constant, TRUE_VALUE, the boxed Boolean.TRUE instance.
 */
package app.util2;

public abstract class Flags {
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
}
