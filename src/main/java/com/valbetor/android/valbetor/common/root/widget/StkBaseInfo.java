/*
 * Shows one stock's name, code and trading status in a RelativeLayout inflated from stk_base_info.
 * bindStock takes a JFStockVo and bindStockInfoWithHighlight takes raw fields. Each writes the
 * name and code, running both through JFUtils.highlight in main_color when the highlight string is
 * non-empty, then maps the status code to a status label. applyTheme recolours the name text and
 * the background from the ThemeManager singleton, and setHided switches between a compact
 * name-only look and the full one.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;

public class StkBaseInfo extends RelativeLayout {

    private ThemeManager themeManager;

    private TextView nameView;

    private TextView codeView;

    private TextView statusView;

    private Context context;

    private ImageView marketTagView;

    public StkBaseInfo(Context context) {
        super(context);
        initView(context, null);
    }

    public StkBaseInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Reads the theme colours when called, so a later theme change shows only after another call.
     */
    public void applyTheme(){
        nameView.setTextColor(ThemeManager.getInstance().getThemeColor(context,ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
        setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.FINTECH_TAB_BG));
    }

    /**
     * 设置此控件中的股票
     *
     * @param stock
     */
    public void setStock(JFStockVo stock) {
        // Binds without highlighting, which ends in bindStockInfo with the stock's asset id as the
        // code.
        bindStock(stock,null);
    }

    public void bindStock(JFStockVo stock, String highlightStr) {
        // Hidden up front so a status from an earlier binding never carries over when the switch
        // below picks a hiding case.
        statusView.setVisibility(GONE);
        if (!TextUtils.isEmpty(highlightStr)){
            nameView.setText(JFUtils.highlight(stock.getStkName(),highlightStr,context.getResources().getColor(R.color.main_color)));
            // With highlighting the code text comes from JFDataManager.getStockPrefix(stock); the
            // plain path instead passes the asset id through getPrefixBeforeDot.
            codeView.setText(JFUtils.highlight(JFDataManager.getStockPrefix(stock),highlightStr,context.getResources().getColor(R.color.main_color)));
            // Status codes: 0 to 2 hide the label, 3 shows suspended, 4 delisted, 5 unlisted, and
            // any other value hides it; bindStockInfoWithHighlight repeats the same mapping.
            switch (stock.getStatus()) {
                case 0:
                case 1:
                case 2:
                    statusView.setVisibility(View.GONE);
                    break;
                case 3:
                    statusView.setText(R.string.stk_status_suspend);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    statusView.setText(R.string.stk_status_delisted);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    statusView.setText(R.string.stk_status_unlisted);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusView.setVisibility(GONE);
                    break;
            }
        }else {
            bindStockInfo(stock.getStkName(), stock.getAssetId(), stock.getStatus());
        }
    }

    /**
     * 设置此控件的股票名称、代码、状态
     *
     * @param name
     * @param code
     * @param status
     */
    public void bindStockInfo(String name, String code, int status) {
        bindStockInfoWithHighlight(name,code,status,null);
    }

    /**
     * A null or empty highlightStr gives plain text; otherwise the name and the shortened code are
     * both highlighted in main_color.
     */
    public void bindStockInfoWithHighlight(String name, String code, int status,String highlightStr){
        if (!TextUtils.isEmpty(highlightStr)) {
            nameView.setText(JFUtils.highlight(name,highlightStr,context.getResources().getColor(R.color.main_color)));
            codeView.setText(JFUtils.highlight(JFDataManager.getPrefixBeforeDot(code),highlightStr,context.getResources().getColor(R.color.main_color)));
        }else {
            nameView.setText(name);
            codeView.setText(JFDataManager.getPrefixBeforeDot(code));
        }
        switch (status) {
            case 0:
            case 1:
            case 2:
                statusView.setVisibility(View.GONE);
                break;
            case 3:
                statusView.setText(R.string.stk_status_suspend);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusView.setText(R.string.stk_status_delisted);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 5:
                statusView.setText(R.string.stk_status_unlisted);
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        themeManager = ThemeManager.getInstance();

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.stk_base_info, this);

        nameView = (TextView) rootView.findViewById(R.id.stk_name);
        codeView = (TextView) rootView.findViewById(R.id.stk_code);
        statusView = (TextView) rootView.findViewById(R.id.stk_status);
        marketTagView = (ImageView) rootView.findViewById(R.id.tag_market);

        // Starts hidden, so nothing shows until a binding passes status 3, 4 or 5.
        statusView.setVisibility(GONE);
    }

    /**
     * true hides code and status and shrinks the name to 13sp. false shows the code again at 15sp
     * but leaves the status hidden until the next binding sets it.
     */
    public void setHided(boolean hided){
        if (hided){
            codeView.setVisibility(GONE);
            statusView.setVisibility(GONE);
            nameView.setTextSize(13);
        }else {
            codeView.setVisibility(VISIBLE);
            nameView.setTextSize(15);
        }
    }
}
