/*
 * Result payload holding a public title and a message, both strings.
 */
package app.bridge.bean;

public class TextBean extends BaseBean {
    public String title;

    public String message;
}
