package com.valbetor.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.usercenter.R;
import com.valbetor.common.vo.Image;
import com.valbetor.android.valbetor.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Grid of the feedback images picked so far, with a trailing add tile while there is still room.
 * context must be an Activity.
 */
public class ImageAdapter extends BaseAdapter{
	private ArrayList<Image> images = new ArrayList<Image>();
	private int maxCount = 6;
	
	@Override
	public Object getItem(int position) {
		return getImage(position);
	}
	
	DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.showImageOnLoading(R.drawable.shape_image_selector_default_img)
	.showImageOnFail(R.drawable.shape_image_selector_default_img)
	.showImageForEmptyUri(R.drawable.shape_image_selector_default_img)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565);
	DisplayImageOptions options = optionsBuilder.considerExifParams(true).build();
	
	public ImageAdapter(Context context, ArrayList<Image> images, int maxCount) {
		this.images = images;
		this.maxCount = maxCount;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		int size =0;
		if (images != null) {
			size = images.size();
		}
		// The add tile appears only below maxCount. With maxCount 6, 4 images give 5 cells and 6
		// images give 6 cells with no add tile.
		size = size < maxCount ? size + 1 : size;
		return size;
	}

	/**
	 * Returns null past the last image. getView draws that cell as the add tile.
	 */
	public Image getImage(int position) {
		if (images != null && position < images.size()) {
			return images.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item layout's root is the ImageView itself, so a recycled view is cast directly.
		ImageView imageView = (ImageView) convertView;
		if (convertView == null) {
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_new_note_image, parent, false);
			imageView = (ImageView) convertView;
		}
		
		Image image = getImage(position);
		if (image != null) {
			ImageUtils.displayImage2(image.getPath(), imageView, options);
		}else {
			imageView.setImageResource(R.drawable.new_note_add_image);
		}
		return convertView;
	}

	private Context context;

}
