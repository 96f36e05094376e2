/*
 * View contract that is given the portfolio id once a template is saved, or an error.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface IWriteTemplateNoteView extends IBaseView{

    void onTemplateSaved(long ptfId);

    void showError(int msgId, String err);
}
