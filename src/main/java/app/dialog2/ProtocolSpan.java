/*
 * Clickable span in the agreement text that holds an agreement type and hands clicks back to its
 * ProtocolDialog.
 */
package app.dialog2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

public class ProtocolSpan extends ClickableSpan {
    public final ProtocolDialog dialog;
    public int agreementType;

    public ProtocolSpan(ProtocolDialog dialog, int agreementType) {
        this.dialog = dialog;
        this.agreementType = agreementType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The static helper calls the dialog's link handler, which opens the page for this type.
        ProtocolDialog.handleAgreementClick(dialog, agreementType);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets the paint color from the color resource named transparent and removes shadow and
        // underline from the link text.
        ds.setColor(ContextCompat.getColor(ProtocolDialog.contextOf(dialog), R.color.transparent));
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
    }
}
