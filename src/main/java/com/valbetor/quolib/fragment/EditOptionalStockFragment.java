/*
 * Shows one watchlist group's stocks in a drag-sortable list where rows can be reordered, checked
 * and deleted in bulk. initView reads the group from the fragment arguments and builds the list
 * and adapter. initData then creates the presenter with that group and asks it for the sort
 * setting and the stock data. The presenter reports back through the IEditOptionalStkView
 * callbacks, which either fill the adapter or switch to the empty view. A delete confirmed in the
 * dialog sends the checked asset ids to the presenter, and a successful delete posts an
 * OptionalGroupEvent on the event bus.
 */
package com.valbetor.quolib.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.drag_list.DragSortListView;
import com.valbetor.common.widget.drag_list.WithDividersFloatViewManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.EditOptionalStkAdapter;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.event.QuoBaseEvent;
import com.valbetor.quolib.presenter.EditOptionalStkPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IEditOptionalStkView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.ArrayList;
import java.util.List;

public class EditOptionalStockFragment extends BaseFragment implements IEditOptionalStkView{
    private DragSortListView dragListView = null;
    private EditOptionalStkAdapter adapter = null;
    /**
     * Bundle key under which newFragment stores the group and initView reads it back.
     */
    private final static String KEY_GROUP_ITEM = "key_group_item";

    private EditOptionalStkPresenter presenter;
    private TextView column_name_tv,column_drag_text,column_top_text;
    private LinearLayout del_area, edit_column;
    private LinearLayout edit_optional_stock_view;
    private ImageView ivCheck;
    private TextView check_all,deleteItem;
    private View line0;
    private View header_line;
    /**
     * Group being edited; it stays null until initView reads it from the arguments, and initData
     * needs it to be set by then.
     */
    private OptionalGroupItem groupItem;
    private EmptyTipsView emptyTipsView;
    private View rlList;


    public EditOptionalStockFragment() {
    }

    /**
     * Creates the fragment with the group packed as a Serializable argument, so the group is
     * restored with the fragment instead of being passed through a constructor.
     */
    public static EditOptionalStockFragment newFragment(OptionalGroupItem groupItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_ITEM, groupItem);
        EditOptionalStockFragment tab = new EditOptionalStockFragment();
        tab.setArguments(bundle);
        return tab;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_edit_optional_stock;
    }

    @Override
    protected void initData() {
        // The presenter gets the same group object that initView gave the adapter, so both work on
        // one group.
        presenter = new EditOptionalStkPresenter(this, groupItem);

        // These are two separate loads: the sort setting comes back through loadOptionalConfig,
        // and the stock data through updateOptionalView or loadOptionalFailed.
        presenter.loadOptionalConfig(activity);
        presenter.loadStockInfo(activity, groupItem.assetIds);
    }

    @Override
    protected void initView(View rootView) {
        groupItem = (OptionalGroupItem)getArguments().getSerializable(KEY_GROUP_ITEM);
        dragListView = (DragSortListView) rootView.findViewById(R.id.edit_draglistview);
        // Dropping a dragged row hands the start and end positions to the adapter, which does the
        // reordering.
        dragListView.setDropListener((from, to) -> adapter.adjustDropList(from, to));
        dragListView.setFloatViewManager(new WithDividersFloatViewManager(dragListView));
        adapter = new EditOptionalStkAdapter(activity, groupItem);
        dragListView.setAdapter(adapter);

        column_drag_text = (TextView) rootView.findViewById(R.id.column_drag_text);
        column_top_text = (TextView) rootView.findViewById(R.id.column_top_text);
        column_name_tv = (TextView) rootView.findViewById(R.id.column_name_tv);
        edit_optional_stock_view = (LinearLayout) rootView.findViewById(R.id.edit_optional_stock_view);
        header_line = rootView.findViewById(R.id.header_line);

        del_area = (LinearLayout) rootView.findViewById(R.id.del_area);

        edit_column = (LinearLayout) rootView.findViewById(R.id.edit_column);

        ivCheck = (ImageView) rootView.findViewById(R.id.ivCheck);
        ivCheck.setOnClickListener(buttonClick);
        check_all = (TextView) rootView.findViewById(R.id.check_all);
        check_all.setOnClickListener(buttonClick);

        deleteItem = (TextView) rootView.findViewById(R.id.delete);
        deleteItem.setOnClickListener(buttonClick);

        line0 = rootView.findViewById(R.id.line0);

        emptyTipsView = (EmptyTipsView) rootView.findViewById(R.id.empty_view);
        emptyTipsView.setContent(getString(R.string.quo_optional_non_msg));
        rlList = rootView.findViewById(R.id.rlList);
    }

    /**
     * One listener serves the delete button and both parts of the select-all control, the icon and
     * its label, and branches on the clicked view id.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if(i == R.id.delete){
                // With nothing checked, the click is only tracked and no dialog opens; tracking
                // happens here because the return skips the call at the end.
                if (adapter.getCheckedList().size() < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The message is filled with the checked count, so three checked rows give the
                // format argument "3".
                String message = getString(R.string.quo_optional_del_msg,
                        String.valueOf(adapter.getCheckedList().size()));
                new CommonDialog.Builder(activity)
                        .setMessage(message)
                        .setLeftButton(R.string.quo_btn_cancel)
                        .setRightButton(R.string.quo_btn_ok)
                        .setListener((dialog, which) -> {
                            // Only the confirm button deletes, and the checked rows are read when
                            // it is pressed, not when the dialog opened. The progress dialog shown
                            // here is closed by onDelSuccess or onDelFailed.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                List<String> stockIds = new ArrayList<>();
                                for (OptionalStockVO vo : adapter.getCheckedList()) {
                                    stockIds.add(vo.getAssetId());
                                }
                                activity.showProgressDialog();
                                presenter.delStkFromGroup(activity, stockIds);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }).show();

            } else if (i == R.id.ivCheck || i == R.id.check_all) {
                // After the adapter updates the check state, the icon follows isCheckAllItem: the
                // checked image when every row is checked, otherwise the theme's unchecked image.
                adapter.checkedAllItem();
                if(adapter.isCheckAllItem()){
                    ivCheck.setImageResource(R.drawable.ic_box_checked);
                }else{
                    int imgId = themeManager.getThemeValueResId(activity, R.attr.quo_non_check_box, QuoUtils.getTheme(themeManager));
                    ivCheck.setImageResource(imgId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    public void loadOptionalConfig(boolean config) {
        // Passes the loaded sort setting straight to the adapter.
        adapter.setIntelligentSort(config);
    }

    @Override
    public void loadOptionalFailed(int errCode, String errDesc) {
        // The progress dialog is closed on every failure, including the session case.
        activity.cancelProgressDialog();

        // 1006: session invalid
        if(errCode == 1006){
            BaseApplication.getAppContext().showSessionInvalidDialog(errDesc);
            return;
        }
        // Any other failure hides the list and shows the empty message set in initView.
        emptyTipsView.setVisibility(View.VISIBLE);
        rlList.setVisibility(View.GONE);
    }

    @Override
    public void onDelFailed(int errCode, String errDesc) {
        activity.cancelProgressDialog();
        // Falls back to a generic failure text when no description is given.
        if(JFUtils.isEmpty(errDesc)){
            ToastUtil.showToast(activity, R.string.quo_optional_failed_msg);
        }else{
            ToastUtil.showToast(activity, errDesc);

        }
    }

    @Override
    public void onDelSuccess() {
        activity.cancelProgressDialog();
        // Posted only after a successful delete, with code 4; this fragment does not change its
        // own list here.
        QuoBaseEvent event = new OptionalGroupEvent();
        event.setCode(4);
        EventBusUtil.post(event);
    }

    @Override
    public void updateOptionalView(List<OptionalStockVO> list) {
        activity.cancelProgressDialog();
        // A successful load always switches from the empty view back to the list, even after an
        // earlier failure.
        emptyTipsView.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        // The rows are added to the adapter, and notifyDataSetChanged redraws the list.
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Reapplies the colours set by super.updateTheme to the static views, then to the list
        // divider and the adapter rows.
        del_area.setBackgroundColor(foregroundColor);

        edit_column.setBackgroundColor(foregroundColor);
        column_name_tv.setTextColor(subColor);
        column_drag_text.setTextColor(subColor);
        column_top_text.setTextColor(subColor);
        edit_optional_stock_view.setBackgroundColor(bgColor);
        header_line.setBackgroundColor(lineColor);
        dragListView.setDivider(themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        adapter.updateTheme();
        check_all.setTextColor(titleColor);
        // The box keeps the checked image while all rows are checked, else takes the themed unchecked image.
        if (adapter.getCount() > 0 && adapter.isCheckAllItem()) {
            ivCheck.setImageResource(R.drawable.ic_box_checked);
        } else {
            ivCheck.setImageResource(themeManager.getThemeValueResId(activity, R.attr.quo_non_check_box, QuoUtils.getTheme(themeManager)));
        }

        emptyTipsView.updateTheme(themeManager);
    }
}
