package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalGroupItem;

/**
 * Results of the watchlist group edits. Failures come to onFailed with the code of the edit:
 * -1 create, -2 delete group, -3 export, -4 rename, -5 display, -6 remove stocks, -7 top.
 */
public interface IEditOptionalGroupView {
    void onCreateSuccess(OptionalGroupItem groupItem);

    void onDelStkFromGroupSuccess(OptionalGroupItem groupItem);

    void onExportSuccess(OptionalGroupItem groupItem);

    void onDelSuccess(OptionalGroupItem groupItem);

    void oReNameSuccess(OptionalGroupItem groupItem);

    void onUpdateDisPlaySuccess(OptionalGroupItem groupItem);

    void onTopSuccess(OptionalGroupItem groupItem);

    void onFailed(int code, String msg);
}
