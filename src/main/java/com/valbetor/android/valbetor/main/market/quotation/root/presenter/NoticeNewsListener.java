/*
 * Turns a news-style notice reply into NoticeBean objects and passes them to the view of the
 * AssetInformationPresenter it points to. It reads the "NewList" array with the keys "NewID",
 * "NewTitle" and "CreateTime", which differ from the "data" keys that loadNotices parses. It uses
 * the presenter's package-private view field directly, so it depends on the same null check that
 * follows cancelRequests.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.utils.network.VolleyResponseNewsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeNewsListener extends VolleyResponseNewsListener{
        AssetInformationPresenter presenter;

        @Override
        public void onSuccess(JSONObject json) {
            try{
                List<NoticeBean> noticeBeans = new ArrayList<NoticeBean>();

                if (json != null) {
                    JSONArray jsonArray = json.optJSONArray("NewList");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // A non-object entry makes getJSONObject throw; the catch then discards
                        // the whole list, and the view receives nothing.
                        JSONObject object = jsonArray.getJSONObject(i);
                        NoticeBean noticeBean = new NoticeBean();
                        noticeBean.setArtid(object.optString(
                                "NewID"));
                        noticeBean.setTitle(object.optString("NewTitle"));
                        noticeBean.setDateF(object.optString("CreateTime"));
                        noticeBeans.add(noticeBean);
                    }

                }
                if (presenter.view != null) {
                    presenter.view.showNoData();
                    presenter.view.showNotices(noticeBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error, String json) {}
    }
