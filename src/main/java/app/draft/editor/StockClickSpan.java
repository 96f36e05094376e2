/*
 * Clickable span that opens a stock page through StockNavigator using the asset id, type and name,
 * drawn without underline and in linkColor when that is set.
 */
package app.draft.editor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.quote.format.StockNavigator;

import com.valbetor.find.vo.JFBaseStkVo;

public class StockClickSpan extends ClickableSpan {
    public JFBaseStkVo stock;
    public int linkColor;

    public StockClickSpan(JFBaseStkVo stock) {
        this.stock = stock;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A non-null tag on the widget swallows one click and clears the tag, so only the
        // following click opens the stock.
        if (widget.getTag() != null) {
            widget.setTag(null);
            return;
        }

        if (stock != null) {
            StockNavigator.INSTANCE.openStock(stock.getAssetId(), stock.getStkType(), stock.getStkName());
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);

        // Zero keeps the colour set by the superclass.
        if (linkColor != 0) {
            ds.setColor(linkColor);
        }

        ds.setUnderlineText(false);
    }
}
