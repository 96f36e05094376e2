/*
 * Callbacks that ask for an image's selection index and report an image click at a position.
 */
package imgsel.listener;

import com.yuyh.library.imgsel.bean.Image;

public interface ImageSelectListener {
    public int getSelectIndex(int number, Image image);

    public void onImageClick(int position, Image image);
}
