/*
 * Lets a click on the bound view flip the holder's check mark, so any checked-change listener on
 * that check mark handles the result.
 */
package app.feedback.image;

import android.view.View;

import com.valbetor.usercenter.activity.feedback.ImageGridAdapter.ImageViewHolder;

public class ImageToggleClickListener implements View.OnClickListener {
    public final ImageViewHolder viewHolder;

    public ImageToggleClickListener(ImageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.checkMark.toggle();
    }
}
