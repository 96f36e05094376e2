/*
 * Serializable holder for an editor layout id, four view ids and the hint and last input text; a
 * reduced form of EditorHolder without album, checkbox or emotion fields.
 */
package com.valbetor.find.comment;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.io.Serializable;

@SuppressWarnings("ALL")

public class EditorHolderEmotion implements Serializable {

    public int layoutResId;
    public int atId;
    public int stkId;
    public int submitViewId;
    public int editTextId;
    public String lastInput;
    public String hint;

    /**
     * Leaves editTextId at 0 and hint and lastInput null.
     */
    public EditorHolderEmotion(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId, @IdRes int submitViewId) {
        this.layoutResId = layoutResId;
        this.atId = atId;
        this.stkId = stkId;
        this.submitViewId = submitViewId;
    }

    public EditorHolderEmotion(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId, @IdRes int submitViewId, @IdRes int editTextId, String hint, String lastInput) {
        this.layoutResId = layoutResId;
        this.atId = atId;
        this.stkId = stkId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
        this.hint = hint;
        this.lastInput = lastInput;
    }
}
