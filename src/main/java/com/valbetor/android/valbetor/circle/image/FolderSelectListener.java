/*
 * Handles a tap in the folder popup list. It records the chosen row in the folder adapter and
 * closes the popup. Row 0 reloads every image through loader 0 and restores the camera cell
 * setting. Any other row shows only that folder's images, with the camera cell hidden. The grid
 * then scrolls back to the top. The activity field must be set before any click arrives.
 */
package com.valbetor.android.valbetor.circle.image;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.bean.Folder;

/**
 * @描述: 点击选择图片文件夹
 */
class FolderSelectListener implements AdapterView.OnItemClickListener {

	ImageSelectorActivity activity;

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		activity.folderAdapter.setSelectedPosition(position);
		activity.folderPopup.dismiss();

		// Row 0 is the all-images entry; restarting loader 0 makes the activity's cursor callback
		// rebuild the grid contents.
		if (position == 0) {
			activity.getLoaderManager().restartLoader(0, null, activity.loaderCallbacks);
			activity.headNaviBar.setTvCenterText(R.string.all_folders);
			activity.imageAdapter.setShowCamera(activity.showCamera);
		}
		else {
			Folder folder = (Folder) parent.getAdapter().getItem(position);
			if (null != folder) {
				activity.imageAdapter.setImages(folder.getImages());
				activity.headNaviBar.setTvCenterText(folder.getName());
			}
			activity.imageAdapter.setShowCamera(false);
		}
		activity.gridView.smoothScrollToPosition(0);
	}

}
