/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent. The
 * activity is opened through the router path on the class. initView first configures the global
 * ImageLoader, then caps each page at 80% of screen height and 90% of screen width, reads the
 * extras and attaches ImagePagerAdapter. That adapter inflates one PinchImageView page per URL and
 * loads the image into it. The page listener keeps a "current/total" label up to date when there
 * is more than one image. Tapping an image, or a move gesture reported with move true, closes the
 * activity.
 */
package com.valbetor.usercenter.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.PinchImageView;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.https.SSLHelper5;
import com.valbetor.usercenter.R;

import app.ui.AppUtils;
import app.ui.ImageLoader2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@Route(path = "/userCenter/ImageBrowserActivity")
public class ImageBrowserActivity extends BaseActivity {

    /**
     * initView replaces this with the "extra_images" list; the adapter counts and indexes into
     * this field.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Optional per-image sizes from the intent. They are kept only when both arrays exist and
     * their lengths match the image count.
     */
    public int[] imageWidths, imageHeights;
    /**
     * Page size caps in pixels, set in initView.
     */
    public int maxImageHeight, maxImageWidth;

    public ViewPager pager;
    public TextView label;

    public class ImagePagerAdapter extends PagerAdapter {
        public int[] sizeBuffer = new int[2];

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            // Each page is inflated fresh and destroyItem removes it again, so no page view is
            // reused across positions.
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.uc_item_image_browser, container, false);
            PinchImageView imageView = (PinchImageView) itemView.findViewById(R.id.item_image_browser_image);
            View loadingView = itemView.findViewById(R.id.item_image_browser_loading);
            imageView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));
            // A cap is applied only when it is positive; otherwise the view keeps its own limit.
            if (maxImageHeight > 0) {
                imageView.setMaxHeight(maxImageHeight);
            }
            if (maxImageWidth > 0) {
                imageView.setMaxWidth(maxImageWidth);
            }
            String url = images.get(position);


            imageView.setOnClickListener(view -> finishOnClick(view));
            imageView.setMoveFinishLinten((move, pos) -> finishOnMove(move, pos));

            ImageLoader2.loadImageWithPlaceholder(container.getContext(), imageView, url, com.valbetor.common.R.drawable.uc_load_image_failed_big_with_text, com.valbetor.common.R.drawable.uc_load_image_failed_big_with_text);

            // The page must be added to the container here for it to appear. The returned view is
            // the key that isViewFromObject checks.
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        private void finishOnClick(View view) {
            finish();
        }

        /**
         * Closes the screen only when the gesture reports move as true.
         */
        private void finishOnMove(boolean move, float perc) {
            if (move) {
                finish();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so page index 2 of 5 reads "3/5". With a single image the
            // label is never written.
            if (images.size() > 1) {

                label.setText((position+1) + "/" + images.size());
            }
        }

    };
    /**
     * Configures the process-wide singleton of the image loading library.
     */
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // This is the heap limit in bytes, and an eighth of it goes to the memory cache, so a 256
        // MB limit gives 32 MB.
        int memClass = (int) Runtime.getRuntime().maxMemory();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .defaultDisplayImageOptions(options)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memClass/8))
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    public InputStream getStreamFromNetwork(String imageUrl, Object extra) throws IOException {
                        // 加载图片jar包自己的方法，访问网络路径
                        URL url = null;
                        try {
                            url = new URL(imageUrl);
                        } catch (MalformedURLException e) {

                        }
                        if (url == null) {
                            return super.getStreamFromNetwork(imageUrl, extra);
                        }
                        if (ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.HTTPS) {

                            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                            SSLHelper5 sslHelper5 = EasyHttp.sslHelper5;
                            // Without a helper the connection keeps the platform's default socket
                            // factory.
                            if (sslHelper5 != null) {
                                TrustManager[] trustManagers = new TrustManager[]{
                                        sslHelper5.provideX509TrustManager()
                                };

                                try {
                                    SSLContext sslContext = SSLContext.getInstance("TLS");
                                    sslContext.init(null, trustManagers, new SecureRandom());

                                    // The socket factory comes from the helper, and hostname
                                    // checks use the platform's default verifier.
                                    conn.setSSLSocketFactory(EasyHttp.sslHelper5.provideSSLSocketFactory());
                                    conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                                } catch (Exception e) {

                                }
                            }
                            // connectTimeout and readTimeout are fields of the base downloader, so
                            // HTTPS fetches use the same limits as other fetches.
                            conn.setConnectTimeout(connectTimeout);
                            conn.setReadTimeout(readTimeout);
                            return new com.nostra13.universalimageloader.core.assist.FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
                        }
                        return super.getStreamFromNetwork(imageUrl, extra);
                    }
                })
                .build();



// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public int getLayoutID() {
        return R.layout.uc_activity_image_browser;
    }

    @Override
    public void initView() {
        initImageLoader(this);
        // For example, a 2000 x 1080 screen gives a height cap of 1600 and a width cap of 972.
        maxImageHeight = 80 * AppUtils.getScreenHeight(this) / 100;
        maxImageWidth = 9 * AppUtils.getScreenWidth(this) / 10;

        label = (TextView) findViewById(R.id.image_browser_label);
        pager = (ViewPager) findViewById(R.id.image_browser_pager);
        pager.addOnPageChangeListener(pageChangeListener);

        // This list is required; an absent or empty list stops the activity with an exception.
        images = getIntent().getExtras().getStringArrayList("extra_images");
        if (images == null || images.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
        }


        // A width array whose length differs from the image count is dropped.
        imageWidths = getIntent().getExtras().getIntArray("extra_images_width");
        if (imageWidths != null && imageWidths.length != images.size()) {
            imageWidths = null;
        }
        imageHeights = getIntent().getExtras().getIntArray("extra_images_height");
        // Heights survive only alongside a width array, and both must match the image count. With
        // 3 images, widths of length 3 and heights of length 2, both arrays become null.
        if (imageHeights != null && (imageWidths == null || imageHeights.length != images.size() || imageHeights.length != imageWidths.length)) {
            imageHeights = null;
            imageWidths = null;
        }

        // Defaults to the first page when the extra is absent.
        int position = getIntent().getExtras().getInt("extra_initial_position", 0);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(position, false);

        // The pager already starts on page 0, so setting it to 0 raises no selection event. The
        // listener is called directly so the label still gets filled.
        if (position == 0) {
            pageChangeListener.onPageSelected(0);
        }
    }

    @Override
    public void initData() {

    }

}
