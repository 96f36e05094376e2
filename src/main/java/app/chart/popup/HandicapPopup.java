/*
 * Shows a full-width popup with a grid of HandicapItem options below an anchor view. The nested
 * builder collects the items and the anchor, then builds and shows the popup. init inflates the
 * layout, wires up the dismiss clicks and attaches a HandicapAdapter, which reads this popup's
 * context and theme through the static accessors. Tapping an option dismisses the popup and then
 * runs that item's listener.
 */
package app.chart.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valbetor.common.widget.TriangleView;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HandicapPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    public Context context;
    public HandicapAdapter adapter;
    public TriangleView triangleView;
    public ThemeManager theme;

    /**
     * The builder passes a null listener here and sets its own after showing the popup.
     */
    public HandicapPopup(Context context, List<HandicapItem> items, OnDismissListener listener) {
        init(context, items);
        setOnDismissListener(listener);
    }

    public static Context getContext(HandicapPopup popup) {
        return popup.context;
    }

    public static ThemeManager getTheme(HandicapPopup popup) {
        return popup.theme;
    }

    public final void init(Context context, List<HandicapItem> items) {
        this.context = context;
        this.theme = ThemeManager.getInstance();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content.
        setWidth(-1);
        setHeight(-2);

        setFocusable(true);
        final View view = LayoutInflater.from(context).inflate(R.layout.quo_dilaog_stk_handicap, null);
        triangleView = (TriangleView) view.findViewById(R.id.triangle_view);

        final View bg = view.findViewById(R.id.view_bg);
        bg.setOnClickListener(v -> onBackgroundClick(v));

        view.setOnClickListener(v -> {
            onPopupClick(v);
        });

        setTouchable(true);
        setOutsideTouchable(true);


        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));


        GridView gridView = (GridView) view.findViewById(R.id.option_holder);
        gridView.setOnItemClickListener(this);
        // The adapter pads the item list in place, so the list passed in grows when it holds 4 or
        // 5 items.
        adapter = new HandicapAdapter(this, this.context, items);
        gridView.setAdapter(adapter);

        triangleView.refreshColor();

        gridView.setBackgroundColor(theme.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(theme)));

        setContentView(view);
    }

    private void onPopupClick(View v) {
        dismiss();
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    public void setWindowAlpha(float alpha) {
        // The context must be an Activity, because it is cast to one to reach the window
        // attributes.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first, so the item listener runs after it closes; blank padding
        // items have no listener and only dismiss the popup.
        dismiss();
        if (adapter == null)
            return;

        HandicapItem item = adapter.getItem(position);
        if (item == null)
            return;

        if (item.clickListener != null)
            item.clickListener.onClick(view);
    }

    /**
     * Items build up in a single list that every build call reuses.
     */
    public static class HandicapPopupBuilder {
        public Context context;
        public List<HandicapItem> items = new ArrayList<>();

        public View anchorView;

        public HandicapPopupBuilder(Context context) {
            this.context = context;
        }

        public HandicapPopupBuilder addItemRes(int stringId, int icon, View.OnClickListener clickListener) {
            return addItem(context.getString(stringId), icon, clickListener);
        }

        public HandicapPopupBuilder addItem(String text, int icon, View.OnClickListener clickListener) {
            HandicapItem item = new HandicapItem(text, icon, clickListener);
            items.add(item);
            return this;
        }

        public HandicapPopup build() {
            return new HandicapPopup(context, items, null);
        }

        // 锚在某个View上
        public HandicapPopupBuilder anchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public void showAsDropDown() {
            // anchor must be called first. The negative 7 dp offset lifts the popup up over the
            // anchor's bottom edge.
            int verticalOffset = -UiUtils.dpToPx(context, 7);
            final HandicapPopup popup = build();
            popup.showAsDropDown(anchorView, 0, verticalOffset);
            popup.setWindowAlpha(1.f);
            // This listener replaces the null one set in build and resets the window alpha to 1
            // when the popup closes.
            popup.setOnDismissListener(() -> {
                popup.setWindowAlpha(1.f);
            });
        }
    }
}
