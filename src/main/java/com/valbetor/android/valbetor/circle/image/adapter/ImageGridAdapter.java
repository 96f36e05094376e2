/*
 * Backs the picker's image grid, with an optional camera cell at position 0 followed by one cell
 * per image. Selection lives in its own list apart from images, so it can hold images the current
 * grid does not show. Cells are sized to columnWidth, with a height of columnWidth * 16 / 19.
 * Ticking a cell goes through its check listener, which enforces maxCount and reports real changes
 * to the OnItemSelectedChangeListener. The public select and deselect methods let the host keep
 * the grid in step, and their refresh flag decides whether the grid is redrawn.
 */
package com.valbetor.android.valbetor.circle.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择本地图片适配器<br/>
 */

public class ImageGridAdapter extends BaseAdapter {

    // ========================================================================================
    // Inner Classes
    // ========================================================================================
    public interface OnItemSelectedChangeListener {

        /**
         * Called only after selectedImages has actually changed: isChecked is true for an add and
         * false for a removal.
         */
        void onItemSelected(Image im, boolean isChecked);
    }

    // ========================================================================================
    // Fields
    // ========================================================================================
    private Context context;
    private LayoutInflater inflater;

    /**
     * When true, every image index is shifted by one to make room for the camera cell.
     */
    private boolean showCamera = true;
    /**
     * Does not refresh the grid. The change shows the next time a cell is bound.
     */
    private boolean checkable = true;
    /**
     * Stays 0 until setColumnWidth is called. Images are not loaded while it is 0.
     */
    private int columnWidth;
    private int maxCount;
    private OnItemSelectedChangeListener listener;

    private ArrayList<Image> images = new ArrayList<Image>();
    /**
     * Kept in the order images were selected, and returned by reference from getSelectedImages.
     */
    private ArrayList<Image> selectedImages = new ArrayList<Image>();

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).showImageOnLoading(0).showImageOnFail(R.drawable.load_image_failed_small)
            .showImageForEmptyUri(R.drawable.load_image_failed_small).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    // ========================================================================================
    // Methods
    // ========================================================================================

    public ImageGridAdapter(Context context, boolean showCamera, int maxCount) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        this.maxCount = maxCount;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setShowCamera(boolean b) {
        if (showCamera != b) {
            showCamera = b;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setOnItemSelectedChangeListener(OnItemSelectedChangeListener listenter) {
        this.listener = listenter;
    }

    /**
     * Returns true only when the image was newly added. The check handler passes refresh false
     * because the tapped cell already shows its new state.
     */
    public boolean selectImage(Image image, boolean refresh) {
        boolean result = false;
        if (!selectedImages.contains(image)) {
            selectedImages.add(image);
            if (refresh) {
                notifyDataSetChanged();
            }
            result = true;
        }
        return result;
    }

    public boolean deselectImage(Image image, boolean refresh) {
        boolean result = false;
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            if (refresh) {
                notifyDataSetChanged();
            }
            result = true;
        }
        return result;
    }

    /**
     * Deselects only images in the current grid. For example, an image selected while another
     * folder was shown stays selected.
     */
    public boolean deselectIfListed(Image im, boolean refresh) {
        boolean result = false;
        if (images.contains(im)) {
            result = deselectImage(im, refresh);
        }
        return result;
    }

    /**
     * Adds every image not yet selected, but redraws only if one of them has a visible cell in the
     * current grid.
     */
    public void selectImages(List<Image> images) {
        if (images == null || images.size() == 0) {
            return;
        }

        boolean refresh = false;
        for (Image image : images) {
            if (!selectedImages.contains(image)) {
                selectedImages.add(image);
                if (this.images.contains(image)) {
                    refresh = true;
                }
            }
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole selection with a copy of the given items and redraws even when nothing
     * changed.
     */
    public void setSelectedImages(List<Image> images) {
        selectedImages.clear();
        if (images != null && images.size() != 0) {
            selectedImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference. Null or empty input clears the list currently held.
     */
    public void setImages(ArrayList<Image> images) {
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setColumnWidth(int columnWidth) {
        if (this.columnWidth != columnWidth) {
            this.columnWidth = columnWidth;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled camera cell from being reused as an image cell, and the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    public Image getImage(int i) {
        // Returns null for the camera cell, and bind returns early on null.
        return showCamera ? (i == 0 ? null : images.get(i - 1)) : images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        int type = getItemViewType(i);
        if (type == 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_image_selector_camera, viewgroup, false);
            }
        } else if (type == 1) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_image_selector_image, viewgroup, false);
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The inner image gets the same size as the cell. For example, a width of 190 gives a
            // height of 160.
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            if (params.width != columnWidth) {
                params.width = columnWidth;
                params.height = columnWidth * 16 / 19;
            }

            holder.bind(getImage(i));
        }

        // The cast requires an AbsListView parent, such as a GridView, because the cell was
        // inflated with the parent's layout params. Sizes are rewritten only when the width
        // differs.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        if (params.width != columnWidth) {
            params.width = columnWidth;
            params.height = columnWidth * 16 / 19;
        }
        return view;
    }

    class ViewHolder {

        ImageView image;
        CheckBox checkBox;
        View mask;
        View container;

        ViewHolder(View rootView) {
            image = (ImageView) rootView.findViewById(R.id.image);
            checkBox = (CheckBox) rootView.findViewById(R.id.check_mark);
            container = (View) checkBox.getParent();
            mask = rootView.findViewById(R.id.mask);
            rootView.setTag(this);
        }

        void bind(final Image im) {
            if (im == null) {
                return;
            }
            // reset view
            checkBox.setOnCheckedChangeListener(null);
            if (checkable) {
                container.setVisibility(View.VISIBLE);
                if (selectedImages.contains(im)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                container.setVisibility(View.GONE);
            }
            // load image
            if (columnWidth > 0) {
                ImageUtils.displayImage2(im.getPath(), image, displayOptions);
            }

            // A click on the container toggles the box, so it goes through the same check
            // listener.
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    checkBox.toggle();
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // Without a listener, the box still toggles on screen but selectedImages stays
                    // unchanged.
                    if (listener != null) {
                        if (isChecked) {
                            // For example, with a limit of 9 and 9 selected, the box is set back
                            // to unchecked. That fires this listener again with false, and
                            // deselectIfListed finds nothing to remove, so no callback is made.
                            if (getSelectedCount() >= maxCount) {
                                buttonView.setChecked(false);
                                Context c = buttonView.getContext();
                                Toast toast = Toast.makeText(c, c.getResources().getString(R.string.msg_amount_limit, maxCount), Toast.LENGTH_SHORT);
                                // 通过 GrowingIO 统计显示 Toast
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                                return;
                            }
                            if (selectImage(im, false)) {
                                listener.onItemSelected(im, true);
                            }
                        } else {
                            if (deselectIfListed(im, false)) {
                                listener.onItemSelected(im, false);
                            }
                        }
                    }
                }
            });
        }
    }
}
