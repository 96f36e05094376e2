/*
 * Backs an image picker grid with an optional leading camera cell; while that cell is shown, every
 * image position shifts by one. The shown images and the selected ones are kept apart: selection
 * lives in mSelectedImages and is matched with contains. ImageViewHolder.bind reads that list to
 * set each cell's check box, then attaches the toggle and change listeners. Cells are sized from
 * mItemSize, which setItemSize sets from the column width, and thumbnails load only once that size
 * is positive. showSelectIndicator does not redraw, so its change shows on the next bind.
 */
package com.valbetor.usercenter.activity.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.vo.Image;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.util.ImageUtils;

import app.feedback.image.ImageCheckedChangeListener;
import app.feedback.image.ImageToggleClickListener;
import app.theme.ThemeManager;
import app.ui.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private boolean mShowCamera = true;//显示照相机
	private boolean mShowSelectIndicator = true;

	/**
	 * setData replaces this by reference, and getImages returns this same list.
	 */
	private ArrayList<Image> mImages = new ArrayList<Image>();
	/**
	 * Callers share this list through getSelectedImages, so their changes show at the next bind.
	 */
	private ArrayList<Image> mSelectedImages = new ArrayList<Image>();
	public int mMaxItemCount;

	public ImageGridAdapter(Context context, boolean showCamera,
							int maxItemCount) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mShowCamera = showCamera;
		mMaxItemCount = maxItemCount;
	}

	private static final int TYPE_CAMERA = 0;
	private static final int TYPE_NORMAL = 1;

	private int mItemSize;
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
	 * 网格显示缩略图的个数
	 */
	@Override
	public int getCount() {
		// The camera cell adds one: 10 images with the camera shown give 11 cells.
		return mShowCamera ? mImages.size() + 1 : mImages.size();
	}

	public ArrayList<Image> getImages() {

		return mImages;
	}
    public OnItemSelectedChangeListener mOnItemSelectedChangeListener;

	public interface OnItemSelectedChangeListener {

		void onItemSelected(Image image, boolean selected);

	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list recycle camera views and image views separately, so one
		// layout is never handed to the other.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mShowCamera && position == 0 ? TYPE_CAMERA : TYPE_NORMAL;
	}

	/**
	 * 根据下标获取 image对象
	 */
	@Override
	public Image getItem(int index) {
		// Position 0 is the camera cell and returns null; image n then sits at position n+1.
		if (mShowCamera) {
			if (index == 0) return null;
			return mImages.get(index - 1);
		} else {
			return mImages.get(index);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_CAMERA) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.uc_item_image_selector_camera, parent, false);
			}

		} else if (type == TYPE_NORMAL) {
			ImageViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.uc_item_image_selector_image, parent, false);
				holder = new ImageViewHolder(convertView);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}
			// The height is 16/19 of the width: a 190 px column gives a 160 px tall cell.
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			if (params.width != mItemSize) {
				params.width = mItemSize;
				params.height = mItemSize * 16 / 19;
			}
            ThemeManager theme = ThemeManager.getInstance();
            // The background is set from the current theme on every bind, so a theme change
            // reaches recycled cells.
            convertView.setBackgroundColor(theme.getColor(mContext, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(theme)));
			if (type == TYPE_CAMERA) {
				TextView tv = (TextView) convertView.findViewById(R.id.tv_camera);
				if(UiUtils.getThemeResIdFor(theme) == com.valbetor.common.R.style.Com_Black_Theme){
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_b, 0, 0, 0);
				}else{
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_b, 0, 0, 0);
				}
			}

			holder.bind(getItem(position));
		}

		// The cell itself gets the same size. The cast relies on the parent being an AbsListView,
		// whose layout params the inflate call with a parent assigns.
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();

        if (params.width != mItemSize) {
            params.width = mItemSize;
            params.height = mItemSize*16/19;
        }

		return convertView;
	}


	public class ImageViewHolder {
		public final ImageGridAdapter adapter = ImageGridAdapter.this;
		public ImageView image;
		public View mask;
		public View checkMarkParent;
		public CheckBox checkMark;

		public ImageViewHolder(View rootView) {
			image = (ImageView) rootView.findViewById(R.id.image);
			checkMark = (CheckBox) rootView.findViewById(R.id.check_mark);
			checkMarkParent = (View) checkMark.getParent();
			mask = rootView.findViewById(R.id.mask);
			rootView.setTag(this);
		}

		public void bind(final Image data) {
			if (data == null) return;
			// The old listener is removed first, so the setChecked calls below only restore state
			// and do not report a change for the item this view last showed.
			checkMark.setOnCheckedChangeListener(null);
			if (mShowSelectIndicator) {
				checkMarkParent.setVisibility(View.VISIBLE);
				if (mSelectedImages.contains(data)) {
					checkMark.setChecked(true);
				} else {
					checkMark.setChecked(false);
				}
			} else {
				checkMarkParent.setVisibility(View.GONE);
			}
			// No thumbnail is requested until setItemSize has supplied a positive size.
			if (mItemSize > 0) {
				ImageUtils.displayImage(data.getPath(), image, options);
			}

			// The new listeners are attached only after the check state is set, and they are bound
			// to this holder and the current image.
			checkMarkParent.setOnClickListener(new ImageToggleClickListener(this));
			checkMark.setOnCheckedChangeListener(new ImageCheckedChangeListener(this,data));
		}
	}

	public boolean isShowCamera() {
		return mShowCamera;
	}

	public int getSelectedImagesCount() {
		return mSelectedImages.size();
	}

	public ArrayList<Image> getSelectedImages() {
		return mSelectedImages;
	}

	public void setData(ArrayList<Image> images) {
		// On null or empty input the held list is cleared in place, which may be the list a caller
		// passed before.
		if (images != null && images.size() > 0) {
			mImages = images;
		} else {
			mImages.clear();
		}

		notifyDataSetChanged();

	}

	/**
	 * Adds each image that is not already selected, and redraws only if at least one added image
	 * is in the shown list. For example, passing A and B when only B is shown and neither is
	 * selected adds both and redraws once.
	 */
	public void setDefaultSelected(List<Image> results) {
		if (results == null || results.size() == 0) return;
		boolean dataChanged = false;

		for (Image r : results) {
			if (!mSelectedImages.contains(r)) {

				mSelectedImages.add(r);

				if (mImages.contains(r)) dataChanged = true;
			}

		}
		if (dataChanged) notifyDataSetChanged();

	}
    public boolean unSelectImageInAdapter(Image image, boolean notifyChange) {
        // Acts only on images currently in the grid; the short-circuit leaves the selection
        // untouched otherwise.
        return mImages.contains(image) && unSelectImage(image, notifyChange);
    }

	/**
	 * Returns true only when the image was selected. With notifyChange false the grid is not
	 * redrawn.
	 */
	public boolean unSelectImage(Image image, boolean notifyChange) {
		if (mSelectedImages.contains(image)) {
			mSelectedImages.remove(image);
			if (notifyChange) notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A duplicate is not added, and the call returns false.
	 */
	public boolean selectImage(Image image, boolean notifyChange) {
		if (!mSelectedImages.contains(image)) {
			mSelectedImages.add(image);
			if (notifyChange) notifyDataSetChanged();
			return true;
		} else {

			return false;
		}
	}
    public void setItemSize(int columnWidth) {

		// The same width means no layout change, so there is no redraw.
		if (mItemSize == columnWidth) {
			return;
		}

		mItemSize = columnWidth;
		notifyDataSetChanged();

	}


	public void setShowCamera(boolean b) {
		if (mShowCamera == b) return;

		mShowCamera = b;
		notifyDataSetChanged();
	}

	public void setSelectedImages(List<Image> paths) {

		// Copies the given images into the held list instead of keeping the caller's list, and
		// always redraws, even for null or empty input.
		mSelectedImages.clear();
		if (paths != null && paths.size() != 0) {
			mSelectedImages.addAll(paths);
		}
		notifyDataSetChanged();

	}
    public void showSelectIndicator(boolean b) {
		// No redraw happens here; the indicator changes as cells are next bound.
		mShowSelectIndicator = b;
	}
    public void setOnItemSelectedChangeListener(OnItemSelectedChangeListener listener) {
		mOnItemSelectedChangeListener = listener;
	}
}
