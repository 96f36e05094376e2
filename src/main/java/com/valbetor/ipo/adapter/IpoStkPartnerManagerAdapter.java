/*
 * Lists the managers, each with a name and a post. The name is drawn in the link color and
 * registered for child clicks, and the post uses the theme's title color. Both colors are resolved
 * once in the constructor, so a later theme change shows only in a new adapter.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoStkPartnerVo;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ipo.apply.IpoApplyNoteHelper;

public class IpoStkPartnerManagerAdapter extends BaseQuickAdapter<IpoStkPartnerVo.ManagerBean, IpoStkPartnerManagerAdapter.IpoManagerViewHolder> {

    public int linkColor;
    public int titleColor;

    public IpoStkPartnerManagerAdapter(Context context) {
        super(R.layout.ipo_stkdetail_partner_manager_item);
        ThemeManager manager = ThemeManager.getInstance();
        this.titleColor = manager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(manager));
        this.linkColor = context.getResources().getColor(R.color.ipo_link_color);
    }

    @Override
    public void convert(IpoManagerViewHolder helper, IpoStkPartnerVo.ManagerBean item) {
        // Colors are set on every bind so that recycled rows don't keep stale styling.
        helper.getManagerNameView().setTextColor(linkColor);
        helper.getManagerPositionView().setTextColor(titleColor);
        helper.getManagerNameView().setText(item.getManagerName());
        helper.getManagerPositionView().setText(item.getPost());

        // Taps on the manager name go to the adapter's child click listener, which can use the
        // clicked position to look up the ManagerBean.
        helper.addOnClickListener(R.id.manager_name);
    }

    public static class IpoManagerViewHolder extends BaseViewHolder {

        public TextView managerNameView;
        public TextView managerPositionView;

        public IpoManagerViewHolder(View view) {
            super(view);
            managerNameView = view.findViewById(R.id.manager_name);
            managerPositionView = view.findViewById(R.id.manager_position);
        }

        TextView getManagerNameView() {
            return managerNameView;
        }

        TextView getManagerPositionView() {
            return managerPositionView;
        }
    }

}
