/*
 * Lists the institutions behind IPO applications. The status label and the date depend on
 * listStatus: a value of 2 shows the passed-hearing label with the pass date, and any other value
 * shows the processing label with the application date. setListStatus rebinds every row, because
 * convert reads listStatus at bind time. clearData swaps in a fresh empty list and refreshes the
 * view.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.DateUtils;

import java.util.ArrayList;

public class IpoSubmittedAdapter extends BaseQuickAdapter<IpoSubmittedListVo.ResultBean.ListBean, IpoSubmittedAdapter.IpoSubItemView> {

    public int listStatus = 2;//2:已通过聆讯的列表, 其他:processing中

    public IpoSubmittedAdapter(Context context) {
        super(R.layout.ipo_submitted_item);
        ThemeManager manager = ThemeManager.getInstance();
    }


    @Override
    public void convert(IpoSubItemView helper, IpoSubmittedListVo.ResultBean.ListBean item) {
        helper.getItemNameView().setText(item.getInstitutionName());
        // Any value other than 2 falls to the processing branch, including 0 and negative values.
        if (listStatus == 2) {
            // The label strings come from the application instance rather than a Context passed to
            // the adapter.
            helper.getItemStatusView().setText(BaseApplication.getInstance().getString(R.string.IPO_pass_hearing));
            helper.getItemDateView().setText(DateUtils.toSlashDate(item.getPassDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.getItemStatusView().setText(BaseApplication.getInstance().getString(R.string.IPO_processing));
            helper.getItemDateView().setText(DateUtils.toSlashDate(item.getApplicationDate(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * A new list is assigned rather than clearing the current one, so a list the caller handed in
     * earlier is not emptied.
     */
    public void clearData() {
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged is needed because listStatus is read only in convert, and rows that are
     * already bound keep their old label and date until they rebind.
     */
    public void setListStatus(int listStatus) {
        this.listStatus = listStatus;
        notifyDataSetChanged();
    }

    public static class IpoSubItemView extends BaseViewHolder {

        public TextView itemNameView;
        public TextView itemStatusView;
        public TextView itemDateView;
        public View lineView;

        public IpoSubItemView(View view) {
            super(view);
            lineView = view.findViewById(R.id.line);
            itemNameView = view.findViewById(R.id.item_name);
            itemDateView = view.findViewById(R.id.item_date);
            itemStatusView = view.findViewById(R.id.item_status);
        }

        TextView getItemNameView() {
            return itemNameView;
        }

        TextView getItemStatusView() {
            return itemStatusView;
        }

        TextView getItemDateView() {
            return itemDateView;
        }


    }

}
