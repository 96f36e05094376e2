package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.quolib.db.OptionalDBHelper;
import com.valbetor.quolib.view.IEditOptionalStkView;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.List;

import org.json.JSONObject;

import app.quote.callback.OptionalGroupCallback;
import app.quote.market.OptionalGroupRepository;

/**
 * Loads and edits the stocks of one watchlist group: the intelligent sort switch (user switch 16,
 * as the main app's edit screen reads it), the group's stocks from the kept watchlist rows, and
 * removal of stocks from the group (through OptionalGroupRepository).
 */
public class EditOptionalStkPresenter {

    private final IEditOptionalStkView view;
    private final OptionalGroupItem groupItem;
    private final OptionalGroupRepository repository;

    public EditOptionalStkPresenter(final IEditOptionalStkView view, OptionalGroupItem groupItem) {
        this.view = view;
        this.groupItem = groupItem;
        this.repository = new OptionalGroupRepository(new OptionalGroupCallback() {
            @Override
            public void onGroupAdded(OptionalGroupItem vo) {
            }

            @Override
            public void onGroupRemoved(OptionalGroupItem vo) {
                view.onDelSuccess();
            }

            @Override
            public void showError(int errorCode, String msg) {
                view.onDelFailed(errorCode, msg);
            }
        });
    }

    /** Only an exact "Y" turns the intelligent sort on; a failed request leaves the view as it is. */
    public void loadOptionalConfig(Context context) {
        new UserManager(context).getUserSwitch(16L, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.loadOptionalConfig(TextUtils.equals("Y", response.optString("value", "N")));
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject jsonObject) {
            }
        });
    }

    /** The kept watchlist rows of these ids, in the order of the ids. */
    public void loadStockInfo(Context context, List<String> assetIds) {
        List<OptionalStockVO> list;
        try {
            list = OptionalDBHelper.queryByAssetId(context, assetIds);
        } catch (Exception e) {
            view.loadOptionalFailed(-1, e.getMessage());
            return;
        }
        view.updateOptionalView(list);
    }

    public void delStkFromGroup(Context context, List<String> assetIds) {
        repository.deleteStocks(context, groupItem, assetIds);
    }
}
