/*
 * Closes the owning ScanActivity when the view this listener is attached to is clicked.
 */
package app.scan.camera;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public final ScanActivity owner;
    public FinishClickListener(ScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.finish();
    }
}
