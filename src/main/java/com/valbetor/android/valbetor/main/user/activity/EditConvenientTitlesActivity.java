/*
 * Lets the user reorder the convenient titles by dragging and saves the new order. initViews loads
 * the titles from JFUtils.getConvenientTitles, moves the chosen ones to the front and gives the
 * list to the adapter. Each drop moves the dragged channel inside the adapter. A click in the
 * centre of the navigation bar stores the adapter's channels under "sp_data"/"convenient_titles"
 * and closes the screen.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.DragSortListView;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.WithDividersFloatViewManager;
import com.valbetor.android.valbetor.main.user.adapter.EditConvenietTitleListAdapter;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditConvenientTitlesActivity extends BaseNaviBarActivity {

    private EditConvenietTitleListAdapter adapter;
    private DragSortListView dragListView = null;

    /**
     * Must run after dragListView is assigned, as initViews does. The drop listener reads adapter
     * only when a drop happens, after the adapter has been set.
     */
    public void initDragListView() {
        DragSortListView.DropListener onDrop =  new DragSortListView.DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // The item is taken out before being re-added at to, so to is applied to the list
                // without the dragged item.
                ChannelInfoBean item = (ChannelInfoBean) adapter.getItem(from);
                adapter.removeChannel(item);
                adapter.addChannel(to, item);
                adapter.notifyDataSetChanged();
            }
        };
        dragListView.setDropListener(onDrop);

        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_convenient_titles_activity;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.convinent_titles_setting);
        headNaviBar.setTvRightText(R.string.save);

        dragListView = autoCastFindViewById(R.id.edit_draglistview);
        initDragListView();

        //数据排序，已选中的item在前，其余保持原有顺序
        List<ChannelInfoBean> result = JFUtils.getConvenientTitles(this);
        // Collections.sort is stable, so items that compare equal keep their order, e.g. A, B*, C,
        // D* (with * marking chosen items) becomes B*, D*, A, C.
        Collections.sort(result, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareChannels((ChannelInfoBean) lhs, (ChannelInfoBean) rhs);
            }

            private int compareChannels(ChannelInfoBean before, ChannelInfoBean after) {
                if (before.isChoose() && !after.isChoose()) {
                    return -1;
                }
                if (!before.isChoose() && after.isChoose()) {
                    return 1;
                }
                return 0;
            }
        });
        adapter = new EditConvenietTitleListAdapter(this, result);
        dragListView.setAdapter(adapter);
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        // With no adapter nothing is saved, but the screen still closes.
        if (adapter != null) {
            PreferencesUtils.putObject(this, "sp_data", "convenient_titles", adapter.getChannels());
        }
        finish();
    }
}
