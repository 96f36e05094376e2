/*
 * Form adapter built with a null context, so its getInflater returns null.
 */
package app.chart.form;

public abstract class FormRowAdapter extends BaseFormAdapter {

    protected FormRowAdapter() {
        super(null);
    }
}
