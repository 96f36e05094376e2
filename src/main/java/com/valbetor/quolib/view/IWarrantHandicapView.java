package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.WarrantBbcHandicapVO;

/**
 * The quote panel of a warrant, a CBBC or an inline warrant.
 */
public interface IWarrantHandicapView {

    /** A full snapshot from the server. */
    void updateHandicapView(WarrantBbcHandicapVO vo);

    /** A pushed update for the shown stock. */
    void updatePushView(WarrantBbcHandicapVO vo);

    void loadFailed(int code, String msg);
}
