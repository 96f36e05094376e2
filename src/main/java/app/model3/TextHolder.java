/*
 * Holds one public text string, readable directly or through getText.
 */
package app.model3;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
