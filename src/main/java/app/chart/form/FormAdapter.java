/*
 * Builds form rows of a name and a content text from a list of string pairs. The column mode
 * chosen at construction sets the name width, the text sizes and the content alignment. setData
 * supplies the rows and the fixed name width. Each row's content view is handed to
 * ExpandCheckRunnable, which collapses text longer than four lines.
 */
package app.chart.form;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;

import java.util.List;

public class FormAdapter extends BaseFormAdapter {
    public int nameWidth;
    public int columnMode = 2;
    public Context formContext;
    public int textColor;

    public FormAdapter(Context context, int columnMode) {
        super(context);
        this.formContext = context;
        this.columnMode = columnMode;
        ThemeManager theme = ThemeManager.getInstance();
        // The text color is resolved from the theme once here and reused for every row.
        this.textColor = theme.getColor(formContext, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(theme));
    }

    @Override
    public View getView(int position) {
        View view = getInflater().inflate(com.valbetor.quolib.R.layout.quo_f10_form_row_item, null);
        TextView name = (TextView) view.findViewById(com.valbetor.quolib.R.id.name_tv);
        name.setTextColor(textColor);
        TextView content = (TextView) view.findViewById(com.valbetor.quolib.R.id.content_tv);
        content.setTextColor(textColor);
        ImageButton expendImage = (ImageButton) view.findViewById(com.valbetor.quolib.R.id.expend_text_iv);

        LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) name.getLayoutParams();
        // Modes 1 and 2 give the name the fixed width from setData, which is 0 if setData was
        // never called, and differ only in text size, 14 sp against 13 sp. Mode 0 lets the name
        // wrap its content and aligns a 15 sp content to the end. Any other value keeps the
        // layout's own settings.
        switch (columnMode) {
            case 1:
                nameLayoutParams.width = nameWidth;
                name.setTextSize(14);
                content.setTextSize(14);
                content.setGravity(Gravity.START);
                break;
            case 2:
                nameLayoutParams.width = nameWidth;
                name.setTextSize(13);
                content.setTextSize(13);
                content.setGravity(Gravity.START);
                break;
            case 0:
                nameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                name.setTextSize(14);
                content.setTextSize(15);
                content.setGravity(Gravity.END);
                break;
            default:
                break;
        }
        name.setLayoutParams(nameLayoutParams);

        // The text is set below, before the posted runnable gets its turn on the UI thread, so the
        // runnable measures the final text.
        content.post(new ExpandCheckRunnable(this, content, expendImage));

        // A row that is null, or that does not hold exactly two strings, keeps the layout's
        // default texts.
        List<String> datum = (List) getItem(position);
        if (datum != null && datum.size() == 2) { // 名字和内容对
            String nameText = datum.get(0);
            String contentText = datum.get(1).trim();
            name.setText(nameText);
            // The trimmed content is passed through DateUtils.toSlashDate and shown as HTML only
            // when the result is non-empty; otherwise the content view keeps its layout text.
            String formatDate = DateUtils.toSlashDate(contentText, "yyyy-MM-dd");
            if (!TextUtils.isEmpty(formatDate)) {
                content.setText(Html.fromHtml(formatDate.trim()));
            }
        }


        return view;
    }

    public void setData(List<List<String>> data, int width) {
        this.data = data;
        this.nameWidth = width;
    }
}
