/*
 * Holder for one download's URL, label, file name and progress; setting the URL also derives the
 * file name.
 */
package app.web.statusbar.model;

/**
 * 下载信息
 */
public class DownloadInfo {
    public String url;
    public String label;
    public String fileName;
    public int progress;

    public DownloadInfo() {
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getFileName() {
        return fileName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
        // Keeps the text after the last "/": "a/b/file.zip" gives "file.zip", a trailing slash
        // gives "", no slash keeps it whole, and null throws.
        this.fileName = url.substring(url.lastIndexOf("/") + 1);
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
