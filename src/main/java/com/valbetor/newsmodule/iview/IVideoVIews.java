/*
 * Callbacks through which video requests deliver raw response strings, or an error code and
 * message.
 */
package com.valbetor.newsmodule.iview;

public interface IVideoVIews {
    void onGroupSuccess(String s);
    void onRelationSuccess(String s);
    void onFailure(int ic, String err);
}
