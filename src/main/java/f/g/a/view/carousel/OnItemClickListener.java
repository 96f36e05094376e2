/*
 * Callback that receives the container view and the index of a clicked item.
 */
package f.g.a.view.carousel;

import android.view.View;

public interface OnItemClickListener {
  void onItemClick(View container, int index);
}
