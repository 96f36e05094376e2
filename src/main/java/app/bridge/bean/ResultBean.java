/*
 * Abstract, empty subtype of BaseBean that adds no members.
 */
package app.bridge.bean;

public abstract class ResultBean extends BaseBean {
}
