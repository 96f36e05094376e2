package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.WikiNewsVO;

/**
 * The encyclopaedia row of a stock: shown with its news, or hidden.
 */
public interface IWikiView {

    void showWikiNews(WikiNewsVO vo);

    void dismissWikiNews();
}
