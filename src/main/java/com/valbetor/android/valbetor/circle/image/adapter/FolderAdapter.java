/*
 * Backs the folder list of the image picker, with a built-in "all images" row at position 0 ahead
 * of the folders. Positions 1 to n map to folders[i - 1], so getFolder(0) returns null. Row 0
 * shows the image total summed over all folders and the first folder's cover. selectedPosition
 * picks the highlighted row, and both setters refresh the list with notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.circle.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.bean.Folder;
import com.valbetor.android.valbetor.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片文件夹<br/>
 */

public class FolderAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private int coverSize;

    /**
     * A non-empty setFolders keeps the caller's list by reference. An empty or null one clears the
     * list currently held, which may be one a caller passed in earlier.
     */
    private List<Folder> folders = new ArrayList<Folder>();

    /**
     * Starts at 0, the "all images" row.
     */
    private int selectedPosition = 0;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).showImageOnLoading(0).showImageOnFail(R.drawable.load_image_failed_small)
            .showImageForEmptyUri(R.drawable.load_image_failed_small).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the "all images" entry, so with no folders the count is 1.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    public Folder getFolder(int i) {
        return i == 0 ? null : folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder as the view tag, which the ViewHolder constructor
        // sets.
        if (view == null) {
            view = inflater.inflate(R.layout.item_image_selector_folder, viewgroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (i == 0) {
            holder.name.setText(R.string.all_images);
            holder.size.setText(context.getString(R.string.image_count, countAllImages()));
            // The "all images" row borrows the cover of the first folder, when there is one.
            if (folders.size() > 0) {
                Folder f = folders.get(0);
                ImageUtils.displayImage2(f.getCover().getPath(), holder.cover, displayOptions);
            }
        } else {
            holder.bind(getFolder(i));
        }

        // Every bind sets the background, so a recycled row never keeps the previous row's
        // highlight.
        if (selectedPosition == i) {
            view.setBackgroundResource(R.color.title_bar);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }

    /**
     * Adds up the image counts of all folders. For example, folders with 10 and 5 images give 15.
     */
    private int countAllImages() {
        int result = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder f : folders) {
                result += f.getImages().size();
            }
        }
        return result;
    }

    public void setSelectedPosition(int i) {
        // Refreshes only when the highlighted row actually changes.
        if (selectedPosition != i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {

        ImageView cover;

        TextView name;

        TextView size;

        ViewHolder(View rootView) {
            cover = (ImageView) rootView.findViewById(R.id.cover);
            name = (TextView) rootView.findViewById(R.id.name);
            size = (TextView) rootView.findViewById(R.id.size);
            rootView.setTag(this);
        }

        void bind(Folder folder) {
            name.setText(folder.getName());
            size.setText(context.getString(R.string.image_count, folder.getImages().size()));
            // Loads the cover from a decoded file URI through ImageLoader directly. Row 0 goes
            // through ImageUtils.displayImage2 instead.
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(folder.getCover().getPath())).toString()), cover, displayOptions);
        }
    }
}
