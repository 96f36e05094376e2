/*
 * Empty type; the handlers pass a bare instance as the payload of an error result.
 */
package app.bridge.bean;

public class BaseBean {
}
