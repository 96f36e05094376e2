/*
 * Shows a swipeable preview of images in a ViewPager and lets the host remove the image currently
 * shown. newInstance stores the path list and start index in the arguments, and onCreate reads
 * them back. onViewCreated finds the pager, keeps an inflater and builds one page per path through
 * populatePages. populatePages loads each image with Glide and installs a fresh MypageAdapter.
 * removeCurrentImage drops the visible path, chooses a new position, rebuilds every page and tells
 * the host MediaChoseActivity when none are left. populatePages needs viewPager and inflater, so
 * it only works after onViewCreated.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.ucrop.photo.mode.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImagePreviewFragemnt#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ImagePreviewFragemnt extends Fragment {


    /**
     * Raw list of path strings. removeCurrentImage removes from it in place and casts elements to
     * String.
     */
    public ArrayList  imagePaths;
    /**
     * Index to show after a rebuild; populatePages applies it only when it is above 0 and inside
     * the list.
     */
    public int position;

    public ViewPager viewPager;
    /**
     * The same list is cleared and refilled on each rebuild, and the adapter keeps a reference to
     * it.
     */
    public List<View> pageViews = new ArrayList<View>();
    public MypageAdapter pageAdapter;
    public LayoutInflater inflater;

    public ImagePreviewFragemnt() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ImagePreviewFragemnt newInstance(ArrayList<String> imagePaths,int position) {
        ImagePreviewFragemnt fragment = new ImagePreviewFragemnt();
        Bundle args = new Bundle();
        args.putStringArrayList("images",imagePaths);
        args.putInt("pos",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments imagePaths stays null, and populatePages then returns early,
            // leaving the pager empty.
            imagePaths = getArguments().getStringArrayList("images");
            position=getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_image_preview_fragemnt, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        // Kept in a field because populatePages inflates page items outside onCreateView.
        inflater = getLayoutInflater(savedInstanceState);
        populatePages(imagePaths);
    }

    public String removeCurrentImage(){
        // The host activity must be a MediaChoseActivity, or the cast fails.
        if(pageViews.size()<=0){
            ((MediaChoseActivity) getActivity()).onPreviewEmpty();
            return null;
        }
        int index=viewPager.getCurrentItem();
        String removedImage= (String) imagePaths.remove(viewPager.getCurrentItem());
        // Example: with 3 images, removing index 2 leaves size 2; 2 is not below 2, so position
        // becomes 1. Removing index 0 keeps position 0.
        if(index<imagePaths.size()){
            position = index;
        }else {
            position = imagePaths.size() - 1;
        }
        populatePages(imagePaths);
        // Removing the last image empties the rebuilt pages, so the host is notified here as well.
        if(0 == pageViews.size()){
            ((MediaChoseActivity) getActivity()).onPreviewEmpty();
        }
        return removedImage;
    }

    public void loadImage(String path, ImageView iv) {
        Glide.with(getActivity()).load(path).placeholder(R.drawable.loadfaild).into(iv);
    }


    /**
     * Only the size of pageModels is used; each page's path is read from imagePaths at the same
     * index, so the two must line up.
     */
    public final void populatePages(List<Images> pageModels) {
        if (pageModels == null) {
            return;
        }
        pageViews.clear();
        for (int i = 0; i < pageModels.size(); i++) {
            View view = inflater.inflate(R.layout.pageitem_view, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
            loadImage(imagePaths.get(i).toString(), iv);
            pageViews.add(view);
        }
        // Old page views are detached and a new adapter replaces the old one, so every rebuild
        // starts from scratch.
        viewPager.removeAllViews();
        pageAdapter = new MypageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        // Index 0 is skipped because a new adapter already starts there; false turns off the
        // scroll animation.
        if(position>0&&position<pageModels.size())
            viewPager.setCurrentItem(position, false);
    }


        public class MypageAdapter extends PagerAdapter {
            public List<View> views;
            /**
             * Counts how many upcoming getItemPosition calls must report POSITION_NONE.
             */
            public int pendingRefresh = 0;

            public MypageAdapter(List<View> views) {
                this.views = views;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view list may have shrunk after a removal, so position can be past its end.
                if (views.size() > position) {
                    container.removeView(views.get(position));
                }

            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Example: with 3 views, notifyDataSetChanged sets the counter to 3. The next 3
                // calls return POSITION_NONE, which makes the pager drop and re-create those
                // pages, and later calls fall back to the default.
                if (pendingRefresh > 0) {
                    pendingRefresh--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));

                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so identity comparison matches it.
                return arg0 == arg1;
            }

            @Override
            public void notifyDataSetChanged() {
                pendingRefresh = getCount();
                super.notifyDataSetChanged();
            }
        }
}
