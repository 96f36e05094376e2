/*
 * Backs the editing list of followed portfolios. Each row shows the name and the owner and can be
 * pinned to the top. A row can also be deleted after confirmation, unless its uId matches the
 * current user's id, in which case the delete button is hidden. setItems copies beans into the
 * adapter's own list, and pinning and deleting change that list. refreshOrderIndex then writes
 * each bean's index as its order and redraws. Deleted beans get save status 2 and are collected in
 * deletedItems, while getItems exposes the live list for the caller to read the new order.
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
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 编辑自选股组合列表适配器
 */
public class EditOptionalPtfListAdapter extends BaseAdapter {
    /* 上下文 */
    private Context context = null;
    /* 自选股组合数据 */
    private List<OptionalPtfBean> items = new ArrayList<OptionalPtfBean>();
    /*已删除数据*/
    private List<OptionalPtfBean> deletedItems = new ArrayList<OptionalPtfBean>();
    /* 布局加载 */
    private LayoutInflater inflater = null;


    /**
     * Builds the inflater once from the context; it is reused for each newly inflated row.
     */
    public EditOptionalPtfListAdapter(Context context) {
        this.context = context;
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

        // Captured at bind time, so the pin and delete handlers act on this bean even if it moves
        // before the click.
        final OptionalPtfBean bean = (OptionalPtfBean) getItem(position);

        // 顶置
        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removing and then reinserting at 0 pins the bean: pinning R in [P, Q, R] gives
                // [R, P, Q], with orders 0, 1, 2.
                removeItem(bean);
                insertItem(0, bean);
                refreshOrderIndex();

                CommonUtils.showToast(context, context.getString(R.string.already_top, bean.getName()));
            }
        });

        // 删除
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new CommonDialog.Builder(context)
                        .setContent(context.getString(R.string.delete_option_tips, bean.getName()))
                        .setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.btn_ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);

                                // Only the confirm button deletes; cancelling leaves the list
                                // untouched.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    removeItem(bean);
                                    // Renumbering runs before the bean is recorded, so the deleted
                                    // bean keeps the order index it had before removal.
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
     * 添加到删除列表
     */
    private void addToDeleted(OptionalPtfBean bean) {
        // 2 表示删除状态
        bean.setSaveStatus(2);
        // Status 2 is set before the bean is added to deletedItems.
        deletedItems.add(bean);
    }

    /**
     * 绑定数据
     */
    private void bindView(ViewHolder holder, int position) {
        OptionalPtfBean optionalPtfBean = (OptionalPtfBean) getItem(position);
        holder.nameView.setText(optionalPtfBean.getName());
        holder.subtitleView.setText(optionalPtfBean.getOwnerName());

        //自己的组合不能删除
        if (optionalPtfBean.getUId().equals(String.valueOf(JFApplication.getApplication().getMyInfo().getUserId()))) {
            // Reached when the uId text equals the current user's id turned into a string, for
            // example uId "42" and user id 42. INVISIBLE keeps the button's space so names stay
            // aligned. A null uId throws NullPointerException in the check above.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置自选股数据
     */
    public void setItems(Collection<OptionalPtfBean> items) {
        // Copies the elements into the adapter's own list; no redraw happens here.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * 删除自选股
     */
    public void removeItem(OptionalPtfBean optionalPtfBean) {
        // Removes the first element equal to the argument and does nothing if none is found; it
        // does not redraw.
        items.remove(optionalPtfBean);
    }

    // 插入自选股
    public void insertItem(int positon, OptionalPtfBean bean) {
        // Throws IndexOutOfBoundsException for a position below 0 or above the size.
        items.add(positon, bean);
    }

    /*刷新自选股列表排序标志*/
    public void refreshOrderIndex() {
        for (int i = 0; i < items.size(); i++) {
            // After this loop each bean's order index equals its position in the list.
            items.get(i).setOrderIndex(i);
        }

        notifyDataSetChanged();
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller show after the next redraw.
     */
    public List<OptionalPtfBean> getItems() {
        return items;
    }


    /**
     * Caches the delete, name, subtitle and pin views of a row.
     */
    private class ViewHolder {
        /* 删除按钮 */
        private ImageView deleteView = null;
        /* 自选股组合名称 */
        private TextView nameView = null;
        /* 标题 */
        private TextView subtitleView = null;
        /* 顶置按钮 */
        private ImageView topView = null;
    }
}
