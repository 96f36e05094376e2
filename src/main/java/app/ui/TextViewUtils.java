/*
 * Shows text in a TextView trimmed to a line limit, ending with an ellipsis when it overflows.
 */
package app.ui;

import android.widget.TextView;

/**
 * TextView工具类
 */
public abstract class TextViewUtils {
    /**
     * 设置一定行数内的文字，如果超过行数添加省略号
     * @param textView 文本控件
     * @param lines 显示行数
     * @param text 文本内容
     */
    public static void setEllipsizedText(TextView textView, final int lines, final CharSequence text) {
        textView.setText(text);
        textView.post(() -> {
            if (textView.getLineCount() > lines) {
                int lastCharEndOffset = textView.getLayout().getLineEnd(lines - 1);
                String newAbstract;
                if (lastCharEndOffset > text.length()) {
                    newAbstract = text.toString();
                } else {
                    newAbstract = text.subSequence(0, lastCharEndOffset - 1) + "...";
                }
                textView.setText(newAbstract);
            }
        });
    }
}
