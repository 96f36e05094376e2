package app.draft.editor;

public abstract class AbstractOpenAccountListener implements OpenAccountListener {


    @Override
    public void onProgress(int progress, int total) {

    }
}
