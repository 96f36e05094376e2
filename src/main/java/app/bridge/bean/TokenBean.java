/*
 * fillToken puts UserManager's current token into title, not content, and returns this.
 */
package app.bridge.bean;

import app.user.UserManager;

public class TokenBean {

    public String title;

    public String content;

    public TokenBean fillToken() {
        title = UserManager.getInstance().getToken();
        return this;
    }
}
