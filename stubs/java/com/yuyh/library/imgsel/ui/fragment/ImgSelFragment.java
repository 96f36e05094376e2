/*
 * Stand-in for ImageSelector (com.yuyh.library.imgsel), which no registry serves. Written from
 * how the code under src/main/java/imgsel calls it.
 * The members keep the short names those callers use (b, X2, u3, this$0).
 */
package com.yuyh.library.imgsel.ui.fragment;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.bean.Image;

import java.util.ArrayList;
import java.util.List;

/** Holds the images picked so far, up to maxCount. */
public class ImgSelFragment extends Fragment {

    /** The fragment's item callbacks reach the fragment through this$0. */
    public static class b {
        public ImgSelFragment this$0;

        public b(ImgSelFragment fragment) {
            this.this$0 = fragment;
        }
    }

    private final List<Image> selected = new ArrayList<>();
    private int maxCount = 9;
    private Runnable onImageClick;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<Image> getSelected() {
        return selected;
    }

    /** Called when a grid image (not its check box) is tapped. */
    public void setOnImageClick(Runnable onImageClick) {
        this.onImageClick = onImageClick;
    }

    /**
     * Toggles image in the selection; returns its 1-based place among the selected images, or
     * 0 when it is no longer (or could not be) selected.
     */
    public static int X2(ImgSelFragment fragment, int number, Image image) {
        List<Image> list = fragment.selected;
        if (list.remove(image)) {
            return 0;
        }
        if (list.size() >= fragment.maxCount) {
            return 0;
        }
        list.add(image);
        return list.size();
    }

    /** A grid image was tapped. */
    public void u3() {
        if (onImageClick != null) {
            onImageClick.run();
        }
    }
}
