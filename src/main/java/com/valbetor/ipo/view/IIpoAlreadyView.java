package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoAlreadyVo;

/**
 * Receives a page of already listed IPOs, or a message when loading fails.
 */
public interface IIpoAlreadyView {
    void loadFeild(String msg);
    void putData(IpoAlreadyVo alreadyVo);
}
