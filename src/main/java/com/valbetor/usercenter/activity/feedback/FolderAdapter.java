/*
 * Feeds a folder picker list in which position 0 is a made-up "all images" row and each later
 * position shows one Folder, so each folder row sits one index above its place in mFolders.
 * getView fills the all-images row from the summed image count and the first folder's cover, and
 * hands every other row to FolderViewHolder.bind. The highlighted row is kept in lastSelected as
 * an adapter position, so 0 means "all images". setSelectIndex and setData both trigger a redraw.
 */
package com.valbetor.usercenter.activity.feedback;

import com.valbetor.android.valbetor.circle.image.bean.Folder;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater mInflater;
	/**
	 * setData replaces this by reference; it does not copy the list.
	 */
	private List<Folder> mFolders = new ArrayList<Folder>();

	public FolderAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.uc_folder_cover_size);
	}

	/**
	 * 文件 图片 大小。
	 */
	private int mImageSize;

	/**
	 * 上次选择的文件夹下标
	 */
	private int lastSelected = 0;

	/**
	 * Both cover loaders use these options. resetViewBeforeLoading clears a recycled ImageView
	 * before the new cover arrives, and RGB_565 stores two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageOnLoading(0)
			.showImageForEmptyUri(R.drawable.uc_load_image_failed_small)
			.showImageOnFail(R.drawable.uc_load_image_failed_small)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Sums the image counts across all folders for the all-images row: folders with 3 and 5 images
	 * give 8, and an empty list gives 0.
	 */
	private int getTotalImageSize() {
		int result = 0;
		if (mFolders != null && mFolders.size() > 0) {
			for (Folder f : mFolders) {
				result += f.getImages().size();
			}
		}
		return result;
	}

	/**
	 * 文件夹数量
	 */
	@Override
	public int getCount() {
		// Adds one slot for the all-images row, so an empty folder list still yields 1.
		return mFolders.size() + 1;
	}

	public int getSelectIndex() {
		return lastSelected;
	}

	/**
	 * 根据下标获取文件夹
	 */
	@Override
	public Folder getItem(int i) {
		// Position 0 has no Folder behind it, so callers get null here.
		if (i == 0) return null;
		return mFolders.get(i - 1);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		FolderViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.uc_item_image_selector_folder, viewGroup, false);
			holder = new FolderViewHolder(view);
		} else {
			// A recycled row carries the holder that the FolderViewHolder constructor stored as
			// its tag.
			holder = (FolderViewHolder) view.getTag();
		}
		if (i == 0) {
			holder.nameLabel.setText(R.string.uc_all_images);
			holder.sizeLabel.setText(mContext.getString(R.string.uc_image_count, getTotalImageSize()));
			// With no folders there is no cover to take, so the image load is skipped.
			if (mFolders.size() > 0) {
				ImageUtils.displayImage(mFolders.get(0).getCover().getPath(), holder.coverImage, options);
			}
		} else {
			holder.bind(getItem(i));
		}

		// The background is set on every call because a recycled view keeps the colour of the row
		// it last showed.
		if (lastSelected == i) {
			view.setBackgroundResource(R.color.title_bar);
		} else {
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}

	public void setData(List<Folder> folders) {
		if (folders != null && folders.size() > 0) {
			// On null or empty input the held list is cleared in place, which empties whichever
			// list was passed in last.
			mFolders = folders;
		} else {
			mFolders.clear();
		}
		notifyDataSetChanged();
	}

	public void setSelectIndex(int i) {
		// Skips the redraw when the selection did not change.
		if (lastSelected == i) return;

		lastSelected = i;
		notifyDataSetChanged();
	}

	public class FolderViewHolder {
		public ImageView coverImage;
		public TextView nameLabel;
		public TextView sizeLabel;

		public FolderViewHolder(View rootView) {
			coverImage = (ImageView) rootView.findViewById(R.id.cover);
			nameLabel = (TextView) rootView.findViewById(R.id.name);
			sizeLabel = (TextView) rootView.findViewById(R.id.size);

			// Tagging the root lets getView find this holder again when the row is recycled.
			rootView.setTag(this);
		}

		public void bind(Folder folder) {
			nameLabel.setText(folder.getName());
			sizeLabel.setText(mContext.getString(R.string.uc_image_count, folder.getImages().size()));
			// cover
			ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(folder.getCover().getPath())).toString()), coverImage, options);
		}
	}
}
