/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves.
 * Written from how this project calls it: a ListView whose rows slide left under a finger to
 * show the buttons that the SwipeMenuCreator puts in each row's menu; a tap on a button is
 * reported to the OnMenuItemClickListener, which says whether the menu stays open.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private RowLayout mTouchRow;
    private RowLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void smoothCloseMenu() {
        if (mOpenRow != null) {
            mOpenRow.close();
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof RowLayout ? (RowLayout) child : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    smoothCloseMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mTouchRow != null && mTouchRow.hasMenu() && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping || mTouchRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouchRow.slide(ev.getX() - mDownX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchRow.settle()) {
                    mOpenRow = mTouchRow;
                } else if (mOpenRow == mTouchRow) {
                    mOpenRow = null;
                }
                mSwiping = false;
                return true;
            default:
                return true;
        }
    }

    /** A row: the adapter's view over its menu, which shows as the row slides left. */
    private final class RowLayout extends FrameLayout {
        private final LinearLayout menuView;
        private View content;
        private SwipeMenu menu;
        private int position;
        private boolean open;

        RowLayout(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.END;
            addView(menuView, lp);
        }

        void bind(View newContent, SwipeMenu newMenu, int newPosition) {
            if (content != newContent) {
                if (content != null) removeView(content);
                content = newContent;
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            menu = newMenu;
            position = newPosition;
            menuView.removeAllViews();
            if (menu != null) {
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItem(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    if (item.getTitle() != null) button.setText(item.getTitle());
                    if (item.getTitleSize() > 0) button.setTextSize(item.getTitleSize());
                    if (item.getTitleColor() != 0) button.setTextColor(item.getTitleColor());
                    if (item.getBackground() != null) button.setBackground(item.getBackground());
                    if (item.getIcon() != null) {
                        button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                    }
                    final int index = i;
                    button.setOnClickListener(v -> {
                        boolean keep = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keep) smoothCloseMenu();
                    });
                    menuView.addView(button, new LinearLayout.LayoutParams(
                            item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            close();
        }

        boolean hasMenu() {
            return menu != null && !menu.getMenuItems().isEmpty();
        }

        private int menuWidth() {
            return menuView.getWidth();
        }

        void slide(float dx) {
            float base = open ? -menuWidth() : 0;
            float x = Math.max(-menuWidth(), Math.min(0, base + dx));
            content.setTranslationX(x);
        }

        boolean settle() {
            open = content.getTranslationX() < -menuWidth() / 2f;
            content.animate().translationX(open ? -menuWidth() : 0).setDuration(150).start();
            return open;
        }

        void close() {
            open = false;
            if (content != null) content.setTranslationX(0);
        }
    }

    private final class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            View oldContent = null;
            if (convertView instanceof RowLayout) {
                row = (RowLayout) convertView;
                oldContent = row.content;
            } else {
                row = new RowLayout(parent.getContext());
            }
            View content = inner.getView(position, oldContent, row);
            SwipeMenu menu = null;
            if (mMenuCreator != null) {
                menu = new SwipeMenu(parent.getContext());
                menu.setViewType(inner.getItemViewType(position));
                mMenuCreator.create(menu);
            }
            row.bind(content, menu, position);
            return row;
        }
    }
}
