package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoApplyNoteVo;

import ipo.callback.IpoApplyNoteCallback;

/**
 * Subscription record and cancel results in the older form. It is an IpoApplyNoteCallback, so it
 * can be handed to IpoApplyNotePresent: a loaded record goes to putData, a load error to loadFeild,
 * a cancel failure (a toast) to cancelFeild and a finished cancel to cancelSuccess.
 */
public interface IIpoNotesView extends IpoApplyNoteCallback {
    void loadFeild(String message);

    void putData(IpoApplyNoteVo data);

    void cancelSuccess();

    void cancelFeild(String message);

    @Override
    default void onApplyNoteLoaded(IpoApplyNoteVo data) {
        putData(data);
    }

    @Override
    default void onError(String message) {
        loadFeild(message);
    }

    @Override
    default void onToast(String message) {
        cancelFeild(message);
    }

    @Override
    default void onNoData() {
        cancelSuccess();
    }
}
