/*
 * Creates the picker's view parts (title bar, bottom bar, single-crop controller, preview
 * controller, grid item and folder item) from the given context. Each method returns a new
 * instance of a WX-prefixed implementation. A subclass can override single methods to replace one
 * part and keep the rest. PickerConfig returns a new instance of this class when no factory has
 * been set.
 */
package picker.style;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXBottomBar;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXItemView;
import com.ypx.imagepicker.views.wx.WXPreviewControllerView;
import com.ypx.imagepicker.views.wx.WXSingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXTitleBar;

public class PickerViewFactory {

    public PickerControllerView createTitleBar(Context context){
        return new WXTitleBar(context);
    }

    public PickerControllerView createBottomBar(Context context){
        return new WXBottomBar(context);
    }

    public SingleCropControllerView createSingleCropController(Context context){
        return new WXSingleCropControllerView(context);
    }

    public PreviewControllerView createPreviewController(Context context){
        return new WXPreviewControllerView(context);
    }

    public PickerItemView createItemView(Context context){
        return new WXItemView(context);
    }

    public PickerFolderItemView createFolderItem(Context context){
        return new WXFolderItemView(context);
    }
}
