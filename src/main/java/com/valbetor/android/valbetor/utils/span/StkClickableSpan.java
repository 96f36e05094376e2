/*
 * Makes a stock code in text clickable. The link draws in the chat-room link colour without an
 * underline, and a click looks the code up in the public stocks database. One match opens that
 * stock's detail at once. Several matches fill a SelectDialog in which each row shows the name, id
 * and type icon, and the chosen row opens the matching stock. No match, or an empty code, does
 * nothing.
 */
package com.valbetor.android.valbetor.utils.span;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;

import java.util.ArrayList;
import java.util.List;

public class StkClickableSpan extends ClickableSpan {

    private String stockCode;
    private Context context;

    public String getStockCode() {
        return stockCode;
    }

    public StkClickableSpan(Context context, String stockCode) {
        this.context = context;
        this.stockCode = stockCode;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is read through the application context, not the span's own context.
        ds.setColor(ContextCompat.getColor(JFApplication.getApplication(), R.color.chat_room_link_color));
        //去掉下划线
        ds.setUnderlineText(false);

    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // As in the phone span, a set tag swallows one click and is cleared.
        if(widget.getTag() != null){
            widget.setTag(null);
            return;
        }
        if (!TextUtils.isEmpty(stockCode)) {
            // The lookup can return several stocks for one code, which is why a chooser follows.
            final List<StocksInfo> stocks = PubDBHelper.getInstance(JFApplication.getApplication()).findStocksByCodeOrName(getStockCode());
            if(stocks != null && stocks.size() >= 1){
                if(stocks.size() == 1) {
                    JFUtils.openStockDetail(context,stocks.get(0));
                    return;
                }
                SelectDialog selectDialog = new SelectDialog(context);
                List<SelectDialog.ItemVO> items = new ArrayList();
                for(StocksInfo stk : stocks){
                    String printString = stk.getZh() + "（" + stk.getId() + "）";
                    int imgID = JFUtils.getStockTypeIcon(stk.getT());
                    // Rows are added in list order, so a row's index equals the index of its stock
                    // in stocks, which the listener relies on.
                    SelectDialog.ItemVO item = selectDialog.new ItemVO(printString,imgID);
                    items.add(item);
                }
                selectDialog.setItems(items);

                selectDialog.setOnSelectedItemListener(new SelectDialog.OnSelectedItemListener(){
                    @Override
                    public void onItemSelected(int idx, SelectDialog.ItemVO item) {
                        // stocks is final so the anonymous listener can capture it, and idx picks
                        // the same element the row was built from.
                        JFUtils.openStockDetail(context,stocks.get(idx));
                    }
                });
                selectDialog.setTitle("请选择股票");
                selectDialog.show();
            }
        }
    }
}
