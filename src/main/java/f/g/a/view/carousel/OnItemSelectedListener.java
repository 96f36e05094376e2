/*
 * Callback that receives the container view and the index of the selected item.
 */
package f.g.a.view.carousel;

import android.view.View;

public interface OnItemSelectedListener {
  void onItemSelected(View container, int index);
}
