/*
 * Stand-in for the WordPress Android editor (org.wordpress.android.editor), which no registry
 * serves. Written from how this project calls it; the project calls its members by the short
 * names its shrinker gave them (two shrunk builds, so some members have two names).
 */
package org.wordpress.android.editor.helpers;

import java.io.Serializable;

/** A picture put into the editor, known by its media id until its upload is done. */
public class MediaFile implements Serializable {

    private String mediaId;
    private String fileUrl;
    private boolean uploaded;

    /** setMediaId */
    public void a(String mediaId) {
        this.mediaId = mediaId;
    }

    /** setMediaId */
    public void E(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
