/*
 * Empty abstract base type with no fields or methods.
 */
package app.web.model;

public abstract class WebModelBase {
}
