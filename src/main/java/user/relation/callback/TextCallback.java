/*
 * Single-method callback that receives one string of content.
 */
package user.relation.callback;

public interface TextCallback {
    void onText(String content);
}
