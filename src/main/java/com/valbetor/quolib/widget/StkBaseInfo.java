/*
 * Shows one stock's name, code, a status label and a market tag in an inflated layout. init
 * inflates quo_stk_base_info and caches the four text views, and every other method writes into
 * those views. setStock, setStockInfo and bindStock all reach the same steps, either directly or
 * through setStockInfoHighlighted. Those steps fill the name and code, optionally with a keyword
 * highlighted, then pick the status text from the status number, and finally set the market tag
 * from the code's suffix. applyTheme and setHided only change colours, text sizes and visibility.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;
import app.user.UserSession;
import app.util.StockTypeKt;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * @desc 股票基础信息
 */
public class StkBaseInfo extends RelativeLayout {
    /**
     * Kept from init and used for resources, colours and the live-quote check in setQuoDelayLab.
     */
    public Context context;
    public TextView codeView;
    public TextView statusView;
    public TextView nameView;
    public TextView marketTagView;
    public ThemeManager skinHelper;

    public StkBaseInfo(Context context) {
        super(context);
        init(context, null);
    }

    public StkBaseInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * The tag text comes from the suffix that MarketUtils.getSuffix returns for the full code, and
     * StockTypeKt.setStockText decides how that suffix is rendered on the tag view.
     */
    private void setMarketFlag(String code) {
        String suffix = MarketUtils.getSuffix(code);
        StockTypeKt.setStockText(marketTagView, suffix);
    }

    /**
     * 设置行情延时标志
     */
    private void setQuoDelayLab(String code) {
        // The delay label shows only when the code's suffix equals EMarketType.HK's string and
        // UserSession.refreshHkLive returns false. In every other case the label is hidden, which
        // also clears any status shown earlier.
        if (TextUtils.equals(EMarketType.HK.toString(), MarketUtils.getSuffix(code)) && !UserSession.refreshHkLive(context)) {
            statusView.setVisibility(VISIBLE);
            statusView.setText(R.string.trade204);
        } else {
            statusView.setVisibility(GONE);
        }
    }

    /**
     * Inflates with this view as the parent, so the children attach directly to it. It must run
     * before any setter, because those setters use the cached views. The status label starts
     * hidden.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        skinHelper = ThemeManager.getInstance();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View mainView = layoutInflater.inflate(R.layout.quo_stk_base_info, this);
        nameView = mainView.findViewById(R.id.stk_name);
        codeView = mainView.findViewById(R.id.stk_code);
        statusView = mainView.findViewById(R.id.stk_status);
        marketTagView = mainView.findViewById(R.id.tag_market);
        statusView.setVisibility(GONE);
    }

    /**
     * Passes a null keyword, so the name and code are set as plain text with no highlighting.
     */
    public void setStockInfo(String name, String code, int status) {
        setStockInfoHighlighted(name, code, status, null);
    }

    /**
     * 设置股票基础信息，有高亮文字
     */
    public void setStockInfoHighlighted(String name, String code, int status, String highlightWord) {
        // A null or empty keyword takes the plain branch. Otherwise the keyword is highlighted in
        // the com_main_b_color colour in both the name and the code.
        if (!TextUtils.isEmpty(highlightWord)) {
            nameView.setText(AppUtils.highlightKeyword(name, highlightWord, context.getResources().getColor(R.color.com_main_b_color)));
            // Only the code's first token is displayed, but the full code is still passed to the
            // status and market-tag steps below.
            codeView.setText(AppUtils.highlightKeyword(MarketUtils.getFirstToken(code), highlightWord, context.getResources().getColor(R.color.com_main_b_color)));
        } else {
            nameView.setText(name);
            codeView.setText(MarketUtils.getFirstToken(code));
        }

        // Statuses 3, 4 and 5 each show their own label. Every other value, including 0, 1, 2 and
        // unknown values, goes to the HK delay check, which may hide the label instead. For
        // example, status 4 shows quo_stk_status_4 whatever the market.
        switch (status) {
            case 5:
                statusView.setText(R.string.quo_stk_status_5);
                statusView.setVisibility(VISIBLE);
                break;
            case 4:
                statusView.setText(R.string.quo_stk_status_4);
                statusView.setVisibility(VISIBLE);
                break;
            case 3:
                statusView.setText(R.string.quo_stk_status_3);
                statusView.setVisibility(VISIBLE);
                break;
            case 0:
            case 1:
            case 2:
            default:
                setQuoDelayLab(code);
                break;
        }

        setMarketFlag(code);
    }

    public void setStock(JFStockVo stk){
        bindStock(stk,null);
    }

    /**
     * 设置股票基础信息
     */
    public void bindStock(JFStockVo stk, String highlightWord) {
        // Hides the status label first so a label from a previous binding does not stay on screen.
        // The branches below turn it on again when needed.
        statusView.setVisibility(GONE);

        // With a keyword, the steps of setStockInfoHighlighted are repeated inline using the value
        // object's name, asset id and status. Without one, the work is passed to setStockInfo.
        if (!TextUtils.isEmpty(highlightWord)) {
            nameView.setText(AppUtils.highlightKeyword(stk.getStkName(), highlightWord, context.getResources().getColor(R.color.com_main_b_color)));
            codeView.setText(AppUtils.highlightKeyword(MarketUtils.getFirstToken(stk.getAssetId()), highlightWord, context.getResources().getColor(R.color.com_main_b_color)));

            switch (stk.getStatus()) {
                case 5:
                    statusView.setText(R.string.quo_stk_status_5);
                    statusView.setVisibility(VISIBLE);
                    break;
                case 4:
                    statusView.setText(R.string.quo_stk_status_4);
                    statusView.setVisibility(VISIBLE);
                    break;
                case 3:
                    statusView.setText(R.string.quo_stk_status_3);
                    statusView.setVisibility(VISIBLE);
                    break;
                case 0:
                case 1:
                case 2:
                default:
                    setQuoDelayLab(stk.getAssetId());
                    break;
            }
            setMarketFlag(stk.getAssetId());
        } else {
            setStockInfo(stk.getStkName(), stk.getAssetId(), stk.getStatus());
        }
    }

    /**
     * 应用主题
     */
    public void applyTheme() {
        // Colours are read from the current theme on each call, so calling this after a theme
        // switch recolours the name and the code.
        int nameTextColor = skinHelper.getColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(skinHelper));
        nameView.setTextColor(nameTextColor);
        int codeTextColor = skinHelper.getColor(context, com.valbetor.common.R.attr.com_text_color, UiUtils.getThemeResIdFor(skinHelper));
        codeView.setTextColor(codeTextColor);
    }

    /**
     * Hiding removes the code and status and shrinks the name to size 13. Showing brings back the
     * code at size 15, but the status stays hidden until the next binding sets it.
     */
    public void setHided(boolean isHide) {
        if (isHide) {
            codeView.setVisibility(GONE);
            statusView.setVisibility(GONE);
            nameView.setTextSize(13);
        } else {
            codeView.setVisibility(VISIBLE);
            nameView.setTextSize(15);
        }
    }
}
