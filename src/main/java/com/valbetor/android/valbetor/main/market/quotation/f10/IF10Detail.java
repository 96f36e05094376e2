/*
 * Lets F10 content reach its host: the host's bottom radio bar and the vertical space the content
 * should fill; F10DetailActivity implements it.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10;

import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;

public interface IF10Detail {


    public RadioGroupBar getBottomBar();
    /**
     * 自适应偏移量
     * @return 偏移量
     */
    int getContentOffset();
}
