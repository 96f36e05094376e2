/*
 * Binds recommended stocks as selectable chips that show a name and an asset id. The chip
 * background depends on both the item's check state and whether the current theme is black, and
 * the name colour comes from the fragment passed in. Selection is read from each item through
 * isCheck, so toggling it requires the caller to update the item and re-bind the row.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.HotRecommendVO;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class AdapterRecommend extends BaseQuickAdapter<HotRecommendVO, AdapterRecommend.ViewHolder> {
    public BaseFragment fragment;

    @Override
    public void convert(ViewHolder helper, HotRecommendVO item) {
        helper.tvName.setText(item.getStkName());
        helper.tvCode.setText(item.getAssetId());
        // The theme is read from the ThemeManager singleton on each bind, not from a stored field.
        if (UiUtils.getThemeResIdFor(ThemeManager.getInstance()) == R.style.Com_Black_Theme) {
            // Checked items get the "checked" shape and unchecked items get the "check" shape. The
            // _w variants are used outside the black theme.
            helper.rootView.setBackground(item.isCheck() ? mContext.getResources().getDrawable(R.drawable.shape_recommend_stk_checked):mContext.getResources().getDrawable(R.drawable.shape_recommend_stk_check));
        }else {
            helper.rootView.setBackground(item.isCheck() ? mContext.getResources().getDrawable(R.drawable.shape_recommend_stk_checked_w):mContext.getResources().getDrawable(R.drawable.shape_recommend_stk_check_w));
        }

        helper.tvName.setTextColor(fragment.getTextColor());
        // The code colour comes from a fixed colour resource, so it does not follow the theme.
        helper.tvCode.setTextColor(mContext.getResources().getColor(R.color.com_main_b_color_99));
    }

    public AdapterRecommend(BaseFragment fragment) {
        // Rows are inflated from item_recommend_stock_pice. The fragment must be non-null because
        // convert reads its text colour.
        super(R.layout.item_recommend_stock_pice);
        this.fragment = fragment;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        public AppCompatTextView tvName;
        @BindView(R.id.tv_code)
        public AppCompatTextView tvCode;
        @BindView(R.id.root_view)
        public LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
