/*
 * Single-method callback that receives an int type for a selected page.
 */
package app.callback2;

public interface PageSelectedListener {

    void onPageSelected(int type);

}
