/*
 * Binds each watchlist stock to one row: name, market tag, code, price, a colored block, and
 * optional after-hours, ADR, risk and delay labels. The block's content is chosen by one shared
 * display mode for all rows (1 change percent, 2 change amount, 3 market value), and changing that
 * mode redraws every row. convert calls showItemData, which fills the main fields and then passes
 * the row to helpers for block background, price color, after-hours, ADR and a short flash
 * background, in that order. After binding, the current change is stored on the item as a
 * baseline, so the next bind can flash on a move and refreshNotifyItemChanged2 can skip rows whose
 * change has not moved. Theme colors are applied again on every bind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.userlib.UserInfoManager;

import java.util.Comparator;
import java.util.List;

public class OptionalStockListAdapter extends BaseQuickAdapter<OptionalStockVO, OptionalStockListAdapter.ViewHolder> {
    /**
     * Display mode shared by all rows. nextType and preType keep it in 1..3, but setCurrentType
     * stores any value. A value outside 1..3 leaves the block showing the status text with a
     * neutral background.
     */
    private int currentType = 1;
    private Context mContext = null;
    private ThemeManager themeManager;
    private OnBlockClickListener mListener = null;
    private boolean isPush;
    private long mGroupId;// 自选股分组id 用来判断是否需要显示 stk延时标签

    /**
     * The layout id given to super is the row layout, and the theme manager singleton is cached
     * for the color lookups in convert.
     */
    public OptionalStockListAdapter(Context context) {
        super(R.layout.quo_item_optional_stock);
        this.mContext = context;
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Does not notify the adapter, so the delay label changes only when rows are next bound. Only
     * a positive id triggers the delay lookup in showItemData.
     */
    public void setGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    /**
     * 设置adr 数据
     * @param vh
     * @param item
     */
    private void setAdrData(ViewHolder vh, OptionalStockVO item){
        // Outside the time window reported by UserInfoManager, the three after-hours views keep
        // whatever setAfterHoursView set. Inside it, the branches below decide visibility, and
        // because this runs second, its choice wins.
        if(!UserInfoManager.isIsUsaTime()){
            return;
        }
        String market = item.getStockMarket();

        if(EMarketType.HK.toString().equals(market)){
            // The market is already HK here, so only a non-empty ADR string enters this branch.
            if(!JFUtils.isEmpty(item.getAdrDatas()) || TextUtils.equals(EMarketType.US.toString(), market)){
                try{
                    vh.afterHoursFlagView.setText("ADR");
                    // The ADR string is pipe-separated: field 0 is the price and field 8 the
                    // change percent. With fewer than 10 fields the method returns after setting
                    // the ADR label, without changing visibility.
                    String[] adrDataStr = item.getAdrDatas().split("\\|");
                    if(adrDataStr.length < 10){
                        return;
                    }

                    vh.afterHoursPriceView.setText(NumberUtils.format(adrDataStr[0], 3, false));
                    double priceChangePer = JFUtils.parseDouble(adrDataStr[8]);//涨跌幅
                    String changeStr = "";
                    //保留2位有效数字，增加前缀+
                    changeStr = priceChangePer > 0 ? "+" + NumberUtils.formatPercent(priceChangePer, 2, false) : NumberUtils.formatPercent(priceChangePer, 2, false);
                    vh.afterHoursChangeView.setText(changeStr);
                    vh.afterHoursPriceView.setVisibility(View.VISIBLE);
                    vh.afterHoursChangeView.setVisibility(View.VISIBLE);
                    vh.afterHoursFlagView.setVisibility(View.VISIBLE);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                vh.afterHoursPriceView.setVisibility(View.GONE);
                vh.afterHoursChangeView.setVisibility(View.GONE);
                vh.afterHoursFlagView.setVisibility(View.GONE);
            }
        }else{
            vh.afterHoursPriceView.setVisibility(View.GONE);
            vh.afterHoursChangeView.setVisibility(View.GONE);
            vh.afterHoursFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * 收盘后数据设置
     */
    private void setAfterHoursView(ViewHolder vh, OptionalStockVO item) {
        String afterHoursDatas = item.getAfterHours();
        // The row shows after-hours data only for a US stock whose string is neither empty nor
        // "0". Every other case hides all three views.
        if (JFUtils.isEmpty(afterHoursDatas) || "0".equals(afterHoursDatas) || !TextUtils.equals(EMarketType.US.toString(), item.getStockMarket())) {
            vh.afterHoursPriceView.setVisibility(View.GONE);
            vh.afterHoursChangeView.setVisibility(View.GONE);
            vh.afterHoursFlagView.setVisibility(View.GONE);
            return;
        }
        try {
            // Field 0 is the flag label, field 1 the latest price and field 3 the change ratio.
            // With three or fewer fields the change text is cleared. With fewer than two fields
            // the exception is caught and the views are hidden.
            String[] itemDatas = afterHoursDatas.split("\\|");
            vh.afterHoursFlagView.setText(itemDatas[0]);
            if (itemDatas.length > 3) {
                String changeStr = "";
                double rangeP = JFUtils.parseDouble(itemDatas[3]);//涨跌幅
                if (rangeP > 0) {
                    // The ratio is multiplied by 100 before formatting to two places, so a ratio
                    // of 0.0153 is shown as +1.53%.
                    changeStr = "+" + NumberUtils.format(rangeP * 100, 2, true) + "%";
                } else {
                    changeStr = NumberUtils.format(rangeP * 100, 2, true) + "%";
                }
                vh.afterHoursChangeView.setText(changeStr);
            } else {
                vh.afterHoursChangeView.setText("");
            }
            String price = MarketUtils.formatPriceChecked(itemDatas[1], -1);//最新成交价
            vh.afterHoursPriceView.setText(price);

            vh.afterHoursPriceView.setVisibility(View.VISIBLE);
            vh.afterHoursChangeView.setVisibility(View.VISIBLE);
            vh.afterHoursFlagView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            vh.afterHoursPriceView.setVisibility(View.GONE);
            vh.afterHoursChangeView.setVisibility(View.GONE);
            vh.afterHoursFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * 涨跌颜色块的背景
     */
    private void setBlockTheme2(ViewHolder vh, int state) {
        // A stored setting of 1 swaps the up and down backgrounds. Any other value, including the
        // default 0, keeps them as loaded.
        int stockColorSetting = SharePreferencesUtils.getInt(mContext, "sp_data", "stock_color_setting", 0);
        Drawable up = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        Drawable down = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
        Drawable other = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_other_bg);
        if (stockColorSetting == 1) {
            up = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_down_bg);
            down = ContextCompat.getDrawable(mContext, R.drawable.quo_shape_stock_up_bg);
        }
        // showItemData only passes -1, 0 or 1. Any other state would leave the block's previous
        // background in place.
        switch (state) {
            case -1:
                vh.blockView.setBackground(down);
                break;
            case 0:
                vh.blockView.setBackground(other);
                break;
            case 1:
                vh.blockView.setBackground(up);
                break;
        }

    }

    /**
     * 更新涨跌字体颜色
     */
    private void setPriceColor(ViewHolder vh, OptionalStockVO stock) {

        // The text color comes from the sign of the change amount, not from the selected display
        // mode.
        int priceColor = MarketUtils.getChangeColor(mContext, JFUtils.parseDouble(stock.getChange()));
        vh.priceView.setTextColor(priceColor);
    }

    /**
     * 有更新时显示文字背景颜色
     */
    private void setUpDownBg(ViewHolder vh, OptionalStockVO item) {

        // The flash flag is consumed here, so rebinding the same item without a new update does
        // not flash again.
        if (!item.isFlash()) return;
        item.setFlash(false);

        final double lastPrice = JFUtils.parseDouble(item.getmChangeOld());
        final double currPrice = JFUtils.parseDouble(item.getChange());

        // The current change is compared with the baseline stored at the end of the previous bind.
        // Equal values give no flash.
        if (currPrice > lastPrice) {
            vh.itemView.setBackgroundResource(R.drawable.quo_item_optional_up_gradient_bg);
            // The gradient is cleared after 650 ms by a callback posted to the same view. If the
            // view is reused for another stock within that time, that stock's row is cleared as
            // well.
            vh.itemView.postDelayed(() -> vh.itemView.setBackgroundResource(R.color.transparent), 650);
        } else if (currPrice < lastPrice) {
            vh.itemView.setBackgroundResource(R.drawable.quo_item_optional_down_gradient_bg);
            vh.itemView.postDelayed(() -> vh.itemView.setBackgroundResource(R.color.transparent), 650);
        }
    }

    /**
     * @param vh   ViewHolder
     * @param stock 数据
     */
    private void showItemData(ViewHolder vh, OptionalStockVO stock) {
        double priceChange = JFUtils.parseDouble(stock.getChange());
        // Text sizes are reset on every bind because recycled rows may still carry the smaller
        // size from an earlier stock.
        vh.stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
        //股票名称
        String name = MultiLanguageUtils.getInstance(mContext).change(stock.getStockName());
        vh.stockNameView.setText(name);

        String market = stock.getStockMarket();
        if (EMarketType.HK.toString().equals(market)) {
            vh.tagMarketView.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            vh.tagMarketView.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            vh.tagMarketView.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            vh.tagMarketView.setImageResource(R.drawable.ic_tag_us);
        } else {
            vh.tagMarketView.setImageDrawable(null);
        }
        //股票代码
        vh.subNameView.setText(stock.getStockCode());
        //最新价 设置最新价
        vh.priceView.setText(MarketUtils.formatPriceString(stock.getPrice(), stock.getStockType()));
        // A raw price string of 10 or more characters is shown at 12sp so it fits. Shorter strings
        // go back to the standard dimension.
        if(!TextUtils.isEmpty(stock.getPrice()) && stock.getPrice().length() >= 10){
            vh.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }else{
            vh.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
        }
        // The status text is the default block text. It stays when the status is one of the six
        // values checked below, and the mode switch overwrites it otherwise.
        vh.blockView.setText(MarketUtils.getStockStatusText(mContext, stock.getStockStatus()));
        //涨跌幅度
        String text = null;
        String prefix = "";
        int state = 0;
        //状态判断
        int stockStatus = stock.getStockStatus();
        // For these six status values the block keeps the status text and state stays 0, giving
        // the neutral background.
        if (3 != stockStatus && 4 != stockStatus && 5 != stockStatus
                && 13 != stockStatus && 14 != stockStatus && 15 != stockStatus) {
            switch (currentType) {
                case 1://涨跌幅度
                    double priceChangePercent = JFUtils.parseDouble(stock.getChangePercent());
                    text = MarketUtils.getSigDoubleValueString(priceChangePercent, true);
                    vh.blockView.setText(text);
                    // More than 9 characters shrinks the block text to 12sp. The same rule applies
                    // in mode 2.
                    if(!TextUtils.isEmpty(text) && text.length() > 9){
                        vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }else{
                        vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    if (priceChangePercent > 0) {
                        state = 1;
                    } else if (priceChangePercent < 0) {
                        state = -1;
                    }
                    break;
                case 2://涨跌额
                    // Only a positive amount gets a plus sign. For example, 0.5 becomes "+"
                    // followed by the price formatted for the stock type, and -0.5 keeps the sign
                    // from formatting.
                    if (priceChange > 0) {
                        prefix = "+";
                    }
                    text = prefix + MarketUtils.formatPriceByCode(priceChange, stock.getStockType());
                    vh.blockView.setText(text);
                    if(!TextUtils.isEmpty(text) && text.length() > 9){
                        vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }else{
                        vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                    }
                    if (priceChange > 0) {
                        state = 1;
                    } else if (priceChange < 0) {
                        state = -1;
                    }
                    break;
                case 3:
                    //市值
                    double marketValue = JFUtils.parseDouble(stock.getMarketValue());
                    String marketValueStr = "--";
                    // A zero value shows "--" with state 0. In that case the text size is not
                    // reset, so a recycled row keeps its earlier size.
                    if (marketValue != 0) {
                        marketValueStr = NumberUtils.formatToChinese(mContext, marketValue, 2,true);
                        vh.blockView.setText(marketValueStr);
                        // The shrink threshold here is 7 characters, lower than the 9 used by the
                        // other two modes.
                        if(!TextUtils.isEmpty(marketValueStr) && marketValueStr.length() > 7){
                            vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }else{
                            vh.blockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(mContext, R.dimen.textSize_14));
                        }
                        if (priceChange > 0) {
                            state = 1;
                        } else if (priceChange < 0) {
                            state = -1;
                        }
                    }else{
                        vh.blockView.setText(marketValueStr);
                    }
                    break;
            }
        }
        // Only the exact string "1" shows the risk label. Null or any other value hides it.
        if ("1".equals(stock.getRiskStks())) {
            vh.high_risk_lab.setVisibility(View.VISIBLE);
        } else {
            vh.high_risk_lab.setVisibility(View.GONE);
        }
        if(mGroupId > 0 && OptionalGroupManager.getInstance().isQuoDelay(mGroupId, stock.getAssetId())){// 有stk延时标签
            vh.stk_lab.setVisibility(View.VISIBLE);
        }else {
            vh.stk_lab.setVisibility(View.GONE);
        }
        // setUpDownBg must run before the baseline is overwritten on the next statement. Otherwise
        // the old and current change would always be equal and no flash would ever show.
        setBlockTheme2(vh, state);
        setPriceColor(vh, stock);  // 更新涨跌字体颜色
        setAfterHoursView(vh, stock);//收盘后设置
        setAdrData(vh, stock);//adr设置
        setUpDownBg(vh, stock);
        // Sets the baseline for the next flash comparison and for the skip check in
        // refreshNotifyItemChanged2.
        stock.setmChangeOld(stock.getChange());
        // 记录当前涨跌数据到item的tag
        OldStockVO valueVO = new OldStockVO();
        valueVO.setAssetId(stock.getAssetId());
        valueVO.setChange(stock.getChange());
        vh.itemView.setTag(valueVO);

        // This runs last, so for a US stock type shown to a user flagged as investor or
        // investorStmt it masks the price, block and after-hours texts with "--". Colors and
        // visibility set above remain.
        if(MarketUtils.isMarketUs(stock.getStockType()) && (UserInfoManager.getUserInfo(mContext).isInvestor() || UserInfoManager.getUserInfo(mContext).isInvestorStmt())){
            vh.blockView.setText("--");
            vh.priceView.setText("--");
            vh.afterHoursPriceView.setText("--");
            vh.afterHoursChangeView.setText("--");
        }
    }

    @Override
    protected void convert(ViewHolder vh, OptionalStockVO optionalStockVO) {
        showItemData(vh, optionalStockVO);
        // A new listener replaces the previous one on each bind. It reads currentType when
        // clicked, so it reports the mode current at that moment. The analytics click is recorded
        // whether or not a listener is set.
        vh.blockView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnBlockClick(currentType, (TextView) v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // updateTheme only calls notifyDataSetChanged, which rebinds visible rows and so re-runs
        // these theme lookups.
        int theme = UIUtils.getTheme(themeManager);
        vh.subNameView.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, theme));
        vh.afterHoursPriceView.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, theme));
        vh.afterHoursChangeView.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_text_color, theme));
        vh.stockNameView.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_b_w_txt_color, theme));
        vh.afterHoursFlagView.setTextColor(themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_foreground_color, theme));
        vh.afterHoursFlagView.setBackgroundResource(themeManager.getThemeValueResId(mContext, R.attr.quo_after_hours_flag_bg, QuoUtils.getTheme(themeManager)));
        vh.rootView.setBackground(themeManager.getThemeDrawable(mContext, com.valbetor.common.R.attr.com_item_selector, theme));


    }

    /**
     * Removal uses equals on the list. The whole list is redrawn even when nothing was removed.
     */
    public void removeData(OptionalStockVO stockVO) {
        mData.remove(stockVO);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void add(OptionalStockVO stockVO) {
        addData(stockVO);
    }

    /**
     * Replaces the entire list through replaceData rather than appending to it.
     */
    public void addAll(List<OptionalStockVO> collection) {
        replaceData(collection);
    }

    public List<OptionalStockVO> getDataList() {
        return mData;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Counts data items only. Header views are not included.
     */
    public int getCount() {
        return mData.size();
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        notifyDataSetChanged();
    }

    /**
     * Cycles 1 to 2 to 3 and back to 1. preType runs the cycle in reverse, from 1 back to 3.
     */
    public void nextType() {
        this.currentType++;
        if (this.currentType > 3) {
            this.currentType = 1;
        }
        notifyDataSetChanged();
    }

    public void preType() {
        this.currentType--;
        if (this.currentType < 1) {
            this.currentType = 3;
        }
        notifyDataSetChanged();
    }

    public void setOnBlockClickListener(OnBlockClickListener listener) {
        this.mListener = listener;
    }

    public void setPush(boolean isPush) {
        this.isPush = isPush;
    }

    public void sort(Comparator<OptionalStockVO> comparator) {

        notifyDataSetChanged();
    }

    public void updateTheme() {
        notifyDataSetChanged();
    }

    /**
     * The item id is the adapter position, so ids change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnBlockClickListener {
        void OnBlockClick(int type, TextView blockView);
    }

    /**
     * position is a data index, and the header count is added only when notifying. For example,
     * with one header, data index 2 refreshes adapter position 3.
     */
    public final void refreshNotifyItemChanged2(int position) {
        if(mData == null || mData.size() < 1){
            return;
        }
        if(position + getHeaderLayoutCount() > (mData.size() - 1)){
            return;
        }
        OptionalStockVO item = mData.get(position);
        if(item == null){
            return;
        }
        // When the change equals the baseline stored by the last bind, the row already shows this
        // value, so the redraw is skipped.
        double d1 = JFUtils.parseDouble(item.getmChangeOld());
        double d2 = JFUtils.parseDouble(item.getChange());
        if (d1 == d2) {
            return;
        }
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /**
     * Both fields start as empty strings, so reading the tag never returns null until a setter is
     * given null.
     */
    class OldStockVO{

        private String assetId;
        private String change;

        public OldStockVO() {
            change = "";
            assetId = "";
        }

        public String getAssetId() {
            return assetId;
        }

        public String getChange() {
            return change;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setChange(String change) {
            this.change = change;
        }
    }

    /**
     * Views are looked up once when the holder is created and reused for every stock bound to the
     * row.
     */
    public class ViewHolder extends BaseViewHolder {
        // 股票名称
        TextView stockNameView = null;

        // 股票亚名称
        TextView subNameView = null;

        // 股票价格
        TextView priceView = null;

        // 股票涨跌幅
        TextView blockView = null;

        // 市场标签
        ImageView tagMarketView;

        /**
         * This field hides the inherited itemView. Inside this adapter, vh.itemView means the
         * child view with id item, so the flash background in setUpDownBg is drawn on that child,
         * not on the root view.
         */
        View itemView;


        // adr股票价格
        TextView afterHoursPriceView;

        // adr股票涨跌幅
        TextView afterHoursChangeView;

        // adr文字标识
        TextView afterHoursFlagView;
        /**
         * high_risk_lab is controlled by getRiskStks, and stk_lab by the group delay check in
         * showItemData.
         */
        private ImageView high_risk_lab;
        private TextView stk_lab;

        View rootView;

        public ViewHolder(View view) {
            super(view);

            stockNameView = view.findViewById(R.id.stockitem_name);
            subNameView = view.findViewById(R.id.stockitem_subname);
            priceView = view.findViewById(R.id.stockitem_price);
            blockView = view.findViewById(R.id.stockitem_block);
            tagMarketView = view.findViewById(R.id.tag_market);
            view.findViewById(R.id.divider_line);
            itemView = view.findViewById(R.id.item);
            afterHoursPriceView = view.findViewById(R.id.after_hours_stockitem_price);
            afterHoursChangeView = view.findViewById(R.id.after_hours_change);
            afterHoursFlagView = view.findViewById(R.id.after_hours_flag);
            high_risk_lab = view.findViewById(R.id.high_risk_lab);
            stk_lab = view.findViewById(R.id.stk_lab);
            rootView = view.findViewById(R.id.root_view);
        }
    }
}
