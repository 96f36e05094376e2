/*
 * Base DownloadCallback whose progress handler does nothing, so subclasses may ignore progress.
 */
package app.draft.editor;

public abstract class AbstractOpenAccountListener implements DownloadCallback {


    @Override
    public void onProgress(int progress, int total) {

    }
}
