package com.valbetor.openmodule.sense;

import java.io.Serializable;

/**
 * Answer of the account-opening image upload (/user_api/openSaveImg): the stored image's path.
 */
public class UploadPictureVO implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
