/*
 * Receives the tapped view when a BaseDialog left button is clicked.
 */
package app.dialog;

import android.view.View;

public interface OnLeftClickListener {

    void onLeftClick(View view);
}
