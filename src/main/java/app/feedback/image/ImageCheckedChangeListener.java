/*
 * Reacts when an image grid check box is ticked or cleared by enforcing the adapter's selection
 * cap, updating the adapter's selection and passing the change to the adapter's item-selected
 * listener. The adapter's selection is changed only when that listener is set, and the listener is
 * told only when the adapter call returns true.
 */
package app.feedback.image;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valbetor.common.vo.Image;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.feedback.ImageGridAdapter.ImageViewHolder;

public class ImageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final ImageViewHolder viewHolder;

    public final Image image;

    public ImageCheckedChangeListener(ImageViewHolder viewHolder, Image image) {
        this.viewHolder = viewHolder;
        this.image = image;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (viewHolder.adapter.mOnItemSelectedChangeListener != null) {
            if (isChecked) {
                final int selectedItemCount = viewHolder.adapter.getSelectedImagesCount();
                // With a cap of 9 and 9 already chosen, a tenth tick is undone and a toast names
                // the limit. Unticking here runs this method again with isChecked false, which
                // takes the unselect branch.
                if (selectedItemCount >= viewHolder.adapter.mMaxItemCount) {
                    // If already reached the maxItem, select failed
                    buttonView.setChecked(false);
                    final Context context = buttonView.getContext();
                    Toast.makeText(context, context.getResources().getString(R.string.uc_msg_amount_limit, viewHolder.adapter.mMaxItemCount), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener hears of the change only when selectImage returns true, and the
                // same holds for unSelectImageInAdapter below.
                if (viewHolder.adapter.selectImage(image, false)) {
                    viewHolder.adapter.mOnItemSelectedChangeListener.onItemSelected(image, true);
                }
            } else {
                if (viewHolder.adapter.unSelectImageInAdapter(image, false)) {
                    viewHolder.adapter.mOnItemSelectedChangeListener.onItemSelected(image, false);
                }
            }
        }
    }
}
