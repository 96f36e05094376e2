package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.draft.editor.EmotionRegistry;
import app.emotion.listener.EmotionItemClickListener;
import app.ui.UiUtils;

/**
 * Emotion panel of the feed and comment editors: a grid of the registered emoji images whose last
 * cell is a delete key. A tap hands the emotion's name and image id to the listener; the delete
 * key hands an empty name and id -1, which EmotionRegistry.isNoneId recognises.
 */
public class EmotionLayout extends LinearLayout {

    public interface OnEmotionClickListener {
        void onEmotionClick(String emotionName, int emotionResId);
    }

    /**
     * One grid page of the panel: which image slot of EmotionRegistry it shows.
     */
    public static class EmotionPage {
        public final EmotionLayout emotionLayout;
        public final int pageType;

        public EmotionPage(EmotionLayout emotionLayout, int pageType) {
            this.emotionLayout = emotionLayout;
            this.pageType = pageType;
        }

        public static int getPageType(EmotionPage page) {
            return page.pageType;
        }
    }

    public static final int DELETE_ID = -1;

    public GridView gridView;
    public OnEmotionClickListener onEmotionClickListener;

    public static OnEmotionClickListener getListener(EmotionLayout layout) {
        return layout.onEmotionClickListener;
    }

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        int padding = UiUtils.dpToPx(context, 8.0F);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        gridView.setAdapter(new EmotionAdapter());
        gridView.setOnItemClickListener(new EmotionItemClickListener(new EmotionPage(this, EmotionRegistry.SLOT_EMOJI_IMG)));
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 200.0F)));
        setVisibility(GONE);
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.onEmotionClickListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isPanelShown() {
        return getVisibility() == VISIBLE;
    }

    public class EmotionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return EmotionRegistry.emotionResIdList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        /**
         * The image id of the cell; the last cell is the delete key.
         */
        @Override
        public long getItemId(int position) {
            return position < EmotionRegistry.emotionResIdList.size() ? EmotionRegistry.emotionResIdList.get(position) : DELETE_ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int size = UiUtils.dpToPx(getContext(), 28.0F);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int resId = (int) getItemId(position);
            if (resId == DELETE_ID) {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
            } else {
                imageView.setImageResource(resId);
            }
            return imageView;
        }
    }
}
