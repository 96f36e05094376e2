/*
 * Adapts ImageSelectListener to ImgSelFragment by forwarding both callbacks through the host
 * object.
 */
package imgsel.fragment;

import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.ui.fragment.ImgSelFragment;

import imgsel.listener.ImageSelectListener;

public class ImgSelItemListener implements ImageSelectListener {
    public final ImgSelFragment.b host;

    public ImgSelItemListener(ImgSelFragment.b host) {
        this.host = host;
    }

    @Override
    public int getSelectIndex(int number, Image image) {
        return ImgSelFragment.X2(host.this$0, number, image);
    }

    @Override
    public void onImageClick(int position, Image image) {
        // The clicked position and image are ignored; only the fragment call is made.
        host.this$0.u3();
    }
}
