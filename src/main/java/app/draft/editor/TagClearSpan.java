package app.draft.editor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A "clear tag" span — when clicked, removes the clicked view's tag.
 * It is drawn without underline.
 */
public class TagClearSpan extends ClickableSpan {

    /** ID associated with this span. */
    public long targetId;

    public TagClearSpan(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public void onClick(@NonNull View widget) {
         // The click only clears the view's tag; targetId is not used here.
         if (widget.getTag() != null){
             widget.setTag(null);
         }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The super call applies the link colour and underline; turning the underline off
        // afterwards keeps the colour.
        ds.setUnderlineText(false);
    }
}
