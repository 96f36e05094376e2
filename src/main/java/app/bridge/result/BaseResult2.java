/*
 * Abstract class with no fields, constructors or methods of its own.
 */
package app.bridge.result;

public abstract class BaseResult2 {
}
