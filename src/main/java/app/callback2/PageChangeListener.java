/*
 * Callbacks for a page change by type and for a page selection.
 */
package app.callback2;

public interface PageChangeListener {

    void onPageChanged(int type);

    void onPageSelected(int i);

}
