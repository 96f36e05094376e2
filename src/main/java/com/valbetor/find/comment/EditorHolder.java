/*
 * Serializable bundle of a layout resource id, view ids and text settings for a comment editor,
 * with one constructor for each set of views a layout provides. Fields that a constructor does not
 * set stay 0 or null.
 */
package com.valbetor.find.comment;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.io.Serializable;

@SuppressWarnings("ALL")

public class EditorHolder implements Serializable {

    public int layoutResId;
    public int atId;
    public int stkId;
    public int submitViewId;
    public int editTextId;
    public int motionClickId;
    public int emitionSelectId;
    public String lastInput;
    public String hint;
    public int emotions;
    public int checkBox;
    public int albumId;

    /**
     * Sets only the layout and three view ids; editTextId, hint and lastInput stay 0 or null.
     */
    public EditorHolder(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId, @IdRes int submitViewId) {
        this.layoutResId = layoutResId;
        this.atId = atId;
        this.stkId = stkId;
        this.submitViewId = submitViewId;
    }

    /**
     * The only constructor that sets albumId, which comes before submitViewId in its parameter
     * list; motionClickId, emitionSelectId, checkBox and emotions stay 0.
     */
    public EditorHolder(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId,  @IdRes int albumId,@IdRes int submitViewId,  @IdRes int editTextId, String hint, String lastInput) {
        this.layoutResId = layoutResId;
        this.atId = atId;
        this.stkId = stkId;
        this.albumId = albumId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
        this.hint = hint;
        this.lastInput = lastInput;
    }

    public EditorHolder(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId, @IdRes int submitViewId, @IdRes int editTextId, int motionClickId, int emitionSelectId, String hint, String lastInput) {
        // Delegates with checkBox and emotions both 0.
        this(layoutResId, atId, stkId, submitViewId, editTextId, motionClickId, emitionSelectId, hint, lastInput, 0, 0);
    }

    /**
     * checkBox is passed before emotions here, the reverse of the field order.
     */
    public EditorHolder(@LayoutRes int layoutResId, @IdRes int atId, @IdRes int stkId, @IdRes int submitViewId, @IdRes int editTextId, int motionClickId, int emitionSelectId, String hint, String lastInput, int checkBox, int emotions) {
        this.layoutResId = layoutResId;
        this.atId = atId;
        this.stkId = stkId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
        this.motionClickId = motionClickId;
        this.emitionSelectId = emitionSelectId;
        this.hint = hint;
        this.lastInput = lastInput;
        this.emotions = emotions;
        this.checkBox = checkBox;


    }

}
