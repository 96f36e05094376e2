package app.tip;

/**
 * 权限被拒后设置弹窗的提示：标题与内容
 */
public class PermissionTip {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
