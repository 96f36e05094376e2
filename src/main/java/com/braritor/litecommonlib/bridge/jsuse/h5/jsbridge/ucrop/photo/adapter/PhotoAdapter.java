/*
 * Shows a grid of image thumbnails, optionally led by a camera tile, for picking photos inside
 * MediaChoseActivity. The adapter reads and writes the activity's own selection map, so each
 * check, uncheck or single pick made here changes the activity's state directly, and it calls back
 * into the activity to preview, confirm or take a photo. Image paths are built from the folder
 * given to setFolder plus the list entry, so setFolder has to be called before any image is bound.
 * A camera tile at position 0 shifts every image index down by one, and each cell is a square
 * whose side is the screen width divided by the span count.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.ucrop.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.MediaChoseActivity;

import app.bridge.BridgeConstants;

import java.util.LinkedHashMap;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context  context;
    public int screenWidth;
    public int spanCount;
    public List<String> images;
    /**
     * Static, so each newly built adapter replaces the cell size used by holders created
     * afterwards, whichever adapter creates them; holders copy it onto their root view.
     */
    public static RecyclerView.LayoutParams sharedLayoutParams;
    public static int VIEW_TYPE_IMAGE = 10;
    public static int VIEW_TYPE_CAMERA = 11;
    public  LayoutInflater inflater;
    public String folder;
    /**
     * The same map object the activity returns, with the full image path used as both key and
     * value; LinkedHashMap keeps the order in which paths were picked.
     */
    public LinkedHashMap selectedImages;
    /**
     * Limit used only in multiple mode, both for checking images and for allowing the camera.
     */
    public  int maxCount = 9;
    public boolean showCamera =   true;
    public int selectionMode;


    public PhotoAdapter(Context context, List<String> images, int spanCount, int selectionMode) {
        super();
        inflater =   LayoutInflater.from(context);
        this.context = context;
        this.spanCount = spanCount;
        this.images =   images;
        this.screenWidth =   context.getResources().getDisplayMetrics().widthPixels;
        // With a 1080 px wide screen and spanCount 3, every cell becomes 360 x 360 px.
        sharedLayoutParams =   new RecyclerView.LayoutParams(screenWidth / spanCount, screenWidth / spanCount);
        this.selectionMode  =  selectionMode;
        this.selectedImages =   ((MediaChoseActivity)context).getSelectedImages();
    }


    public void  loadImage(String  path ,ImageView  target){
        // Decodes and crops to the cell size and caches that transformed result, showing the
        // placeholder until loading ends.
        Glide.with(context).load(path).centerCrop()
            .override(screenWidth / spanCount,screenWidth / spanCount)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.loadfaild).into(target);
    }

    public LinkedHashMap getSelectedImages() {
        return selectedImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_CAMERA) {
            View layoutView = inflater.inflate(R.layout.item_photo_camera_layout, parent, false);
            holder = new CameraViewHolder(layoutView);
        } else {
            View layoutView = inflater.inflate( R.layout.item_photo_image_layout, parent, false);
            holder = new ImageViewHolder(layoutView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // The full path is what is stored in the selection map, so lookups here must use the
            // same prefix.
            final String path = getFolderPrefix() + getImagePath(position);
            loadImage(path, imageHolder.imageView);
            if (selectionMode == BridgeConstants.SELECT_MODE_MULTIPLE) {
                imageHolder.checkButton.setVisibility(View.VISIBLE);
                imageHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the path: a selected image is removed and dimmed back to normal;
                        // otherwise it is added if there is room.
                        if (selectedImages.containsKey(path)) {
                            selectedImages.remove(path);
                            imageHolder.alphaView.setVisibility(View.GONE);
                            imageHolder.checkButton.setSelected(false);
                        } else {
                            // With maxCount 9 and nine paths already held, the tenth tap only
                            // shows a toast with the limit and leaves the check state unchanged.
                            if (selectedImages.size() >= maxCount) {
                                Toast.makeText(context,
                                    "你最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT)
                                    .show();
                                return;
                            }
                            selectedImages.put(path, path);
                            imageHolder.alphaView.setVisibility(View.VISIBLE);
                            imageHolder.checkButton.setSelected(true);
                        }
                        ((Activity) context).invalidateOptionsMenu();
                    }
                });

                // Holders are recycled, so both states are set explicitly to clear whatever the
                // previous path bound to this holder left behind.
                if (selectedImages.containsKey(path)) {
                    imageHolder.alphaView.setVisibility(View.VISIBLE);
                    imageHolder.checkButton.setSelected(true);
                } else {
                    imageHolder.alphaView.setVisibility(View.GONE);
                    imageHolder.checkButton.setSelected(false);
                }

                // The overlay is visible only on selected images, so a preview can only be opened
                // from one of them; it receives the whole selection and the tapped path.
                imageHolder.alphaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MediaChoseActivity)context).previewImages(getSelectedImages(),path);
                    }
                });
            } else {
                // Single mode hides the checkbox and overlay and makes the thumbnail itself the
                // pick action.
                imageHolder.checkButton.setVisibility(View.GONE);
                imageHolder.alphaView.setVisibility(View.GONE);
                imageHolder.imageView.setClickable(true);
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Replacing the map's contents leaves exactly one path for confirmSelection
                       // to use.
                       getSelectedImages().clear();
                       getSelectedImages().put(path,path);
                       ((MediaChoseActivity) context).confirmSelection();
                    }

                });
            }
        } else {
            ((CameraViewHolder) holder).cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multiple mode a new photo counts toward the limit, so the camera opens
                    // only while fewer than maxCount paths are held.
                    if (selectionMode == BridgeConstants.SELECT_MODE_MULTIPLE) {
                        if (getSelectedImages().size() < maxCount) {
                            ((MediaChoseActivity)context).takePhoto();
                        } else {
                            Toast.makeText(context,
                                "你最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT)
                                .show();
                        }
                    } else {
                        // In single mode the new photo replaces any earlier pick, so the old one
                        // is cleared first.
                        if (getSelectedImages().size() > 0) {
                            getSelectedImages().clear();
                        }
                        ((MediaChoseActivity)context).takePhoto();
                    }


                }
            });
        }
    }

    //获取父文件夹
    public String getFolderPrefix() {
        // An empty folder adds no prefix and the list entry is used as is; otherwise the two are
        // joined with "/".
        if(folder.equals("")){
            return "";
        }
        return folder + "/";
    }

    public String getImagePath(int position){
        // With the camera tile shown, position 3 maps to images.get(2), since position 0 is the
        // tile.
        if(showCamera){
            position = position -1;
        }
        // A position past the end gives "", so the bound path is then just the folder prefix.
        if(position >= images.size()){
            return "";
        }
        return images.get(position);
    }

    @Override
    public int getItemCount() {
        // The extra item is the camera tile at position 0.
        if (showCamera) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && showCamera) {
            return VIEW_TYPE_CAMERA;
        } else {
            return VIEW_TYPE_IMAGE;
        }
    }


    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }



    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Grid cell for one image: the thumbnail, a dimming overlay shown when selected, and the check
     * button.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View alphaView;
        public ImageButton checkButton;

        public ImageViewHolder(View v) {
            super(v);
            v.setLayoutParams(sharedLayoutParams);
            imageView =  v.findViewById(R.id.iv_image);
            alphaView = v.findViewById(R.id.alpha_view);
            checkButton =  v.findViewById(R.id.checkimages);
        }

    }

    /**
     * Grid cell for the camera tile; only its layout is clickable.
     */
    public static class CameraViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cameraLayout;

        public CameraViewHolder(View v) {
            super(v);
            v.setLayoutParams(sharedLayoutParams);
            cameraLayout =  v.findViewById(R.id.camera_lin);
        }
    }
}
