/*
 * RoundTagSpan that draws a text fixed at construction; an empty text makes the span draw the
 * spanned characters instead.
 */
package app.draft.editor;

public class TagSpan extends RoundTagSpan {
    public CharSequence text;

    public TagSpan(CharSequence text, int textColor, int backgroundColor, int strokeColor,
                   int padding, int radius) {
        super(textColor, backgroundColor, strokeColor, padding, radius);
        this.text = text;
    }

    @Override
    public CharSequence getText() {
        return text;
    }
}
