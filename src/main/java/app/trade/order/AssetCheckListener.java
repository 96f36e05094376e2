/*
 * Handles the reply to an asset check. When the returned value is exactly "Y", the presenter's
 * current stock is added to the "ALL" optional group through a new OptionalGroupPresenter bound to
 * the presenter's activity. Any other value, and any error, leaves the groups untouched.
 */
package app.trade.order;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.usercenter.vo.ValueVo;

import app.optional.api.OptionalGroupManager;
import app.optional.api.OptionalGroupPresenter;

import java.util.ArrayList;
import java.util.List;

public class AssetCheckListener extends HttpResponseListener<ValueVo> {

    public final TradeOrderPresenter2 presenter;

    public final OptionalGroupManager view;

    public AssetCheckListener(TradeOrderPresenter2 presenter, OptionalGroupManager view){
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(ValueVo value) {

        // TextUtils.equals accepts null, so a null value simply skips the add.
        if(TextUtils.equals("Y", value.getValue())){

            List<String> groupIds = new ArrayList<>();

            groupIds.add(TradeOrderPresenter2.getStock(presenter).getAssetId());

            List<OptionalGroupItem> groupItems = new ArrayList<>();

            // The two lists go together: one asset id and the one group found under "ALL", passed
            // as findGroup returns it.
            groupItems.add(view.findGroup("ALL"));

            OptionalGroupPresenter manager = new OptionalGroupPresenter(TradeOrderPresenter2.getActivity(presenter));

            manager.addStocksToGroupsAndNotify(groupIds, groupItems);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
