/*
 * Stand-in for the WordPress Android editor (org.wordpress.android.editor), which no registry
 * serves. Written from how this project calls it: a title field and a rich body field with a
 * row of buttons (pictures, camera, stock, portfolio, link) that ask the activity (the two fields
 * have the app's ids editor_title and editor_content, res/values/editor.xml); pictures,
 * links, stocks and portfolios go into the body as spans, and the body is read back as HTML.
 * The project calls its members by the short names its shrinker gave them (two shrunk builds,
 * so most members have two names).
 */
package org.wordpress.android.editor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.wordpress.android.editor.helpers.MediaFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EditorFragment extends EditorFragmentAbstract {

    private static final String ARG_TITLE = "param_title";
    private static final String ARG_CONTENT = "param_content";

    private EditText titleView;
    private EditText contentView;
    private CharSequence titlePlaceholder = "";
    private CharSequence contentPlaceholder = "";
    private final Set<String> uploading = new HashSet<>();
    private final Set<String> failed = new HashSet<>();
    private final Map<String, MediaFile> mediaFiles = new HashMap<>();

    /** A picture in the body, known by its media id; its source is the local or uploaded URL. */
    private static final class MediaSpan extends ImageSpan {
        final String mediaId;

        MediaSpan(Drawable drawable, String source, String mediaId) {
            super(drawable, source);
            this.mediaId = mediaId;
        }
    }

    // ---- creation --------------------------------------------------------------------------

    /** newInstance(title, content) */
    public static EditorFragment a(String title, String content) {
        EditorFragment fragment = new EditorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    /** newInstance(title, content) */
    public static EditorFragment F(String title, String content) {
        return a(title, content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity context = getActivity();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new EditText(context);
        titleView.setId(context.getResources().getIdentifier("editor_title", "id", context.getPackageName()));
        titleView.setSingleLine();
        titleView.setHint(titlePlaceholder);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new EditText(context);
        contentView.setId(context.getResources().getIdentifier("editor_content", "id", context.getPackageName()));
        contentView.setGravity(Gravity.TOP | Gravity.START);
        contentView.setHint(contentPlaceholder);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        HorizontalScrollView barScroll = new HorizontalScrollView(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        barScroll.addView(bar);
        addButton(bar, "图片", () -> {
            if (getActivity() instanceof EditorFragmentListener) ((EditorFragmentListener) getActivity()).m();
            else if (getActivity() instanceof a_2) ((a_2) getActivity()).U2();
        });
        addButton(bar, "拍照", () -> {
            if (getActivity() instanceof EditorFragmentListener) ((EditorFragmentListener) getActivity()).l();
            else if (getActivity() instanceof a_2) ((a_2) getActivity()).l0();
        });
        addButton(bar, "股票", () -> {
            if (getActivity() instanceof EditorFragmentListener) ((EditorFragmentListener) getActivity()).o();
            else if (getActivity() instanceof a_2) ((a_2) getActivity()).j1();
        });
        addButton(bar, "组合", () -> {
            if (getActivity() instanceof EditorFragmentListener) ((EditorFragmentListener) getActivity()).n();
            else if (getActivity() instanceof a_2) ((a_2) getActivity()).e0();
        });
        addButton(bar, "链接", () -> {
            if (getActivity() instanceof EditorFragmentListener) ((EditorFragmentListener) getActivity()).p();
            else if (getActivity() instanceof a_2) ((a_2) getActivity()).V0();
        });
        root.addView(barScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Bundle args = getArguments();
        if (args != null) {
            titleView.setText(args.getString(ARG_TITLE, ""));
            String content = args.getString(ARG_CONTENT, "");
            if (content != null && !content.isEmpty()) {
                contentView.setText(Html.fromHtml(content));
            }
        }
        return root;
    }

    private void addButton(LinearLayout bar, String label, Runnable action) {
        Button button = new Button(bar.getContext());
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        bar.addView(button);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof EditorFragmentListener) {
            ((EditorFragmentListener) getActivity()).j();
        } else if (getActivity() instanceof a_2) {
            ((a_2) getActivity()).w();
        }
    }

    // ---- placeholders ----------------------------------------------------------------------

    /** setTitlePlaceholder */
    public void c(CharSequence placeholder) {
        titlePlaceholder = placeholder == null ? "" : placeholder;
        if (titleView != null) titleView.setHint(titlePlaceholder);
    }

    /** setTitlePlaceholder */
    public void N(CharSequence placeholder) {
        c(placeholder);
    }

    /** setContentPlaceholder */
    public void d(CharSequence placeholder) {
        contentPlaceholder = placeholder == null ? "" : placeholder;
        if (contentView != null) contentView.setHint(contentPlaceholder);
    }

    /** setContentPlaceholder */
    public void L(CharSequence placeholder) {
        d(placeholder);
    }

    // ---- reading ---------------------------------------------------------------------------

    /** getTitle */
    public CharSequence c() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    /** getTitle */
    public CharSequence w() {
        return c();
    }

    /** getContent (text) */
    public CharSequence d() {
        return contentView == null ? "" : contentView.getText().toString();
    }

    /** getContent (text) */
    public CharSequence u() {
        return d();
    }

    /** getContent as HTML */
    public String g() {
        if (contentView == null) return "";
        return Html.toHtml(contentView.getText());
    }

    /** getContent as HTML */
    public String v() {
        return g();
    }

    /** Whether a picture is still uploading. */
    public boolean e() {
        return !uploading.isEmpty();
    }

    /** Whether a picture is still uploading. */
    public boolean x() {
        return e();
    }

    // ---- inserting -------------------------------------------------------------------------

    private Editable body() {
        return contentView == null ? null : contentView.getText();
    }

    private void insert(CharSequence text) {
        Editable body = body();
        if (body == null) return;
        int start = Math.max(contentView.getSelectionStart(), 0);
        int end = Math.max(contentView.getSelectionEnd(), 0);
        body.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void insertLink(String url, String text) {
        if (url == null || url.isEmpty()) return;
        String label = text == null || text.isEmpty() ? url : text;
        SpannableStringBuilder link = new SpannableStringBuilder(label);
        link.setSpan(new URLSpan(url), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(link);
    }

    /** appendLink(url, text) */
    public void d(String url, String text) {
        insertLink(url, text);
    }

    /** appendLink(url, text) */
    public void B(String url, String text) {
        insertLink(url, text);
    }

    /** Inserts a stock as a link to it, shown as its name. */
    public void a(String stockName, String assetId, int stockType) {
        insertLink("stock://" + assetId + "?type=" + stockType, stockName);
    }

    /** Inserts a stock as a link to it, shown as its name. */
    public void D(String stockName, String assetId, int stockType) {
        a(stockName, assetId, stockType);
    }

    /** Inserts a portfolio as a link to it, shown as its name. */
    public void a(String portfolioName, long portfolioId) {
        insertLink("portfolio://" + portfolioId, portfolioName);
    }

    /** Inserts a portfolio as a link to it, shown as its name. */
    public void C(String portfolioName, long portfolioId) {
        a(portfolioName, portfolioId);
    }

    /** appendMediaFile: puts the picture (local url until uploaded) in at the cursor. */
    public void a(MediaFile mediaFile, String imageUrl, Object imageLoader) {
        if (mediaFile == null || contentView == null) return;
        String mediaId = mediaFile.getMediaId();
        mediaFile.setFileUrl(imageUrl);
        if (mediaId != null) {
            mediaFiles.put(mediaId, mediaFile);
            uploading.add(mediaId);
        }
        SpannableStringBuilder picture = new SpannableStringBuilder("\uFFFC\n");
        picture.setSpan(new MediaSpan(placeholder(), imageUrl, mediaId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insert(picture);
    }

    /** appendMediaFile */
    public void p(MediaFile mediaFile, String imageUrl) {
        a(mediaFile, imageUrl, null);
    }

    private Drawable placeholder() {
        ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
        int width = contentView.getWidth() > 0 ? contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight() : 300;
        drawable.setBounds(0, 0, width, width * 9 / 16);
        return drawable;
    }

    /** onMediaUploadFailed: the picture stays, marked as failed. */
    public void a(String mediaId) {
        uploading.remove(mediaId);
        failed.add(mediaId);
    }

    /** onMediaUploadFailed, as a: the picture's upload failed. */
    public void H(String mediaId) {
        a(mediaId);
    }

    /** onMediaUploadSucceeded: the picture now points at its uploaded url. */
    public void b(String mediaId, String remoteUrl) {
        uploading.remove(mediaId);
        failed.remove(mediaId);
        MediaFile file = mediaFiles.get(mediaId);
        if (file != null) {
            file.setUploaded(true);
            file.setFileUrl(remoteUrl);
        }
        Editable body = body();
        if (body == null || remoteUrl == null) return;
        for (MediaSpan span : body.getSpans(0, body.length(), MediaSpan.class)) {
            if (mediaId != null && mediaId.equals(span.mediaId)) {
                int start = body.getSpanStart(span);
                int end = body.getSpanEnd(span);
                body.removeSpan(span);
                body.setSpan(new MediaSpan(span.getDrawable(), remoteUrl, mediaId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** onMediaUploadSucceeded */
    public void I(String mediaId, String remoteUrl) {
        b(mediaId, remoteUrl);
    }

    // ---- focus and keys --------------------------------------------------------------------

    /** Gives the body the focus back (after another screen returned). */
    public void i() {
        if (contentView != null && titleView != null && !titleView.hasFocus()) {
            contentView.requestFocus();
        }
    }

    /** Gives the body the focus back (after another screen returned). */
    public void J() {
        i();
    }

    /** Enter: a new line in the focused field's body. */
    public void h() {
        if (contentView != null && contentView.hasFocus()) {
            insert("\n");
        } else if (contentView != null) {
            contentView.requestFocus();
        }
    }

    /** Enter: a new line in the focused field's body. */
    public void A() {
        h();
    }
}
