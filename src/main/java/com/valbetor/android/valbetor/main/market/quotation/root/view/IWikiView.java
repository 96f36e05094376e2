/*
 * Callbacks that show a WikiNewsVO or an empty state.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import com.valbetor.quolib.vo.WikiNewsVO;

public interface IWikiView {
    void showWikiNews(WikiNewsVO wikiNewsVO);

    void showEmptyState();
}
