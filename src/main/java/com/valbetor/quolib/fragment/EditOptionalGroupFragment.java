/*
 * Lists the user's watchlist groups in a drag-sortable list and lets the user reorder, rename,
 * delete, show or hide and create groups. Group data always comes from the OptionalGroupManager
 * singleton, and the group actions go through an OptionalGroupView built in initData. Any
 * OptionalGroupEvent received on the main thread reloads the list from the manager.
 * updateOptionalGroup uses the adapter and list view created in initView, so both must exist
 * before data is bound.
 */
package com.valbetor.quolib.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.drag_list.DragSortListView;
import com.valbetor.common.widget.drag_list.WithDividersFloatViewManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.EditOptionalActivity;
import com.valbetor.quolib.adapter.EditOptionalGroupAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股管理 分组插入、拖拽、删除、修改
 */
public class EditOptionalGroupFragment extends BaseFragment {

    private LinearLayout edit_optional_stock_view;
    private View header_line;
    private LinearLayout del_area;
    private View line0;
    private View llCreateView;
    private View rootView;
    private TextView tvCreateGroup;
    private ImageView ivAdd;
    private View line;
    private TextView tvShow;

    private View footView;
    private TextView tvFootDes;

    /**
     * Stays invisible until the first updateOptionalGroup call makes it visible.
     */
    private DragSortListView dragListView = null;
    private EditOptionalGroupAdapter adapter = null;
    private LinearLayout edit_column;

    private TextView column_drag_text;
    private TextView column_top_text;
    private TextView column_name_tv;

    /**
     * Created in initData; the adapter callbacks and createGroup depend on it being set.
     */
    private OptionalGroupView optionalGroupView;
    private OptionalGroupManager groupManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_edit_optional_group;
    }

    /**
     * view创建完成时，初始化数据
     */
    @Override
    protected void initData() {

        optionalGroupView = new OptionalGroupView(activity);
        // The initial contents come from the manager's current list; later changes arrive through
        // OptionalGroupEvent.
        groupManager = OptionalGroupManager.getInstance();

        // 获取分组信息
        List<OptionalGroupItem> items = groupManager.getGroupItems();
        updateOptionalGroup(items);

    }

    @Override
    protected void initView(View view) {
        isNeedEventBus = true;

        dragListView = (DragSortListView) view.findViewById(R.id.edit_draglistview);
        // A drop is forwarded as a from/to pair of row positions. For example, dragging row 3 to
        // the top calls adjustOptionalStockList(3, 0).
        dragListView.setDropListener((from, to) -> adapter.adjustOptionalStockList(from, to));
        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));
        adapter = new EditOptionalGroupAdapter(activity);
        dragListView.setAdapter(adapter);
        adapter.setCallBack(callBack);
        dragListView.setVisibility(View.INVISIBLE);

        column_drag_text = (TextView) view.findViewById(R.id.column_drag_text); // 在列表中调整
        column_top_text = (TextView) view.findViewById(R.id.column_top_text); // 置顶
        column_name_tv = (TextView) view.findViewById(R.id.column_name_tv); // 分组名称
        tvShow = view.findViewById(R.id.tvShow); // 显示

        edit_optional_stock_view = (LinearLayout) view.findViewById(R.id.edit_optional_stock_view); // 自选股页面
        header_line = view.findViewById(R.id.header_line);
        del_area = (LinearLayout) view.findViewById(R.id.del_area);
        edit_column = (LinearLayout) view.findViewById(R.id.edit_column);
        line0 = view.findViewById(R.id.line0);
        llCreateView = view.findViewById(R.id.llCreateView);
        llCreateView.setOnClickListener(v -> {
            createGroup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rootView = view.findViewById(R.id.rootView);

        // The footer is inflated without a parent and added before any data is bound; updateTheme
        // colours its text.
        footView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_group_des, null);
        tvFootDes = (TextView) footView.findViewById(R.id.tvDes);
        dragListView.addFooterView(footView);

        tvCreateGroup = view.findViewById(R.id.tvCreateGroup);
        ivAdd = view.findViewById(R.id.ivAdd);

        line = view.findViewById(R.id.line);
    }

    /**
     * Row actions from the adapter. Delete, rename and display changes go through
     * OptionalGroupView anchored on rootView, and the count opens the group in the host activity.
     */
    private EditOptionalGroupAdapter.OptionalGroupCallBack callBack = new EditOptionalGroupAdapter.OptionalGroupCallBack() {
        @Override
        public void onDeleteClicked(OptionalGroupItem optionalGroupItem, int position) {
            optionalGroupView.delGroup(rootView, optionalGroupItem, null);
        }

        @Override
        public void onNameClicked(OptionalGroupItem optionalGroupItem, int position) {
            optionalGroupView.reNameGroup(rootView, optionalGroupItem, null);
        }

        @Override
        public void onDisplayChanged(OptionalGroupItem optionalGroupItem, int position) {
            // On success the list is rebuilt from the manager and an OptionalGroupEvent with code
            // 10 is posted. Because this fragment subscribes to that event type,
            // onOptionalGroupEvent then reloads the list a second time.
            optionalGroupView.switchDisPlay(optionalGroupItem, new OptionalGroupView.ISwitchDisPlayCallBack() {
                @Override
                public void onUpdateDisPlaySuccess(OptionalGroupItem item) {
                    updateOptionalGroup(OptionalGroupManager.getInstance().getGroupItems());
                    QuoBaseEvent quoBaseEvent = new OptionalGroupEvent();
                    quoBaseEvent.setCode(10);
                    EventBusUtil.post(quoBaseEvent);
                }

                @Override
                public void onFailed(int method, String msg) {
                }
            });
        }

        // Requires the host activity to be EditOptionalActivity; any other host makes this cast
        // throw ClassCastException.
        @Override
        public void onCountClicked(OptionalGroupItem optionalGroupItem, int position) {
            ((EditOptionalActivity) activity).openGroup(optionalGroupItem);
        }
    };

    /**
     * 创建组
     */
    private void createGroup() {
        // A successful create goes straight on to exportStk for the new group; a failed create
        // leaves everything unchanged.
        optionalGroupView.createGroup(rootView, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem response) {
                optionalGroupView.exportStk(rootView, response, null);
            }

            @Override
            public void onFailed(int method, String msg) {
            }
        });
    }


    /**
     * 更新自选分组分组视图
     */
    private void updateOptionalGroup(List<OptionalGroupItem> items) {
        // Dismisses any progress dialog, makes the list visible if it is not yet, and then passes
        // the whole item list to the adapter.
        activity.cancelProgressDialog();
        if (dragListView.getVisibility() != View.VISIBLE) {
            dragListView.setVisibility(View.VISIBLE);
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores the event's contents and always reloads the full group list from the manager on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalGroupEvent(OptionalGroupEvent event) {
        updateOptionalGroup(groupManager.getGroupItems());
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        rootView.setBackgroundColor(bgColor);

        edit_column.setBackgroundColor(foregroundColor);
        llCreateView.setBackgroundColor(foregroundColor);

        tvFootDes.setTextColor(subColor);
        column_name_tv.setTextColor(subColor);
        column_drag_text.setTextColor(subColor);
        column_top_text.setTextColor(subColor);
        tvShow.setTextColor(subColor);

        tvCreateGroup.setTextColor(titleColor);

        header_line.setBackgroundColor(lineColor);

        line.setBackgroundColor(lineColor);

        // The divider drawable comes from the common module's theme attribute; the adapter then
        // restyles its own rows.
        dragListView.setDivider(themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        adapter.updateTheme();

        // The add icon is resolved with QuoUtils.getTheme, not with the UIUtils.getTheme used for
        // the divider.
        ivAdd.setImageResource(themeManager.getThemeValueResId(activity, R.attr.quo_ic_group_create, QuoUtils.getTheme(themeManager)));
    }
}
