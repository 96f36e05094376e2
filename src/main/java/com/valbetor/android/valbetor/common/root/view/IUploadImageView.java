/*
 * Callbacks reporting an upload's resulting url and pathkey, or an error.
 */
package com.valbetor.android.valbetor.common.root.view;

public interface IUploadImageView
{
    
    void onError(int id, String msg);

    void onUploadSuccess(String url, String pathkey);

}
