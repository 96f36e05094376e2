/*
 * Receives the tapped view when a BaseDialog center button is clicked.
 */
package app.dialog;

import android.view.View;

public interface OnCenterClickListener {

    void onCenterClick(View view);

}
