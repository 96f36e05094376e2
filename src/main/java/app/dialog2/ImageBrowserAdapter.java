/*
 * Pager adapter for the image browser. Each page inflates a pinch-zoom image for the URL at its
 * position and loads it with a failure placeholder. A tap or a finished move on the page closes
 * the owning dialog. The page count equals the size of the url list, and destroyed pages are
 * removed from the container.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valbetor.common.R;
import com.valbetor.common.widget.PinchImageView;

import app.ui.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {

    public final AppDialogs owner;
    public List<String> urls = new ArrayList<>();
    public int[] sizes = new int[2];
    public CustomDialog dialog;

    public ImageBrowserAdapter(AppDialogs owner, List list, CustomDialog dialog) {
        this.owner = owner;
        urls = list;
        this.dialog = dialog;
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * scale is not used; only a true finish closes the dialog.
     */
    private void onMoveFinish(boolean finish, float scale) {
        if (finish) {
            dialog.dismiss();
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browser, container, false);
        final PinchImageView pinchImageView = (PinchImageView) view.findViewById(R.id.item_image_browser_image);
        pinchImageView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));
        final String url = urls.get(position);
        pinchImageView.setOnClickListener((v)-> dismissDialog(v));
        pinchImageView.setMoveFinishLinten((finish, scale) -> {
            onMoveFinish(finish, scale);
        });

        ImageLoader2.loadImageWithPlaceholder(container.getContext(), pinchImageView, url, R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);

        // -1 by -1 is MATCH_PARENT in both directions, so the page fills the pager. Returning the
        // view itself is what lets isViewFromObject compare by identity.
        container.addView(view, -1, -1);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
