/*
 * Holds one public title string, readable directly or through getTitle.
 */
package app.model3;

public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
