/*
 * Receives the tapped view when a BaseDialog right button is clicked.
 */
package app.dialog;

import android.view.View;

public interface OnRightClickListener {

    void onRightClick(View view);
}
