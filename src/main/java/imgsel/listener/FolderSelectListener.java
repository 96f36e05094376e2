/*
 * Single callback taking an int and a Folder when a folder is selected.
 */
package imgsel.listener;

import com.yuyh.library.imgsel.bean.Folder;

public interface FolderSelectListener {
    void onFolderSelected(int i, Folder folder);
}
