/*
 * Shows a full-screen pager of images passed in the launching intent, with a "current/total"
 * label, and closes when an image is tapped. onCreate reads the URL list, optional per-image
 * widths and heights, and a start page. ImagePagerAdapter builds one zoomable page per URL and
 * picks display options from the known or measured image size. It loads the bitmap through the
 * shared ImageLoader, and the load callbacks switch the scale type and the loading indicator. The
 * size arrays are kept only when both match the URL count; otherwise each page looks up its own
 * size.
 */
package com.valbetor.android.valbetor.circle.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**   
 * @描述: 图片粗览
 */
public class ImageBrowserActivity extends BaseActivity {

	/**
	 * Placeholder until onCreate replaces it with the intent's list, which must hold at least one
	 * URL.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();

	private ViewPager pager;
	private TextView label;

	// 可视区域宽高
	private int maxViewHeight;
	private int maxViewWidth;
	/**
	 * Optional per-image sizes, indexed like imageUrls. They are null when absent or inconsistent,
	 * and the getters then return 0.
	 */
	private int[] imageWidths;
	private int[] imageHeights;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		// Pages are capped at 80% of screen height and 90% of screen width; for example, a
		// 1920x1080 screen gives 1536 and 972 pixels.
		maxViewHeight = JFUtils.getScreenHeight(this) * 80 / 100;
		maxViewWidth = JFUtils.getScreenWidth(this) * 9 / 10;

		label = (TextView) findViewById(R.id.image_browser_label);

		pager = (ViewPager) findViewById(R.id.image_browser_pager);

		pager.addOnPageChangeListener(pageChangeListener);

		imageUrls = getIntent().getExtras().getStringArrayList(ImageConstants.EXTRA_IMAGES);

		// Creation fails outright without URLs, since the pager and label both rely on at least
		// one page.
		if (imageUrls == null || imageUrls.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
		}

		imageWidths = getIntent().getExtras().getIntArray(ImageConstants.EXTRA_IMAGES_WIDTH);
		imageHeights = getIntent().getExtras().getIntArray(ImageConstants.EXTRA_IMAGES_HEIGHT);

		// 检查数据有效性
		if (imageWidths != null && imageWidths.length != imageUrls.size()) {
			// Widths of the wrong length are discarded, for example 3 widths for 4 URLs.
			imageWidths = null;
		}
		// Heights survive only when widths survived and all three lengths agree; otherwise both
		// are dropped, so the two arrays are always used together or not at all.
		if (imageHeights != null && (imageHeights.length != imageUrls.size() || imageWidths == null || imageHeights.length != imageWidths.length)) {
			imageHeights = null;
			imageWidths = null;
		}

		int position = getIntent().getExtras().getInt(ImageConstants.EXTRA_INITIAL_POSITION, 0);

		pager.setAdapter(new ImagePagerAdapter());
		// Passing false jumps straight to the start page with no scroll animation.
		pager.setCurrentItem(position, false);

		// The pager's current item is already 0, so no page-selected event fires and the label
		// must be filled by hand; other start pages get it from the listener.
		if (position == 0) {
			pageChangeListener.onPageSelected(0);
		}
	}

	/**
	 * Returns the supplied width for a page, or 0 when none is known or the index is out of range.
	 * A 0 makes createPageView look up the size itself; getImageHeight works the same way.
	 */
	private int getImageWidth(int index) {
		if (imageWidths != null && index >= 0 && index < imageWidths.length) {
			return imageWidths[index];
		}
		return 0;
	}

	private int getImageHeight(int index) {
		if (imageHeights != null && index >= 0 && index < imageHeights.length) {
			return imageHeights[index];
		}
		return 0;
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// 只有一张图片时不显示页码
			if (imageUrls.size() > 1) {
				// Positions are zero-based, so the third of five images shows "3/5".
				label.setText((position + 1) + "/" + imageUrls.size());
			}
		}
	};

	private class ImagePagerAdapter extends PagerAdapter {

		private DisplayImageOptions.Builder optionsBuilder;

		private DisplayImageOptions displayOptions;

		private DisplayImageOptions scaledDisplayOptions;

		/**
		 * Scratch [width, height] pair shared by all pages; it is filled and read within a single
		 * createPageView call.
		 */
		private int[] imageSize = new int[2];

		public ImagePagerAdapter() {
			// RGB_565 halves bitmap memory compared with ARGB_8888 but drops alpha; memory and
			// disk caching let revisited pages load without refetching.
			optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).showImageOnLoading(0)
					.showImageOnFail(R.drawable.load_image_failed_big_with_text)
					.showImageForEmptyUri(R.drawable.load_image_failed_big_with_text)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565);

			displayOptions = optionsBuilder.build();

			// The builder is changed after the first build, so displayOptions keeps the default
			// scale type while scaledDisplayOptions disables scaling; swapping these two builds
			// would give both the NONE type.
			scaledDisplayOptions = optionsBuilder.imageScaleType(ImageScaleType.NONE).build();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The page View itself serves as the key object, which is why isViewFromObject
			// compares by identity and destroyItem removes it directly.
			return createPageView(view, position);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView((View) object);
		}

		public View createPageView(ViewGroup container, int position) {

			// The page is inflated unattached and added to the container only after loading has
			// been set up.
			final View v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browser, container, false);

			final PhotoView photoView = (PhotoView) v.findViewById(R.id.item_image_browser_image);
			final View loadingView = v.findViewById(R.id.item_image_browser_loading);

			photoView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));

			// A zero cap, for example from a screen size reported as 0, is not applied.
			if (maxViewHeight > 0) {
				photoView.setMaxHeight(maxViewHeight);
			}
			if (maxViewWidth > 0) {
				photoView.setMaxWidth(maxViewWidth);
			}

			final String path = imageUrls.get(position);

			Logger.log("ImageBrowserActivity", "path=" + path);

			DisplayImageOptions options = displayOptions;
			int w = getImageWidth(position);
			int h = getImageHeight(position);
			// Size lookup order: caller-supplied values, then ImageUtils.readImageSize, then a
			// decode for local paths only. If all of these fail, valid stays false and the default
			// options are kept.
			boolean valid = false;
			if (w > 0 && h > 0) {
				imageSize[0] = w;
				imageSize[1] = h;
				valid = true;
			}
			else {
				valid = ImageUtils.readImageSize(path, imageSize);
				if (!valid) {
					if (ImageUtils.isLocalImage(path))
						valid = ImageUtils.decodeImageSize(path, imageSize);
				}
			}
			// 大图不缩放显示
			if (valid && ImageUtils.isLargeImage(imageSize[0], imageSize[1])) {
				options = scaledDisplayOptions;
			}

			// Used only after a failed or cancelled load: zoom is turned off there, so a plain
			// click on the page closes the browser.
			final View.OnClickListener closeClickListener = new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					finish();
				}
			};

			// CENTER keeps the placeholder or failure drawable at its own size while loading and
			// on failure; the spinner is hidden once loading ends in any way.
			ImageLoader.getInstance().displayImage(ImageUtils.getImageUri(path, 0), photoView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					loadingView.setVisibility(View.VISIBLE);
					photoView.setScaleType(ImageView.ScaleType.CENTER);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadingView.setVisibility(View.GONE);
					photoView.setScaleType(ImageView.ScaleType.CENTER);

					photoView.setZoomable(false);
					photoView.setOnClickListener(closeClickListener);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loadingView.setVisibility(View.GONE);
					// The loaded bitmap replaces the placeholder and is shown whole within the view.
					photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					loadingView.setVisibility(View.GONE);

					photoView.setZoomable(false);
					photoView.setOnClickListener(closeClickListener);
				}
			});

			// On a loaded image, any tap closes the browser.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
			});

			// Each page fills the pager; the same view is returned as the key for
			// isViewFromObject.
			container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return v;
		}

	}
}
