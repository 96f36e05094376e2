/*
 * Backs an editing list of stocks in which each row can be pinned to the top or deleted after a
 * confirmation dialog. The adapter works directly on the list given to its constructor, so pinning
 * and deleting also change the caller's list. After each change, refreshOrderIndex writes every
 * bean's current index as its order index and redraws. Deleted beans are marked as not saved to
 * the cloud and gathered in deletedItems.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我的组合自选股列表适配器
 */
public class EditOptionalListAdapter extends BaseAdapter {
    /* 上下文 */
    private Context context;
    /* 布局加载器 */
    private LayoutInflater inflater;
    /* 自选股数据 */
    private List<OptionalStockBean> items;
    /*已删除列表*/
    private List<OptionalStockBean> deletedItems = new ArrayList<OptionalStockBean>();

    /**
     * The list is kept by reference, not copied; a null list fails at the first getCount.
     */
    public EditOptionalListAdapter(Context context, List<OptionalStockBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.edit_optional_item, parent, false);
            holder = new ViewHolder();
            holder.deleteView = (ImageView) view.findViewById(R.id.edit_item_delete);
            holder.nameView = (TextView) view.findViewById(R.id.edit_item_name);
            holder.subtitleView = (TextView) view.findViewById(R.id.edit_item_subtitle);
            holder.topView = (ImageView) view.findViewById(R.id.edit_item_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, position);

        // The bean is captured at bind time, so both handlers act on this bean even if its
        // position changes before the click.
        final OptionalStockBean bean = (OptionalStockBean) getItem(position);

        // 顶置
        holder.topView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Pinning removes the bean and reinserts it at 0. For example, pinning C in [A, B,
                // C] gives [C, A, B], and orders 0, 1, 2 are then written. remove matches by
                // equals, so the first equal element is the one taken out.
                removeItem(bean);
                insertItem(0, bean);
                refreshOrderIndex();
                CommonUtils.showToast(context, context.getString(R.string.already_top, bean.getStockName()));
            }
        });

        // 删除
        holder.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The list changes only when the positive button is pressed; cancelling or
                // dismissing leaves it as it was.
                new CommonDialog.Builder(context)
                        .setContent(context.getString(R.string.delete_option_tips, bean.getStockName()))
                        .setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.btn_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    removeItem(bean);
                                    // Renumbering closes the gap: deleting B from [A, B, C] leaves
                                    // A at 0 and C at 1.
                                    refreshOrderIndex();
                                    addToDeleted(bean);
                                }
                            }
                        })
                        .show();
            }
        });

        return view;
    }

    /**
     * 添加已删除的数据到列表
     */
    private void addToDeleted(OptionalStockBean bean) {
        // The bean is flagged as not saved to the cloud before it is recorded as deleted.
        bean.setIsSaveCloud(false);
        deletedItems.add(bean);
    }

    /*绑定数据*/
    private void bindView(ViewHolder holder, int position) {
        OptionalStockBean bean = (OptionalStockBean) getItem(position);
        holder.nameView.setText(bean.getStockName());
        // The subtitle is the market and the code joined by one space.
        holder.subtitleView.setText(bean.getStockMarket() + " " + bean.getStockCode());
    }

    /**
     * 删除自选股
     */
    public void removeItem(OptionalStockBean optionalStockBean) {
        // Removes the first element equal to the argument and does nothing if none is found; it
        // does not redraw.
        items.remove(optionalStockBean);
    }

    /**
     * 插入自选股
     */
    public void insertItem(int positon, OptionalStockBean bean) {
        // Throws IndexOutOfBoundsException if the position is below 0 or above the size; it does
        // not redraw.
        items.add(positon, bean);
    }

    /**
     * 刷新自选股列表排序标志
     */
    public void refreshOrderIndex() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOrderIndex(i);
        }

        // The redraw happens here, so a sequence of removeItem and insertItem followed by this
        // call refreshes the list once.
        notifyDataSetChanged();
    }

    /**
     * Caches the delete, name, subtitle and pin views of a row.
     */
    private class ViewHolder {
        /* 删除按钮 */
        private ImageView deleteView = null;
        /* 自选股名称 */
        private TextView nameView = null;
        /* 副标题 */
        private TextView subtitleView = null;
        /* 顶置按钮 */
        private ImageView topView = null;
    }
}
